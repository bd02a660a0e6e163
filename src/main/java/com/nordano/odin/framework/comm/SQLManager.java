/*
 * Loads named SQL templates from the classpath resource /sys-cfg-sql.xml into the static sqlCfgMap
 * and assembles runnable SQL from them by id. Templates flagged isenc are decrypted, and {key}
 * placeholders are replaced with cleaned request values. parseSQLCfgFile must run before
 * getSQLInfo, because getSQLInfo only reads the map. Grid query state (SQL, parameter text,
 * paging) is upserted per session, login, function and grid into SmtSqlinfo rows through Hibernate
 * and read back newest-first. Separate helpers splice sort and filter text into a query at comment
 * markers, and build column metadata by parsing a select list and querying the user_tab_columns
 * and user_col_comments views.
 */
package com.nordano.odin.framework.comm;

import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.comm.entity.SmtSqlinfo;
import com.nordano.odin.framework.persistence.HBSession;
import com.nordano.odin.framework.persistence.HBUtil;
import com.nordano.odin.framework.radow.PageModel;
import com.nordano.odin.framework.radow.RadowException;
import com.nordano.odin.framework.security.DESUtil;
import com.nordano.odin.framework.sys.SysfunctionManager;
import com.nordano.odin.framework.sys.comm.CommQueryBS;
import com.nordano.odin.framework.util.CurrentUser;
import com.nordano.odin.framework.util.GlobalNames;
import com.nordano.odin.framework.util.SysUtil;
import com.nordano.odin.framework.util.commform.ObjectUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import net.sf.json.JSONArray;

import org.apache.log4j.Logger;
import org.hibernate.Transaction;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

@SuppressWarnings("all")
public class SQLManager {
	private static Logger logger = Logger.getLogger(SQLManager.class);
	/**
	 * Shared DES helper that getSQLInfo uses to decrypt templates whose isenc attribute is "true".
	 */
	private static DESUtil desUtil = new DESUtil();
	/**
	 * Keyed by the sql element's id; each value maps "isenc", "enctype" and "sql" to their
	 * configured text. Being static, it is shared by all instances, and a repeated id overwrites
	 * the earlier entry.
	 */
	public static HashMap<String, HashMap<String, String>> sqlCfgMap = new HashMap<String, HashMap<String, String>>();

	/**
	 * Parses every sql element of the XML resource; an absent attribute is stored as an empty
	 * string, since DOM getAttribute returns "" for it. Parser and I/O errors are only logged, so
	 * the map is left as it was and callers get no exception.
	 */
	public void parseSQLCfgFile() {
		DocumentBuilderFactory dfactory = DocumentBuilderFactory.newInstance();
		DocumentBuilder domBuilder = null;
		try {
			domBuilder = dfactory.newDocumentBuilder();
			Document document = domBuilder.parse(this.getClass()
					.getResourceAsStream("/sys-cfg-sql.xml"));
			NodeList list = document.getElementsByTagName("sql");
			for (int i = 0; i < list.getLength(); i++) {
				Element element = (Element) list.item(i);
				HashMap<String, String> cfgValues = new HashMap<String, String>();
				String id = element.getAttribute("id");
				String isenc = element.getAttribute("isenc");
				String enctype = element.getAttribute("enctype");
				// Takes only the element's first child node, so the SQL text must come directly
				// after the opening tag; surrounding whitespace is trimmed.
				String sql = element.getFirstChild().getNodeValue().trim();
				cfgValues.put("isenc", isenc);
				cfgValues.put("enctype", enctype);
				cfgValues.put("sql", sql);
				sqlCfgMap.put(id, cfgValues);
				System.out.print("id:" + id + ",sql:" + sql);
			}
		} catch (ParserConfigurationException e) {
			logger.error("解析sql的配置文件异常！" + e.getMessage());
		} catch (SAXException e) {
			logger.error("解析sql配置文件的xml信息时发生错误！" + e.getMessage());
		} catch (IOException e) {
			logger.error("解析sql配置文件时发生读写文件异常！" + e.getMessage());
		}
	}

	/**
	 * Accepts comma-separated entries of the form ID=name@key=value;key=value. For example,
	 * "ID=personAdd1@isuseful=1" gives id "personAdd1", and every "{isuseful}" in its template
	 * becomes "1". The SQL of all entries is concatenated in order with no separator, and an id
	 * missing from sqlCfgMap throws IllegalArgumentException. Since ',', '@' and ';' are
	 * separators, values cannot carry them.
	 */
	public String getSQLInfo(String sqlids) throws AppException {
		String ret = "";
		String[] sqlidArr = sqlids.split(",");
		if (sqlidArr != null) {
			for (int i = 0; i < sqlidArr.length; i++) {
				String[] idArr = sqlidArr[i].split("@");
				// When the entry has no "=", indexOf gives -1 and the whole text before '@'
				// becomes the id, so the "ID=" prefix is optional.
				String id = idArr[0].substring(idArr[0].indexOf("=") + 1);
				logger.info("id：" + id);
				HashMap<String, String> sqlCfg = sqlCfgMap.get(id);
				if (sqlCfg == null)
					throw new IllegalArgumentException("未找到sql配置：" + id);
				String isenc = sqlCfg.get("isenc");
				String sql = sqlCfg.get("sql");
				if ("true".equals(isenc))
					sql = desUtil.decryptData(sql.replaceAll("\\\\n", "\n"));
				if (idArr.length > 1) {
					String[] paramsArr = idArr[1].split(";");
					for (int j = 0; j < paramsArr.length; j++) {
						String params = paramsArr[j];
						// Each parameter must contain "=": without it, index is -1 and
						// substring(0, -1) throws StringIndexOutOfBoundsException. Only the first
						// "=" splits, so "a=b=c" gives key "a" and value "b=c".
						int index = params.indexOf("=");
						String key = params.substring(0, index);
						String value = params.substring(index + 1);
						// the templates put {key} inside a quoted literal, so its quotes are doubled
						value = removeSqlKeywords(value).replace("'", "''");
						// quoteReplacement makes '$' and '\' in the value literal, while the key
						// is placed into the regex as written, between literal braces.
						sql = sql.replaceAll("[{]" + key + "[}]",
								java.util.regex.Matcher.quoteReplacement(value));
					}
				}
				ret += sql;
			}
		}
		logger.info(ret);
		return ret;
	}

	// 去除参数值中配置的SQL关键字
	private String removeSqlKeywords(String value) {
		String ret = "";
		// UD_SQLKEYWORDS is a comma-separated list, and each keyword is applied as a
		// case-sensitive regex with all matches removed. For example, keywords "drop,delete" turn
		// "dropx" into "x". Without the setting, the value is returned unchanged.
		String sysKeywords = GlobalNames.udSysConfig.get("UD_SQLKEYWORDS");
		if (sysKeywords != null) {
			String[] keywords = sysKeywords.split(",");
			for (int i = 0; i < keywords.length; i++) {
				value = value.replaceAll(keywords[i], "");
			}
			ret = value;
		} else {
			ret = value;
		}
		return ret;
	}

	/**
	 * Upserts the SmtSqlinfo row for the current session id, login name and current function,
	 * using the page model's event element name as grid id. It stores the SQL, queryParam as
	 * sqltype, the paging values and the current time. An AppException rolls back and is rethrown
	 * as RadowException; a RuntimeException rolls back and is rethrown as is.
	 */
	public static void saveQueryInfo(String querySql, String queryParam,
			int startIndex, int pageSize, PageModel pageModel)
			throws RadowException {
		HBSession session = HBUtil.getHBSession();
		Transaction tx = null;
		try {
			CurrentUser cuser = SysUtil.getCacheCurrentUser();
			String sid = (String) cuser.getUserOtherInfo().get("sessionid");
			String loginname = cuser.getLoginname();
			String functionid = SysfunctionManager.getCurrentSysfunction()
					.getFunctionid();
			String gridid = pageModel.getCueEventElementName();
			// Returning here, before beginTransaction, leaves no transaction open when the event
			// carries no grid id.
			if (gridid == null || "".equals(gridid))
				return;
			tx = session.getSession().beginTransaction();
			List<SmtSqlinfo> sqlinfos = session
					.createQuery(
							"from SmtSqlinfo s where s.sessionid=:sessionid and s.loginname=:loginname and s.functionid=:functionid and s.gridid=:gridid")
					.setParameter("sessionid", sid)
					.setParameter("loginname", loginname)
					.setParameter("functionid", functionid)
					.setParameter("gridid", gridid).list();
			SmtSqlinfo sqlinfo = new SmtSqlinfo();
			// If several rows match, only the first one returned is updated.
			if (sqlinfos.size() > 0) {
				sqlinfo = sqlinfos.get(0);
			} else {
				sqlinfo.setSessionid(sid);
				sqlinfo.setLoginname(loginname);
				sqlinfo.setFunctionid(functionid);
				sqlinfo.setGridid(gridid);
			}
			sqlinfo.setQuerysql(querySql);
			sqlinfo.setSqltype(queryParam);
			sqlinfo.setStartindex((long) startIndex);
			sqlinfo.setPagesize((long) pageSize);
			sqlinfo.setChangetime(new Date());
			session.saveOrUpdate(sqlinfo);
			tx.commit();
		} catch (AppException e) {
			if (tx != null) {
				try {
					tx.rollback();
				} catch (Exception e1) {
					// When the rollback itself fails, the new exception carries the rollback
					// message but keeps the original AppException as its cause.
					throw new RadowException(e1.getMessage(), e);
				}
			}
			throw new RadowException(e.getMessage(), e);

		} catch (RuntimeException e) {
			if (tx != null) {
				try {
					tx.rollback();
				} catch (Exception e1) {
				}
			}
			// A failed rollback is ignored above, so the original runtime exception, not the
			// rollback error, reaches the caller.
			throw e;
		}
	}

	/**
	 * Reads back what saveQueryInfo stored: session id and login come from the cached current
	 * user, while grid and function come from the caller. Among matching rows it returns the most
	 * recently changed one, or null when there is none. No transaction is opened.
	 */
	public static SmtSqlinfo getGridQuerySqlInfo(String gridid,
			String functionid) throws AppException {
		CurrentUser cuser = SysUtil.getCacheCurrentUser();
		String sid = (String) cuser.getUserOtherInfo().get("sessionid");
		String loginname = cuser.getLoginname();
		HBSession session = HBUtil.getHBSession();
		List<SmtSqlinfo> sqlinfos = session
				.createQuery(
						"from SmtSqlinfo s where s.sessionid=:sessionid and s.loginname=:loginname and s.functionid=:functionid and s.gridid=:gridid order by s.changetime desc")
				.setParameter("sessionid", sid)
				.setParameter("loginname", loginname)
				.setParameter("functionid", functionid)
				.setParameter("gridid", gridid).list();
		if (sqlinfos.size() > 0) {
			return sqlinfos.get(0);
		}
		return null;
	}

	public static String getNewQuerySqlByOrdOrFilterStr(String sql,
			String gridid, HashMap<String, String> paramMap) {
		String ord = paramMap.get("sortStr");
		if (ord != null && !ord.equals("")) {
			int index_filter_start = sql.indexOf("/*flt-start*/");
			int index_filter_end = sql.indexOf("/*flt-end*/") + "/*flt-end*/"
					.length();
			if (index_filter_start > 0) {
				String tg = sql.substring(index_filter_start, index_filter_end);
				sql = sql.replace(tg, "");
			}
			if (sql.indexOf("/*ord*/") >= 0) {
				sql = sql.replace("/*ord*/", ord);
			} else {
				if (sql.indexOf("/*ord-start*/") >= 0) {
					// Removing every copy of the sort text shows whether a start marker exists
					// outside it; if the marker appears only inside the sort text itself, the
					// query is left unchanged.
					String sqlWithoutOrd = sql.replace(ord, "");
					if (sqlWithoutOrd.indexOf("/*ord-start*/") >= 0) {
						int index_ord_start = sql.indexOf("/*ord-start*/");
						int index_ord_end = sql.indexOf("/*ord-end*/")
								+ "/*ord-end*/".length();
						String tg = sql.substring(index_ord_start, index_ord_end);
						sql = sql.replace(tg, ord);
					}
				} else {
					sql = "select * from (" + sql + ") " + ord;
				}
			}
		}
		String filter = paramMap.get("filterStr");
		if (filter != null && !filter.equals("")) {
			int index_ord_start = sql.indexOf("/*ord-start*/");
			int index_ord_end = sql.indexOf("/*ord-end*/") + "/*ord-end*/".length();
			if (index_ord_start > 0) {
				String tg = sql.substring(index_ord_start, index_ord_end);
				sql = sql.replace(tg, "");
			}
			if (sql.indexOf("/*flt*/") >= 0) {
				sql = sql.replace("/*flt*/", filter);
			} else {
				if (sql.indexOf("/*flt-start*/") >= 0) {
					String sqlWithoutFilter = sql.replace(filter, "");
					if (sqlWithoutFilter.indexOf("/*flt-start*/") >= 0) {
						int index_filter_start = sql.indexOf("/*flt-start*/");
						int index_filter_end = sql.indexOf("/*flt-end*/")
								+ "/*flt-end*/".length();
						String tg = sql.substring(index_filter_start, index_filter_end);
						sql = sql.replace(tg, filter);
					}
				} else {
					// A filter carrying its own flt start and end markers wraps the query as a
					// subquery, so a later call can find and replace that block; other filter text
					// is appended directly.
					if (!ObjectUtil.equals(filter, "")
							&& filter.indexOf("/*flt-start*/") >= 0
							&& filter.indexOf("/*flt-end*/") > 0) {
						sql = "select * from (" + sql + ") " + filter;
					} else {
						sql += filter;
					}
				}
			}
		}
		return sql;
	}

	/**
	 * 获取sql列信息，列须写成"表名.列名"的形式
	 * 
	 * @param sql
	 * @throws AppException
	 */
	public static List<HashMap<Object, Object>> getSqlColInfo(String sql)
			throws AppException {
		// Takes the text between the first lowercase "select" (skipping one following character)
		// and the first lowercase "from", uppercases it and splits it on commas; each column must
		// be table.column or arr[1] throws. From main, "select aa10.aaa100,aa10.aaa102,aa10.aaa103
		// from aa10" gives conditions like (t.TABLE_NAME='AA10' and t.COLUMN_NAME='AAA100') joined
		// by or.
		sql = sql.trim();
		String columnstr = sql.substring(
				sql.indexOf("select") + "select".length() + 1,
				sql.indexOf("from")).trim().toUpperCase();
		String[] columns = columnstr.split(",");
		String sqltmp = "select t.TABLE_NAME,t.COLUMN_NAME,t.DATA_TYPE,t.DATA_LENGTH,c.comments from user_tab_columns t,user_col_comments c where t.TABLE_NAME = c.table_name and t.COLUMN_NAME = c.column_name and ( ";
		List<String> columnnames = new ArrayList<String>();
		for (int i = 0; i < columns.length; i++) {
			String column = columns[i];
			String tableName = "";
			String columnName = "";
			String[] arr = column.split("[.]");
			tableName = arr[0].trim();
			columnName = arr[1].trim();
			columnnames.add(columnName);

			if (i > 0) {
				sqltmp += " or ";
			}
			sqltmp += "(t.TABLE_NAME='" + tableName + "' and t.COLUMN_NAME='"
					+ columnName + "')";
		}
		sqltmp += " )";
		CommQueryBS bs = new CommQueryBS();
		List<HashMap<Object, Object>> columnlist = new ArrayList<HashMap<Object, Object>>();
		if (columns.length > 0) {
			columnlist = (List) bs.query(sqltmp, "SQL", -1, 10).getData();
		}
		List<HashMap<Object, Object>> retcolumnlist = new ArrayList<HashMap<Object, Object>>();
		// Results follow the select-list order and are matched on each row's lowercase column_name
		// key. A column with no dictionary row is left out, and a repeated column yields the same
		// row again.
		for (String columnname : columnnames) {
			for (HashMap<Object, Object> hashMap : columnlist) {
				if (columnname
						.equals(hashMap.get("COLUMN_NAME".toLowerCase()))) {
					retcolumnlist.add(hashMap);
					break;
				}
			}
		}
		return retcolumnlist;
	}

	/**
	 * 获取sql列信息，优先使用页面模型中的列配置，其余从数据字典中查询
	 * 
	 * @param sql
	 * @throws AppException
	 */
	public static List<Map> getSqlColInfoByPM(String sql, String pageModel)
			throws AppException {
		pageModel = "[{\"data_type\":\"NUMBER\",\"data_length\":\"22\",\"column_name\":\"abc\",\"comments\":\"yewu\"},{\"data_type\":\"NUMBER\",\"data_length\":\"22\",\"column_name\":\"OPSENO\",\"comments\":\"业务号::自动产生\"},{\"data_type\":\"select\",\"data_length\":\"10\",\"column_name\":\"EAZ259\",\"codetype\":\"EAZ259\",\"comments\":\"测试字段\"}]";
		// Matches each select-list column first against the JSON array in pageModel,
		// case-insensitively on column_name, and otherwise falls back to a dictionary row matched
		// case-sensitively. Entries whose data_type is "select" and that have a codetype gain
		// selectData, the CodeManager code array wrapped in square brackets.
		sql = sql.trim();
		String columnstr = sql.substring(
				sql.indexOf("select") + "select".length() + 1,
				sql.indexOf("from")).trim().toUpperCase();
		String[] columns = columnstr.split(",");
		String sqltmp = "select t.TABLE_NAME,t.COLUMN_NAME,t.DATA_TYPE,t.DATA_LENGTH,c.comments from user_tab_columns t,user_col_comments c where t.TABLE_NAME = c.table_name and t.COLUMN_NAME = c.column_name and ( ";
		List<String> columnnames = new ArrayList<String>();
		boolean flag = true;
		for (int i = 0; i < columns.length; i++) {
			String column = columns[i];
			// A column with a space after its first character counts as aliased: only the text
			// after that space is kept as its name, and no dictionary condition is added. A
			// leading space left by ", " sits at index 0, so such a column is still split on '.'
			// and trimmed.
			if (column.indexOf(" ") > 0) {
				columnnames.add(column.substring(column.indexOf(" ") + 1,
						column.length()).trim());
				continue;
			}
			String tableName = "";
			String columnName = "";
			String[] arr = column.split("[.]");
			tableName = arr[0].trim();
			columnName = arr[1].trim();
			columnnames.add(columnName);

			// flag stays true until the first dictionary condition is added, which decides both
			// where " or " goes and whether the query runs at all; with only aliased columns, no
			// query is made.
			if (!flag) {
				sqltmp += " or ";
			}
			flag = false;
			sqltmp += "(t.TABLE_NAME='" + tableName + "' and t.COLUMN_NAME='"
					+ columnName + "')";
		}
		sqltmp += " )";
		CommQueryBS bs = new CommQueryBS();
		List<HashMap<Object, Object>> columnlist = new ArrayList<HashMap<Object, Object>>();
		if (!flag) {
			columnlist = (List) bs.query(sqltmp, "SQL", -1, 10).getData();
		}
		List retcolumnlist = new ArrayList();

		boolean flag1 = true;
		for (String columnname : columnnames) {
			flag1 = true;
			JSONArray jsonarray = new JSONArray();
			if (pageModel != null && !pageModel.equals("")) {
				// The array is parsed again for each column, so selectData is put into a fresh
				// object each time rather than into one shared across columns.
				jsonarray = JSONArray.fromObject(pageModel);
			}
			for (int i = 0; i < jsonarray.size(); i++) {
				Map json = jsonarray.getJSONObject(i);
				if (columnname.toLowerCase().equals(
						json.get("COLUMN_NAME".toLowerCase()).toString()
								.toLowerCase())) {
					if (json.get("data_type").toString().toLowerCase()
							.equals("select")) {
						String codetype = json.get("codetype").toString();
						if (codetype != null && !codetype.equals("")) {
							String selectData = CodeManager.getArrayCode(
									codetype.toUpperCase(), null);
							json.put("selectData", ("[" + selectData + "]"));
						}
					}
					retcolumnlist.add(json);
					flag1 = false;
					break;
				}
			}
			if (flag1) {
				for (HashMap<Object, Object> hashMap : columnlist) {
					if (columnname.equals(hashMap.get("COLUMN_NAME"
							.toLowerCase()))) {
						retcolumnlist.add(hashMap);
						break;
					}
				}
			}
		}
		return retcolumnlist;
	}

	/**
	 * Manual run: loads the XML config, prints the SQL assembled for two ids with parameters, and
	 * looks up column metadata for a sample select.
	 */
	public static void main(String[] args) throws AppException {
		SQLManager s = new SQLManager();
		s.parseSQLCfgFile();
		String str = "{\"data_type\":\"NUMBER\",\"table_name\":\"SBDS_USERLOG\",\"data_length\":\"22\",\"column_name\":\"OPSENO\",\"comments\":\"业务号::自动产生\"}";
		JSONArray fromObject = JSONArray
				.fromObject("[{\"data_type\":\"NUMBER\",\"table_name\":\"SBDS_USERLOG\",\"data_length\":\"22\",\"column_name\":\"OPSENO\",\"comments\":\"业务号::自动产生\"},{\"data_type\":\"NUMBER\",\"table_name\":\"SBDS_USERLOG\",\"data_length\":\"22\",\"column_name\":\"OPSENO\",\"comments\":\"业务号::自动产生\"}]");
		System.out.println(s
				.getSQLInfo("ID=personAdd1@isuseful=1;istest=222,ID=personAdd2@isvalidate=1"));
		String sql = "select aa10.aaa100,aa10.aaa102,aa10.aaa103 from aa10";
		getSqlColInfo(sql);
	}
}
