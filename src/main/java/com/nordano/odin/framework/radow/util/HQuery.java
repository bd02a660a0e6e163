/*
 * Runs HQL, plain SQL and Oracle stored procedures through the current Hibernate session and
 * returns the rows as a JSON-lib JSONArray. hlistHql binds named parameters on a Hibernate Query
 * and passes the results to fromList, which builds JSON-like text by hand from bean properties,
 * arrays or single values. hlistSql rewrites named binds into JDBC placeholders and can wrap the
 * query in rownum paging; it and hlistProcedure convert their ResultSet with hlistResultSet into
 * maps keyed by lower-case column names. Values are read as strings.
 */
package com.nordano.odin.framework.radow.util;

import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.persistence.HBSession;
import com.nordano.odin.framework.persistence.HBUtil;
import com.nordano.odin.framework.util.GlobalNames;

import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Timestamp;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import net.sf.json.JSONArray;

import org.hibernate.Query;

/**
 * 封装hbsession操作，执行sql、hql
 * 
 */
public class HQuery {
	public static JSONArray hlistHql(String sql, HashMap<String, Object> hm) throws AppException {
		return hlistHql(sql, hm, null, null);
	}
	
	/**
	 * 调用hibernate执行hql，并返回List
	 * @param hql
	 * @param hm
	 * @param pageIndex
	 * @param pageCount
	 * @return
	 * @throws AppException
	 */
	public static JSONArray hlistHql(String hql, HashMap<String, Object> hm,
			Integer pageIndex, Integer pageCount) throws AppException {
		// Parameters are bound by name, so each key of hm must match a :name in the HQL.
		Query query = HBUtil.getHBSession().createQuery(hql);
		if (hm != null) {
			for (String key : hm.keySet()) {
				query.setParameter(key, hm.get(key));
			}
		}
		if (pageIndex != null) {
			// setFirstResult takes a zero-based row offset, so pageIndex is an offset rather than
			// a page number; for example, 20 with pageCount 10 returns rows 21 to 30.
			query.setFirstResult(pageIndex);
		}
		if (pageCount != null) {
			query.setMaxResults(pageCount);
		}
		return fromList(query.list());
	}
	
	/**
	 * 转换函数，list转为JSONArray
	 * @param list
	 * @return
	 * @throws AppException
	 */
	@SuppressWarnings("unchecked")
	public static JSONArray fromList(List<?> list) throws AppException {
		try {
			StringBuilder sb = new StringBuilder();
			sb.append("[");
			for (int i = 0; i < list.size(); i++) {
				sb.append("{");
				Object bean = list.get(i);
				// Introspection stops at Object, so getClass is not a property; a null element, or
				// a class with no bean properties such as an array, yields an empty list and is
				// handled below as a value.
				PropertyDescriptor[] pds = bean == null ? new PropertyDescriptor[0] : Introspector.getBeanInfo(bean.getClass(), Object.class).getPropertyDescriptors();
				
				if (pds.length == 0) {
					//处理数组
					if (bean != null && bean.getClass().isArray()) {
						// The cast needs an array of references; a primitive array such as int[]
						// throws ClassCastException, which is reported as AppException.
						Object[] objs = (Object[]) bean;
						for (int j = 0; j < objs.length; j++) {
							// Array elements become keys 0, 1, 2 and so on; for example, an HQL
							// row with two columns turns into {0:'a',1:'b'}.
							sb.append(String.valueOf(j));
							sb.append(":'");
							// Backslashes are doubled before quotes are escaped, so the
							// backslashes added for quotes are not doubled again; each value is
							// written as a single-quoted string.
							sb.append(StringUtil.toString(objs[j]).replace("\\","\\\\").replaceAll("'","\\\\'"));
							if (j == objs.length - 1) {
								sb.append("'");
							} else {
								sb.append("',");
							}
						}
					}
					//处理普通对象
					else{
						// A plain value is stored under key 0, and a null element gives an empty
						// string.
						sb.append("0");
						sb.append(":'");
						sb.append(bean == null ? "" : StringUtil.toString(bean).replace("\\","\\\\").replaceAll("'","\\\\'"));
						sb.append("'");
					}
				}

				//处理属性
				else{
					for (int j = 0; j < pds.length; j++) {
						PropertyDescriptor pd = pds[j];
						String key = pd.getName();
						// Each property's getter is invoked; a property with no read method makes
						// getReadMethod return null, and the whole conversion then fails with
						// AppException.
						String value = StringUtil.toString(pd.getReadMethod().invoke(bean));
						sb.append(key);
						sb.append(":'");
						sb.append(value == null ? "" : value.replace("\\","\\\\").replaceAll("'","\\\\'"));
						if (j == pds.length - 1) {
							sb.append("'");
						} else {
							sb.append("',");
						}
					}
				}
				// Every element, the last one included, is followed by a comma.
				sb.append("},");
			}
			sb.append("]");
			return JSONArray.fromObject(sb.toString());
		} catch (Exception e) {
			e.printStackTrace();
			throw new AppException("list转换出错", e);
		}
	}
	
	/**
	 * 封装hibernate，执行hql
	 * @param hql
	 * @return
	 * @throws AppException
	 */
	public static JSONArray hlistHql(String hql) throws AppException {
		return hlistHql(hql, null);
	}

	/**
	 * 将hibernate返回的resultSet转化为JSONArray
	 * @param rs
	 * @return
	 * @throws AppException
	 */
	@SuppressWarnings("unchecked")
	public static JSONArray hlistResultSet(ResultSet rs) throws AppException {
		try {
			String str = null;
			JSONArray jsonArray = new JSONArray();
			ResultSetMetaData rsmd = rs.getMetaData();
			int numberOfColumns = rsmd.getColumnCount();
			while (rs.next()) {
				HashMap beanMap = new HashMap();// 每行一个map，键为小写列名
				for (int i = 1; i <= numberOfColumns; i++) {
					// Columns whose names differ only in case, or not at all, share one map key,
					// and the later column wins.
					String field = rsmd.getColumnName(i);
					String value = rs.getString(i);
					beanMap.put(field.toLowerCase(), value);
				}
				jsonArray.add(beanMap);
			}
			return jsonArray;
		} catch (Exception e) {
			throw new AppException("rs转换出错！", e);
		}
	}
	
	/**
	 * 执行sql，并返回List
	 * @param sql
	 * @param hm
	 * @return
	 * @throws AppException
	 */
	public static JSONArray hlistSql(String sql, HashMap<String, Object> hm)
			throws AppException {
		return hlistSql(sql, hm, null, null);
	}

	public static JSONArray hlistSql(String sql, HashMap<String, Object> hm,
			Integer rownumStart, Integer rownumLimit) throws AppException {
		try {
			String str = null;
			PreparedStatement st = null;

			HBSession session = HBUtil.getHBSession();
			// The caller's map is cloned, so the paging parameters added below never reach it.
			if (hm == null) {
				hm = new HashMap<String,Object>();
			}
			else 
				hm = (HashMap<String,Object>)hm.clone();
			
			// Paging applies only when both values are given; Oracle's rownum counts from 1, so
			// rownumStart 20 and rownumLimit 10 select numrow 21 through 30.
			if (rownumStart != null && rownumLimit != null) {
				if (rownumStart == null) {
					rownumStart = 0;
				}
				if (rownumLimit == null) {
					rownumLimit = GlobalNames.PAGE_SIZE;
				}
				// The wrapper relies on Oracle's rownum and adds a numrow column to every returned
				// row.
				sql = "select * from (select rownum as numrow,c.* from (" + sql
						+ ") c) where numrow>=:rownumStart and numrow<=:rownumLimit";
				if (rownumStart == null) {
					hm.put("rownumStart", 1);
				} else {
					hm.put("rownumStart", rownumStart + 1);
				}
				hm.put("rownumLimit", rownumStart + rownumLimit);
			}
			// 将命名绑定变量替换为?
			String[] boundCols = SQLUtil.getSqlBindColArray(sql);
			// Binding below relies on boundCols listing the names in the order they occur, so that
			// the i-th replaceFirst and the i-th setObject refer to the same placeholder.
			if (boundCols != null) {
				for (int i = 0; i < boundCols.length; i++)
					sql = sql.replaceFirst(":" + boundCols[i], "?");
			}
			st = session.connection().prepareStatement(sql);
			try {

			if (boundCols != null) {
				for (int i = 0; i < boundCols.length; i++) {
					Object val = hm.get(boundCols[i]);
					// Values that ObjectUtil reports as Date are converted to Timestamp, so JDBC
					// also receives the time of day.
					if (ObjectUtil.getType(val).equals("Date"))
						val = new Timestamp(((java.util.Date) val).getTime());
					st.setObject(i + 1, val);
				}
			}

			ResultSet rs = st.executeQuery();
			// The whole result set is read into memory before the statement is closed.
			JSONArray jsonArray = hlistResultSet(rs);
			if (rs != null)
				rs.close();
			if (st != null) {
				st.close();
			}
			return jsonArray;
			} finally {
				st.close();
			}
		} catch (Exception e) {
			// The message carries the rewritten SQL, with ? placeholders and any paging wrapper,
			// not the caller's original text.
			throw new AppException("sql执行出错:" + sql, e);
		}

	}

	/**
	 * 执行oracle存储过程
	 * 
	 * @param procedureName
	 * @param hm
	 * @return
	 * @throws AppException
	 */
	public static JSONArray hlistProcedure(String procedureName, HashMap<String, Object> hm)
			throws AppException {
		HashMap<String,Integer> returnOutP = new HashMap<String,Integer>();
		// The return value is registered as an Oracle cursor out parameter named
		// hlistProcedureReturn, and the call text becomes :hlistProcedureReturn=<procedureName>.
		returnOutP.put("hlistProcedureReturn",oracle.jdbc.OracleTypes.CURSOR);
		HashMap<String,Object> rtn = SQLUtil.callProcedure(":hlistProcedureReturn=" + procedureName, hm, returnOutP);
		ResultSet rs = (ResultSet)rtn.get("hlistProcedureReturn");
		try {
			return hlistResultSet(rs);
		} finally {
			// The cursor is closed even when conversion fails, and a close error is swallowed so
			// it cannot replace the result or the original exception.
			if (rs != null) {
				try {
					rs.close();
				} catch (java.sql.SQLException e) {
				}
			}
		}
	}

	/**
	 * 执行oracle存储过程
	 * 
	 * @param procedureName
	 * @return
	 * @throws AppException
	 */
	public static JSONArray hlistProcedure(String procedureName)
			throws AppException {
		return hlistProcedure(procedureName, null);
	}
}
