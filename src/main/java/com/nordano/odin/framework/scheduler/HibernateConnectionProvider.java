/*
 * Lets Quartz take JDBC connections from the framework's Hibernate session: getConnection returns
 * the connection of the session HUtil.getHSession gives, and initialize and shutdown do nothing,
 * leaving connection handling to that session.
 */
package com.nordano.odin.framework.scheduler;

import com.nordano.odin.framework.commform.hibernate.HUtil;

import java.sql.Connection;
import java.sql.SQLException;

import org.quartz.utils.ConnectionProvider;

/**
 * 供Quartz使用的ConnectionProvider实现，本类是通过HUtil工具类获取连接的。
 */
public class HibernateConnectionProvider implements ConnectionProvider {

	/**
	 * 获取连接
	 * 
	 * @see org.quartz.utils.ConnectionProvider#getConnection()
	 */
	@Override
	public Connection getConnection() throws SQLException {
		return HUtil.getHSession().connection();
	}

	/**
	 * 不需要实现
	 * 
	 * @see org.quartz.utils.ConnectionProvider#shutdown()
	 */
	@Override
	public void shutdown() throws SQLException {
	}

	@Override
	public void initialize() throws SQLException {
	}

}
