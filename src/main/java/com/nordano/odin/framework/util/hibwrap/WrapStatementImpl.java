package com.nordano.odin.framework.util.hibwrap;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Statement;

/**
 * 包装JDBC Statement：执行SQL前后调用过滤器（filter为null时不做记录），其余调用直接转给被包装的Statement。
 */
public class WrapStatementImpl implements Statement {
	protected Statement statement = null;
	protected WrapFilter filter = null;
	/**
	 * 预编译语句的SQL；普通Statement在执行时才得到SQL，这里为null
	 */
	protected String sql = null;

	public WrapStatementImpl(Statement statement) {
		this.statement = statement;
	}

	public WrapStatementImpl(Statement statement, WrapFilter filter) {
		this.statement = statement;
		this.filter = filter;
	}

	/**
	 * 执行前通知过滤器
	 */
	protected void before() {
		if (filter != null) {
			filter.beforeExecute();
		}
	}

	/**
	 * 执行后把SQL交给过滤器
	 */
	protected void after(String sql) {
		if (filter != null) {
			filter.afertExecute(sql);
		}
	}

	public void addBatch(String arg0) throws SQLException {
		statement.addBatch(arg0);
	}

	public void cancel() throws SQLException {
		statement.cancel();
	}

	public void clearBatch() throws SQLException {
		statement.clearBatch();
	}

	public void clearWarnings() throws SQLException {
		statement.clearWarnings();
	}

	public void close() throws SQLException {
		statement.close();
	}

	public void closeOnCompletion() throws SQLException {
		statement.closeOnCompletion();
	}

	public boolean execute(String arg0, int[] arg1) throws SQLException {
		before();
		try {
			return statement.execute(arg0, arg1);
		} finally {
			after(arg0);
		}
	}

	public boolean execute(String arg0, String[] arg1) throws SQLException {
		before();
		try {
			return statement.execute(arg0, arg1);
		} finally {
			after(arg0);
		}
	}

	public boolean execute(String arg0, int arg1) throws SQLException {
		before();
		try {
			return statement.execute(arg0, arg1);
		} finally {
			after(arg0);
		}
	}

	public boolean execute(String arg0) throws SQLException {
		before();
		try {
			return statement.execute(arg0);
		} finally {
			after(arg0);
		}
	}

	public int[] executeBatch() throws SQLException {
		before();
		try {
			return statement.executeBatch();
		} finally {
			after(sql);
		}
	}

	public ResultSet executeQuery(String arg0) throws SQLException {
		before();
		try {
			return statement.executeQuery(arg0);
		} finally {
			after(arg0);
		}
	}

	public int executeUpdate(String arg0, int[] arg1) throws SQLException {
		before();
		try {
			return statement.executeUpdate(arg0, arg1);
		} finally {
			after(arg0);
		}
	}

	public int executeUpdate(String arg0, String[] arg1) throws SQLException {
		before();
		try {
			return statement.executeUpdate(arg0, arg1);
		} finally {
			after(arg0);
		}
	}

	public int executeUpdate(String arg0, int arg1) throws SQLException {
		before();
		try {
			return statement.executeUpdate(arg0, arg1);
		} finally {
			after(arg0);
		}
	}

	public int executeUpdate(String arg0) throws SQLException {
		before();
		try {
			return statement.executeUpdate(arg0);
		} finally {
			after(arg0);
		}
	}

	public Connection getConnection() throws SQLException {
		return statement.getConnection();
	}

	public int getFetchDirection() throws SQLException {
		return statement.getFetchDirection();
	}

	public int getFetchSize() throws SQLException {
		return statement.getFetchSize();
	}

	public ResultSet getGeneratedKeys() throws SQLException {
		return statement.getGeneratedKeys();
	}

	public int getMaxFieldSize() throws SQLException {
		return statement.getMaxFieldSize();
	}

	public int getMaxRows() throws SQLException {
		return statement.getMaxRows();
	}

	public boolean getMoreResults() throws SQLException {
		return statement.getMoreResults();
	}

	public boolean getMoreResults(int arg0) throws SQLException {
		return statement.getMoreResults(arg0);
	}

	public int getQueryTimeout() throws SQLException {
		return statement.getQueryTimeout();
	}

	public ResultSet getResultSet() throws SQLException {
		return statement.getResultSet();
	}

	public int getResultSetConcurrency() throws SQLException {
		return statement.getResultSetConcurrency();
	}

	public int getResultSetHoldability() throws SQLException {
		return statement.getResultSetHoldability();
	}

	public int getResultSetType() throws SQLException {
		return statement.getResultSetType();
	}

	public int getUpdateCount() throws SQLException {
		return statement.getUpdateCount();
	}

	public SQLWarning getWarnings() throws SQLException {
		return statement.getWarnings();
	}

	public boolean isCloseOnCompletion() throws SQLException {
		return statement.isCloseOnCompletion();
	}

	public boolean isClosed() throws SQLException {
		return statement.isClosed();
	}

	public boolean isPoolable() throws SQLException {
		return statement.isPoolable();
	}

	public boolean isWrapperFor(Class<?> arg0) throws SQLException {
		return statement.isWrapperFor(arg0);
	}

	public void setCursorName(String arg0) throws SQLException {
		statement.setCursorName(arg0);
	}

	public void setEscapeProcessing(boolean arg0) throws SQLException {
		statement.setEscapeProcessing(arg0);
	}

	public void setFetchDirection(int arg0) throws SQLException {
		statement.setFetchDirection(arg0);
	}

	public void setFetchSize(int arg0) throws SQLException {
		statement.setFetchSize(arg0);
	}

	public void setMaxFieldSize(int arg0) throws SQLException {
		statement.setMaxFieldSize(arg0);
	}

	public void setMaxRows(int arg0) throws SQLException {
		statement.setMaxRows(arg0);
	}

	public void setPoolable(boolean arg0) throws SQLException {
		statement.setPoolable(arg0);
	}

	public void setQueryTimeout(int arg0) throws SQLException {
		statement.setQueryTimeout(arg0);
	}

	public <T> T unwrap(Class<T> arg0) throws SQLException {
		return statement.unwrap(arg0);
	}
}
