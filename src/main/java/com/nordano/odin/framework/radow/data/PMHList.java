/*
 * Holds rows as a JSON array and fills them from SQL or HQL queries, stored procedures or
 * in-memory objects. It then reads typed values by column and row, searches and filters rows with
 * bracketed column expressions, and tracks a per-row insert or update status. The same rows can be
 * written back to a table. The lazily built `extras` map is shared side storage for several
 * features: query parameters under "inParamsHashMap", an optional column-type row under "types",
 * filter results under "filter" and page-grid parameters under "pageGridParams". `set` marks rows
 * "I" or "U", and `save` reads that status, or an explicit mode, to choose between insert and
 * update before clearing it.
 */
package com.nordano.odin.framework.radow.data;

import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.persistence.HBUtil;
import com.nordano.odin.framework.radow.util.DateUtil;
import com.nordano.odin.framework.radow.util.HQuery;
import com.nordano.odin.framework.radow.util.ObjectUtil;
import com.nordano.odin.framework.radow.util.SQLUtil;
import com.nordano.odin.framework.radow.util.StringUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.hibernate.Query;

/**
 * PMHList是行列混合结果集的数据载体，提供Where条件生成及表达式过滤等功能
 * 
 * @Title: PMHList
 * @Package: com.nordano.odin.framework.radow.data
 * @ClassName: PMHList
 */
public class PMHList {
	/**
	 * data行列混合结果集中的数据部分，即数组中的每一个成员JSONObject代表结果中的一行
	 */
	private JSONArray data;

	/**
	 * Statement run by the argument-less `retrieve`; `retrieve(String)` overwrites it before
	 * querying.
	 */
	private String sql;

	/**
	 * 为空时按语句开头自动判断：以f开头为HQL，否则为SQL
	 */
	
	private String sqlType;
	
	/**
	 * Copied into the page-grid parameters as "div"; when it equals "divsql", `set` leaves row
	 * status alone.
	 */
	private String id;
	/**
	 * Kept as a Boolean so that unset can be told apart from false; `isPageGrid` reads null as
	 * false.
	 */
	private Boolean pageGrid;

	/**
	 * 扩展字段均保存在 extras中
	 */

	private HashMap<String, Object> extras;
	
	/**
	 * 行状态及保存模式
	 */
	public static final String ROWSTATUS_INSERT = "I", ROWSTATUS_UPDATE = "U", SAVEMODE_INSERT_OR_UPDATE = "I/U", SAVEMODE_INSERT_OR_NULL = "I/N", SAVEMODE_UPDATE_OR_NULL = "U/N", SAVEMODE_INSERT = "I", SAVEMODE_UPDATE = "U";
	/**
	 * 关键字
	 */
	public static final String KEY_THIS = "this", KEY_FILTER="filter";
	/**
	 * 缺省构建器
	 */
	public PMHList() {
		// Starts empty so that row counts, `set` and `add` work before any query has run.
		data = new JSONArray();
	}

	/**
	 * 根据SQL查询产生一个混合结果集
	 * 
	 * @throws AppException
	 */
	public PMHList(String sql) throws AppException {
		// No field initializer exists, so data is still null here; it is given an empty array
		// before `retrieve` replaces it.
		if (data == null) {
			data = new JSONArray();
		}
		retrieve(sql);
	}

	/**
	 * 根据内存中的数组，返回一个混合结果集
	 * 
	 * @param jArray
	 */
	public PMHList(JSONArray jArray) {
		// The caller's array is kept by reference, so later edits through this list show up in
		// that array.
		data = jArray;
	}


	/**
	 * 原数据另存，并返回新数据
	 * 
	 * @return
	 */
	public PMHList clone() {
		// Deep-copies the rows by writing them to JSON text and parsing it back; extras, sql, id
		// and the page flag are not carried over.
		return new PMHList(JSONArray.fromObject(data.toString()));
	}

	/**
	 * 获得SQL查询后所产生的JSON数组，扩展字段拿不到
	 * 
	 * @return JSONArray
	 */
	public JSONArray getJSONArray() {
		return data;
	}
	

	/**
	 * 将查询结果保存为 JSON格式的打印
	 * 
	 * @return String
	 */
	public String toString() {
		if (data == null) {
			data = new JSONArray();
		}
		return data.toString();
	}

	/**
	 * 将查询结果reset
	 */
	public void reset() {
		// Dropping extras also discards parameters set through `setSqlParam`, stored filter
		// results and column types; sql and sqlType are kept.
		data = new JSONArray();
		extras = null;
	}

	
	public String getSql() {
		return sql;
	}
	/**
	 * 设置查询语句（SQL或HQL），在查询前必须赋值
	 * 
	 * @param sql
	 */
	public void setSql(String sql) {
		this.sql = sql;
	}
	/**
	 * 获得sql的类型：HQL/SQL
	 * 
	 * @return
	 */
	public String getSqlType() {
		return sqlType;
	}
	/**
	 * 设置sql的类型：HQL/SQL
	 * 
	 * @param sType
	 */
	public void setSqlType(String sType) {
		// Upper-casing here makes the later comparison with "HQL" independent of how the caller
		// wrote it.
		if(sType!=null) sType = sType.toUpperCase(); 
		this.sqlType = sType;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
	
	/**
	 * 是否为分页Grid，为真时{@link #retrieve(PMHList, HashMap)}只生成分页参数而不查询数据
	 */
	public boolean isPageGrid() {
		return pageGrid == null ? false : pageGrid.booleanValue();
	}
	public Boolean getIsPageGrid() {
		return pageGrid;
	}
	/**
	 * 设置是否为分页Grid
	 * 
	 * @param b
	 *            真值
	 */
	public void setIsPageGrid(Boolean b) {
		pageGrid = b;
	}

	/**
	 * 设置sql的变量
	 * @param par
	 * @param o
	 */
	public void setSqlParam(String par,Object o){
		getSqlParams().put(par, o);
	}
		
	/**
	 * 获取inParams
	 * @return
	 */
	public HashMap<String,Object> getSqlParams() {
		// The map is created on first use and stored, so repeated `setSqlParam` calls accumulate
		// in the same instance.
		HashMap<String, Object> inParams = (HashMap<String, Object>)getExtras().get("inParamsHashMap");
		if (inParams == null) {
			inParams = new HashMap<String, Object>();
			getExtras().put("inParamsHashMap", inParams);
		}
		return inParams;
	}

	/**
	 * 一切SQL语句的数据来源;inParams为空时使用setSqlParam设置的变量，where中的条件拼入语句
	 * 
	 * @throws AppException
	 */
	public void retrieve(PMHList where, HashMap<String, Object> inParams) throws AppException {
		retrieve(where,inParams,null,null);
	}
	
	/**
	 * Appends where-conditions to the stored statement, lets `SQLUtil.replaceHash` rewrite it and
	 * return extra bind values, and merges those into the parameters. It then either runs the
	 * query or, for a page grid, stores only the paging parameters. maxResults and firstResult are
	 * null when reached through the shorter overloads.
	 */
	public void retrieve(PMHList where, HashMap<String, Object> inParams,Integer maxResults,Integer firstResult) throws AppException {
		String theSQL = sqlWhereByPMHList(getSql(),where);
		// The stored parameters are used only when the caller passes none; either way, the chosen
		// map receives the values from `replaceHash` and is changed in place.
		if(inParams==null&&!getSqlParams().isEmpty()){
			inParams = getSqlParams();
		}
		HashMap<String, Object> sql_params = SQLUtil.replaceHash(theSQL); //压入本地变量
		// The rewritten statement comes back under "newstr" and is removed so that it is not bound
		// as a parameter.
		theSQL = sql_params.get("newstr").toString();		
		sql_params.remove("newstr");
		if(inParams!=null)inParams.putAll(sql_params);
		else inParams = sql_params;
		//先判断是否是分页grid,是单独处理
		Boolean isGrid = isPageGrid();
		String sqlType = getSqlType();
		if(sqlType==null){
			// Only the first non-blank character decides the type: "from Emp" gives HQL, while
			// "select ..." gives SQL.
			sqlType = ObjectUtil.equals(theSQL.trim().substring(0, 1).toLowerCase(),"f")?"HQL":"SQL";//sql开头看是否是f
		}
		sqlType = sqlType.toUpperCase();
		// In page-grid mode no query runs and data keeps its previous rows; the statement, with
		// binds resolved by `setSqlBindCol`, is stored for a later paged fetch.
		if (isGrid) {
			JSONObject outParams = new JSONObject();
			outParams.put("div", this.getId());
			outParams.put("querySQL", SQLUtil.setSqlBindCol(theSQL, inParams));			
			outParams.put("sqlType", sqlType);
			getExtras().put("pageGridParams",outParams);
		} else {
			if(ObjectUtil.equals(sqlType,"HQL")){
				data = HQuery.hlistHql(theSQL, inParams,maxResults,firstResult);
			}else{
				data = HQuery.hlistSql(theSQL, inParams,maxResults,firstResult);
			}
		}
	}

	/**
	 * 按where中的条件查询
	 * 
	 * @throws AppException
	 */
	public void retrieve(PMHList where) throws AppException {
		retrieve(where,null);
	}
	
	/**
	 * 按传入的变量查询
	 * 
	 * @param where
	 *            sql变量
	 * @throws AppException
	 */
	public void retrieve(HashMap<String, Object> where) throws AppException {
		retrieve(null,where);
	}
	public void retrieve() throws AppException {
		retrieve(null,null);
	}
	
	/**
	 * 设置sql并查询
	 * @param sql
	 * @throws AppException
	 */
	public void retrieve(String sql) throws AppException {
		setSql(sql);
		retrieve();
	}
	
	public void retrieveUnique(String sql) throws AppException{
		// The second message has ":rowcount" replaced by the real count, so three rows produce a
		// message ending in "(3)" followed by the statement.
		retrieveUnique(sql, "查询条数不为1-(0)"+sql, "查询条数不为1-(:rowcount)"+sql);
	}
	public void retrieveUnique(String sql,String msg_ok1) throws AppException{
		retrieveUnique(sql, msg_ok1,msg_ok1);
	}
	public void retrieveUnique(String sql,String msg_ok1,String msg_ok2) throws AppException{
		// The rows stay loaded even when the exception below is thrown for a count other than one.
		retrieve(sql);
		int i = getRowCount();
		if(i==0){
			throw new AppException(msg_ok1);
		}else if(i>1){
			throw new AppException(msg_ok2.replace(":rowcount", String.valueOf(i)));
		}
	}
	/**
	 * 
	 * 根据where对象生成查询语句
	 * 
	 * @param where 此对象中含有对应的过滤条件如：(列名:结果串,列名:结果串)
	 * @return
	 */
	public static String sqlWhereByPMHList(String sql,PMHList where) throws AppException {
		// With no condition list, the statement is returned unchanged.
		if(where==null) return sql;
		String strSql = sql;
		String columnArray[] = where.getColumnsArray();
		// The joined column names are searched as text to detect companion "_s" and "_combo"
		// columns.
		String _columns = StringUtil.arrayToString(columnArray);
		for(int i=0;i<columnArray.length;i++){
			String cName = columnArray[i];
			String keycName = cName.toLowerCase();
			// Helper columns are never turned into conditions: names starting with psquery or
			// cpquery, names containing nonem or _combo, and names ending in _s.
			if(keycName.startsWith("psquery")||keycName.startsWith("cpquery")||keycName.indexOf("nonem")!=-1||keycName.endsWith("_s")||keycName.indexOf("_combo")!=-1) continue;
			Object keyValue = where.get(cName);
			Object valueToText = keyValue;
			// A column is skipped only when its value is "all" in any case and a matching
			// "<name>_combo" column appears past the start of the joined names.
			if(keyValue==null||!keyValue.toString().equalsIgnoreCase("all")||_columns.toLowerCase().indexOf(cName+"_combo")<=0){ //如果全部，并且有_combo 则跳过
				// A companion "_s" or "_S" column supplies the display text passed to `sqlWhere`
				// next to the raw value.
				if(_columns.indexOf(cName+"_s")>0) valueToText = where.get(cName+"_s");
				else if(_columns.indexOf(cName+"_S")>0) valueToText = where.get(cName+"_S");
				String tname = cName;int xiahua = cName.indexOf("_");
				// The name is split at its first underscore and reversed: for "emp_a01", xiahua is
				// 3, so tname becomes "a01.emp".
				if(xiahua>0) tname = cName.substring(xiahua+1)+"."+cName.substring(0,xiahua); 
				strSql = SQLUtil.sqlWhere(strSql,tname,keyValue,valueToText);
			}
		}
		return strSql;
	}

	
	/**
	 * 根据过程名获得混合结果集
	 * 
	 * @throws AppException
	 */
	public void fromProcedure(String cPROCEDURE ,HashMap<String, Object> argsMap) throws AppException {
		// Replaces the current rows with the procedure result; extras are untouched.
		data = HQuery.hlistProcedure(cPROCEDURE, argsMap);
	}
	/**
	 * 根据过程名获得混合结果集
	 * 
	 * @throws AppException
	 */
	public void fromProcedure(String cPROCEDURE) throws AppException {
		data = HQuery.hlistProcedure(cPROCEDURE);
	}
	/**
	 * 根据对象生成结果 sampleused: list2pmhlist<br>
	 */
	public void fromObject(Object list){
		// null gives an empty list; another PMHList has its array shared rather than copied;
		// anything else is converted by json-lib.
		if(list==null){
			data =new JSONArray();
		}else if(list instanceof com.nordano.odin.framework.radow.data.PMHList){
			data = ((com.nordano.odin.framework.radow.data.PMHList)list).getJSONArray();;
		}else{
			data = JSONArray.fromObject(list);
		}
	}
	
	public void fromExcel(String file,String sheet,int from,int cols) throws AppException{
	}
	
	public void fromExcel(String file,String sheet,int from) throws AppException{
		// These overloads fill in defaults (sheet null, from 0, cols -1) and all end in the
		// four-argument form.
		this.fromExcel(file,sheet, from,-1);
	}
	
	public void fromExcel(String file,String sheet) throws AppException{
		this.fromExcel(file,sheet, 0);
	}
	public void fromExcel(String file,int from,int cols) throws AppException{
		this.fromExcel(file, null, from,cols);
	}
	
	public void fromExcel(String file,int from) throws AppException{
		this.fromExcel(file, null, from,-1);
	}
	public void fromExcel(String file) throws AppException{
		this.fromExcel(file, null);
	}
	
	/**
	 * Substitutes each "[min:col]" and "[max:col]" with a column extreme across all rows, then
	 * substitutes "[col]" per row and evaluates the text with `StringUtil.strToBool`. Matching row
	 * indexes are stored under extras "filter", and a new list holding those rows is returned.
	 */
	public PMHList filter(String jsonpro) {
		int i = 0, j = 0, k = 0;
		String tmpStr = "", subStr = "", rtnStr = "";
	    JSONObject filterJson = new JSONObject();
		jsonpro = jsonpro.toString();		
		
		//找出min
		while(jsonpro.indexOf("min:",0)>=0){
			k = jsonpro.indexOf("min:",0);
			j = jsonpro.indexOf("]",k);
			subStr = jsonpro.substring(k + 4,j);
			// "--" survives only when there are no rows; otherwise the first row (i == 0) seeds
			// the result.
			rtnStr = "--";
			for (i = 0; i < data.size(); i++) {
				tmpStr = data.getJSONObject(i).getString(subStr);
				// The comparison is on strings, so "10" counts as smaller than "9".
				if (i == 0 || tmpStr.compareTo(rtnStr) < 0) {
					rtnStr = tmpStr;
				}
			}			
			// `replace` swaps every copy of the marker, which also removes the "min:" that keeps
			// the loop running.
			jsonpro = jsonpro.replace("[min:" + subStr + "]", rtnStr);
		}
		
		//找出max
		while(jsonpro.indexOf("max:",0)>=0){
			k = jsonpro.indexOf("max:",0);
			j = jsonpro.indexOf("]",k);
			subStr = jsonpro.substring(k + 4,j);
			rtnStr = "--";
			for (i = 0; i < data.size(); i++) {
				tmpStr = data.getJSONObject(i).getString(subStr);
				if (i == 0 || tmpStr.compareTo(rtnStr) > 0) {
					rtnStr = tmpStr;
				}
			}
			jsonpro = jsonpro.replace("[max:" + subStr + "]", rtnStr);
		}
		
		//找出字段
		for ( i = 0; i < data.size(); i++) {
			//过滤的表达式从 JSONPRO中获得
			String tmpString = jsonpro.toString();
			// The text is evaluated after each single substitution, even while other brackets
			// remain, and one true result is enough to mark the row.
			while((tmpString.indexOf("[",0))>=0){
				k = tmpString.indexOf("[",0);
				j = tmpString.indexOf("]", k);
				subStr = tmpString.substring(k + 1,j);
				tmpString = tmpString.replace("[" + subStr + "]",data.getJSONObject(i).getString(subStr));
				if (StringUtil.strToBool(tmpString)) {
					// The row index is the key and "F" is only a marker; `getPMHList` reads just
					// the keys.
					filterJson.put(i,"F");
				}			
			}
		}
		getExtras().put(this.KEY_FILTER, filterJson);
		return getPMHList(this.KEY_FILTER);
	}
	
	/**
	 * Uses the same per-row bracket substitution as `filter`, but returns the first matching index
	 * at or after begin, or -1 when none matches.
	 */
	public int find(String exp, int begin) {
		int i = 0, j = 0, k = 0;
		String subStr = "";
		
		//每一行
		for ( i = begin; i < data.size(); i++) {
			//表达式中的[列名]替换为本行的值
			String tmpString = exp.toString();
			while((tmpString.indexOf("[",0))>=0){
				k = tmpString.indexOf("[",0);
				j = tmpString.indexOf("]", k);
				subStr = tmpString.substring(k + 1,j);
				tmpString = tmpString.replace("[" + subStr + "]",data.getJSONObject(i).getString(subStr));
				if (StringUtil.strToBool(tmpString)) {
					return i;
				}				
			}
		}
		return -1;
	}
	
	public int find(String exp) {
		return this.find(exp, 0);
	}
	
	/**
	 * 根据列的类型取值
	 * 
	 * @param cName
	 * @param nIndex
	 * @return
	 */
	public Object get(String cName, int nIndex) throws AppException {
		// Chooses the accessor from the column type; with no "types" entry the raw value is
		// returned, except that a nested object is read as a date.
		String cType = getColumnType(cName);
		Object rtn = null;
		if(cType==null){
			rtn = data.getJSONObject(nIndex).get(cName);
			if(rtn instanceof JSONObject){
				rtn = this.getDate(cName, nIndex);
			}
		}else{
			// "Number" maps to Double and "Date" to Date; any other type name returns a trimmed
			// string.
			if (cType.equalsIgnoreCase("Number"))
				rtn = getDouble(cName, nIndex);
			else if(cType.equalsIgnoreCase("Date")){
				rtn = getDate(cName, nIndex);
			}else{
				rtn = getString(cName, nIndex);
			}
		}
		return rtn;
	}
	
	public Object get(String cName) throws AppException {
		return get(cName, 0);
	}
	

	public String getString(String cName, int nIndex) {
		try {
			// A null value becomes "" and is trimmed; any exception, such as the row index -1 from
			// a failed `find`, yields null.
			return ObjectUtil.nvl(data.getJSONObject(nIndex).getString(cName), "")
					.toString().trim();
		} catch (Exception e) {
			return null;
		}
	}
	
	public String getString(String cName) {
		return getString(cName, 0);
	}
	
	public String getString(String cName, String where) {
		// When nothing matches, find returns -1, and the catch in `getString` turns that into
		// null; the other typed where-overloads behave the same way.
		int i = this.find(where);
		return getString(cName, i);
	}

	public Long getLong(String cName, int nIndex) {
		try {
			// A missing column, text that is not a number, or a bad row index all give null
			// instead of an exception.
			return data.getJSONObject(nIndex).getLong(cName);
		} catch (Exception e) {
			return null;
		}
	}
	
	public Long getLong(String cName) {
		return getLong(cName, 0);
	}
	
	public Long getLong(String cName, String where) {
		int i = this.find(where);
		return getLong(cName, i);
	}
	
	public Integer getInt(String cName, int nIndex) {
		try {
			return data.getJSONObject(nIndex).getInt(cName);
		} catch (Exception e) {
			return null;
		}
	}
	
	public Integer getInt(String cName) {
		return getInt(cName, 0);
	}
	
	public Integer getInt(String cName, String where) {
		int i = this.find(where);
		return getInt(cName, i);
	}
	
	public Double getDouble(String cName, int nIndex) {
		try {
			return data.getJSONObject(nIndex).getDouble(cName);
		} catch (Exception e) {
			return null;
		}
	}
	
	public Double getDouble(String cName) {
		return getDouble(cName, 0);
	}
	
	public Double getDouble(String cName, String where) {
		int i = this.find(where);
		return getDouble(cName, i);
	}
	
	public Boolean getBoolean(String cName, int nIndex) {
		try {
			return data.getJSONObject(nIndex).getBoolean(cName);
		} catch (Exception e) {
			// Falls back to the text, where only "true" or "1" count as true; a bad row index is
			// not caught here and propagates.
			String tmpStr = data.getJSONObject(nIndex).getString(cName);
			if(ObjectUtil.equals(tmpStr, "true") || ObjectUtil.equals(tmpStr, "1")){
				return true;
			}
			return false;
		}
	}
	
	public Boolean getBoolean(String cName) {
		return getBoolean(cName, 0);
	}
	
	public Boolean getBoolean(String cName, String where) {
		int i = this.find(where);
		return getBoolean(cName, i);
	}
	
	/**
	 * 获取date的值
	 * @param cName
	 * @param nIndex
	 * @return
	 * @throws AppException
	 */
	public  Date getDate(String cName, int nIndex) throws AppException {
		// The value may be the JSON text of a date object whose fields use a year offset from 1900
		// and a zero-based month; these are rebuilt as "y-M-d H:m:s" text for `DateUtil`.
		String time = this.getString(cName, nIndex);
		// Empty text means no date.
		if(ObjectUtil.equals(time, "")) return null;

		// Text that does not parse as such an object is passed to `DateUtil.toDate` unchanged.
		try{
			JSONObject jj = JSONObject.fromObject(time);
			String year = String.valueOf(jj.getLong("year") + 1900L);
			String month = String.valueOf(jj.getLong("month") + 1L);
			String day = jj.getString("date");
			String hours = jj.getString("hours");
			String minutes = jj.getString("minutes");
			String seconds = jj.getString("seconds");
			time = year+"-"+month+"-"+day+" "+hours+":"+minutes+":"+seconds;
		}catch(Exception e){
		}
		return DateUtil.toDate(time);			
	}
	
	/**
	 * 获得第一行的Date
	 * 
	 * @param cName
	 * @return
	 * @throws AppException
	 */
	public  Date getDate(String cName) throws AppException {
		return  getDate(cName, 0);
	}
	/**
	 * 获得符合where表达式的第一行的Date
	 * 
	 * @param cName
	 * @param where
	 * @return
	 * @throws AppException
	 */
	public Date getDate(String cName, String where) throws AppException {
		int i = this.find(where);
		return getDate(cName, i);
	}
	/**
	 * 获得列名数组
	 * 
	 * @return String[]
	 */
	
	public String[] getColumnsArray() {		
		// Names come from the first row of stored "types" when present, otherwise from the first
		// data row; an empty array gives an empty result.
		JSONArray _types = (JSONArray) getExtras().get("types");
		if(_types==null){
			_types = this.getJSONArray();
			if(_types==null)return null;
		}
		if(_types.isEmpty()) return new String[0];
		JSONObject jo = _types.getJSONObject(0);
		Object[] names = jo.names().toArray();
		String[] rcolumns = new String[names.length];
		for(int i=0;i<names.length;i++){
			rcolumns[i] = names[i].toString();
		}
		return rcolumns;
	}

	/**
	 * 是否是所要的字段
	 * @param cName
	 * @return
	 * @throws AppException
	 */
	public boolean isColumn(String cName) throws AppException{
		// `isColumn` needs an exact name match, while the two methods below accept the first
		// column starting with the given prefix; `getColumnStartWith` returns "" when none does.
		int i = StringUtil.arrayIndexOf(getColumnsArray(),cName);
		if(i==-1) return false;
		else return true;
	}
	public boolean isColumnStartWith(String cName) throws AppException{
		int i = StringUtil.arrayIndexStartWith(getColumnsArray(),cName);
		if(i==-1) return false;
		else return true;
	}
	public String getColumnStartWith(String cName) throws AppException{
		String[] colArrays =  getColumnsArray();
		int i = StringUtil.arrayIndexStartWith(colArrays,cName);
		if(i==-1) return "";
		else return colArrays[i];
	}

	/**
	 * Returns null when no "types" entry exists. When one exists but lacks the column, the type is
	 * inferred from the first data row's value, and a nested JSONObject is treated as "Date".
	 */
	private String getColumnType(String cName) throws AppException {
		JSONArray _types = (JSONArray) getExtras().get("types");
		if(_types==null) return null;
		JSONObject jo = _types.getJSONObject(0);
		try{
			return jo.getString(cName);
		}catch(Exception e){
			String type = ObjectUtil.getType(data.getJSONObject(0).get(cName));
			if(ObjectUtil.equals(type,"JSONObject")) type="Date";
			return type;
		}
	}
	
	public PMHList getPMHList(String key) {
		// "this" returns the list itself, not a copy. Any other key must name a JSONObject in
		// extras whose keys are row indexes, as `filter` stores them.
		if(key.equalsIgnoreCase("this"))return this;
		JSONObject filter = (JSONObject)this.extras.get(key);
		JSONArray jArray = new JSONArray();
		Iterator<?> keys = filter.keys();// 获得keys
		while (keys.hasNext()) {
			int i = Integer.valueOf(keys.next().toString()).intValue();
			jArray.add(this.getJSONArray().get(i));
		}
		return new PMHList(jArray);
	}
	public PMHList getPMHList() {
		return getPMHList("this");
	}
	public String getRowstatus(){
		// Row status is stored as an ordinary column named "rowstatus" in each row.
		return this.getString("rowstatus",0);
	}
	public String getRowstatus(int i){
		return this.getString("rowstatus",i);
	}
	/**
	 * 设置状态，分为I:insert,U:update
	 * @param value
	 * @param nIndex
	 */
	public void setRowstatus(String value,int nIndex){
		this.set("rowstatus", value, nIndex);
	}
	/**
	 * 设置第一行的状态
	 * @param value
	 */
	public void setRowstatus(String value){
		this.set("rowstatus", value, 0);
	}
	
	/**
	 * 设置值，行不存在时新增一行
	 * @param cName
	 * @param value
	 * @param nIndex
	 */
	public void set(String cName, Object value, int nIndex) {
		// An index with no row appends a new row at the end rather than at nIndex, so `set("a", 1,
		// 5)` on an empty list creates row 0.
		JSONObject jo = null;
		boolean isnew = false;
		try {
			jo = data.getJSONObject(nIndex);
		} catch (Exception e) {
			jo = new JSONObject();
			isnew = true;
		}
		jo.put(cName, value);

		if (isnew) {
			// New rows get "I" unless the status itself is being set or the list id is "divsql".
			if(!ObjectUtil.equals(cName, "rowstatus")&&!ObjectUtil.equals(this.getId(), "divsql")) jo.put("rowstatus", "I");
			data.add(jo);
		}else{
			// Existing rows become "U" unless they are already "I"; a row with no status column
			// also becomes "U".
			if (!ObjectUtil.equals(cName, "rowstatus")&&!ObjectUtil.equals(this.getId(), "divsql") && !ObjectUtil.equals(this.getRowstatus(nIndex), "I")) jo.put("rowstatus", "U");
		}
	}

	/**
	 * 设置第一行值
	 * @param cName
	 * @param value
	 */
	public void set(String cName, Object value) {
		set(cName, value, 0);
	}
	public void set(String cName, Object value,String where) {
		int index = this.find(where);
		// When no row matches, nothing is written and no row is added.
		if (index != -1) {
			set(cName, value, index);
		}
	}
	/**
	 * 将list追加到 PMHList
	 * 
	 * @param list
	 */
	public void add(PMHList list) {
		// Appended rows take "I" unless their status is the empty string; rows lacking the column
		// read as null and are marked as well.
		int i = data.size();
		this.data.addAll(list.getJSONArray());
		for (int nIndex = 0; i + nIndex < data.size(); nIndex++) {
			if (!ObjectUtil.equals(getRowstatus(i+nIndex),""))
				this.setRowstatus("I", i+nIndex);
		}
	}

	/**
	 * 追加一个Sql语句
	 * 
	 * @param sql
	 * @throws AppException
	 */
	public void add(String sql) throws AppException {
		// Runs the query immediately and appends its rows as inserts.
		add(new PMHList(sql));
	}

	/**
	 * 
	 * 添加一空记录，并将状态设为I
	 */
	public void add() {
		int nIndex = data.size();
		data.add(new JSONObject());
		// Marked "I" so that `save` inserts it when no mode is given.
		this.setRowstatus(ROWSTATUS_INSERT, nIndex);
	}

	/**
	 * 获得行数
	 * 
	 * @return int
	 * @throws AppException
	 */
	public int getRowCount() throws AppException {
		return data.size();
	}

	/**
	 * 获取对象的自扩展部分
	 * @return
	 */
	private HashMap<String, Object> getExtras() {
		if (extras == null) {
			extras = new HashMap<String, Object>();
		}
		return extras;
	}
	
	
	/**
	 * A single non-array value is wrapped in a new one-element array; a stored array is returned
	 * as is.
	 */
	public JSONArray getBufferJSONArray(String bufferName) throws AppException {
		Object o = this.getExtras().get(bufferName);
		if(o==null){
			return null;
		}
		JSONArray rtn = null;
		if(o instanceof JSONArray){
			rtn = (JSONArray)o;
		}else{
			rtn = new JSONArray();
			rtn.add(o);
		}
		return rtn;
	}

		
	public void setBufferJSONArray(String bufferName, JSONArray jArray) {
		getExtras().put(bufferName,jArray);
	}
	
	public void resetRowstatus() throws AppException {
		// Clears status through `set` with the name "rowstatus", so no "U" is added back.
		for (int nIndex = 0; nIndex < this.getRowCount(); nIndex++) {
			this.setRowstatus(null, nIndex);
		}
	}
	
	/**
	 * 按行状态或保存模式将数据保存到表中
	 * @param table 表名
	 * @param columns 列定义，如"列1;列2=值"
	 * @param pk 主键定义，格式同columns
	 * @param mode 保存模式
	 * @param resetOk 保存后是否清除行状态
	 * @return 影响的行数
	 * @throws AppException
	 */
	public int save(String table, String columns, String pk,String mode,boolean resetOk) throws AppException {
		// Builds count, update and insert statements from the column and key specs, then chooses
		// per row between update and insert. Spec "A;B=sysdate" gives the set list
		// "A=:A,B=sysdate", the insert names "A,B" and the values ":A,sysdate". Only values
		// containing ':' are bound from the row.
		int rtn = 0;
		String[] vs = columns.split(";");
		String where = "", insertNames = "", insertValues = "", updatePairs = "";
		String[] vvs;
		String vName, vValue;
		List<String> pk_vv = new ArrayList<String>();
		List<String> update_vv = new ArrayList<String>();
		List<String> insert_vv = new ArrayList<String>();
		for (int i = 0; i < vs.length; i++) {
			vvs = vs[i].split("=");
			vName = vvs[0];
			// A column without "=value" is bound from the row column of the same name.
			vValue = ":" + vvs[0];
			if (vvs.length == 2) {
				vValue = vvs[1];
				updatePairs += "," + vName + "=" + vValue;
			}else{
				updatePairs += "," + vName + "=:" + vName;
			}
			insertNames += "," + vName;
			insertValues += "," + vValue;
			// Any ':' in the value marks it as a bind variable to be set per row.
			if (vValue.indexOf(":") >= 0) {
				update_vv.add(vValue);
				insert_vv.add(vValue);
			}
		}
		// Each piece was built with a leading comma, which is dropped here.
		String cUPDATEPairs = updatePairs.substring(1);
		String cINSERTNames = insertNames.substring(1);
		String cINSERTValues = insertValues.substring(1);

		if (pk != null) {
			vs = pk.split(";");
		
			for (int i = 0; i < vs.length; i++) {
				vvs = vs[i].split("=");
				vName = vvs[0];
				vValue = ":" + vvs[0];
				if (vvs.length == 2) {
					vValue = vvs[1];
				}
				where += " and " + vName + "=" + vValue;
				if (vValue.indexOf(":") >= 0) {
					pk_vv.add(vValue);
					update_vv.add(vValue);
				}
			}
			where = " where "+where.substring(5);
		}else{
			where = " where rownum=0";
		}

		// All three statements are prepared once and rebound for every row.
		String rCountSQL = new StringBuffer().append("select count(*) from ").append(table).append(where).toString();
		String cUPDATESQL = new StringBuffer().append("update ").append(table).append(" set ").append(cUPDATEPairs).append(where).toString();
		String cINSERTSQL = new StringBuffer().append("insert into ").append(table).append("(").append(cINSERTNames).append(") values(").append(cINSERTValues).append(")").toString();
	
		String _vName = "";
		
		Query queryCount = HBUtil.getHBSession().createSQLQuery(rCountSQL);
		Query queryUpdate = HBUtil.getHBSession().createSQLQuery(cUPDATESQL);
		Query queryInsert = HBUtil.getHBSession().createSQLQuery(cINSERTSQL);

		
		
		int nCount = this.getRowCount();
		for (int n = 0; n < nCount; n++) {
			String rowstatus = this.getRowstatus(n);
			boolean UPDATEFlag = false;
			boolean INSERTFlag = false;
			// Existence modes count matching key rows: a count of 0 inserts under "I/U" or "I/N",
			// and any other count updates under "I/U" or "U/N"; other cases do nothing.
			if(ObjectUtil.equals(mode, SAVEMODE_INSERT_OR_UPDATE)||ObjectUtil.equals(mode, SAVEMODE_INSERT_OR_NULL)||ObjectUtil.equals(mode, SAVEMODE_UPDATE_OR_NULL)){
				for (int i = 0; i < pk_vv.size(); i++) {
					_vName = SQLUtil.getSqlBindCol(pk_vv.get(i));
					// Key values are read through `get`, so column types decide the bound Java
					// type.
					queryCount.setParameter(_vName,this.get(_vName,n));
				}
				long rcount = Long.valueOf(queryCount.list().get(0).toString()).longValue();

				if (rcount == 0) { // 插入
					if (ObjectUtil.equals(mode, SAVEMODE_INSERT_OR_UPDATE)||ObjectUtil.equals(mode, SAVEMODE_INSERT_OR_NULL)) {
						INSERTFlag = true;
					}
				} else { 
					if (ObjectUtil.equals(mode, SAVEMODE_INSERT_OR_UPDATE)||ObjectUtil.equals(mode, SAVEMODE_UPDATE_OR_NULL)) {
						UPDATEFlag = true;
					}
				}
			}else{ // 指定了I或U模式时按模式处理，否则根据行状态I;U来新增或修改
				if (ObjectUtil.equals(mode, SAVEMODE_INSERT)) {
					INSERTFlag = true;
				} else if (ObjectUtil.equals(mode, SAVEMODE_UPDATE)) {
					UPDATEFlag = true;
				} else if (ObjectUtil.equals(rowstatus, ROWSTATUS_UPDATE)) { // U
					UPDATEFlag = true;
				} else if (ObjectUtil.equals(rowstatus, ROWSTATUS_INSERT)) {
					INSERTFlag = true;
				}
			}
			if (UPDATEFlag) { 
				for (int i = 0; i < update_vv.size(); i++) {
					_vName = SQLUtil.getSqlBindCol(update_vv.get(i));
					// Missing values are bound as empty strings rather than null.
					queryUpdate.setParameter(_vName, ObjectUtil.nvl(this.get(_vName,n),""));
				}
				int r = queryUpdate.executeUpdate();
				// rtn adds up the affected-row counts reported for all updates and inserts.
				rtn+=r;
			} else if (INSERTFlag) { // 新增
				for (int i = 0; i < insert_vv.size(); i++) {
					_vName = SQLUtil.getSqlBindCol(insert_vv.get(i));
					queryInsert.setParameter(_vName, ObjectUtil.nvl(this.get(_vName,n),""));
				}
				int r = queryInsert.executeUpdate();
				rtn+=r;
			}
		}
		
		// Clearing status stops a repeat save from applying the same rows again.
		if(resetOk){
			this.resetRowstatus();
		}
		
		return rtn;
	}
	
	/**
	 * The shorter overloads default resetOk to true, mode to null (status-driven) and pk to null.
	 */
	public int save(String table, String columns, String pk,String mode) throws AppException {
		return save(table, columns, pk,mode,true);
	}
	
	public int save(String table, String columns,String pk) throws AppException {
		return save(table,columns,pk,null);
	}
	
	public int save(String table,String columns) throws AppException {
		return save(table,columns,null);
	}


	public static void main(String[] args) throws AppException {
		// Demonstrates `getBoolean` on a column holding the text "false".
		PMHList ee = new PMHList(JSONArray.fromObject("[{\"iscode\":\"false\",\"psname\":\"\",\"rewage\":\"\",\"household\":\"\",\"household_combo\":\"请您选择...\",\"wlwgry\":\"\",\"wlwgry_combo\":\"请您选择...\",\"ylcblb\":\"\",\"ylcblb_combo\":\"请您选择...\",\"ybcblb\":\"\",\"ybcblb_combo\":\"请您选择...\"}]"));
		System.out.println(ee.getBoolean("iscode"));
	}
}
