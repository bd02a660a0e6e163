/*
 * Adapts a JDBC CallableStatement to the wrapper hierarchy. Construction hands the statement,
 * filter, connection and SQL to WrapPreparedStatementImpl, which supplies every inherited
 * PreparedStatement method. Every non-constructor method declared here forwards unchanged to that
 * same statement through a separately kept CallableStatement reference. No method in this class
 * calls the filter, so OUT-parameter registration, OUT-value reads and named-parameter binds reach
 * the driver with no beforeExecute or afertExecute around them. Callers register OUT parameters,
 * run the inherited execute path, then read values with the getters here.
 */
package com.nordano.odin.framework.util.hibwrap;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.Array;
import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.Date;
import java.sql.Ref;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Map;

/**
 * 
 *         <p>
 *         WrapCallableStatementImpl : 继承WrapPreparedStatementImpl ，实现CallableStatement 接口
 */
public class WrapCallableStatementImpl extends WrapPreparedStatementImpl
		implements CallableStatement {
	/**
	 * Held with its CallableStatement type so the OUT-parameter and named-parameter methods below
	 * can reach the driver; it is the same object handed to super, so both layers act on one
	 * driver statement.
	 */
	private CallableStatement statement = null;
	/**
	 * Stays null after the one-argument constructor; the other three set it to the filter also
	 * given to super.
	 */
	private WrapFilter filter = null;
	/**
	 * Set only by the three- and four-argument constructors, to the connection also given to
	 * super; null otherwise.
	 */
	private Connection connection = null;

	/**
	 * Wraps without a filter, connection or SQL text, using the superclass's one-argument form.
	 */
	public WrapCallableStatementImpl(CallableStatement statement) {
		super(statement);
		this.statement = statement;
	}

	public WrapCallableStatementImpl(CallableStatement statement,
			WrapFilter filter) {
		super(statement, filter);
		this.statement = statement;
		this.filter = filter;
	}

	public WrapCallableStatementImpl(CallableStatement statement,
			WrapFilter filter, Connection con) {
		super(statement, filter, con);
		this.statement = statement;
		this.filter = filter;
		this.connection = con;
	}

	/**
	 * Used by WrapConnetionImpl's prepareCall methods; the SQL text goes only to the superclass,
	 * and this class keeps no copy.
	 */
	public WrapCallableStatementImpl(CallableStatement statement,
			WrapFilter filter, Connection connection, String sql) {
		super(statement, filter, connection, sql);
		this.statement = statement;
		this.filter = filter;
		this.connection = connection;
	}

	/**
	 * Per JDBC, OUT parameters are registered by 1-based index with a java.sql.Types code before
	 * the call executes; arg2 in the next overload is the scale.
	 */
	public void registerOutParameter(int arg0, int arg1) throws SQLException {
		statement.registerOutParameter(arg0, arg1);
	}

	public void registerOutParameter(int arg0, int arg1, int arg2)
			throws SQLException {
		statement.registerOutParameter(arg0, arg1, arg2);
	}

	/**
	 * Reports whether the last OUT value read through a getter was SQL NULL, so it must follow the
	 * getter it checks; getInt and similar return 0 for NULL.
	 */
	public boolean wasNull() throws SQLException {
		return statement.wasNull();
	}

	/**
	 * Indexed getters read OUT values after execution, using the 1-based position given at
	 * registration; each forwards the driver's value or SQLException unchanged.
	 */
	public String getString(int arg0) throws SQLException {
		return statement.getString(arg0);
	}

	public boolean getBoolean(int arg0) throws SQLException {
		return statement.getBoolean(arg0);
	}

	public byte getByte(int arg0) throws SQLException {
		return statement.getByte(arg0);
	}

	public short getShort(int arg0) throws SQLException {
		return statement.getShort(arg0);
	}

	public int getInt(int arg0) throws SQLException {
		return statement.getInt(arg0);
	}

	public long getLong(int arg0) throws SQLException {
		return statement.getLong(arg0);
	}

	public float getFloat(int arg0) throws SQLException {
		return statement.getFloat(arg0);
	}

	public double getDouble(int arg0) throws SQLException {
		return statement.getDouble(arg0);
	}

	/**
	 * The two-argument form carries a scale and is deprecated in JDBC, so the warning is
	 * suppressed; the one-argument getBigDecimal below keeps the driver's own scale.
	 */
	@SuppressWarnings("deprecation")
	public BigDecimal getBigDecimal(int arg0, int arg1) throws SQLException {
		return statement.getBigDecimal(arg0, arg1);
	}

	public byte[] getBytes(int arg0) throws SQLException {
		return statement.getBytes(arg0);
	}

	public Date getDate(int arg0) throws SQLException {
		return statement.getDate(arg0);
	}

	public Time getTime(int arg0) throws SQLException {
		return statement.getTime(arg0);
	}

	/**
	 * Timestamp keeps the nanosecond part that Date and Time drop.
	 */
	public Timestamp getTimestamp(int arg0) throws SQLException {
		return statement.getTimestamp(arg0);
	}

	public Object getObject(int arg0) throws SQLException {
		return statement.getObject(arg0);
	}

	public BigDecimal getBigDecimal(int arg0) throws SQLException {
		return statement.getBigDecimal(arg0);
	}

	/**
	 * The map supplies Class targets for SQL user-defined type names and is passed to the driver
	 * as given.
	 */
	public Object getObject(int arg0, Map<String, Class<?>> arg1) throws SQLException {
		return statement.getObject(arg0, arg1);
	}

	public Ref getRef(int arg0) throws SQLException {
		return statement.getRef(arg0);
	}

	public Blob getBlob(int arg0) throws SQLException {
		return statement.getBlob(arg0);
	}

	public Clob getClob(int arg0) throws SQLException {
		return statement.getClob(arg0);
	}

	public Array getArray(int arg0) throws SQLException {
		return statement.getArray(arg0);
	}

	/**
	 * The Calendar gives the time zone the driver uses to build the value when the database stores
	 * none.
	 */
	public Date getDate(int arg0, Calendar arg1) throws SQLException {
		return statement.getDate(arg0, arg1);
	}

	public Time getTime(int arg0, Calendar arg1) throws SQLException {
		return statement.getTime(arg0, arg1);
	}

	public Timestamp getTimestamp(int arg0, Calendar arg1) throws SQLException {
		return statement.getTimestamp(arg0, arg1);
	}

	/**
	 * The third argument is a SQL type name, used for user-defined and REF OUT parameters.
	 */
	public void registerOutParameter(int arg0, int arg1, String arg2)
			throws SQLException {
		statement.registerOutParameter(arg0, arg1, arg2);
	}

	/**
	 * Name-based overloads address parameters by their name in the procedure instead of by
	 * position; support for names depends on the driver.
	 */
	public void registerOutParameter(String arg0, int arg1) throws SQLException {
		statement.registerOutParameter(arg0, arg1);
	}

	public void registerOutParameter(String arg0, int arg1, int arg2)
			throws SQLException {
		statement.registerOutParameter(arg0, arg1, arg2);
	}

	public void registerOutParameter(String arg0, int arg1, String arg2)
			throws SQLException {
		statement.registerOutParameter(arg0, arg1, arg2);
	}

	public URL getURL(int arg0) throws SQLException {
		return statement.getURL(arg0);
	}

	/**
	 * Named setters bind IN values straight on the wrapped statement; indexed setters are not
	 * declared here, so they come from WrapPreparedStatementImpl.
	 */
	public void setURL(String arg0, URL arg1) throws SQLException {
		statement.setURL(arg0, arg1);
	}

	/**
	 * setNull needs the java.sql.Types code of the parameter, since a null carries no Java type to
	 * infer it from.
	 */
	public void setNull(String arg0, int arg1) throws SQLException {
		statement.setNull(arg0, arg1);
	}

	public void setBoolean(String arg0, boolean arg1) throws SQLException {
		statement.setBoolean(arg0, arg1);
	}

	public void setByte(String arg0, byte arg1) throws SQLException {
		statement.setByte(arg0, arg1);
	}

	public void setShort(String arg0, short arg1) throws SQLException {
		statement.setShort(arg0, arg1);
	}

	public void setInt(String arg0, int arg1) throws SQLException {
		statement.setInt(arg0, arg1);
	}

	public void setLong(String arg0, long arg1) throws SQLException {
		statement.setLong(arg0, arg1);
	}

	public void setFloat(String arg0, float arg1) throws SQLException {
		statement.setFloat(arg0, arg1);
	}

	public void setDouble(String arg0, double arg1) throws SQLException {
		statement.setDouble(arg0, arg1);
	}

	public void setBigDecimal(String arg0, BigDecimal arg1) throws SQLException {
		statement.setBigDecimal(arg0, arg1);
	}

	public void setString(String arg0, String arg1) throws SQLException {
		statement.setString(arg0, arg1);
	}

	public void setBytes(String arg0, byte[] arg1) throws SQLException {
		statement.setBytes(arg0, arg1);
	}

	public void setDate(String arg0, Date arg1) throws SQLException {
		statement.setDate(arg0, arg1);
	}

	public void setTime(String arg0, Time arg1) throws SQLException {
		statement.setTime(arg0, arg1);
	}

	public void setTimestamp(String arg0, Timestamp arg1) throws SQLException {
		statement.setTimestamp(arg0, arg1);
	}

	/**
	 * arg2 is the target java.sql.Types code and arg3 the scale, used for DECIMAL and NUMERIC
	 * values.
	 */
	public void setObject(String arg0, Object arg1, int arg2, int arg3)
			throws SQLException {
		statement.setObject(arg0, arg1, arg2, arg3);
	}

	public void setObject(String arg0, Object arg1, int arg2)
			throws SQLException {
		statement.setObject(arg0, arg1, arg2);
	}

	public void setObject(String arg0, Object arg1) throws SQLException {
		statement.setObject(arg0, arg1);
	}

	/**
	 * The int arg2 is the number of chars to read from the Reader; the long-length overloads
	 * further down follow the same rule, and the no-length forms read to end of stream.
	 */
	public void setCharacterStream(String arg0, Reader arg1, int arg2)
			throws SQLException {
		statement.setCharacterStream(arg0, arg1, arg2);
	}

	public void setDate(String arg0, Date arg1, Calendar arg2)
			throws SQLException {
		statement.setDate(arg0, arg1, arg2);
	}

	public void setTime(String arg0, Time arg1, Calendar arg2)
			throws SQLException {
		statement.setTime(arg0, arg1, arg2);
	}

	public void setTimestamp(String arg0, Timestamp arg1, Calendar arg2)
			throws SQLException {
		statement.setTimestamp(arg0, arg1, arg2);
	}

	/**
	 * arg2 names the user-defined or REF type for a typed null.
	 */
	public void setNull(String arg0, int arg1, String arg2) throws SQLException {
		statement.setNull(arg0, arg1, arg2);
	}

	/**
	 * Name-based getters mirror the indexed ones above: they are read after execution, and wasNull
	 * applies to them too.
	 */
	public String getString(String arg0) throws SQLException {
		return statement.getString(arg0);
	}

	public boolean getBoolean(String arg0) throws SQLException {
		return statement.getBoolean(arg0);
	}

	public byte getByte(String arg0) throws SQLException {
		return statement.getByte(arg0);
	}

	public short getShort(String arg0) throws SQLException {
		return statement.getShort(arg0);
	}

	public int getInt(String arg0) throws SQLException {
		return statement.getInt(arg0);
	}

	public long getLong(String arg0) throws SQLException {
		return statement.getLong(arg0);
	}

	public float getFloat(String arg0) throws SQLException {
		return statement.getFloat(arg0);
	}

	public double getDouble(String arg0) throws SQLException {
		return statement.getDouble(arg0);
	}

	public byte[] getBytes(String arg0) throws SQLException {
		return statement.getBytes(arg0);
	}

	public Date getDate(String arg0) throws SQLException {
		return statement.getDate(arg0);
	}

	public Time getTime(String arg0) throws SQLException {
		return statement.getTime(arg0);
	}

	public Timestamp getTimestamp(String arg0) throws SQLException {
		return statement.getTimestamp(arg0);
	}

	public Object getObject(String arg0) throws SQLException {
		return statement.getObject(arg0);
	}

	public BigDecimal getBigDecimal(String arg0) throws SQLException {
		return statement.getBigDecimal(arg0);
	}

	public Object getObject(String arg0, Map<String, Class<?>> arg1) throws SQLException {
		return statement.getObject(arg0, arg1);
	}

	public Ref getRef(String arg0) throws SQLException {
		return statement.getRef(arg0);
	}

	public Blob getBlob(String arg0) throws SQLException {
		return statement.getBlob(arg0);
	}

	public Clob getClob(String arg0) throws SQLException {
		return statement.getClob(arg0);
	}

	public Array getArray(String arg0) throws SQLException {
		return statement.getArray(arg0);
	}

	public Date getDate(String arg0, Calendar arg1) throws SQLException {
		return statement.getDate(arg0, arg1);
	}

	public Time getTime(String arg0, Calendar arg1) throws SQLException {
		return statement.getTime(arg0, arg1);
	}

	public Timestamp getTimestamp(String arg0, Calendar arg1)
			throws SQLException {
		return statement.getTimestamp(arg0, arg1);
	}

	public URL getURL(String arg0) throws SQLException {
		return statement.getURL(arg0);
	}

	/**
	 * arg2 is the byte count to read; per JDBC the driver reads the stream as needed, so it must
	 * stay open until the statement has executed.
	 */
	public void setAsciiStream(String arg0, InputStream arg1, int arg2)
			throws SQLException {
		statement.setAsciiStream(arg0, arg1, arg2);
	}

	public void setBinaryStream(String arg0, InputStream arg1, int arg2)
			throws SQLException {
		statement.setBinaryStream(arg0, arg1, arg2);
	}

	/**
	 * Converts the OUT value to the requested Class; the driver decides which conversions it
	 * supports and throws SQLException for the rest.
	 */
	public <T> T getObject(int arg0, Class<T> arg1) throws SQLException {
		return statement.getObject(arg0, arg1);
	}

	public <T> T getObject(String arg0, Class<T> arg1) throws SQLException {
		return statement.getObject(arg0, arg1);
	}

	/**
	 * Long-length and length-free stream setters follow; the length-free forms read until end of
	 * stream.
	 */
	public void setCharacterStream(String arg0, java.io.Reader arg1, long arg2) throws SQLException {
		statement.setCharacterStream(arg0, arg1, arg2);
	}

	public void setCharacterStream(String arg0, java.io.Reader arg1) throws SQLException {
		statement.setCharacterStream(arg0, arg1);
	}

	public void setAsciiStream(String arg0, InputStream arg1, long arg2) throws SQLException {
		statement.setAsciiStream(arg0, arg1, arg2);
	}

	public void setAsciiStream(String arg0, InputStream arg1) throws SQLException {
		statement.setAsciiStream(arg0, arg1);
	}

	public void setBinaryStream(String arg0, InputStream arg1) throws SQLException {
		statement.setBinaryStream(arg0, arg1);
	}

	public void setBinaryStream(String arg0, InputStream arg1, long arg2) throws SQLException {
		statement.setBinaryStream(arg0, arg1, arg2);
	}

	public java.sql.RowId getRowId(int arg0) throws SQLException {
		return statement.getRowId(arg0);
	}

	public java.sql.RowId getRowId(String arg0) throws SQLException {
		return statement.getRowId(arg0);
	}

	public void setRowId(String arg0, java.sql.RowId arg1) throws SQLException {
		statement.setRowId(arg0, arg1);
	}

	/**
	 * N-prefixed methods bind national-character data (NCHAR, NVARCHAR, NCLOB) and forward to the
	 * driver like the rest.
	 */
	public void setNString(String arg0, String arg1) throws SQLException {
		statement.setNString(arg0, arg1);
	}

	public void setNCharacterStream(String arg0, java.io.Reader arg1) throws SQLException {
		statement.setNCharacterStream(arg0, arg1);
	}

	public void setNCharacterStream(String arg0, java.io.Reader arg1, long arg2) throws SQLException {
		statement.setNCharacterStream(arg0, arg1, arg2);
	}

	public void setNClob(String arg0, java.io.Reader arg1) throws SQLException {
		statement.setNClob(arg0, arg1);
	}

	public void setNClob(String arg0, java.io.Reader arg1, long arg2) throws SQLException {
		statement.setNClob(arg0, arg1, arg2);
	}

	public void setNClob(String arg0, java.sql.NClob arg1) throws SQLException {
		statement.setNClob(arg0, arg1);
	}

	public void setClob(String arg0, java.io.Reader arg1, long arg2) throws SQLException {
		statement.setClob(arg0, arg1, arg2);
	}

	public void setClob(String arg0, java.io.Reader arg1) throws SQLException {
		statement.setClob(arg0, arg1);
	}

	public void setClob(String arg0, Clob arg1) throws SQLException {
		statement.setClob(arg0, arg1);
	}

	/**
	 * Unlike setBinaryStream, setBlob tells the driver the value is a BLOB; this form has no
	 * length, so it reads to end of stream.
	 */
	public void setBlob(String arg0, InputStream arg1) throws SQLException {
		statement.setBlob(arg0, arg1);
	}

	public void setBlob(String arg0, Blob arg1) throws SQLException {
		statement.setBlob(arg0, arg1);
	}

	public void setBlob(String arg0, InputStream arg1, long arg2) throws SQLException {
		statement.setBlob(arg0, arg1, arg2);
	}

	public java.sql.NClob getNClob(int arg0) throws SQLException {
		return statement.getNClob(arg0);
	}

	public java.sql.NClob getNClob(String arg0) throws SQLException {
		return statement.getNClob(arg0);
	}

	public void setSQLXML(String arg0, java.sql.SQLXML arg1) throws SQLException {
		statement.setSQLXML(arg0, arg1);
	}

	public java.sql.SQLXML getSQLXML(String arg0) throws SQLException {
		return statement.getSQLXML(arg0);
	}

	public java.sql.SQLXML getSQLXML(int arg0) throws SQLException {
		return statement.getSQLXML(arg0);
	}

	/**
	 * getNString reads NCHAR, NVARCHAR and LONGNVARCHAR values as a String, by name here and by
	 * index below.
	 */
	public String getNString(String arg0) throws SQLException {
		return statement.getNString(arg0);
	}

	public String getNString(int arg0) throws SQLException {
		return statement.getNString(arg0);
	}

	public java.io.Reader getNCharacterStream(int arg0) throws SQLException {
		return statement.getNCharacterStream(arg0);
	}

	public java.io.Reader getNCharacterStream(String arg0) throws SQLException {
		return statement.getNCharacterStream(arg0);
	}

	public java.io.Reader getCharacterStream(String arg0) throws SQLException {
		return statement.getCharacterStream(arg0);
	}

	public java.io.Reader getCharacterStream(int arg0) throws SQLException {
		return statement.getCharacterStream(arg0);
	}
}
