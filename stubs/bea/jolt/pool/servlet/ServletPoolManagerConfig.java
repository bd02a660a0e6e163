package bea.jolt.pool.servlet;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Stand-in for the Tuxedo Jolt client's bea.jolt.pool.servlet.ServletPoolManagerConfig (outside
 * code, not served by any registry). The Jolt configuration is a properties file; appaddrlist is
 * the host address list ("//host:port[,//host:port...]") every session pool connects to.
 */
public class ServletPoolManagerConfig {
	private static ServletSessionPoolManager sessionPoolManager;

	/**
	 * 读取Jolt配置文件，文件不存在或不能读取时返回null
	 */
	public static Properties load(String path) {
		if (path == null || !new File(path).isFile()) {
			return null;
		}
		Properties props = new Properties();
		InputStream is = null;
		try {
			is = new FileInputStream(path);
			props.load(is);
			return props;
		} catch (IOException e) {
			return null;
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					// 已读取
				}
			}
		}
	}

	/**
	 * 按配置启动连接池管理器
	 */
	public static synchronized void startup(Properties props) {
		sessionPoolManager = new ServletSessionPoolManager(props);
	}

	/**
	 * 已启动的连接池管理器，未启动时为null
	 */
	public static synchronized ServletSessionPoolManager getSessionPoolManager() {
		return sessionPoolManager;
	}
}
