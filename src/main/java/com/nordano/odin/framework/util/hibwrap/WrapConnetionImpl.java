/*
 * Wraps a JDBC Connection so that each statement it creates comes back as a filter-aware wrapper.
 * createStatement yields WrapStatementImpl with the filter, while prepareStatement and prepareCall
 * yield WrapPreparedStatementImpl or WrapCallableStatementImpl with the filter, the raw connection
 * and the SQL text. Every other method forwards to the wrapped connection unchanged, so
 * transactions, savepoints, metadata and close act on it directly. The filter is fixed at
 * construction and shared by all statements made here.
 */
package com.nordano.odin.framework.util.hibwrap;

import java.sql.Array;
import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.NClob;
import java.sql.PreparedStatement;
import java.sql.SQLClientInfoException;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.SQLXML;
import java.sql.Savepoint;
import java.sql.Statement;
import java.sql.Struct;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executor;

public class WrapConnetionImpl implements Connection {
	/**
	 * This is the driver connection; wrapped statements receive this raw object, not the wrapper,
	 * as their connection.
	 */
	private Connection connection = null;
	/**
	 * Null with the one-argument constructor, in which case every statement wrapper gets a null
	 * filter.
	 */
	private WrapFilter filter = null;

	public WrapConnetionImpl(Connection connection) {
		this.connection = connection;
	}

	public WrapConnetionImpl(Connection connection, WrapFilter filter) {
		this.connection = connection;
		this.filter = filter;
	}

	public Statement createStatement() throws SQLException {
		// Plain statements get no SQL text or connection here, since a Statement's SQL arrives
		// only at execute time.
		return new WrapStatementImpl(connection.createStatement(), filter);
	}

	public PreparedStatement prepareStatement(String sql) throws SQLException {
		// The driver prepares first, so a SQLException from it reaches the caller before any
		// wrapper is built; the same sql string goes to both driver and wrapper.
		return new WrapPreparedStatementImpl(connection
				.prepareStatement(sql), filter, connection, sql);
	}

	/**
	 * Stored procedure calls are wrapped the same way, through the four-argument
	 * WrapCallableStatementImpl constructor.
	 */
	public CallableStatement prepareCall(String sql) throws SQLException {
		return new WrapCallableStatementImpl(connection.prepareCall(sql),
				filter, connection, sql);
	}

	public String nativeSQL(String sql) throws SQLException {
		// 不需要记录
		return connection.nativeSQL(sql);
	}

	/**
	 * Transaction control goes straight to the driver connection, and statements made by this
	 * wrapper share that transaction because they were created from it.
	 */
	public void setAutoCommit(boolean bl) throws SQLException {
		connection.setAutoCommit(bl);
	}

	public boolean getAutoCommit() throws SQLException {
		return connection.getAutoCommit();
	}

	public void commit() throws SQLException {
		connection.commit();
	}

	public void rollback() throws SQLException {
		connection.rollback();
	}

	/**
	 * Closes the wrapped driver connection; per JDBC that also releases the statements created
	 * from it.
	 */
	public void close() throws SQLException {
		connection.close();
	}

	public boolean isClosed() throws SQLException {
		return connection.isClosed();
	}

	/**
	 * Metadata comes back unwrapped, from the driver.
	 */
	public DatabaseMetaData getMetaData() throws SQLException {
		return connection.getMetaData();
	}

	public void setReadOnly(boolean readOnly) throws SQLException {
		connection.setReadOnly(readOnly);
	}

	public boolean isReadOnly() throws SQLException {
		return connection.isReadOnly();
	}

	public void setCatalog(String catalog) throws SQLException {
		connection.setCatalog(catalog);
	}

	public String getCatalog() throws SQLException {
		return connection.getCatalog();
	}

	public void setTransactionIsolation(int level) throws SQLException {
		connection.setTransactionIsolation(level);
	}

	public int getTransactionIsolation() throws SQLException {
		return connection.getTransactionIsolation();
	}

	public SQLWarning getWarnings() throws SQLException {
		return connection.getWarnings();
	}

	public void clearWarnings() throws SQLException {
		connection.clearWarnings();
	}

	/**
	 * Overloads with result-set type, concurrency or holdability pass those ints to the driver and
	 * wrap the result exactly as the basic forms do.
	 */
	public Statement createStatement(int resultSetType, int resultSetConcurrency)
			throws SQLException {
		return new WrapStatementImpl(connection.createStatement(
				resultSetType, resultSetConcurrency), filter);
	}

	public PreparedStatement prepareStatement(String sql, int resultSetType,
			int resultSetConcurrency) throws SQLException {
		return new WrapPreparedStatementImpl(connection.prepareStatement(
				sql, resultSetType, resultSetConcurrency), filter, connection,
				sql);
	}

	public CallableStatement prepareCall(String sql, int resultSetType,
			int resultSetConcurrency) throws SQLException {
		return new WrapCallableStatementImpl(connection.prepareCall(sql,
				resultSetType, resultSetConcurrency), filter, connection, sql);
	}

	/**
	 * The type map is read and replaced on the driver connection, so it affects getObject calls on
	 * statements made here.
	 */
	public Map<String, Class<?>> getTypeMap() throws SQLException {
		return connection.getTypeMap();
	}

	public void setTypeMap(Map<String, Class<?>> map) throws SQLException {
		connection.setTypeMap(map);
	}

	public void setHoldability(int holdability) throws SQLException {
		connection.setHoldability(holdability);
	}

	public int getHoldability() throws SQLException {
		return connection.getHoldability();
	}

	/**
	 * Savepoints are driver objects and must be rolled back or released on this same connection.
	 */
	public Savepoint setSavepoint() throws SQLException {
		return connection.setSavepoint();
	}

	public Savepoint setSavepoint(String name) throws SQLException {
		return connection.setSavepoint(name);
	}

	public void rollback(Savepoint savepoint) throws SQLException {
		connection.rollback(savepoint);
	}

	public void releaseSavepoint(Savepoint savepoint) throws SQLException {
		connection.releaseSavepoint(savepoint);
	}

	public Statement createStatement(int resultSetType,
			int resultSetConcurrency, int resultSetHoldability)
			throws SQLException {
		return new WrapStatementImpl(connection.createStatement(
				resultSetType, resultSetConcurrency, resultSetHoldability),
				filter);
	}

	public PreparedStatement prepareStatement(String sql, int resultSetType,
			int resultSetConcurrency, int resultSetHoldability)
			throws SQLException {
		return new WrapPreparedStatementImpl(connection.prepareStatement(
				sql, resultSetType, resultSetConcurrency, resultSetHoldability),
				filter, connection, sql);
	}

	public CallableStatement prepareCall(String sql, int resultSetType,
			int resultSetConcurrency, int resultSetHoldability)
			throws SQLException {
		return new WrapCallableStatementImpl(connection.prepareCall(sql,
				resultSetType, resultSetConcurrency, resultSetHoldability),
				filter, connection, sql);
	}

	public PreparedStatement prepareStatement(String sql, int autoGeneratedKeys)
			throws SQLException {
		return new WrapPreparedStatementImpl(connection.prepareStatement(
				sql, autoGeneratedKeys), filter, connection, sql);
	}

	public PreparedStatement prepareStatement(String sql, int[] columnIndexes)
			throws SQLException {
		return new WrapPreparedStatementImpl(connection.prepareStatement(
				sql, columnIndexes), filter, connection, sql);
	}

	public PreparedStatement prepareStatement(String sql, String[] columnNames)
			throws SQLException {
		return new WrapPreparedStatementImpl(connection.prepareStatement(
				sql, columnNames), filter, connection, sql);
	}

    /**
     * Large-object, XML, array and struct factories return driver objects with no wrapping and no
     * filter call.
     */
    public Clob createClob() throws SQLException {
        return connection.createClob();
    }

    public Blob createBlob() throws SQLException{
        return connection.createBlob();
    }

    public NClob createNClob() throws SQLException{
        return connection.createNClob();
    }

    public SQLXML createSQLXML() throws SQLException {
        return connection.createSQLXML();
    }

    public boolean isValid(int timeout) throws SQLException {
        return connection.isValid(timeout);
    }

    /**
     * Client-info setters throw SQLClientInfoException rather than SQLException, as the Connection
     * interface requires.
     */
    public void setClientInfo(String name, String value)
            throws SQLClientInfoException {
        connection.setClientInfo(name, value);
    }

    public void setClientInfo(Properties properties)
            throws SQLClientInfoException {
        connection.setClientInfo(properties);
    }

    public String getClientInfo(String name) throws SQLException {
        return connection.getClientInfo(name);
    }

    public Properties getClientInfo() throws SQLException {
        return connection.getClientInfo();
    }

    public Array createArrayOf(String typeName, Object[] elements)
            throws SQLException {
        return connection.createArrayOf(typeName, elements);
    }

    public Struct createStruct(String typeName, Object[] attributes)
            throws SQLException {
        return connection.createStruct(typeName, attributes);
    }

    /**
     * The schema, abort and network-timeout methods are JDBC 4.1 members forwarded as is; abort
     * takes an Executor for the driver's cleanup work.
     */
    public void setSchema(String schema) throws SQLException {
        connection.setSchema(schema);
    }

    public String getSchema() throws SQLException{
        return connection.getSchema();
    }

    public void abort(Executor executor) throws SQLException{
        connection.abort(executor);
    }

    public void setNetworkTimeout(Executor executor, int milliseconds)
            throws SQLException{
        connection.setNetworkTimeout(executor, milliseconds);
    }

    public int getNetworkTimeout() throws SQLException{
        return connection.getNetworkTimeout();
    }

    /**
     * These take raw Class parameters. Both calls are answered by the wrapped connection alone, so
     * they describe the driver connection, not this wrapper.
     */
    public boolean isWrapperFor(Class iface) throws SQLException {
        return connection.isWrapperFor(iface);
    }

    public Object unwrap(Class iface) throws SQLException {
        return connection.unwrap(iface);
    }
}
