package com.nordano.odin.framework.util.commform;

import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.commform.hibernate.HList;
import com.nordano.odin.framework.commform.hibernate.HQuery;
import com.nordano.odin.framework.commform.hibernate.HUtil;
import com.nordano.odin.framework.security.commform.DESUtil;

import java.sql.CallableStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.hibernate.Query;

/**
 * sql工具类
 */
public class SQLUtil {
	/**
	 * 返回插入where后的sql<br><br>
	 * <p>/*1<em>/“标记后插入要拼装的条件</em></p>
	 * @param strTmp：要插入的sql
	 * @param strCol：字段
	 * @param value1：值1
	 * @param value2：值2
	 * @return
	 */ 
	public static String sqlWhere(String strTmp, String strCol, Object value1,
			Object value2) {
		// Null or empty SQL is returned as it is, so no marker is added to it.
		if (strTmp == null || strTmp.equals("")) {
			return strTmp;
		} else {
			String sRet = strTmp;
			if (sRet.indexOf("/*1*/") == -1)
				sRet += "/*1*/";
			return sRet.replace("/*1*/", sqlWhere(strCol, value1, value2)
					+ "/*1*/");
		}
	}
	/**
	 * 返回生成的where后的sql<br><br>
	 * <p>value1,value2可以是前台直接传过来的，数字，日期或者字符串<br>
	 * </p>
	 * @param strCol：字段
	 * @param value1：值1
	 * @param value2：值2
	 * @return
	 */
	public static String sqlWhere(String strCol, Object value1, Object value2) {
		// An empty string or the two-quote text '' counts as no value, so a blank form field adds
		// no condition.
		if (value1 != null) {
			if (value1.equals("") || value1.equals("''"))
				value1 = null;
		}
		if (value2 != null) {
			if (value2.equals("") || value2.equals("''"))
				value2 = null;
		}
		if (value1 == null && value2 == null)
			return "";// 两个都为空，直接返回空条件
		// Only the type names String, Number and Date (any case) are handled below; a value of any
		// other reported type leaves its rendered text empty.
		String value1type = ObjectUtil.getType(value1);
		String value2type = ObjectUtil.getType(value2);
		// When both values are present, their reported types must match; otherwise a message goes
		// to stderr and no condition is produced.
		if (value1 != null && value2 != null) {
			// 不为空时，数据类型不匹配时返回空
			if (!ObjectUtil.equals(value1type, value2type)) {
				System.err.println("传入的两个参数的数据类型不一致！value1："
						+ value1type + ",value2:" + value2type);
				return "";
			}
		}

		String strWhere = "";// 条件
		String strcnt1 = "";// 第一个值
		String strcnt2 = "";// 第二个值
		// Set when either string value already contains a quote; such values are matched exactly
		// or as an in-list instead of by prefix.
		boolean hasDo = false;// 值中是否已带单引号
		if (value1 != null) {
			if (value1type.equalsIgnoreCase("String")) {
				// Quoted input goes through quoteLiteral; plain text is trimmed and wrapped in
				// single quotes.
				if (value1.toString().indexOf("'") != -1) {
					hasDo = true;
					strcnt1 = quoteLiteral(value1.toString().trim());
				} else {
					strcnt1 = "'" + value1.toString().trim() + "'";
				}

			} else if (value1type.equalsIgnoreCase("Number")) {
				strcnt1 = value1.toString();
			} else if (value1type.equalsIgnoreCase("Date")) {
				// The lower date bound is formatted to the day only, so it starts at midnight.
				strcnt1 = "to_date('"
						+ DateUtil.toString((Date) value1, "yyyy-MM-dd")
						+ "','yyyy-mm-dd')";
			}
		}
		if (value2 != null) {
			if (value2type.equalsIgnoreCase("String")) {
				if (value2.toString().indexOf("'") != -1) {
					hasDo = true;
					strcnt2 = quoteLiteral(value2.toString().trim());
				} else {
					strcnt2 = "'" + value2.toString().trim() + "'";
				}
			} else if (value2type.equalsIgnoreCase("Number")) {
				strcnt2 = value2.toString();
			} else if (value2type.equalsIgnoreCase("Date")) {
				// The upper date bound is pushed to 23:59:59, so a range that ends on a day
				// includes the whole of that day.
				strcnt2 = "to_date('"
						+ DateUtil.toString((Date) value2, "yyyy-MM-dd")
						+ " 23:59:59','yyyy-mm-dd hh24:mi:ss')";
			}
		}

		// Equal rendered values mean a single-value search. Two equal dates never reach this
		// branch because the upper bound carries a time, so a single date d becomes "between d
		// 00:00:00 and d 23:59:59".
		if (strcnt1.equals(strcnt2)) {
			if (value1type.equalsIgnoreCase("String")) {
				if (hasDo) {
					// 值中已带单引号时
					if (strcnt1.indexOf(",") == -1) {
						strWhere = " and ( " + strCol + " = " + strcnt1
								+ " ) ";
					} else {
						strWhere = " and ( " + strCol + " in ("
								+ strcnt1.replace(",", "','") + ") ) ";
					}
				} else {
					// An unquoted string becomes a prefix match: 'abc' loses its closing quote and
					// gains %', giving like 'abc%'.
					String strTmp = strcnt1.substring(0, strcnt1.length() - 1)
							+ "%'";
					strWhere = " and ( " + strCol + " like " + strTmp + " ) ";
				}
			} else {
				// Numbers and dates that render equally are compared with =.
				strWhere = " and ( " + strCol + " = " + strcnt1 + " ) ";
			}
		} else {
			// Differing values make a range: only value1 gives >=, only value2 gives <=, and both
			// give between value1 and value2.
			if (strcnt2 == null || strcnt2.equals("")) {
				strWhere = " and ( " + strCol + " >= " + strcnt1 + " ) ";
			} else if (strcnt1 == null || strcnt1.equals("")) {
				strWhere = " and ( " + strCol + " <= " + strcnt2 + " ) ";
			} else {
				strWhere = " and ( " + strCol + " between " + strcnt1 + " and "
						+ strcnt2 + " ) ";
			}
		}
		return strWhere;
	}
	
	// 把带单引号的值转成sql字符串常量，值内部的单引号转义
	private static String quoteLiteral(String value) {
		String s = value;
		// One outer pair of quotes is stripped, and only when both ends have one; the quotes
		// inside are then doubled, so 'it's' becomes it's and then 'it''s'.
		if (s.length() >= 2 && s.startsWith("'") && s.endsWith("'")) {
			s = s.substring(1, s.length() - 1);
		}
		return "'" + s.replace("'", "''") + "'";
	}
	
	/**
	 * 通过hList中的字段生成where条件
	 * @param hList
	 * @return
	 * @throws AppException 
	 */
	@SuppressWarnings("unchecked")
	public static String sqlWhereByHList(HList hList) throws AppException {
		// Conditions for eligible columns are appended in column order; with none eligible, the
		// result is an empty string.
		StringBuffer strBuf = new StringBuffer("");
		String strTmp;
		int iPosTmp = 0;
		String cols[] = hList.getPageModelColumnsArray();
		// Companion columns are found by substring search in this joined text, so any column name
		// containing col + "_s" or col + "_combo" counts as a companion.
		String strCols = StringUtil.arrayToString(cols);
		for (int i = 0; i < cols.length; i++) {
			String col = cols[i];
			strTmp = col.toLowerCase();
			// Columns with these prefixes, any containing nonem or _combo, and any ending in _s or
			// _S make no condition of their own; an _s column serves only as the upper bound of
			// its base column.
			if (strTmp.startsWith("psquery")) {
				continue;
			} else if (strTmp.startsWith("cpquery")) {
				continue;
			} else if (strTmp.startsWith("psidquery")) {
				continue;
			} else if (strTmp.startsWith("psidnew")) {
				continue;
			} else if (strTmp.indexOf("nonem") != -1)  // 不使用参数做查询
				continue;
			else if (strTmp.endsWith("_s"))
				continue;
			else if (strTmp.indexOf("_combo") != -1)
				continue;
			// A column that has a col_combo companion is read as text and wrapped in quotes, so
			// sqlWhere matches it exactly or as an in-list; the value all becomes '' and so adds
			// no filter.
			boolean isCombo = strCols.toLowerCase().indexOf(strTmp + "_combo") != -1;
			Object value1;
			Object value2;
			if (isCombo)
				value1 = "'" + hList.getString(col) + "'";
			else
				value1 = hList.get(col);
			if (isCombo && ObjectUtil.equals(value1, "'all'"))
				value1 = "''";
			// The upper bound comes from col_s, else from col_S; without either, value2 equals
			// value1 and sqlWhere builds a single-value match.
			if (strCols.indexOf(col + "_s") != -1) {
				if (isCombo)
					value2 = "'" + hList.getString(col + "_s") + "'";
				else
					value2 = hList.get(col + "_s");
			} else if (strCols.indexOf(col + "_S") != -1) {
				if (isCombo)
					value2 = "'" + hList.getString(col + "_S") + "'";
				else
					value2 = hList.get(col + "_S");
			} else
				value2 = value1;
			if (isCombo && ObjectUtil.equals(value2, "'all'"))
				value2 = "''";
			// A one-character suffix after the last underscore is read as a table alias: name_t
			// becomes t.name. Longer suffixes keep the column name as written.
			iPosTmp = col.lastIndexOf("_");
			
			String strCol=col;// 查询字段
			if(iPosTmp !=-1 && col.substring(iPosTmp + 1).length()==1){
				
				strCol = col.substring(iPosTmp + 1)+"."+col.substring(0,iPosTmp);
				
			}
			
			strBuf.append(SQLUtil.sqlWhere(strCol, value1, value2));
		}

		return strBuf.toString();
	}
	
	/**
	 * 返回插入where后的sql<br><br>
	 * <p>/*1<em>/“标记后插入要拼装的条件</em></p>
	 * @param strTmp：要插入的sql
	 * @param hList：查询字段
	 * @return
	 * @throws AppException 
	 */ 
	public static String sqlWhereByHList(String strTmp, HList hList) throws AppException {
		// A null hList returns the SQL unchanged; otherwise strTmp must be non-null.
		if (hList == null)
			return strTmp;
		if (strTmp.indexOf("/*1*/") == -1)
			strTmp += "/*1*/";
		return strTmp.replace("/*1*/", sqlWhereByHList(hList) + "/*1*/");
	}
	
	/**
	 * 加密字符串
	 * @param strTmp
	 * @return
	 * @throws AppException 
	 */
	public static String encrypt(String strTmp) throws AppException{
		// A string marked with @_ at the start and _@ at the end is returned as is, so encrypting
		// twice has no further effect; null also passes through. Line breaks from the encoder are
		// removed so the marked value stays on one line.
		if(strTmp!=null && (!strTmp.startsWith("@_") || !strTmp.endsWith("_@"))){
			DESUtil des = new DESUtil();
			String strReturn = des.encryptData(strTmp);
			strReturn=strReturn.replace("\n", "");
			strReturn = "@_"+strReturn+"_@";
			return strReturn;
		}else{
			return strTmp;
		}
	}
	
	/**
	 *  解密字符串
	 * @param strTmp
	 * @return
	 * @throws AppException 
	 */
	public static String decrypt(String strTmp) throws AppException {
		// Only text marked at both ends is decrypted, after the two-character markers are cut off;
		// anything else, including null, comes back unchanged.
		if(strTmp!=null && strTmp.startsWith("@_") && strTmp.endsWith("_@")){
			DESUtil des = new DESUtil();
			return des.decryptData(strTmp.substring(2,strTmp.length()-2));
		}else{
			return strTmp;
		}
	}
	
	/**
	 * 把全部加密字符串解密
	 * @param strTmp
	 * @return
	 * @throws AppException 
	 */
	public static String decryptAll(String strTmp) throws AppException{
		// One DESUtil instance serves every block in the loop.
		DESUtil des = new DESUtil();
		// Each pass decrypts the text between the first @_ and the first _@ and puts the plain
		// text in place of the whole marked block, repeating until no marker pair remains.
		while(strTmp!=null && (strTmp.indexOf("@_")!=-1 && strTmp.indexOf("_@")!= -1)){
			String decStr = des.decryptData(strTmp.substring(strTmp.indexOf("@_")+2,strTmp.indexOf("_@")));
			strTmp = strTmp.substring(0,strTmp.indexOf("@_")) + decStr +strTmp.substring(strTmp.indexOf("_@")+2);
		}
		return strTmp;
	}
	
	/**
	 * 查找sql中主查询的from位置
	 * @param oldsql
	 * @param start
	 * @return
	 */
	public static int findFrom(String oldsql, int start){
		int iFrom = start;
		int iSelect = start;
		String strsql = oldsql.toLowerCase();
		// The first select after start is the main query's. Each loop pass moves to the next from
		// and the next select, and continues while that select comes before the from, meaning the
		// from belongs to a subquery. For "select a,(select b from t) from u": the from at 19
		// follows the select at 10, so the search goes on to the from at 27, and no further select
		// exists.
		iSelect = strsql.indexOf("select",iSelect + 1);
		do{
			iFrom = strsql.indexOf("from",iFrom + 1);
			iSelect = strsql.indexOf("select",iSelect + 1);
		}while(iSelect != -1 && iFrom > iSelect);
		return iFrom;
	}
	
	/**
	 * 查找sql中主查询的from位置
	 * @param oldsql
	 * @return
	 */
	public static int findFrom(String oldsql){
		// Starting at -1 makes both searches begin at index 0.
		return findFrom(oldsql, -1);
	}
	
	
	/**
	 * 返回sql中的参数列表（参数为:args）<br>
	 * <br>适用于动态解析sql获取参数，而不用先跑一遍hibernate，通过hibernate的getNamedParameters来知道参数列表
	 * @param sql
	 * @return
	 */
	public static String[] getSqlBindColArray(String sql) {
		// 把时间格式中的时分秒替换掉，避免其中的冒号被当作参数
		sql = sql.replaceAll("(h|H)(h|H)24:(m|M)(i|I):(s|S)(s|S)", "getSqlBindColtime");
		// Time masks such as hh:mi:ss, and the hh24 form above, are replaced first so their colons
		// are not read as parameter markers.
		sql = sql.replaceAll("(h|H)(h|H):(m|M)(i|I):(s|S)(s|S)", "getSqlBindColtime");
		// With no colon, the result is an empty array, never null.
		if(sql.indexOf(":")==-1){
			return new String[0];
		} 
		// Each piece is cut at every delimiter in turn, which leaves the text before the earliest
		// delimiter as the name.
		String [] comsplits=new String[]{",",";",".","(",")"," ","{","}","[","]","+","-","*","/","%","!","<",">","=","'","|","\"","\n","\t"};
		// Text before the first colon is dropped, and each colon-separated piece then starts with
		// a candidate name; "where a=:id and b=:name)" yields id, then name. A repeated parameter
		// appears once per use, in SQL order.
		String tmpsql = sql.substring(sql.indexOf(":")+1);
		String[] tmparr = tmpsql.split(":");//这里其实是分割参数  有些参数后面不仅仅有逗号等 还有其他乱零八污的符号。。。
		List<String> tmpList = new ArrayList<String>();
		for(int i=0;i<tmparr.length;i++){
			String tmpStr = tmparr[i];
			for (int j = 0; j < comsplits.length; j++) {
				int iPos = tmpStr.indexOf(comsplits[j]);
				if(iPos>=0){
					tmpStr = tmpStr.substring(0, iPos);
				}
			}
			// Empty pieces and pieces NumberUtil.isNumber accepts are skipped, so '10:30' inside a
			// literal yields no name.
			if(!ObjectUtil.equals(tmpStr, "") && !NumberUtil.isNumber(tmpStr)){
				tmpList.add(tmpStr);
			}
		}
		String[] args = new String[tmpList.size()];
		tmpList.toArray(args);
		return args;
	}
	
	/**
	 * 解析sql语句中的第一个参数名
	 * @param sql
	 * @return
	 */
	public static String getSqlBindCol(String sql) {
		// Returns the first name found, or null when the SQL has none.
		String[] str = getSqlBindColArray(sql);
		if(str!=null && str.length!=0){
			return str[0];
		}else{
			return null;
		}
	}
	
	/**
	 * 把sql语句中的参数用字符串，数字替换
	 * @param sql
	 * @param args
	 * @return （参数顺序要和sql顺序一样）
	 */
	public static String setSqlBindCol(String sql,HashMap<String,Object> args){
		StringBuffer strReturn = new StringBuffer();
		// Without values, the SQL is returned unchanged.
		if(args == null || args.size() == 0)
			return sql;
		int iPos = 0;	//记录替换位置
		String[] keys = getSqlBindColArray(sql);		
		for(int i =0;i< keys.length;i++){
			String strTmp = "";
			// Strings are quoted and trimmed, numbers kept as they are, dates wrapped in to_date
			// with a time part, and any other value goes through String.valueOf.
			Object value = args.get(keys[i]);
			String Type = ObjectUtil.getType(value);
			if(Type.equalsIgnoreCase("String")){
				strTmp = "'"+value.toString().trim() +"'";
			}else if(Type.equalsIgnoreCase("Number")){
				strTmp = value.toString();
			}else if(Type.equalsIgnoreCase("Date")){
				//有时间用yyyy-MM-dd HH24:mi:ss
				strTmp = "to_date('"+  DateUtil.toString((Date) value) +"','yyyy-MM-dd HH24:mi:ss')";
			}else{
				strTmp = String.valueOf(value);
			}
			// Each search starts where the previous replacement ended, so a repeated name replaces
			// one occurrence per listed entry, in order; a name not found leaves iPos where it was
			// and drops its value.
			int iPosTmp = sql.indexOf(":"+keys[i], iPos);	//索引之前的参数
			if(iPosTmp!=-1){
				strReturn.append(sql.substring(iPos,iPosTmp));
				strReturn.append(strTmp);
				iPos = iPosTmp + (":" +keys[i]).length();
			}
		}
		
		// The text after the last replacement is appended; with no replacement this copies the
		// whole SQL.
		if(iPos < sql.length())
			strReturn.append(sql.substring(iPos));
		if(strReturn.length() == 0)
			return sql;
		
		return strReturn.toString();
	}
	
	// 执行SQL
	@SuppressWarnings("unchecked")
	public static int execute(String sql, HashMap<String,Object> params){
		String strSql = sql;
		HashMap<String, Object> param = new HashMap<String, Object>();
		HashMap<String, Object> paramLong = new HashMap<String, Object>();
		// The caller's map is used directly as the parameter cache, so the putAll below adds the
		// extracted literals into it.
		param = params;// 参数缓存保存
		// replaceHash lifts literals into marg and autoarg parameters. The rewritten SQL sits
		// under newstr and is removed so it is not bound as a parameter.
		paramLong = SQLUtil.replaceHash(sql);
		strSql = paramLong.get("newstr").toString();
		paramLong.remove("newstr");
		if(param != null){
			param.putAll(paramLong);
		}else{
			param = paramLong;
		}
		Query q = HUtil.getHSession().createSQLQuery(strSql);
		// Each name found in the rewritten SQL is bound by name to ObjectUtil.nvl of its mapped
		// value and the empty string.
		if(strSql.indexOf(":") >= 0){// 包含“：”时才绑定参数
			String[] args = SQLUtil.getSqlBindColArray(strSql);
			for(int i=0;i<args.length;i++){
				String key = args[i];
				q.setParameter(key, ObjectUtil.nvl(param.get(key),""));
			}
		}
		String sqlPrint = "";
		// The SQL with its values written in is built only when SysConst.getServerShowSql is on,
		// and it is printed before and after the update with the row count.
		if(SysConst.getServerShowSql()){
			//打印替换后的SQL语句
			sqlPrint = SQLUtil.setSqlBindCol(strSql,param);
			PrintUtil.sysprint("执行开始：\n"+sqlPrint);
		}
		int iReturn=q.executeUpdate();
		if(SysConst.getServerShowSql()){
			PrintUtil.sysprint("执行结束：影响条数("+iReturn+")：\n"+sqlPrint);
		}
		return iReturn;
	}
	
	/**
	 * Runs the SQL with only the parameters replaceHash extracts from it.
	 */
	public static int execute(String sql){
		return execute(sql, null);
	}
	
	/**
	 * 调用存储过程
	 * @param sql (:ppp=sss(:aaa,dddd,:kkk))
	 * @param inPrams In参数
	 * @param outPrams Out参数 参数名，参数类型（java.sql.Types），参数名要和调用存储过程的参数名一致
	 * @return
	 * @throws AppException
	 */
	public static HashMap<String,Object> callProcedure(String sql,HashMap<String, Object> inPrams,HashMap<String,java.lang.Integer> outPrams) throws AppException {
		CallableStatement cst = null;
		// Out values are collected here by parameter name; the map stays empty when there are no
		// out parameters.
		HashMap<String,Object> params = new HashMap<String, Object>();
		try {
			// Empty SQL returns null instead of a map.
			if(ObjectUtil.equals(sql,""))
				return null;
			
			String strReturnVar ="";
			if(sql.indexOf("{")>=0){
				strReturnVar = sql.substring(sql.indexOf("{")+1, sql.indexOf("}")-1);
			}
			// A call keyword is added when absent: after = for the :r=f(...) form, else at the
			// start. Braces are added too, so ":outmsg=pkg.f(:inmsg)" becomes "{:outmsg=call
			// pkg.f(:inmsg)}".
			if(sql.toLowerCase().indexOf("call")==-1){
				int iPos = sql.indexOf("=");
				if(iPos>=0){
					sql = sql.substring(0,iPos+1)+"call "+sql.substring(iPos+1);
				}else{
					sql = "call "+sql;
				}
			}
			if(sql.indexOf("{")==-1){
				sql = "{"+sql+"}";
			}
			// Names are collected before rewriting, and each one replaces the first remaining
			// :name with ?, so array index i matches JDBC position i+1.
			String[] args = SQLUtil.getSqlBindColArray(sql);
			if(args!=null){
				for(int i=0;i<args.length;i++){
					sql = sql.replaceFirst(":"+args[i], "?");
				}
			}
			
			// The statement is prepared on the Hibernate session's own JDBC connection.
			cst = HUtil.getHSession().connection().prepareCall(sql);
			
			boolean hasOutPrams = false;//判断有无Out参数
			HashMap<Integer,String> index2name = new HashMap<Integer,String>();
			if(args!=null){
				for(int i=0;i<args.length;i++){
					sql = sql.replaceFirst(":"+args[i], "?");
				}
			}
			
			if(args!=null){
				for(int i=0;i<args.length;i++){
					String sKey = args[i];
					Object obj = inPrams!=null?inPrams.get(sKey):null;
					// A parameter with an in value, or any parameter when no out map is given, is
					// set as input, possibly null. Otherwise it is registered as out with the JDBC
					// type from outPrams, and its position is recorded for reading back.
					if(obj!=null || outPrams==null){
						cst.setObject(i+1, obj);
					}else{
						cst.registerOutParameter(i+1, outPrams.get(sKey));
						index2name.put(i+1, sKey);
						hasOutPrams = true;
					}
				}
			}
			
			// 执行前先刷新session
			HUtil.getHSession().flush();
			
			cst.execute();
			
			// Out values are read by position and stored under their names; a ResultSet, such as a
			// returned cursor, is converted into an HList.
			if(hasOutPrams){
				for(Integer index:index2name.keySet()){
					Object obj = cst.getObject(index);
					if(obj instanceof ResultSet){
						obj = HQuery.hlistResultSet((ResultSet)obj);
					}
					params.put(index2name.get(index), obj);
				}
			}
			if(cst!=null){
				cst.close();
			}
			
		} catch (SQLException e) {
			// The failing call text and the driver message are put into AppException, with the
			// SQLException as cause.
			throw new AppException("调用存储过程出错！"+sql+"\n"+e.getMessage().substring(0,(int)ObjectUtil.decode(e.getMessage().indexOf("\n"),-1,e.getMessage().length())),e);
		} finally {
			// Closing runs in finally as well, and errors from close are ignored.
			if(cst!=null){
				try {
					cst.close();
				} catch (SQLException e) {
				}
			}
		}
		return params;
	}
	
	/**
	 * 调用存储过程，没有返回参数
	 * @param sql (:ppp=sss(:aaa,dddd,:kkk))
	 * @param inPrams In参数
	 * @throws AppException
	 */
	public static void callProcedure(String sql,HashMap<String, Object> inPrams) throws AppException {
		// Calls with in parameters only, so every parameter is set as input and the result map is
		// dropped.
		callProcedure(sql,inPrams,null);
	}
	
	/**
	 * 调用存储过程，没有返回参数，也没有传入参数
	 * @param sql (:ppp=sss(:aaa,dddd,:kkk))
	 * @throws AppException
	 */
	public static void callProcedure(String sql) throws AppException {
		// Calls with no values, so each :name parameter is set to null.
		callProcedure(sql,null,null);
	}
	
	/**
	 * 把sql中&后的参数和=后的字符串、数字常量替换成绑定参数，返回参数键值对<br>
	 * 替换后的sql放在键newstr中
	 * @param sql
	 * @return
	 */
	public static HashMap<String,Object> replaceHash(String sql){
		//1=1,/**/除外
		HashMap<String,Object> rstReturn = new HashMap<String,Object>();
		String  newstr = sql;
		int iPos = 0;
		int iWhLen = 0;
		HashMap<String,String> hsWh=new HashMap<String,String>();
		while((iPos = newstr.indexOf("/*", iPos+1))!=-1){
			String comment = newstr.substring(iPos,newstr.indexOf("*/", iPos+1)+2);
			String strTmp = "/*without" + iWhLen + "*/";
			iWhLen++;
			hsWh.put(strTmp, comment);
			newstr = newstr.substring(0,iPos)+strTmp+newstr.substring(iPos+comment.length());
		}
		// 1=1 is masked the same way, so this filter keeps its literal 1.
		String[] whleft = new String[]{"1=1"};
		for (int i = 0; i < whleft.length; i++) {
			if(newstr.indexOf(whleft[i])!=-1){
				String strTmp = "/*without" + iWhLen + "*/";
				iWhLen++;
				hsWh.put(strTmp, whleft[i]);
				newstr = newstr.replace(whleft[i], strTmp);
			}
		}
		iPos = 0;
		int iMarg=0;
		// The & stays and the value after it becomes :margN. A quoted value binds its text without
		// the quotes; an unquoted one runs to the first space, ) or , and binds as a Double when
		// numeric. For example, n=&5 becomes n=&:marg0 with marg0 = 5.0.
		while((iPos = newstr.indexOf("&", iPos+1))>=0){
			String strTmp = newstr.substring(iPos+1,iPos+2);
			if(strTmp.equals("'")){//有单引号
				//取下一个单引号
				int iPosTmp=newstr.indexOf("'",iPos+2);
				String args = newstr.substring(iPos+1,iPosTmp+1);
				newstr = newstr.substring(0,iPos+1)+":marg"+iMarg+newstr.substring(iPosTmp+1,newstr.length());
				rstReturn.put("marg"+iMarg, args.substring(1,args.length()-1));
				
			}else{
				int iPos1 = (int) ObjectUtil.decode(newstr.indexOf(" ",iPos),-1,newstr.length());
				int iPos2 = (int) ObjectUtil.decode(newstr.indexOf(")",iPos),-1,newstr.length());
				int iPos3 = (int) ObjectUtil.decode(newstr.indexOf(",",iPos),-1,newstr.length());
				int iPosTmp = (int) NumberUtil.compareMin(iPos1, iPos2, iPos3);
				String args = newstr.substring(iPos+1,iPosTmp);
				newstr = newstr.substring(0,iPos+1)+":marg"+iMarg+newstr.substring(iPosTmp,newstr.length());
				if(NumberUtil.isNumber(args)){
					rstReturn.put("marg"+iMarg, Double.valueOf(args));
				}else{
					rstReturn.put("marg"+iMarg, args);
				}
				
			}
			iMarg++;
		}
		
		iPos = 0;
		int iIndex=0;
		// Only literals directly after = are lifted. A quoted one that starts with a letter or
		// digit becomes :autoargN bound to its text, and a number becomes a Double; so a='b1' and
		// c=3 gives a=:autoarg0 and c=:autoarg1. Columns, parameters already inserted and '' are
		// left as they are.
		while((iPos = newstr.indexOf("=", iPos+1))>=0){
			String strTmp = newstr.substring(iPos+1,iPos+2);
			if(strTmp.equals("'")){//有单引号
				//取下一个单引号
				int iPosTmp=newstr.indexOf("'",iPos+2);
				String args = newstr.substring(iPos+1,iPosTmp+1);
				if(Character.isLetterOrDigit(args.charAt(1))){
					newstr = newstr.substring(0,iPos+1)+":autoarg"+iIndex+newstr.substring(iPosTmp+1,newstr.length());
					rstReturn.put("autoarg"+iIndex, args.substring(1,args.length()-1));
				}else{
					continue;
				}
			}else{
				int iPos1 = (int) ObjectUtil.decode(newstr.indexOf(" ",iPos),-1,newstr.length());
				int iPos2 = (int) ObjectUtil.decode(newstr.indexOf(")",iPos),-1,newstr.length());
				int iPos3 = (int) ObjectUtil.decode(newstr.indexOf(",",iPos),-1,newstr.length());
				int iPosTmp = (int) NumberUtil.compareMin(iPos1, iPos2, iPos3);
				String args = newstr.substring(iPos+1,iPosTmp);
				if(NumberUtil.isNumber(args)){
					newstr = newstr.substring(0,iPos+1)+":autoarg"+iIndex+newstr.substring(iPosTmp,newstr.length());
					rstReturn.put("autoarg"+iIndex, Double.valueOf(args));
				}else{
					continue;
				}
			}
			iIndex++;
		}
		
		// Masked comments and 1=1 are put back after extraction, so their contents never became
		// parameters.
		Iterator<String> iter=hsWh.keySet().iterator();
		while(iter.hasNext()){
			String key = iter.next();
			newstr = newstr.replace(key, hsWh.get(key));
		}
		// @@@ becomes '||'&'||', which inside a quoted string joins in a literal &; this runs
		// after extraction, so that & is never taken as a parameter marker.
		if(newstr.indexOf("@@@")>0)
			newstr = newstr.replaceAll("@@@", "'||'&'||'");
		rstReturn.put("newstr", newstr);
		return rstReturn;
	}
	/**
	 * 把“键=值;键=值”形式的字符串转换成键值对，值的类型只有String、Number
	 * @param str
	 * @return
	 */
	public static HashMap<String,Object> toHash(String str){
		// Entries are split on ; and each on =, so every entry needs an =. A value starting with a
		// quote loses its first and last characters, a numeric value becomes a Double, and others
		// stay text; a='x';b=2 gives a→x, b→2.0.
		HashMap<String,Object> hm = new HashMap<String,Object>();
		String[] strCtl = str.split(";");
		String[] strFields = new String[2];
		for(String strControler : strCtl){
			strFields = strControler.split("=");
			if(strFields[1].startsWith("'")){
				hm.put(strFields[0], strFields[1].substring(1,strFields[1].length()-1));
			}else if(NumberUtil.isNumber(strFields[1])){
				hm.put(strFields[0], Double.valueOf(strFields[1]));
			}else{
				hm.put(strFields[0], strFields[1]);
			}
		}
		return hm;
	}
	
	// 转义成可放在sql字符串常量中的片段，[?xxx?]表示拼接的表达式
	private static String escapeSegment(String seg){
		// The space after = stops replaceHash's check on the next character from matching, so
		// literals in the segment are not turned into parameters. Quotes are doubled before [? and
		// ?] are rewritten, so a=[?x?] becomes a = '||x||' and x is joined into the literal
		// instead of being quoted.
		return seg.replace("=", " = ").replace("'", "''").replace("[?", "'||").replace("?]", "||'");
	}
	
	/**
	 * 把指定sql结果的字段转换成一行多列
	 * @param strSql
	 * @return
	 */
	public static String rowsToColSqlStr(String strSql) {
		// Uses a comma as the separator.
		return rowsToColSqlStr(strSql,",");
	}
	
	/**
	 * 把指定sql结果的字段转换成一行多列
	 * @param strSql   sql语句
	 * @param strSplit  分隔符，默认为','逗号
	 * @return 函数(sbf_rowsToCol)作为sql列的字段
	 */
	public static String rowsToColSqlStr(String strSql,String strSplit) {
		// Uses rowstocol as the alias.
		return rowsToColSqlStr(strSql,strSplit,"rowstocol");
	}
	
	/**
	 * 把指定sql结果的字段转换成一行多列
	 * @param strSql   sql语句
	 * @param strSplit  分隔符，默认为','逗号
	 * @param strAs    当前函数的别名,默认为rowstocol
	 * @return 函数(sbf_rowsToCol)作为sql列的字段
	 */
	public static String rowsToColSqlStr(String strSql,String strSplit,String strAs){
		// The escaped query is passed to sbf_rowsToCol as a string literal; "select n from t"
		// gives sbf_rowsToCol('select n from t',',') rowstocol.
		strSql=escapeSegment(strSql);
		return "sbf_rowsToCol('"+strSql+"','"+strSplit+"') "+strAs;
	}
	
	/**
	 * 把指定sql里的结果集通过sbf_rowsToCol以~分隔合并，格式如下
	 * '~1~'||sbf_rowsToCol('select ...','~') rowstocolsarray
	 * @param colSql 名称:查询字段，没有“:”时名称和查询字段相同
	 * @param groupby 分组字段，可以是 表.字段:其他
	 * @param fromSql from后面的语句
	 * @return
	 */
	public static String rowsToColsArraySqlStr2(String colSql,String groupby,String fromSql) {
		// groupby is lower-cased. With t.col:rest, t.col is the expression joined in for each row
		// and col its short name; without a colon, the whole text is the expression and the text
		// after its first dot the short name.
		String groupStr = groupby.toLowerCase();
		int iPos = groupStr.indexOf(":");
		String groupcolname;
		String groupcol;
		if(iPos!=-1){
			groupcolname = groupStr.substring(0,iPos);
			groupcol = groupcolname.substring(groupcolname.indexOf(".")+1);
			groupStr = groupStr.substring(iPos+1);
		}else{
			groupcol = groupStr.substring(groupStr.indexOf(".")+1);
			groupcolname = groupStr;
		}
		
		// name:expr splits into a label and the selected expression; without a colon, both are the
		// same text.
		int iColPos = colSql.indexOf(":");
		String wherecol;
		if(iColPos!=-1){
			wherecol = colSql.substring(0,iColPos);
			colSql = colSql.substring(iColPos+1);
		}else{
			wherecol = colSql;
		}
		
		escapeSegment(groupStr);
		String selectstr = escapeSegment(colSql);
		String wherelistsql = escapeSegment(fromSql);
		// Each row gives 'z_<label>_<short>_' || group || '^' || expr, and the rows are joined
		// with ~ and prefixed with ~1~. For colSql amt, groupby t.id and fromSql t:
		// '~1~'||sbf_rowsToCol('select ''z_amt_id_''||t.id||''^''||amt from t','~')
		// rowstocolsarray.
		return "'~1~'||sbf_rowsToCol('select ''z_"+wherecol+"_"+groupcol+"_''||" + groupcolname + "||''^''||" + selectstr + " from "+wherelistsql+"','~') rowstocolsarray";
	}
	
	/**
	 * 把指定sql里的结果集变成字符串数组的格式，格式如下
	 * '~1~'||('select ... newrow from ...') rowstocolsarray
	 * @param colSql 名称:查询字段，没有“:”时名称和查询字段相同
	 * @param groupby 分组字段，可以是 表.字段:其他
	 * @param fromSql from后面的语句
	 * @return
	 */
	public static String rowsToColsArraySqlStr(String colSql,String groupby,String fromSql) {
		// Same parsing as rowsToColsArraySqlStr2, but the inner query stays a plain string literal
		// with the column alias newrow and is not passed to sbf_rowsToCol.
		String groupStr = groupby.toLowerCase();
		int iPos = groupStr.indexOf(":");
		String groupcolname;
		String groupcol;
		if(iPos!=-1){
			groupcolname = groupStr.substring(0,iPos);
			groupcol = groupcolname.substring(groupcolname.indexOf(".")+1);
			groupStr = groupStr.substring(iPos+1);
		}else{
			groupcol = groupStr.substring(groupStr.indexOf(".")+1);
			groupcolname = groupStr;
		}
		
		int iColPos = colSql.indexOf(":");
		String wherecol;
		if(iColPos!=-1){
			wherecol = colSql.substring(0,iColPos);
			colSql = colSql.substring(iColPos+1);
		}else{
			wherecol = colSql;
		}
		
		escapeSegment(groupStr);
		String selectstr = escapeSegment(colSql);
		String wherelistsql = escapeSegment(fromSql);
		return "'~1~'||('select ''z_"+wherecol+"_"+groupcol+"_''||" + groupcolname + "||''^''||" + selectstr + " newrow from "+wherelistsql+"') rowstocolsarray";
	}
	
	/**
	 * 把指定sql里的结果集变成字符串数组的格式，格式如下
	 * '~1~'||('select ... newrow from ...') rowstocolsarray
	 * @param colSql 查询字段，有“:”时取“:”后面的部分
	 * @param wherecol 名称
	 * @param groupby 分组字段，可以是 表.字段:其他
	 * @param fromSql from后面的语句
	 * @return
	 */
	public static String rowsToColsArraySqlStr(String colSql,String wherecol,String groupby,String fromSql) {
		// The label is given directly as wherecol; colSql keeps only the text after its first
		// colon.
		String groupStr = groupby.toLowerCase();
		int iPos = groupStr.indexOf(":");
		String groupcolname;
		String groupcol;
		if(iPos!=-1){
			groupcolname = groupStr.substring(0,iPos);
			groupcol = groupcolname.substring(groupcolname.indexOf(".")+1);
			groupStr = groupStr.substring(iPos+1);
		}else{
			groupcol = groupStr.substring(groupStr.indexOf(".")+1);
			groupcolname = groupStr;
		}
		
		int iColPos = colSql.indexOf(":");
		if(iColPos!=-1){
			colSql = colSql.substring(iColPos+1);
		}
		
		escapeSegment(groupStr);
		String selectstr = escapeSegment(colSql);
		String wherelistsql = escapeSegment(fromSql);
		return "'~1~'||('select ''z_"+wherecol+"_"+groupcol+"_''||" + groupcolname + "||''^''||" + selectstr + " newrow from "+wherelistsql+"') rowstocolsarray";
	}
	
	/**
	 * Sends ldFromHis as text in inmsg to sbk_jk_ld.main, reads outmsg as a VARCHAR out value, and
	 * parses it into an HList; a missing result becomes the text null through String.valueOf.
	 */
	public static HList execLD(HList ldFromHis) throws AppException{
		HashMap<String,Object> inmsgs = new HashMap<String, Object>();
		inmsgs.put("inmsg", ldFromHis.toString());
		HashMap<String,java.lang.Integer> outParams = new HashMap<String, java.lang.Integer>();
		outParams.put("outmsg", java.sql.Types.VARCHAR);
		HashMap<String,Object> rstHashMap = SQLUtil.callProcedure(":outmsg=sbk_jk_ld.main(:inmsg)", inmsgs, outParams);
		return new HList().fromObject(String.valueOf(rstHashMap.get("outmsg")));
	}
	
	 
	/**
	 * Prints the encryption of a sample clause and the decryptAll result of a marked sample string
	 * to stdout.
	 */
	public static void main(String[] args) throws AppException{
		System.out.println(encrypt("order by "));
		System.out.println(decryptAll("@_YZQxPew+cYu+smumb5dLd6HXaYL97E2oSXFnsATjiktpU5hUWOR+WM0Yv0Pi0arBpcyzQpviAJ9BLYYSc+bjVjLoViLAEK4dbwY2rDqLEQ+J40ugXjRKCX8M0IlRWx+2F6Y2c5WGbGNXRbo9/Vqx7SDX/rh6+sHY9ftQbfmxZ6EcL2wjlsR4MCM8znrhhWwBAh5vXyf2LhdVvu+Su/+otpo+m+fuGsIauey0h8sUPfbo35TF/8lBL24PflrvVQ7iuAFCL+CBB109cX/gdPTPsq08D3R660W/vb1Oyk8fNKyESku/VkCDGl/2mTFcKpVjQG+n2VIdJx22k94fB9TxnmDgIO0jI46WpNwm5AKgiYzwu6/9IMdhtZhNTezyqtzTLFUx2lBK6tCW/Lad9O4i5vcBOCzg+54IMsj1RyFOXMiWDcGrCQd5PK9E3GwTd9jFjWhPVVOvVtR75yJNjH6KoP4v0b/TEqCFIQcEP5FDSXhsXPTnWJu2eZ/CbX9MHHKTxm7/Hh8Gh1Bv7PdcqiT0FADzax2vjr8UUdQ9uOf1w/FJcWewBOOKS8DwM01iQRaK_@"));
	}
}
