package bea.jolt;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the Tuxedo Jolt client's bea.jolt.JoltRemoteService (outside code, not served by
 * any registry). Collects the request fields of one service, calls it over the session and keeps
 * the reply fields (see JoltSession for the exchange).
 */
public class JoltRemoteService {
	private final String serviceName;
	private final JoltSession session;
	private final Map input = new LinkedHashMap();
	private Map output = new LinkedHashMap();

	public JoltRemoteService(String serviceName, JoltSession session) {
		this.serviceName = serviceName;
		this.session = session;
	}

	public void setString(String name, String value) {
		input.put(name, value);
	}

	public void setBytes(String name, byte[] value, int len) {
		input.put(name, Arrays.copyOf(value, len));
	}

	/**
	 * 调用服务（本机没有事务，transaction为null）
	 */
	public void call(Transaction transaction) {
		output = session.call(serviceName, input);
	}

	/** 应答中的字符串字段，没有时返回def */
	public String getStringDef(String name, String def) {
		Object value = output.get(name);
		if (value == null) {
			return def;
		}
		return value instanceof byte[] ? new String((byte[]) value, session.getEncoding()) : (String) value;
	}

	/** 应答中的字节字段，没有时返回def */
	public byte[] getBytesDef(String name, byte[] def) {
		Object value = output.get(name);
		if (value == null) {
			return def;
		}
		return value instanceof byte[] ? (byte[]) value : ((String) value).getBytes(session.getEncoding());
	}

	/** 清除请求和应答字段 */
	public void done() {
		input.clear();
		output = new LinkedHashMap();
	}
}
