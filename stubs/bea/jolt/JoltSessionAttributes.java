package bea.jolt;

import java.util.Hashtable;
import java.util.Map;

/**
 * Stand-in for the Tuxedo Jolt client's bea.jolt.JoltSessionAttributes (outside code, not served
 * by any registry). Named session settings; JoltSession reads APPADDRESS ("//host:port", several
 * separated by commas).
 */
public class JoltSessionAttributes {
	private final Map values = new Hashtable();

	public JoltSessionAttributes() {
	}

	public void setString(String name, String value) {
		values.put(name, value);
	}

	public void setInt(String name, int value) {
		values.put(name, new Integer(value));
	}

	Object get(String name) {
		return values.get(name);
	}
}
