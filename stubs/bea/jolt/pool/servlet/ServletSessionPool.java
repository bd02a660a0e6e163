package bea.jolt.pool.servlet;

import bea.jolt.JoltException;
import bea.jolt.JoltSession;
import bea.jolt.JoltSessionAttributes;
import bea.jolt.Transaction;
import bea.jolt.pool.ApplicationException;
import bea.jolt.pool.DataSet;
import bea.jolt.pool.Result;
import bea.jolt.pool.ServiceException;
import bea.jolt.pool.SessionPoolException;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the Tuxedo Jolt client's bea.jolt.pool.servlet.ServletSessionPool (outside code,
 * not served by any registry). Each call takes a session to the pool's host (see JoltSession),
 * calls the service with the data set's fields and ends the session.
 */
public class ServletSessionPool {
	private final String name;
	private final String appAddress;

	public ServletSessionPool(String name, String appAddress) {
		this.name = name;
		this.appAddress = appAddress;
	}

	/**
	 * 调用服务（本机没有事务，transaction为null）
	 * 
	 * @throws SessionPoolException 连接不到主机
	 * @throws ApplicationException 服务返回失败
	 * @throws ServiceException 调用失败
	 */
	public Result call(String serviceName, DataSet input, Transaction transaction) {
		JoltSessionAttributes attributes = new JoltSessionAttributes();
		attributes.setString("APPADDRESS", appAddress);
		JoltSession session;
		try {
			session = new JoltSession(attributes, null, null, null, null);
		} catch (JoltException e) {
			throw new SessionPoolException("连接池" + name + "没有可用的会话：" + e.getMessage(), e);
		}
		try {
			Map fields = new LinkedHashMap();
			for (Iterator it = input.entrySet().iterator(); it.hasNext();) {
				Map.Entry entry = (Map.Entry) it.next();
				Object value = entry.getValue();
				fields.put(entry.getKey(), value instanceof byte[] ? value : String.valueOf(value));
			}
			try {
				return new Result(session.call(serviceName, fields), session.getEncoding());
			} catch (JoltException e) {
				if (e.getErrno() == JoltException.TPESVCFAIL) {
					throw new ApplicationException(e.getMessage(), e.getApplicationCode(),
							new Result(e.getReply(), session.getEncoding()));
				}
				throw new ServiceException(e.getMessage(), e.getErrno(), e);
			}
		} finally {
			session.endSession();
		}
	}
}
