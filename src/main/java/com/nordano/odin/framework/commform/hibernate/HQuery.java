package com.nordano.odin.framework.commform.hibernate;

import com.nordano.odin.framework.AppException;

import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.hibernate.Hibernate;
import org.hibernate.HibernateException;
import org.hibernate.Query;

/**
 * 执行SQL、HQL查询，结果转成HList（每行一个JSONObject，列名小写）。
 * 语句中的命名参数(:name)从params中取值，没有的按null绑定。
 */
public class HQuery {

	private HQuery() {
	}

	/**
	 * 执行SQL查询。start（从0开始）和limit都不为空时按rownum分页，取第start+1到start+limit行。
	 */
	public static HList hlistSql(String sql, HashMap<String, Object> params, Integer start, Integer limit)
			throws AppException {
		String theSql = sql;
		HashMap<String, Object> values = params == null ? new HashMap<String, Object>()
				: new HashMap<String, Object>(params);
		if (start != null && limit != null) {
			theSql = "select * from (select rownum as numrow,c.* from (" + sql
					+ ") c) where numrow>=:hquery_rownum_start and numrow<=:hquery_rownum_end";
			values.put("hquery_rownum_start", Integer.valueOf(start.intValue() + 1));
			values.put("hquery_rownum_end", Integer.valueOf(start.intValue() + limit.intValue()));
		}
		List<String> names = new ArrayList<String>();
		String jdbcSql = toJdbcSql(theSql, names);
		PreparedStatement st = null;
		try {
			st = HUtil.getHSession().connection().prepareStatement(jdbcSql);
			for (int i = 0; i < names.size(); i++) {
				Object value = values.get(names.get(i));
				if (value == null) {
					st.setNull(i + 1, Types.VARCHAR);
				} else if (value instanceof Date) {
					st.setTimestamp(i + 1, new Timestamp(((Date) value).getTime()));
				} else {
					st.setObject(i + 1, value);
				}
			}
			ResultSet rs = st.executeQuery();
			HList hl = hlistResultSet(rs);
			rs.close();
			return hl;
		} catch (SQLException e) {
			throw new AppException("SQL执行出错：" + sql, e);
		} finally {
			if (st != null) {
				try {
					st.close();
				} catch (SQLException e) {
				}
			}
		}
	}

	/**
	 * 执行HQL查询。结果为实体时每个属性一列；为数组时列名为"0"、"1"…；为单值时列名为"0"。
	 * start为第一行的序号（从0开始），limit为最多取的行数，为空时不限。
	 */
	public static HList hlistHql(String hql, HashMap<String, Object> params, Integer start, Integer limit)
			throws AppException {
		try {
			Query query = HUtil.getHSession().createQuery(hql);
			String[] names = query.getNamedParameters();
			for (int i = 0; i < names.length; i++) {
				Object value = params == null ? null : params.get(names[i]);
				if (value instanceof Date) {
					query.setTimestamp(names[i], (Date) value);
				} else {
					query.setParameter(names[i], value);
				}
			}
			if (start != null) {
				query.setFirstResult(start.intValue());
			}
			if (limit != null) {
				query.setMaxResults(limit.intValue());
			}
			return hlistList(query.list());
		} catch (HibernateException e) {
			throw new AppException("HQL执行出错：" + hql, e);
		}
	}

	/**
	 * 结果集转成HList，列名取小写的列标签（numrow列除外），并记下各列的类型（Number、Date、String）
	 */
	public static HList hlistResultSet(ResultSet rs) throws AppException {
		try {
			ResultSetMetaData md = rs.getMetaData();
			int count = md.getColumnCount();
			String[] cols = new String[count + 1];
			String[] types = new String[count + 1];
			JSONObject typeRow = new JSONObject();
			for (int i = 1; i <= count; i++) {
				cols[i] = md.getColumnLabel(i).toLowerCase();
				types[i] = columnType(md.getColumnType(i));
				if (!cols[i].equals("numrow")) {
					typeRow.put(cols[i], types[i]);
				}
			}
			JSONArray data = new JSONArray();
			while (rs.next()) {
				JSONObject row = new JSONObject();
				for (int i = 1; i <= count; i++) {
					if (cols[i].equals("numrow")) {
						continue;
					}
					Object value;
					if (types[i].equals("Date")) {
						value = rs.getTimestamp(i);
					} else if (types[i].equals("Number")) {
						value = rs.getBigDecimal(i);
					} else {
						value = rs.getString(i);
					}
					row.put(cols[i], HList.toJSONValue(value));
				}
				data.add(row);
			}
			HList hl = new HList(data);
			hl.setColumnTypes(typeRow);
			return hl;
		} catch (SQLException e) {
			throw new AppException("结果集转换出错！", e);
		}
	}

	/**
	 * HQL查询结果转成HList
	 */
	private static HList hlistList(List list) throws AppException {
		JSONArray data = new JSONArray();
		JSONObject typeRow = new JSONObject();
		try {
			for (int i = 0; i < list.size(); i++) {
				Object bean = list.get(i);
				JSONObject row = new JSONObject();
				if (bean instanceof Object[]) {
					Object[] values = (Object[]) bean;
					for (int j = 0; j < values.length; j++) {
						putValue(row, typeRow, String.valueOf(j), values[j]);
					}
				} else if (bean == null || HList.typeOf(bean) != null || bean instanceof Boolean
						|| bean instanceof Character) {
					putValue(row, typeRow, "0", bean);
				} else {
					PropertyDescriptor[] pds = Introspector.getBeanInfo(Hibernate.getClass(bean), Object.class)
							.getPropertyDescriptors();
					for (int j = 0; j < pds.length; j++) {
						Method read = pds[j].getReadMethod();
						if (read != null) {
							putValue(row, typeRow, pds[j].getName(), read.invoke(bean));
						}
					}
				}
				data.add(row);
			}
		} catch (Exception e) {
			throw new AppException("查询结果转换出错！", e);
		}
		HList hl = new HList(data);
		hl.setColumnTypes(typeRow);
		return hl;
	}

	private static void putValue(JSONObject row, JSONObject typeRow, String col, Object value) {
		Object v = HList.toJSONValue(value);
		if (v instanceof String || v instanceof Number || v instanceof Boolean
				|| v instanceof net.sf.json.JSONNull) {
			row.put(col, v);
		} else {
			row.put(col, String.valueOf(value));
		}
		String type = HList.typeOf(value);
		if (type != null) {
			typeRow.put(col, type);
		}
	}

	private static String columnType(int sqlType) {
		switch (sqlType) {
		case Types.NUMERIC:
		case Types.DECIMAL:
		case Types.INTEGER:
		case Types.BIGINT:
		case Types.SMALLINT:
		case Types.TINYINT:
		case Types.FLOAT:
		case Types.REAL:
		case Types.DOUBLE:
			return "Number";
		case Types.DATE:
		case Types.TIMESTAMP:
			return "Date";
		default:
			return "String";
		}
	}

	/**
	 * 把语句中引号和注释以外的命名参数(:name)换成?，参数名按出现顺序放入names
	 */
	static String toJdbcSql(String sql, List<String> names) {
		StringBuffer sb = new StringBuffer();
		int len = sql.length();
		int i = 0;
		while (i < len) {
			char c = sql.charAt(i);
			if (c == '\'' || c == '"') {
				int end = sql.indexOf(c, i + 1);
				end = end == -1 ? len : end + 1;
				sb.append(sql.substring(i, end));
				i = end;
			} else if (c == '/' && i + 1 < len && sql.charAt(i + 1) == '*') {
				int end = sql.indexOf("*/", i + 2);
				end = end == -1 ? len : end + 2;
				sb.append(sql.substring(i, end));
				i = end;
			} else if (c == '-' && i + 1 < len && sql.charAt(i + 1) == '-') {
				int end = sql.indexOf('\n', i);
				end = end == -1 ? len : end;
				sb.append(sql.substring(i, end));
				i = end;
			} else if (c == ':' && i + 1 < len && isNameStart(sql.charAt(i + 1))) {
				int end = i + 1;
				while (end < len && (Character.isLetterOrDigit(sql.charAt(end)) || sql.charAt(end) == '_')) {
					end++;
				}
				names.add(sql.substring(i + 1, end));
				sb.append('?');
				i = end;
			} else {
				sb.append(c);
				i++;
			}
		}
		return sb.toString();
	}

	private static boolean isNameStart(char c) {
		return Character.isLetter(c) || c == '_';
	}
}
