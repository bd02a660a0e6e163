package bea.jolt;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.nio.charset.Charset;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the Tuxedo Jolt client's bea.jolt.JoltSession (outside code, not served by any
 * registry; no Tuxedo host exists on this machine). A session is a TCP connection to the first
 * reachable address of APPADDRESS ("//host:port[,//host:port...]"). Instead of the Jolt wire
 * protocol it speaks a plain framed protocol (java.io.DataOutput encoding), one exchange per call:
 * <pre>
 * request: UTF service name, int field count, per field: UTF name, byte type ('S' string or
 *          'B' bytes), int length, the bytes
 * reply:   int errno (0 = success), int application code, UTF message, int field count,
 *          the fields as in the request
 * </pre>
 * Strings travel in the encoding named by the system property bea.jolt.encoding (the platform
 * default when unset). The user, role and password arguments are not used: this host does no
 * authentication.
 */
public class JoltSession {
	private final Charset encoding;
	private Socket socket;
	private DataInputStream in;
	private DataOutputStream out;

	public JoltSession(JoltSessionAttributes attributes, String usrName, String usrRole,
			String usrPassword, String appPassword) {
		String property = System.getProperty("bea.jolt.encoding");
		encoding = property == null ? Charset.defaultCharset() : Charset.forName(property);
		String addresses = (String) attributes.get("APPADDRESS");
		if (addresses == null) {
			throw new JoltException("没有设置APPADDRESS", JoltException.TPESYSTEM, 0, null, null);
		}
		IOException failure = null;
		String[] list = addresses.split(",");
		for (int i = 0; i < list.length && socket == null; i++) {
			String address = list[i].trim();
			if (address.startsWith("//")) {
				address = address.substring(2);
			}
			int colon = address.lastIndexOf(':');
			try {
				socket = new Socket(address.substring(0, colon),
						Integer.parseInt(address.substring(colon + 1)));
				in = new DataInputStream(socket.getInputStream());
				out = new DataOutputStream(socket.getOutputStream());
			} catch (IOException e) {
				socket = null;
				failure = e;
			}
		}
		if (socket == null) {
			throw new JoltException("无法连接Tuxedo主机" + addresses, JoltException.TPESYSTEM, 0, null,
					failure);
		}
	}

	/** 字符串字段的编码 */
	public Charset getEncoding() {
		return encoding;
	}

	/**
	 * 调用服务：发送请求字段（String或byte[]），返回应答字段；失败时抛出JoltException
	 */
	public Map call(String serviceName, Map fields) {
		int errno;
		int applicationCode;
		String message;
		Map reply;
		try {
			out.writeUTF(serviceName);
			writeFields(fields);
			out.flush();
			errno = in.readInt();
			applicationCode = in.readInt();
			message = in.readUTF();
			reply = readFields();
		} catch (IOException e) {
			throw new JoltException("调用服务" + serviceName + "时通信失败：" + e.getMessage(),
					JoltException.TPESYSTEM, 0, null, e);
		}
		if (errno != 0) {
			throw new JoltException(message, errno, applicationCode, reply, null);
		}
		return reply;
	}

	public void endSession() {
		try {
			socket.close();
		} catch (IOException e) {
			// 连接已断开
		}
	}

	private void writeFields(Map fields) throws IOException {
		out.writeInt(fields.size());
		for (Iterator it = fields.entrySet().iterator(); it.hasNext();) {
			Map.Entry entry = (Map.Entry) it.next();
			out.writeUTF((String) entry.getKey());
			byte[] value;
			if (entry.getValue() instanceof byte[]) {
				out.writeByte('B');
				value = (byte[]) entry.getValue();
			} else {
				out.writeByte('S');
				value = ((String) entry.getValue()).getBytes(encoding);
			}
			out.writeInt(value.length);
			out.write(value);
		}
	}

	private Map readFields() throws IOException {
		Map fields = new LinkedHashMap();
		int count = in.readInt();
		for (int i = 0; i < count; i++) {
			String name = in.readUTF();
			byte type = in.readByte();
			byte[] value = new byte[in.readInt()];
			in.readFully(value);
			fields.put(name, type == 'B' ? (Object) value : new String(value, encoding));
		}
		return fields;
	}
}
