package com.nordano.odin.framework.util.hibwrap;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.Date;
import java.sql.NClob;
import java.sql.ParameterMetaData;
import java.sql.PreparedStatement;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.RowId;
import java.sql.SQLException;
import java.sql.SQLXML;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;

/**
 * 包装JDBC PreparedStatement：execute/executeQuery/executeUpdate前后把预编译的SQL报给过滤器。
 */
public class WrapPreparedStatementImpl extends WrapStatementImpl implements
		PreparedStatement {
	protected Connection connection = null;

	public WrapPreparedStatementImpl(PreparedStatement statement) {
		super(statement);
	}

	public WrapPreparedStatementImpl(PreparedStatement statement,
			WrapFilter filter) {
		super(statement, filter);
	}

	public WrapPreparedStatementImpl(PreparedStatement statement,
			WrapFilter filter, Connection connection) {
		super(statement, filter);
		this.connection = connection;
	}

	public WrapPreparedStatementImpl(PreparedStatement statement,
			WrapFilter filter, Connection connection, String sql) {
		super(statement, filter);
		this.connection = connection;
		this.sql = sql;
	}

	public void addBatch() throws SQLException {
		((PreparedStatement) statement).addBatch();
	}

	public void clearParameters() throws SQLException {
		((PreparedStatement) statement).clearParameters();
	}

	public boolean execute() throws SQLException {
		before();
		try {
			return ((PreparedStatement) statement).execute();
		} finally {
			after(sql);
		}
	}

	public ResultSet executeQuery() throws SQLException {
		before();
		try {
			return ((PreparedStatement) statement).executeQuery();
		} finally {
			after(sql);
		}
	}

	public int executeUpdate() throws SQLException {
		before();
		try {
			return ((PreparedStatement) statement).executeUpdate();
		} finally {
			after(sql);
		}
	}

	public ResultSetMetaData getMetaData() throws SQLException {
		return ((PreparedStatement) statement).getMetaData();
	}

	public ParameterMetaData getParameterMetaData() throws SQLException {
		return ((PreparedStatement) statement).getParameterMetaData();
	}

	public void setArray(int arg0, Array arg1) throws SQLException {
		((PreparedStatement) statement).setArray(arg0, arg1);
	}

	public void setAsciiStream(int arg0, InputStream arg1, int arg2) throws SQLException {
		((PreparedStatement) statement).setAsciiStream(arg0, arg1, arg2);
	}

	public void setAsciiStream(int arg0, InputStream arg1, long arg2) throws SQLException {
		((PreparedStatement) statement).setAsciiStream(arg0, arg1, arg2);
	}

	public void setAsciiStream(int arg0, InputStream arg1) throws SQLException {
		((PreparedStatement) statement).setAsciiStream(arg0, arg1);
	}

	public void setBigDecimal(int arg0, BigDecimal arg1) throws SQLException {
		((PreparedStatement) statement).setBigDecimal(arg0, arg1);
	}

	public void setBinaryStream(int arg0, InputStream arg1, int arg2) throws SQLException {
		((PreparedStatement) statement).setBinaryStream(arg0, arg1, arg2);
	}

	public void setBinaryStream(int arg0, InputStream arg1, long arg2) throws SQLException {
		((PreparedStatement) statement).setBinaryStream(arg0, arg1, arg2);
	}

	public void setBinaryStream(int arg0, InputStream arg1) throws SQLException {
		((PreparedStatement) statement).setBinaryStream(arg0, arg1);
	}

	public void setBlob(int arg0, InputStream arg1, long arg2) throws SQLException {
		((PreparedStatement) statement).setBlob(arg0, arg1, arg2);
	}

	public void setBlob(int arg0, InputStream arg1) throws SQLException {
		((PreparedStatement) statement).setBlob(arg0, arg1);
	}

	public void setBlob(int arg0, Blob arg1) throws SQLException {
		((PreparedStatement) statement).setBlob(arg0, arg1);
	}

	public void setBoolean(int arg0, boolean arg1) throws SQLException {
		((PreparedStatement) statement).setBoolean(arg0, arg1);
	}

	public void setByte(int arg0, byte arg1) throws SQLException {
		((PreparedStatement) statement).setByte(arg0, arg1);
	}

	public void setBytes(int arg0, byte[] arg1) throws SQLException {
		((PreparedStatement) statement).setBytes(arg0, arg1);
	}

	public void setCharacterStream(int arg0, Reader arg1, int arg2) throws SQLException {
		((PreparedStatement) statement).setCharacterStream(arg0, arg1, arg2);
	}

	public void setCharacterStream(int arg0, Reader arg1, long arg2) throws SQLException {
		((PreparedStatement) statement).setCharacterStream(arg0, arg1, arg2);
	}

	public void setCharacterStream(int arg0, Reader arg1) throws SQLException {
		((PreparedStatement) statement).setCharacterStream(arg0, arg1);
	}

	public void setClob(int arg0, Reader arg1, long arg2) throws SQLException {
		((PreparedStatement) statement).setClob(arg0, arg1, arg2);
	}

	public void setClob(int arg0, Reader arg1) throws SQLException {
		((PreparedStatement) statement).setClob(arg0, arg1);
	}

	public void setClob(int arg0, Clob arg1) throws SQLException {
		((PreparedStatement) statement).setClob(arg0, arg1);
	}

	public void setDate(int arg0, Date arg1, Calendar arg2) throws SQLException {
		((PreparedStatement) statement).setDate(arg0, arg1, arg2);
	}

	public void setDate(int arg0, Date arg1) throws SQLException {
		((PreparedStatement) statement).setDate(arg0, arg1);
	}

	public void setDouble(int arg0, double arg1) throws SQLException {
		((PreparedStatement) statement).setDouble(arg0, arg1);
	}

	public void setFloat(int arg0, float arg1) throws SQLException {
		((PreparedStatement) statement).setFloat(arg0, arg1);
	}

	public void setInt(int arg0, int arg1) throws SQLException {
		((PreparedStatement) statement).setInt(arg0, arg1);
	}

	public void setLong(int arg0, long arg1) throws SQLException {
		((PreparedStatement) statement).setLong(arg0, arg1);
	}

	public void setNCharacterStream(int arg0, Reader arg1, long arg2) throws SQLException {
		((PreparedStatement) statement).setNCharacterStream(arg0, arg1, arg2);
	}

	public void setNCharacterStream(int arg0, Reader arg1) throws SQLException {
		((PreparedStatement) statement).setNCharacterStream(arg0, arg1);
	}

	public void setNClob(int arg0, Reader arg1, long arg2) throws SQLException {
		((PreparedStatement) statement).setNClob(arg0, arg1, arg2);
	}

	public void setNClob(int arg0, Reader arg1) throws SQLException {
		((PreparedStatement) statement).setNClob(arg0, arg1);
	}

	public void setNClob(int arg0, NClob arg1) throws SQLException {
		((PreparedStatement) statement).setNClob(arg0, arg1);
	}

	public void setNString(int arg0, String arg1) throws SQLException {
		((PreparedStatement) statement).setNString(arg0, arg1);
	}

	public void setNull(int arg0, int arg1, String arg2) throws SQLException {
		((PreparedStatement) statement).setNull(arg0, arg1, arg2);
	}

	public void setNull(int arg0, int arg1) throws SQLException {
		((PreparedStatement) statement).setNull(arg0, arg1);
	}

	public void setObject(int arg0, Object arg1, int arg2, int arg3) throws SQLException {
		((PreparedStatement) statement).setObject(arg0, arg1, arg2, arg3);
	}

	public void setObject(int arg0, Object arg1, int arg2) throws SQLException {
		((PreparedStatement) statement).setObject(arg0, arg1, arg2);
	}

	public void setObject(int arg0, Object arg1) throws SQLException {
		((PreparedStatement) statement).setObject(arg0, arg1);
	}

	public void setRef(int arg0, Ref arg1) throws SQLException {
		((PreparedStatement) statement).setRef(arg0, arg1);
	}

	public void setRowId(int arg0, RowId arg1) throws SQLException {
		((PreparedStatement) statement).setRowId(arg0, arg1);
	}

	public void setSQLXML(int arg0, SQLXML arg1) throws SQLException {
		((PreparedStatement) statement).setSQLXML(arg0, arg1);
	}

	public void setShort(int arg0, short arg1) throws SQLException {
		((PreparedStatement) statement).setShort(arg0, arg1);
	}

	public void setString(int arg0, String arg1) throws SQLException {
		((PreparedStatement) statement).setString(arg0, arg1);
	}

	public void setTime(int arg0, Time arg1, Calendar arg2) throws SQLException {
		((PreparedStatement) statement).setTime(arg0, arg1, arg2);
	}

	public void setTime(int arg0, Time arg1) throws SQLException {
		((PreparedStatement) statement).setTime(arg0, arg1);
	}

	public void setTimestamp(int arg0, Timestamp arg1, Calendar arg2) throws SQLException {
		((PreparedStatement) statement).setTimestamp(arg0, arg1, arg2);
	}

	public void setTimestamp(int arg0, Timestamp arg1) throws SQLException {
		((PreparedStatement) statement).setTimestamp(arg0, arg1);
	}

	public void setURL(int arg0, URL arg1) throws SQLException {
		((PreparedStatement) statement).setURL(arg0, arg1);
	}

	public void setUnicodeStream(int arg0, InputStream arg1, int arg2) throws SQLException {
		((PreparedStatement) statement).setUnicodeStream(arg0, arg1, arg2);
	}
}
