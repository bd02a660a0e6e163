package com.nordano.odin.framework.radow.util;

import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.persistence.HBUtil;
import com.nordano.odin.framework.security.DESUtil;

import java.sql.CallableStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;

import org.hibernate.Query;

public class SQLUtil {
	/**
	 * 已知一个<字段名,字段值>,根据字段值的类型向SQL语句中增加查询用的where子串，返回新的SQL语句
	 * 
	 * @param sqlData
	 *            ：将要修改的SQL语句
	 * @param colName
	 *            :操作的字段名
	 * @param sinceValue
	 *            ：开始的字段值
	 * @param endValue
	 *            ：结束的字段值
	 * @return 新的加入了where子串的SQL语句
	 */
	public static String sqlWhere(String sqlData, String colName,
			Object sinceValue, Object endValue) {
		String resultSql = "";
		// Each generated clause ends with the marker again, so calling sqlWhere repeatedly on its
		// own result keeps adding and-clauses at the same point.
		String matchKey = "/*1*/";

		// Null or empty SQL is returned unchanged.
		if (sqlData != null && !sqlData.equals("")) {
			// 如果sinceValue，endValue全空，不改变SQL语句
			if (sinceValue != null && sinceValue.equals(""))
				sinceValue = null;
			// Empty strings count as missing bounds, so two blank values leave the SQL untouched.
			if (endValue != null && endValue.equals(""))
				endValue = null;
			if ((sinceValue == null) && (endValue == null))
				return sqlData;
			// sinceValue，endValue类型不一致，不改变SQL语句
			if (sinceValue != null && endValue != null)
				if (!ObjectUtil.getType(sinceValue).equals(
						ObjectUtil.getType(endValue))) {
					// Bounds of different types print both type labels and return the SQL
					// unchanged.
					System.err.println("传入的两个参数的数据类型不一致！value1："
							+ ObjectUtil.getType(sinceValue) + ",value2:"
							+ ObjectUtil.getType(endValue));
					return sqlData;
				}
			// 新增加的where子串内容
			String strSql = "";
			String sV = "";
			String eV = "";
			// 将where查询标记去除潜在的双引号防止字符串连接时串改
			sqlData = sqlData.replace("\"", "");
			// 如果不存在指定格式where标记符
			if (sqlData.indexOf(matchKey) == -1)
				sqlData = sqlData + matchKey;
			// A type other than String, Number or Date leaves sV empty, which the branches below
			// treat like a missing lower bound.
			if (sinceValue != null)

				if (ObjectUtil.getType(sinceValue).equalsIgnoreCase("String"))
					sV = "'" + sinceValue.toString().trim().replace("'", "''") + "'";
				else if (ObjectUtil.getType(sinceValue)
						.equalsIgnoreCase("Number"))
					sV = sinceValue.toString();
				else if (ObjectUtil.getType(sinceValue)
						.equalsIgnoreCase("Date"))
					sV = "to_date('"
							+ DateUtil.toString((Date) sinceValue, "yyyy-MM-dd")
							+ "','yyyy-mm-dd')";
			// An end date becomes that day's 23:59:59, so rows anywhere in the last day fall
			// inside the range.
			if (endValue != null)

				if (ObjectUtil.getType(endValue).equalsIgnoreCase("String"))
					eV = "'" + endValue.toString().trim().replace("'", "''") + ("'");
				else if (ObjectUtil.getType(endValue).equalsIgnoreCase("Number"))
					eV = endValue.toString();
				else if (ObjectUtil.getType(endValue).equalsIgnoreCase("Date"))
					eV = "to_date('"
							+ DateUtil.toString((Date) endValue, "yyyy-MM-dd")
							+ " 23:59:59','yyyy-mm-dd hh24:mi:ss')";

			// Equal rendered bounds mean a single-value test. Two Dates never reach this branch
			// because eV carries the time suffix and sV does not.
			if (sV.equals(eV)) {
				if (ObjectUtil.getType(sinceValue).equalsIgnoreCase("String")) {
					// Drops the closing quote and appends a wildcard, so 'ab' becomes 'ab%' and
					// matches as a prefix.
					eV = sV.substring(0, sV.length() - 1) + "%'";
					strSql = " and ( " + colName + " like " + eV + " ) "
							+ matchKey;
				} else
					strSql = " and ( " + colName + " = " + sV + " ) "
							+ matchKey;
			} else {
				if (eV == null || eV.equals("")) // 大于等于
					strSql = " and ( " + colName + " >= " + sV + " ) "
							+ matchKey;
				else if (sV == null || sV.equals(""))// 小于等于
					strSql = " and ( " + colName + " <= " + eV + " ) "
							+ matchKey;
				else
					// 区间查询
					strSql = " and ( " + colName + " between " + sV + " and "
							+ eV + " ) " + matchKey;
			}

			// 用新的查询标记替换将where的查询标记站位符
			sqlData = sqlData.replace(matchKey, strSql);
			resultSql = sqlData;// 返回结果串
		} else
			resultSql = sqlData;

		return resultSql;
	}

	public static String encrypt(String para) throws AppException {
		DESUtil desUtil = new DESUtil();
		// Line breaks in the encoded text are removed so the token stays on one line; decrypt
		// relies on exactly two wrapper characters on each side.
		return "@_" + desUtil.encryptData(para).replace("\n", "") + "_@";
	}

	public static String decrypt(String para) throws AppException {
		DESUtil desUtil = new DESUtil();
		// Strips the first two and last two characters without checking that they are the wrapper.
		return desUtil.decryptData(para.substring(2, para.length() - 2));
	}

	/**
	 * public static int findFrom(String sql,int start)
	 * 字段指定的起始位置，找到FROM子串所在的位置下标
	 * 
	 * @param sql
	 *            sql语句
	 * @param start
	 *            指定查找起始位置
	 * @return 找到的位置
	 */
	public static int findFrom(String sql, int start) {

		int FromIndex = start;
		int TemFromV = start;
		String newsql = sql.toLowerCase();

		// Matching runs on a lower-cased copy, so FROM and SELECT are found in any letter case.
		int subSelIndex = newsql.indexOf("select", TemFromV + 1);
		int subFromIndex = FromIndex;

		// 跳过属于子查询的from，直到from位于下一个select之前
		do {
			// Both searches advance one match per pass; a from lying beyond the next select
			// belongs to a nested select and is skipped. For "select a,(select b from t2) from t1"
			// the first from follows the inner select, so the loop moves on to the outer from.
			// Returns -1 when no from is found.
			subFromIndex = newsql.indexOf("from", subFromIndex + 1);
			subSelIndex = newsql.indexOf("select", subSelIndex + 1);
		} while ((subSelIndex != -1) && (subFromIndex > subSelIndex));

		FromIndex = subFromIndex;

		return FromIndex;
	}

	/**
	 * public static int findFrom(String sql)
	 * 
	 * @param sql
	 *            sql语句
	 * @return 找到的位置
	 */
	public static int findFrom(String sql) {

		// A start of -1 makes the first select search begin at index 0.
		return findFrom(sql, -1);
	}

	/**
	 * 取出SQL语句中所有以:开头的绑定变量名，没有绑定变量时返回null
	 */
	public static String[] getSqlBindColArray(String sql) {
		// Oracle time masks contain colons, so they are replaced by a plain word first; otherwise
		// MI and SS would be picked up as variable names.
		sql = sql.replaceAll("(h|H)(h|H)24:(m|M)(i|I):(s|S)(s|S)",
				"getSqlBindColtime").replaceAll("(h|H)(h|H):(m|M)(m|M):(s|S)(s|S)",
				"getSqlBindColtime");
		if (sql.indexOf(":") == -1)
			return null;
		String splitStr[] = { "," ,";",".","(",")", " ", "{", "}", "[", "]", "+", "-", "*",
				"/", "%", "!", "<", ">", "=", "'", "\"" };
		// 截取:后面的子串
		String splitStrTmp = sql.substring(sql.indexOf(":") + 1);
		// Everything after the first colon is split on colons, so each piece begins with a
		// candidate name.
		String fieldVs[] = splitStrTmp.split(":");
		String newstr = "";
		List tmp = new ArrayList();
		for (int i = 0; i < fieldVs.length; i++) {
			newstr = fieldVs[i];
			int indexTmp;
			// Each separator cuts the piece before its first occurrence, so the name ends at the
			// earliest one; "id, name" leaves "id".
			for (int j = 0; j < splitStr.length; j++) {
				indexTmp = newstr.indexOf(splitStr[j]);
				if (indexTmp >= 0)
					newstr = newstr.substring(0, indexTmp);
			}
			// Numeric pieces are dropped, so a literal such as '12:30' adds no name ("30'" is cut
			// to "30").
			if (!NumberUtil.isNumber(newstr))
				tmp.add(newstr);
		}
		// Returns an empty array, not null, when colons exist but every piece is numeric.
		String[] bindCol = new String[tmp.size()];
		tmp.toArray(bindCol);
		return bindCol;
	}

	/**
	 * 取出SQL语句中的第一个绑定变量名
	 */
	public static String getSqlBindCol(String sql) {
		String temStrSpace[] = SQLUtil.getSqlBindColArray(sql);
		if (temStrSpace == null || temStrSpace.length == 0)
			return null;
		else
			return temStrSpace[0];
	}

	/**
	 * 用hash中的值按类型替换SQL语句中的绑定变量
	 */
	public static String setSqlBindCol(String sql, HashMap<String, Object> hash) {
		// A null or empty map returns the SQL unchanged.
		if (hash != null && hash.size() != 0) {
			String[] names = SQLUtil.getSqlBindColArray(sql);
			if (names == null)
				return sql;
			for (int i = 0; i < names.length; i++) {
				String temValue = "";
				Object tmpCol = hash.get(names[i]);
				if (ObjectUtil.getType(tmpCol).equalsIgnoreCase("String"))
					temValue = "'" + tmpCol.toString().trim().replace("'", "''") + "'";
				else if (ObjectUtil.getType(tmpCol).equalsIgnoreCase("Number"))
					temValue = tmpCol.toString();
				else if (ObjectUtil.getType(tmpCol).equalsIgnoreCase("Date"))
					temValue = "to_date('" + DateUtil.toString((Date) tmpCol)
							+ "','yyyy-MM-dd HH24:mi:ss')";
				// Names are replaced in order of appearance, one occurrence each, so a name used
				// twice takes two array entries. The name is used as a regex, while
				// quoteReplacement keeps $ and backslashes in the value literal.
				sql = sql.replaceFirst(":" + names[i], Matcher.quoteReplacement(temValue));
			}
			return sql;
		} else
			return sql;
	}

	public static int execute(String psql, HashMap<String, Object> vHash) {
		int result = 0;
		HashMap<String, Object> newhash = new HashMap<String, Object>();
		String str = psql;
		
		// replaceHash returns the rewritten SQL under "newstr"; that key is removed so it is not
		// bound as a parameter.
		newhash = replaceHash(psql);
		str = (String) newhash.get("newstr");
		newhash.remove("newstr");
		// The caller's map is modified; on a name clash the generated value overwrites the
		// caller's.
		if (vHash != null)
			vHash.putAll(newhash);
		else
			vHash = newhash;
		Query sqlquery = HBUtil.getHBSession().createSQLQuery(str);
		if (vHash != null) {
			Iterator iterator = vHash.keySet().iterator();
			while (iterator.hasNext()) {
				String key = (String) iterator.next();
				// Each key of the merged map is bound by name to the native query.
				sqlquery.setParameter(key, vHash.get(key));
			}
		}
		// Returns the affected row count.
		result = sqlquery.executeUpdate();
		return result;
	}

	public static int execute(String psql) {
		return execute(psql, null);
	}

	/**
	 * 调用存储过程
	 * 
	 * @param pProcSql
	 *            -- procedure 语句
	 * @param pHInValue
	 *            -- 数据库输入参数和值
	 * @param pHOutValue
	 *            -- 数据库输出参数和类型
	 * @return 此hashmap里存放输出参数和值。
	 * 
	 */
	@SuppressWarnings("unchecked")
	public static HashMap<String, Object> callProcedure(String pProcSql,
			HashMap<String, Object> pHInValue,
			HashMap<String, Integer> pHOutValue) throws AppException {
		String sql = pProcSql;
		CallableStatement cs = null;
		try {
			// Empty text returns null, not an empty map.
			if (ObjectUtil.equals(sql, "")) {
				return null;
			}
			String str = "";

			int cnt = 0;
			if (sql.indexOf("{") >= 0)
				str = sql.substring(sql.indexOf("{") + 1, sql.indexOf("}") - 1);

			// Without a call keyword one is inserted after the first = (function form) or at the
			// front, and braces are added. For example, "p(:a,:b)" becomes "{call p(:a,:b)}".
			if (sql.toLowerCase().indexOf("call") == -1) {
				cnt = sql.indexOf("=");
				if (cnt >= 0)
					sql = sql.substring(0, cnt + 1) + "call "
							+ sql.substring(cnt + 1);
				else
					sql = "call " + sql;
			}
			if (sql.indexOf("{") == -1)
				sql = "{" + sql + "}";
			// 得到所有入参的字段标识
			String colName[] = SQLUtil.getSqlBindColArray(sql);
			if (colName != null)
				for (int i = 0; i < colName.length; i++) {
					// Placeholders are replaced in order, so JDBC index i+1 matches colName[i].
					sql = sql.replaceFirst(":" + colName[i], "?");
				}
			cs = HBUtil.getHBSession().connection()
					.prepareCall(sql);
			HashMap newhash = new HashMap();
			HashMap indexhash = new HashMap();
			if (colName != null)
				for (int i = 0; i < colName.length; i++) {
					sql = sql.replaceFirst(":" + colName[i], "?");
				}
			// setObject()来为“?”占位符设值，其余注册为输出参数
			if (colName != null) {
				for (int i = 0; i < colName.length; i++) {
					String name = colName[i];
					// A name with a non-null input value is bound as input. Otherwise it is
					// registered as an output using the JDBC type code from pHOutValue, which must
					// then contain that name. With no output map, every placeholder is bound as
					// input, with null where no value exists.
					if ((pHInValue != null && pHInValue.get(name) != null) || pHOutValue == null) {
						cs.setObject(i + 1, pHInValue != null ? pHInValue.get(name) : null);
					} else {
						cs.registerOutParameter(i + 1, pHOutValue.get(name)
								.intValue());
						// Remembers which position holds which output name so values can be read
						// back after execution.
						indexhash.put(i + 1, name);
					}
				}
			}

			// Pending session changes are flushed first so the procedure, running on the same
			// connection, sees them.
			HBUtil.getHBSession().flush();
			cs.execute();
			// Output values are read by recorded position into a map keyed by name; with no
			// outputs the map is empty.
			if (pHOutValue != null) {
				Iterator iterator = indexhash.keySet().iterator();
				while (iterator.hasNext()) {
					Integer index = (Integer) iterator.next();
					Object value = cs.getObject(index.intValue());
					newhash.put(indexhash.get(index), value);
				}
			}
			return newhash;
		} catch (SQLException e) {
			e.printStackTrace();
			// Wraps the SQL error together with the rewritten call text.
			throw new AppException("调用存储过程出错！" + sql, e);
		} finally {
			// a returned cursor is read by the caller, so its statement stays open
			if (cs != null && (pHOutValue == null || !pHOutValue.containsValue(oracle.jdbc.OracleTypes.CURSOR))) {
				try {
					cs.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public static void callProcedure(String pProcSql,
			HashMap<String, Object> pHInValue) throws AppException {
		// Passing no output map binds every placeholder as input.
		callProcedure(pProcSql, pHInValue, null);
	}

	public static void callProcedure(String pProcSql) throws AppException {
		callProcedure(pProcSql, null, null);
	}

	public static HashMap<String, Object> replaceHash(String value) {
		HashMap<String, Object> hash = new HashMap<String, Object>();
		int cnt = 0;
		String newStr = value;
		int tt = 0;

		// Each & followed by a quoted literal, or by a token up to the nearest space, ) or comma,
		// becomes &:margN and its value goes into the map. Quotes are stripped, and numeric tokens
		// become Double. For example, "b=&5)" becomes "b=&:marg0)" with 5.0. Search starts at
		// index 1.
		while ((tt = newStr.indexOf("&", tt + 1)) >= 0) {
			// 取得第一个&符号开始与空格或)或,或到值串最后为止的一次冠名量
			// newStr 含义是向新串中加入冠名量
			if (newStr.substring(tt + 1, tt + 2).equals("'")) {
				int tm = newStr.indexOf("'", tt + 2);

				String tempV = newStr.substring(tt + 1, tm + 1);

				newStr = newStr.substring(0, tt + 1) + ":marg" + cnt
						+ newStr.substring(tm + 1, newStr.length());
				hash.put("marg" + cnt, tempV.substring(1, tempV.length() - 1));
			}

			else {

				int tt1 = (int) ObjectUtil.decode(newStr.indexOf(" ", tt), -1,
						newStr.length());
				int tt2 = (int) ObjectUtil.decode(newStr.indexOf(")", tt), -1,
						newStr.length());
				int tt3 = (int) ObjectUtil.decode(newStr.indexOf(",", tt), -1,
						newStr.length());
				int itt = (int) NumberUtil.compareMin(tt1, tt2, tt3);
				String tempV = newStr.substring(tt + 1, itt);

				newStr = newStr.substring(0, tt + 1) + ":marg" + cnt
						+ newStr.substring(itt, newStr.length());

				if (NumberUtil.isNumber(tempV))
					hash.put("marg" + cnt, Double.valueOf(tempV));
				else
					hash.put("marg" + cnt, tempV);

			}
			cnt++;
		}

		// 新增=标记量
		cnt = 0;
		tt = 0;
		// After =, quoted literals become :autoargN strings, but bare tokens are replaced only
		// when numeric. For example, "age=30" becomes "age=:autoarg0" with 30.0, while "a=b" is
		// left alone. The continue skips cnt++, so numbering stays contiguous. Tokens after >= or
		// <= are handled the same way.
		while ((tt = newStr.indexOf("=", tt + 1)) >= 0) {
			// 取得第一个=符号开始与空格或)或,或到值串最后为止的一次冠名量
			// newStr 含义是向新串中加入冠名量
			if (newStr.substring(tt + 1, tt + 2).equals("'")) {
				int tm = newStr.indexOf("'", tt + 2);
				String tempV = newStr.substring(tt + 1, tm + 1);
				newStr = newStr.substring(0, tt + 1) + ":autoarg" + cnt
						+ newStr.substring(tm + 1, newStr.length());
				hash.put("autoarg" + cnt,
						tempV.substring(1, tempV.length() - 1));
			}

			else {
				int tt4 = (int) ObjectUtil.decode(newStr.indexOf(" ", tt), -1,
						newStr.length());
				int tt5 = (int) ObjectUtil.decode(newStr.indexOf(")", tt), -1,
						newStr.length());
				int tt6 = (int) ObjectUtil.decode(newStr.indexOf(",", tt), -1,
						newStr.length());
				int itt1 = (int) NumberUtil.compareMin(tt4, tt5, tt6);
				String tempV = newStr.substring(tt + 1, itt1);

				if (!NumberUtil.isNumber(tempV))
					continue;
				newStr = newStr.substring(0, tt + 1) + ":autoarg" + cnt
						+ newStr.substring(itt1, newStr.length());
				hash.put("autoarg" + cnt, Double.valueOf(tempV));
			}
			cnt++;
		}
		// The rewritten SQL travels in the same map under "newstr".
		hash.put("newstr", newStr);
		return hash;
	}

	/**
	 * public static HashMap<String,Object> toHash(String value) 将格式化的值串转化为hashmap
	 * 
	 * @param value
	 *            -- 格式化的值串
	 * @return --Hashmap
	 */
	@SuppressWarnings("unchecked")
	public static HashMap<String, Object> toHash(String value) {
		HashMap<String, Object> hash = new HashMap<String, Object>();
		String[] tems;
		// Parses text such as "k1='v1';k2=2": split on ; and then =. Quoted values lose their
		// quotes, numeric ones become Double, and others stay strings. Every piece must contain =
		// or tems[1] fails, and text after a second = is dropped.
		String[] temsSpace = value.split(";");
		for (String temStr : temsSpace) {
			tems = temStr.split("=");
			if (tems[1].startsWith("'"))
				hash.put(tems[0], tems[1].substring(1, tems[1].length() - 1));
			else if (NumberUtil.isNumber(tems[1]))
				hash.put(tems[0], Double.valueOf(tems[1]));
			else
				hash.put(tems[0], tems[1]);
		}

		return hash;

	}

	public static void main(String[] args) throws AppException {
		// Prints the wrapped token for a sample input.
		System.out.println(SQLUtil.encrypt(") "));

	}
}
