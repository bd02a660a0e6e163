package com.nordano.odin.framework.persistence;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * 代码调用的Oracle数据库函数在HSQLDB上的实现，import.sql中以LANGUAGE JAVA声明：
 * sbf_rowsToCol(sql, split)执行sql，将各行第一列以split连接为一个字符串，无行时为null。
 */
public class SqlFunctions {
	private SqlFunctions() {
	}

	public static String rowsToCol(Connection conn, String sql, String split) throws SQLException {
		StringBuilder sb = null;
		try (Statement st = conn.createStatement(); ResultSet rs = st.executeQuery(sql)) {
			while (rs.next()) {
				sb = sb == null ? new StringBuilder() : sb.append(split);
				sb.append(rs.getString(1));
			}
		}
		return sb == null ? null : sb.toString();
	}
}
