package bea.jolt.pool;

import java.util.HashMap;

/**
 * Stand-in for the Tuxedo Jolt client's bea.jolt.pool.DataSet (outside code, not served by any
 * registry): the request fields of a pooled call, by name (byte[] values are sent as bytes, other
 * values as strings).
 */
public class DataSet extends HashMap<String, Object> {
	private static final long serialVersionUID = 1L;

	public DataSet() {
	}
}
