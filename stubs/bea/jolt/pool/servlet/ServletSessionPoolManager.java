package bea.jolt.pool.servlet;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Stand-in for the Tuxedo Jolt client's bea.jolt.pool.servlet.ServletSessionPoolManager (outside
 * code, not served by any registry). Hands out the session pool of a name; every pool connects to
 * the configured appaddrlist.
 */
public class ServletSessionPoolManager {
	private final Properties props;
	private final Map pools = new HashMap();

	public ServletSessionPoolManager(Properties props) {
		this.props = props;
	}

	public synchronized ServletSessionPool getSessionPool(String poolName) {
		ServletSessionPool pool = (ServletSessionPool) pools.get(poolName);
		if (pool == null) {
			pool = new ServletSessionPool(poolName, props.getProperty("appaddrlist"));
			pools.put(poolName, pool);
		}
		return pool;
	}
}
