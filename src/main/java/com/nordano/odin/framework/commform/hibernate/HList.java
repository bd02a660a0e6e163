package com.nordano.odin.framework.commform.hibernate;

import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.util.commform.DateUtil;
import com.nordano.odin.framework.util.commform.NumberUtil;
import com.nordano.odin.framework.util.commform.SQLUtil;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import net.sf.json.JSONArray;
import net.sf.json.JSONNull;
import net.sf.json.JSONObject;

import org.hibernate.HibernateException;
import org.hibernate.SQLQuery;
import org.hibernate.type.StandardBasicTypes;

/**
 * HList是commform的行列混合结果集（页面的数据岛）：数据部分为JSON数组，每行一个JSONObject。
 * 与radow的PMHList同一思路（查询、取值、按行状态保存），另有链式赋值、行的插入删除、
 * 页面元素操作（setOpItem等）和加密串的转换。
 * <pre>
 * 行状态：列rowstatus，set新增的行为I，修改已有行为U（I不变）；save按行状态或保存模式保存。
 * 列类型：查询结果及set的值记下各列类型（Number、Date、String），放在缓冲区types中（同PMHList），
 *         get按类型取值；日期以"yyyy-MM-dd"或"yyyy-MM-dd HH:mm:ss"串存放。
 * 页面元素操作登记在缓冲区中，由表单返回页面时执行：
 *   opItem       每个操作一行：item元素（列）名，attr属性，value值；
 *                attr为style时name为样式名；attr为selectFilter时codeType为代码类别、value为过滤条件；
 *                attr为triggerOnChange时触发元素的onchange
 *   opPage       页面脚本
 *   scrollToRow  表格滚动到的行号
 * </pre>
 */
public class HList {
	/** 行状态列 */
	public static final String ROWSTATUS = "rowstatus";

	/** 行状态及保存模式 */
	public static final String ROWSTATUS_INSERT = "I", ROWSTATUS_UPDATE = "U", SAVEMODE_INSERT_OR_UPDATE = "I/U",
			SAVEMODE_INSERT_OR_NULL = "I/N", SAVEMODE_UPDATE_OR_NULL = "U/N", SAVEMODE_INSERT = "I",
			SAVEMODE_UPDATE = "U";

	/** 缓冲区名 */
	private static final String BUFFER_TYPES = "types", BUFFER_OPITEM = "opItem", BUFFER_OPPAGE = "opPage",
			BUFFER_SCROLLTOROW = "scrollToRow";

	/** 数据部分，每个成员JSONObject为一行 */
	private JSONArray data;

	private String id;

	private String sql;

	/** HQL或SQL，为空时按语句开头判断：以f开头为HQL，否则为SQL */
	private String sqlType;

	/** 页面div类型：0表格 1分页表格 2其它 */
	private String divType;

	private HashMap<String, Object> sqlParams;

	/** 缓冲区（列类型、页面元素操作） */
	private HashMap<String, Object> extras;

	public HList() {
		data = new JSONArray();
	}

	/**
	 * 按语句查询产生结果集；语句为空串时为空结果集
	 */
	public HList(String sql) throws AppException {
		data = new JSONArray();
		this.sql = sql;
		if (sql != null && !sql.trim().equals("")) {
			retrieve();
		}
	}

	/**
	 * 以JSON数组为数据部分
	 */
	public HList(JSONArray data) {
		this.data = data;
	}

	/**
	 * 复制（数据、语句、缓冲区各自复制）
	 */
	public HList clone() {
		HList hl = new HList(JSONArray.fromObject(data.toString()));
		hl.id = id;
		hl.sql = sql;
		hl.sqlType = sqlType;
		hl.divType = divType;
		if (sqlParams != null) {
			hl.sqlParams = new HashMap<String, Object>(sqlParams);
		}
		if (extras != null) {
			Iterator<String> it = extras.keySet().iterator();
			while (it.hasNext()) {
				String key = it.next();
				hl.getExtras().put(key, JSONArray.fromObject(extras.get(key).toString()));
			}
		}
		return hl;
	}

	/**
	 * 数据部分
	 */
	public JSONArray getJSONArray() {
		return data;
	}

	/**
	 * 数据部分的JSON串
	 */
	public String toString() {
		return data.toString();
	}

	/**
	 * 清空数据和缓冲区
	 */
	public void reset() {
		data = new JSONArray();
		extras = null;
	}

	public int getRowCount() {
		return data.size();
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * 设置查询语句（SQL或HQL）
	 */
	public void setSql(String sql) {
		this.sql = sql;
	}

	/**
	 * 设置语句类型：HQL/SQL
	 */
	public void setSqlType(String sqlType) {
		this.sqlType = sqlType == null ? null : sqlType.toUpperCase();
	}

	/**
	 * 设置语句中命名参数(:par)的值
	 */
	public HList setSqlParam(String par, Object value) {
		if (sqlParams == null) {
			sqlParams = new HashMap<String, Object>();
		}
		sqlParams.put(par, value);
		return this;
	}

	public String getDivType() {
		return divType;
	}

	/**
	 * 设置页面div类型：0表格 1分页表格 2其它
	 */
	public void setDivType(String divType) {
		this.divType = divType;
	}

	// ---------------------------------------------------------------- 查询

	/**
	 * 按setSql、setSqlParam设置的语句和参数查询
	 */
	public HList retrieve() throws AppException {
		return retrieve(null, null, null, null);
	}

	/**
	 * 设置语句并查询
	 */
	public HList retrieve(String sql) throws AppException {
		setSql(sql);
		return retrieve();
	}

	/**
	 * 查询：where中各列的值按SQLUtil.sqlWhereByHList拼入语句（/*1*&#47;处），
	 * params与setSqlParam的参数一起绑定，start（从0开始）、limit不为空时分页。
	 */
	public HList retrieve(HList where, HashMap<String, Object> params, Integer start, Integer limit)
			throws AppException {
		String theSql = SQLUtil.sqlWhereByHList(sql, where);
		HashMap<String, Object> values = new HashMap<String, Object>();
		if (sqlParams != null) {
			values.putAll(sqlParams);
		}
		if (params != null) {
			values.putAll(params);
		}
		String type = sqlType;
		if (type == null) {
			type = theSql.trim().substring(0, 1).equalsIgnoreCase("f") ? "HQL" : "SQL";
		}
		HList result;
		if (type.equals("HQL")) {
			result = HQuery.hlistHql(theSql, values, start, limit);
		} else {
			result = HQuery.hlistSql(theSql, values, start, limit);
		}
		data = result.data;
		getExtras().put(BUFFER_TYPES, result.getExtras().get(BUFFER_TYPES));
		return this;
	}

	/**
	 * 查询，结果多于一行时报错
	 */
	public HList retrieveUnique() throws AppException {
		retrieve();
		if (getRowCount() > 1) {
			throw new AppException("查询结果不唯一(" + getRowCount() + ")：" + sql);
		}
		return this;
	}

	/**
	 * 由对象生成数据：HList（复制）、JSON串、JSON数组、集合、数组、Map或JavaBean（一行）
	 */
	public HList fromObject(Object o) {
		if (extras != null) {
			extras.remove(BUFFER_TYPES);
		}
		if (o == null) {
			data = new JSONArray();
		} else if (o instanceof HList) {
			HList hl = (HList) o;
			data = JSONArray.fromObject(hl.data.toString());
			if (hl.extras != null && hl.extras.get(BUFFER_TYPES) != null) {
				getExtras().put(BUFFER_TYPES, JSONArray.fromObject(hl.extras.get(BUFFER_TYPES).toString()));
			}
		} else if (o instanceof String) {
			String str = ((String) o).trim();
			if (str.equals("")) {
				data = new JSONArray();
			} else if (str.startsWith("{")) {
				data = new JSONArray();
				data.add(JSONObject.fromObject(str));
			} else {
				data = JSONArray.fromObject(str);
			}
		} else {
			data = JSONArray.fromObject(o);
		}
		return this;
	}

	// ---------------------------------------------------------------- 列

	/**
	 * 列名数组（第一行的列，没有行时为查询结果的列）
	 */
	public String[] getColumnsArray() {
		JSONObject jo = null;
		if (data.size() > 0 && data.get(0) instanceof JSONObject) {
			jo = data.getJSONObject(0);
		} else {
			jo = getTypes();
		}
		List<String> cols = new ArrayList<String>();
		Iterator it = jo.keys();
		while (it.hasNext()) {
			cols.add(String.valueOf(it.next()));
		}
		return cols.toArray(new String[cols.size()]);
	}

	/**
	 * 页面数据的列名数组（不含行状态列）
	 */
	public String[] getPageModelColumnsArray() {
		String[] all = getColumnsArray();
		List<String> cols = new ArrayList<String>();
		for (int i = 0; i < all.length; i++) {
			if (!all[i].equals(ROWSTATUS)) {
				cols.add(all[i]);
			}
		}
		return cols.toArray(new String[cols.size()]);
	}

	/**
	 * 第一个以cName开头的列名，没有时为""
	 */
	public String getColumnStartWith(String cName) {
		String[] cols = getColumnsArray();
		for (int i = 0; i < cols.length; i++) {
			if (cols[i].startsWith(cName)) {
				return cols[i];
			}
		}
		return "";
	}

	// ---------------------------------------------------------------- 取值

	/**
	 * 按列类型取第nIndex行的值：日期列为Date，数字列为数字，数组为JSONArray；空值或没有该列时为null
	 */
	public Object get(String cName, int nIndex) throws AppException {
		Object v = value(cName, nIndex);
		if (v == null) {
			return null;
		}
		if (isDateBean(v)) {
			return new Date(((JSONObject) v).getLong("time"));
		}
		String type = getTypes().optString(cName, null);
		if ("Date".equalsIgnoreCase(type)) {
			return getDate(cName, nIndex);
		}
		if ("Number".equalsIgnoreCase(type) && v instanceof String) {
			String s = ((String) v).trim();
			if (s.equals("")) {
				return null;
			}
			try {
				return Double.valueOf(s);
			} catch (NumberFormatException e) {
				throw new AppException("列" + cName + "的值不是数字：" + s);
			}
		}
		return v;
	}

	public Object get(String cName) throws AppException {
		return get(cName, 0);
	}

	/**
	 * 第nIndex行的值的串（去掉首尾空格），空值或没有该列时为""
	 */
	public String getString(String cName, int nIndex) {
		Object v = value(cName, nIndex);
		if (v == null) {
			return "";
		}
		if (isDateBean(v)) {
			return formatDate(new Date(((JSONObject) v).getLong("time")));
		}
		return String.valueOf(v).trim();
	}

	public String getString(String cName) {
		return getString(cName, 0);
	}

	/**
	 * 第nIndex行的值转成Long，空值、没有该列或不是数字时为null
	 */
	public Long getLong(String cName, int nIndex) {
		BigDecimal v = number(cName, nIndex);
		return v == null ? null : Long.valueOf(v.longValue());
	}

	public Long getLong(String cName) {
		return getLong(cName, 0);
	}

	public Integer getInt(String cName, int nIndex) {
		BigDecimal v = number(cName, nIndex);
		return v == null ? null : Integer.valueOf(v.intValue());
	}

	public Integer getInt(String cName) {
		return getInt(cName, 0);
	}

	public Double getDouble(String cName, int nIndex) {
		BigDecimal v = number(cName, nIndex);
		return v == null ? null : Double.valueOf(v.doubleValue());
	}

	public Double getDouble(String cName) {
		return getDouble(cName, 0);
	}

	/**
	 * 第nIndex行的值转成日期，空值或没有该列时为null
	 */
	public Date getDate(String cName, int nIndex) throws AppException {
		Object v = value(cName, nIndex);
		if (v == null) {
			return null;
		}
		if (isDateBean(v)) {
			return new Date(((JSONObject) v).getLong("time"));
		}
		String s = String.valueOf(v).trim();
		if (s.equals("")) {
			return null;
		}
		return DateUtil.toDate(s);
	}

	public Date getDate(String cName) throws AppException {
		return getDate(cName, 0);
	}

	/**
	 * 值为true或"true"、"1"时为真
	 */
	public Boolean getBoolean(String cName, int nIndex) {
		Object v = value(cName, nIndex);
		if (v instanceof Boolean) {
			return (Boolean) v;
		}
		String s = getString(cName, nIndex);
		return Boolean.valueOf(s.equals("true") || s.equals("1"));
	}

	public Boolean getBoolean(String cName) {
		return getBoolean(cName, 0);
	}

	/**
	 * 用第一行的数字列计算表达式，如 calc("aae019*2+1")
	 */
	public double calc(String exp) throws AppException {
		HashMap<String, Number> m = new HashMap<String, Number>();
		String[] cols = getColumnsArray();
		for (int i = 0; i < cols.length; i++) {
			Double v = getDouble(cols[i]);
			if (v != null) {
				m.put(cols[i], v);
			}
		}
		return NumberUtil.calc(exp, m);
	}

	// ---------------------------------------------------------------- 赋值与行

	/**
	 * 设置第nIndex行的值，行不存在时在末尾新增一行（行状态I）；修改已有行时行状态为U（I不变）
	 */
	public HList set(String cName, Object value, int nIndex) {
		JSONObject jo;
		boolean isnew = nIndex < 0 || nIndex >= data.size();
		if (isnew) {
			jo = new JSONObject();
		} else {
			jo = data.getJSONObject(nIndex);
		}
		if (cName.equals(ROWSTATUS) && value == null) {
			jo.remove(ROWSTATUS);
		} else {
			jo.put(cName, toJSONValue(value));
		}
		String type = typeOf(value);
		if (type != null) {
			getTypes().put(cName, type);
		}
		if (isnew) {
			if (!cName.equals(ROWSTATUS)) {
				jo.put(ROWSTATUS, ROWSTATUS_INSERT);
			}
			data.add(jo);
		} else if (!cName.equals(ROWSTATUS) && !ROWSTATUS_INSERT.equals(jo.optString(ROWSTATUS))) {
			jo.put(ROWSTATUS, ROWSTATUS_UPDATE);
		}
		return this;
	}

	/**
	 * 设置第一行的值
	 */
	public HList set(String cName, Object value) {
		return set(cName, value, 0);
	}

	/**
	 * 设置第nIndex行的行状态：I新增，U修改，null清除
	 */
	public void setRowstatus(String value, int nIndex) {
		set(ROWSTATUS, value, nIndex);
	}

	public void setRowstatus(String value) {
		setRowstatus(value, 0);
	}

	/**
	 * 将list的各行追加到末尾，行状态为I
	 */
	public void add(HList list) {
		add(list, data.size());
	}

	/**
	 * 将list的各行插入到第nIndex行之前（nIndex不小于行数时追加到末尾），行状态为I；
	 * list没有行时插入一个空行
	 */
	public void add(HList list, int nIndex) {
		JSONArray rows = list.data.size() == 0 ? JSONArray.fromObject("[{}]") : JSONArray.fromObject(list.data
				.toString());
		int index = nIndex < 0 || nIndex > data.size() ? data.size() : nIndex;
		for (int i = 0; i < rows.size(); i++) {
			JSONObject jo = rows.getJSONObject(i);
			jo.put(ROWSTATUS, ROWSTATUS_INSERT);
			data.add(index + i, jo);
		}
		JSONObject types = list.getTypes();
		Iterator it = types.keys();
		while (it.hasNext()) {
			String col = String.valueOf(it.next());
			if (!getTypes().has(col)) {
				getTypes().put(col, types.get(col));
			}
		}
	}

	/**
	 * 删除第nIndex行
	 */
	public void removeRow(int nIndex) {
		data.remove(nIndex);
	}

	/**
	 * 第nIndex行（复制）组成的HList
	 */
	public HList getRowHList(int nIndex) {
		JSONArray rows = new JSONArray();
		rows.add(JSONObject.fromObject(data.getJSONObject(nIndex).toString()));
		HList hl = new HList(rows);
		hl.getExtras().put(BUFFER_TYPES, JSONArray.fromObject("[" + getTypes().toString() + "]"));
		return hl;
	}

	// ---------------------------------------------------------------- 保存

	/**
	 * 按行状态将各列（行状态列除外）保存到表table
	 */
	public int save(String table) throws AppException {
		String[] cols = getPageModelColumnsArray();
		StringBuffer columns = new StringBuffer();
		for (int i = 0; i < cols.length; i++) {
			if (i > 0) {
				columns.append(";");
			}
			columns.append(cols[i]);
		}
		return save(table, columns.toString(), null, null);
	}

	/**
	 * 按行状态保存到表table
	 */
	public int save(String table, String columns) throws AppException {
		return save(table, columns, null, null);
	}

	/**
	 * 保存到表table，保存后清除行状态
	 * 
	 * @param columns 列定义，如"列1;列2=值或表达式"，没有值时取本行同名列的值（:列名），
	 *            表达式中的:列名取本行该列的值，:rownum（没有该列时）为行号（从1开始）
	 * @param pk 主键定义，格式同columns，为空时不按主键判断
	 * @param mode 保存模式：I新增，U修改，I/U有则修改无则新增，I/N无则新增，U/N有则修改；
	 *            为空时按行状态（I新增，U修改）
	 * @return 影响的行数
	 */
	public int save(String table, String columns, String pk, String mode) throws AppException {
		StringBuffer names = new StringBuffer();
		StringBuffer values = new StringBuffer();
		StringBuffer pairs = new StringBuffer();
		String[] vs = columns.split(";");
		for (int i = 0; i < vs.length; i++) {
			if (vs[i].trim().equals("")) {
				continue;
			}
			String[] nv = nameValue(vs[i]);
			if (names.length() > 0) {
				names.append(",");
				values.append(",");
				pairs.append(",");
			}
			names.append(nv[0]);
			values.append(nv[1]);
			pairs.append(nv[0]).append("=").append(nv[1]);
		}
		StringBuffer where = new StringBuffer();
		if (pk != null && !pk.trim().equals("")) {
			vs = pk.split(";");
			for (int i = 0; i < vs.length; i++) {
				if (vs[i].trim().equals("")) {
					continue;
				}
				String[] nv = nameValue(vs[i]);
				where.append(where.length() == 0 ? " where " : " and ").append(nv[0]).append("=").append(nv[1]);
			}
		} else {
			where.append(" where rownum=0");
		}
		String countSql = "select count(*) from " + table + where;
		String updateSql = "update " + table + " set " + pairs + where;
		String insertSql = "insert into " + table + "(" + names + ") values(" + values + ")";

		int rtn = 0;
		try {
			HSession session = HUtil.getHSession();
			for (int n = 0; n < data.size(); n++) {
				String rowstatus = getString(ROWSTATUS, n);
				boolean update = false;
				boolean insert = false;
				if (SAVEMODE_INSERT_OR_UPDATE.equals(mode) || SAVEMODE_INSERT_OR_NULL.equals(mode)
						|| SAVEMODE_UPDATE_OR_NULL.equals(mode)) {
					SQLQuery count = session.createSQLQuery(countSql);
					bind(count, n);
					long rcount = Long.parseLong(String.valueOf(count.list().get(0)));
					if (rcount == 0) {
						insert = !SAVEMODE_UPDATE_OR_NULL.equals(mode);
					} else {
						update = !SAVEMODE_INSERT_OR_NULL.equals(mode);
					}
				} else if (SAVEMODE_INSERT.equals(mode)) {
					insert = true;
				} else if (SAVEMODE_UPDATE.equals(mode)) {
					update = true;
				} else if (ROWSTATUS_UPDATE.equals(rowstatus)) {
					update = true;
				} else if (ROWSTATUS_INSERT.equals(rowstatus)) {
					insert = true;
				}
				if (update || insert) {
					SQLQuery query = session.createSQLQuery(update ? updateSql : insertSql);
					bind(query, n);
					rtn += query.executeUpdate();
				}
			}
		} catch (HibernateException e) {
			throw new AppException("保存到" + table + "出错：" + e.getMessage(), e);
		}
		for (int n = 0; n < data.size(); n++) {
			data.getJSONObject(n).remove(ROWSTATUS);
		}
		return rtn;
	}

	/**
	 * "列=值"拆成列名和值，没有值时值为":列名"
	 */
	private static String[] nameValue(String item) {
		int i = item.indexOf("=");
		if (i == -1) {
			return new String[] { item.trim(), ":" + item.trim() };
		}
		return new String[] { item.substring(0, i).trim(), item.substring(i + 1) };
	}

	/**
	 * 用第n行的值绑定语句中的命名参数
	 */
	private void bind(SQLQuery query, int n) throws AppException {
		String[] params = query.getNamedParameters();
		for (int i = 0; i < params.length; i++) {
			Object value;
			if (params[i].equals("rownum") && value(params[i], n) == null) {
				value = Integer.valueOf(n + 1);
			} else {
				value = get(params[i], n);
			}
			if (value == null) {
				query.setParameter(params[i], null, StandardBasicTypes.STRING);
			} else if (value instanceof Date) {
				query.setTimestamp(params[i], (Date) value);
			} else if (value instanceof Number || value instanceof String || value instanceof Boolean) {
				query.setParameter(params[i], value);
			} else {
				query.setParameter(params[i], String.valueOf(value));
			}
		}
	}

	// ---------------------------------------------------------------- 页面元素操作

	/**
	 * 设置页面元素（列）item的属性，如 setOpItem("aab301","disabled","true")
	 */
	public void setOpItem(String item, String attr, String value) {
		JSONObject op = new JSONObject();
		op.put("item", item);
		op.put("attr", attr);
		op.put("value", value);
		addBuffer(BUFFER_OPITEM, op);
	}

	/**
	 * 设置页面元素item的样式，如 setOpItemStyleAttribute("aae013","color","red")
	 */
	public void setOpItemStyleAttribute(String item, String name, String value) {
		JSONObject op = new JSONObject();
		op.put("item", item);
		op.put("attr", "style");
		op.put("name", name);
		op.put("value", value);
		addBuffer(BUFFER_OPITEM, op);
	}

	/**
	 * 设置下拉框item的代码类别及过滤条件（条件或查询代码的语句）
	 */
	public HList setSelectFilter(String item, String codeType, String filter) {
		JSONObject op = new JSONObject();
		op.put("item", item);
		op.put("attr", "selectFilter");
		op.put("codeType", codeType);
		op.put("value", filter);
		addBuffer(BUFFER_OPITEM, op);
		return this;
	}

	/**
	 * 返回页面后触发元素item的onchange
	 */
	public void setTriggerOnChange(String item) {
		JSONObject op = new JSONObject();
		op.put("item", item);
		op.put("attr", "triggerOnChange");
		op.put("value", "true");
		addBuffer(BUFFER_OPITEM, op);
	}

	/**
	 * 返回页面后执行的脚本
	 */
	public void setOpPage(String script) {
		addBuffer(BUFFER_OPPAGE, script);
	}

	/**
	 * 表格滚动到第nIndex行
	 */
	public void setScrollToRow(int nIndex) {
		JSONArray rows = new JSONArray();
		rows.add(Integer.valueOf(nIndex));
		getExtras().put(BUFFER_SCROLLTOROW, rows);
	}

	/**
	 * 缓冲区内容，没有时为null
	 */
	public JSONArray getBufferJSONArray(String bufferName) {
		if (extras == null) {
			return null;
		}
		return (JSONArray) extras.get(bufferName);
	}

	public void setBufferJSONArray(String bufferName, JSONArray jArray) {
		getExtras().put(bufferName, jArray);
	}

	private void addBuffer(String bufferName, Object value) {
		JSONArray buffer = getBufferJSONArray(bufferName);
		if (buffer == null) {
			buffer = new JSONArray();
			getExtras().put(bufferName, buffer);
		}
		buffer.add(value);
	}

	// ---------------------------------------------------------------- 加密串

	/**
	 * 数据部分的JSON串加密（@_…_@），可放在页面参数中传递
	 */
	public String toStringEncrypt() throws AppException {
		return SQLUtil.encrypt(toString());
	}

	/**
	 * 由toStringEncrypt生成的串还原数据
	 */
	public HList fromStringEncrypt(String str) throws AppException {
		return fromObject(SQLUtil.decrypt(str));
	}

	// ---------------------------------------------------------------- 内部

	private HashMap<String, Object> getExtras() {
		if (extras == null) {
			extras = new HashMap<String, Object>();
		}
		return extras;
	}

	/**
	 * 列类型（缓冲区types的第一行：列名-类型）
	 */
	private JSONObject getTypes() {
		JSONArray types = getBufferJSONArray(BUFFER_TYPES);
		if (types == null || types.size() == 0) {
			types = new JSONArray();
			types.add(new JSONObject());
			getExtras().put(BUFFER_TYPES, types);
		}
		return types.getJSONObject(0);
	}

	/**
	 * 设置各列类型
	 */
	void setColumnTypes(JSONObject types) {
		JSONArray buffer = new JSONArray();
		buffer.add(types);
		getExtras().put(BUFFER_TYPES, buffer);
	}

	/**
	 * 第nIndex行cName列的值，空值、没有该行或该列时为null
	 */
	private Object value(String cName, int nIndex) {
		if (nIndex < 0 || nIndex >= data.size() || !(data.get(nIndex) instanceof JSONObject)) {
			return null;
		}
		Object v = data.getJSONObject(nIndex).opt(cName);
		if (v instanceof JSONNull || (v instanceof JSONObject && ((JSONObject) v).isNullObject())) {
			return null;
		}
		return v;
	}

	private BigDecimal number(String cName, int nIndex) {
		Object v = value(cName, nIndex);
		if (v == null) {
			return null;
		}
		if (v instanceof Number) {
			return new BigDecimal(v.toString());
		}
		try {
			return new BigDecimal(String.valueOf(v).trim());
		} catch (NumberFormatException e) {
			return null;
		}
	}

	/**
	 * json-lib由Date转成的JSONObject
	 */
	private static boolean isDateBean(Object v) {
		return v instanceof JSONObject && ((JSONObject) v).has("time") && ((JSONObject) v).has("year");
	}

	/**
	 * 值转成JSON中存放的值：null为JSONNull，日期为串，整数值的BigDecimal为Long
	 */
	static Object toJSONValue(Object value) {
		if (value == null) {
			return JSONNull.getInstance();
		}
		if (value instanceof Date) {
			return formatDate((Date) value);
		}
		if (value instanceof BigDecimal) {
			BigDecimal d = (BigDecimal) value;
			try {
				return Long.valueOf(d.longValueExact());
			} catch (ArithmeticException e) {
				return Double.valueOf(d.doubleValue());
			}
		}
		if (value instanceof BigInteger) {
			return Long.valueOf(((BigInteger) value).longValue());
		}
		if (value instanceof Character) {
			return value.toString();
		}
		return value;
	}

	/**
	 * 值的类型：Number、Date、String，其它为null
	 */
	static String typeOf(Object value) {
		if (value instanceof Date) {
			return "Date";
		}
		if (value instanceof Number) {
			return "Number";
		}
		if (value instanceof String) {
			return "String";
		}
		return null;
	}

	/**
	 * 日期转串：没有时间部分时为yyyy-MM-dd，否则为yyyy-MM-dd HH:mm:ss
	 */
	private static String formatDate(Date d) {
		Calendar c = Calendar.getInstance();
		c.setTime(d);
		if (c.get(Calendar.HOUR_OF_DAY) == 0 && c.get(Calendar.MINUTE) == 0 && c.get(Calendar.SECOND) == 0) {
			return DateUtil.toString(d, "yyyy-MM-dd");
		}
		return DateUtil.toString(d, "yyyy-MM-dd HH:mm:ss");
	}
}
