package bea.jolt.pool;

import java.nio.charset.Charset;
import java.util.Iterator;
import java.util.Map;

/**
 * Stand-in for the Tuxedo Jolt client's bea.jolt.pool.Result (outside code, not served by any
 * registry): the reply fields of a pooled call. Its text is the fields as "{name=value, ...}",
 * byte fields decoded in the session's encoding.
 */
public class Result {
	private final Map values;
	private final Charset encoding;

	public Result(Map values, Charset encoding) {
		this.values = values;
		this.encoding = encoding;
	}

	public String toString() {
		StringBuffer sb = new StringBuffer("{");
		for (Iterator it = values.entrySet().iterator(); it.hasNext();) {
			Map.Entry entry = (Map.Entry) it.next();
			Object value = entry.getValue();
			sb.append(entry.getKey()).append('=').append(
					value instanceof byte[] ? new String((byte[]) value, encoding) : value);
			if (it.hasNext()) {
				sb.append(", ");
			}
		}
		return sb.append('}').toString();
	}
}
