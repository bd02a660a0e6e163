package com.nordano.odin.framework.util.commform;

import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.commform.hibernate.HList;
import com.nordano.odin.framework.commform.local.sys.CalendarManager;
import com.nordano.odin.framework.commform.local.sys.LoginManager;
import com.nordano.siis.global.comm.util.CodeEntityDefine;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用码表工具类.
 */
public class CodeUtil {

	/**
	 * 根据代码值获取代码名称.
	 * 
	 * @param code
	 *            码值,可以为多个码值：如：01,02,03
	 * @param aaa100
	 *            码表编码
	 * @param aaa027
	 *            地区代码,为Null时使用用户的默认地区
	 * @param acym
	 *            年月
	 * @param flcode
	 *            分类代码（一般bm21用）
	 * @return 代码名称,多个代码值以逗号分隔
	 * @throws AppException
	 */
	public static String getValue(String code, String aaa100, String aaa027,
			Long acym, String flcode) throws AppException {
		StringBuffer value = new StringBuffer();
		String[] codes = code.split(",");
		for (int i = 0; i < codes.length; i++) {
			String c = codes[i];
			if (i > 0)
				value.append(",");
			value.append(queryName(c, aaa100, aaa027, acym, flcode));
		}
		return value.toString();
	}

	/**
	 * 根据单个代码值获取代码名称.
	 * 
	 * @param code
	 *            码值,单个码值：如：01
	 * @param aaa100
	 *            码表编码
	 * @param aaa027
	 *            地区代码,为Null时使用用户的默认地区
	 * @param acym
	 *            年月
	 * @param flcode
	 *            分类代码（一般bm21用）
	 * @return 代码名称
	 * @throws AppException
	 */
	private static String queryName(String code, String aaa100, String aaa027,
			Long acym, String flcode) throws AppException {
		HList hl = new HList();
		hl
				.setSql("select sbf_public(:code,:type,:aaa027,:ym,:flcode) name from dual");
		hl.setSqlParam("code", code);
		hl.setSqlParam("type", aaa100);
		hl.setSqlParam("aaa027", aaa027);
		hl.setSqlParam("ym", acym);
		hl.setSqlParam("flcode", flcode);
		hl.retrieve();
		return hl.getString("name");
	}

	/**
	 * 根据代码值获取代码名称（分类代码为NULL）.
	 * 
	 * @param code
	 *            码值,可以为多个码值：如：01,02,03 ，
	 * @param aaa100
	 *            码表编码
	 * @param aaa027
	 *            地区代码,为Null时使用用户的默认地区
	 * @param acym
	 *            年月
	 * @return 代码名称,多个代码值以逗号分隔
	 * @throws AppException
	 */
	public static String getValue(String code, String type, String aaa027,
			Long acym) throws AppException {
		return getValue(code, type, aaa027, acym, null);
	}

	/**
	 * 根据代码值获取代码名称（本月,分类代码）.
	 * 
	 * @param code
	 *            码值,可以为多个码值：如：01,02,03 ，
	 * @param aaa100
	 *            码表编码
	 * @param aaa027
	 *            地区代码,为Null时使用用户的默认地区
	 * @param flcode
	 *            分类代码（一般bm21用）
	 * @return 代码名称,多个代码值以逗号分隔
	 * @throws AppException
	 */
	public static String getValue(String code, String type, String aaa027,
			String flcode) throws AppException {
		return getValue(code, type, aaa027, CalendarManager.getCurrentAcym(),
				flcode);
	}

	/**
	 * 根据代码值获取代码名称（本月,分类代码为NULL）.
	 * 
	 * @param code
	 *            码值,可以为多个码值：如：01,02,03 ，
	 * @param aaa100
	 *            码表编码
	 * @param aaa027
	 *            地区代码,为Null时使用用户的默认地区
	 * @return 代码名称,多个代码值以逗号分隔
	 * @throws AppException
	 */
	public static String getValue(String code, String type, String aaa027)
			throws AppException {
		return getValue(code, type, aaa027, CalendarManager.getCurrentAcym());
	}

	/**
	 * 根据代码值获取代码名称（本月,所属区域为用户区域,分类代码为NULL）.
	 * 
	 * @param code
	 *            码值,可以为多个码值：如：01,02,03 ，
	 * @param aaa100
	 *            码表编码
	 * @return 代码名称,多个代码值以逗号分隔
	 * @throws AppException
	 */
	public static String getValue(String code, String type)
			throws AppException {
		return getValue(code, type, LoginManager.getCurrentAaa027());
	}

	/**
	 * 根据代码值获取代码名称（码表编码为NULL,本月,所属区域为用户区域,分类代码为NULL）.
	 * 
	 * @param code
	 *            码值,可以为多个码值：如：01,02,03 ，
	 * @return 代码名称,多个代码值以逗号分隔
	 * @throws AppException
	 */
	public static String getValue(String code) throws AppException {
		return getValue(code, null, LoginManager.getCurrentAaa027());
	}

	/**
	 * 根据代码值获取代码名称（码表编码为NULL,分类代码为NULL）.
	 * 
	 * @param code
	 *            码值
	 * @param aaa027
	 *            地区代码,为Null时使用用户的默认地区
	 * @param acym
	 *            年月
	 * @return 代码名称
	 * @throws AppException
	 */
	public static String getValue(String code, String aaa027, Long acym)
			throws AppException {
		return getValue(code, null, aaa027, acym);
	}

	/**
	 * 根据代码值获取代码名称（码表编码为NULL,所属区域为用户区域,分类代码为NULL）.
	 * 
	 * @param code
	 *            码值,可以为多个码值：如：01,02,03 ，
	 * @param acym
	 *            年月
	 * @return 代码名称,多个代码值以逗号分隔
	 * @throws AppException
	 */
	public static String getValue(String code, Long acym) throws AppException {
		return getValue(code, null, LoginManager.getCurrentAaa027(), acym);
	}

	/**
	 * 根据码表类别及条件获取代码数组.
	 * 
	 * @param aaa100
	 *            码表编码
	 * @param filter
	 *            过滤条件
	 * @return
	 * @throws AppException
	 */
	public static String getCodeArray(String aaa100, String filter)
			throws AppException {
		return getCodeArray(getCodeList(aaa100, filter));
	}

	/**
	 * 将码值对应表中数据的格式化.
	 * 
	 * @param hl
	 *            码值对应值
	 * @return 返回格式化后的码值
	 * @throws AppException
	 */
	public static String getCodeArray(HList hl) throws AppException {
		StringBuffer codeArray = new StringBuffer();
		for (int i = 0; i < hl.getRowCount(); i++) {
			String desc = hl.getString("eaa101", i).replace("'", "\\'");
			if (i > 0)
				codeArray.append(",");
			codeArray
					.append("['"
							+ hl.getString("aaa102", i).replace("'", "\\'")
							+ "'"
							+ ",'"
							+ hl.getString("aaa103", i).replace("'", "\\'")
							+ "',"
							+ "'"
							+ ObjectUtil.decode(desc, new String[] { "", "",
									" - " + desc }) + "']");
		}
		return codeArray.toString();
	}

	/**
	 * 根据码表类别及条件获取码值表的A表和V表中的数据.
	 * 
	 * @param aaa100
	 *            码表编码
	 * @param filter
	 *            过滤条件
	 * @return 返回码值
	 * @throws AppException
	 */
	public static HList getCodeList(String aaa100, String filter)
			throws AppException {
		HList hl = new HList();
		hl.reset();
		String myEntityCols = CodeEntityDefine.getEntityCols();
		// 如果A表中定义了该码表字段(并且获得过滤条件没有子查询), 直接从实例中获取
		if (!ObjectUtil.equals(myEntityCols, "")
				&& myEntityCols.indexOf("\"" + aaa100.toUpperCase() + "\"") >= 0
				&& (ObjectUtil.equals(filter, "") || filter.indexOf("in") < 0)) {
			hl = CodeEntityDefine.getAa10Entity().get(
					aaa100.toUpperCase() + "|"
							+ LoginManager.getCurrentAaa027());
			if (!ObjectUtil.equals(filter, "") && filter.indexOf("in") < 0) {
				if (filter.trim().startsWith("select")) {
					hl = new HList("");
				} else
					hl = hl.setSelectFilter(aaa100, aaa100.toUpperCase(),
							filter);
			}
		}
		// 如果以"select"开头, 直接返回查询结果
		else if (!ObjectUtil.equals(filter, "")
				&& filter.trim().startsWith("select"))
			hl = new HList(filter);
		else {
			StringBuffer sql = new StringBuffer();
			try {
				sql
						.append("select aaa102,aaa103,eaa101 from sbdv_aa10 a where a.aaa100='"
								+ aaa100.toUpperCase()
								+ "' and a.aaa027='"
								+ LoginManager.getCurrentAaa027() + "'");
				if (!ObjectUtil.equals(filter, ""))
					sql.append(" and (" + filter + ")");
				sql.append(" order by a.eaa236,a.aaa102");
				hl = new HList(sql.toString());
			} catch (Exception e) {
				sql = new StringBuffer();
				sql
						.append("select aaa102,aaa103,'' eaa101 from v_aa10 a where a.aaa100='"
								+ aaa100.toUpperCase() + "'");
				if (!ObjectUtil.equals(filter, ""))
					sql.append(" and (" + filter + ")");
				sql.append(" order by a.aaa102");
				hl = new HList(sql.toString());
			}
		}
		return hl;
	}

	/**
	 * 根据码表类别及条件获取码值表中符合条件的默认的码值.
	 * 
	 * @param aaa100
	 *            码表编码
	 * @param filter
	 *            过滤条件
	 * @return 返回默认的码值
	 * @throws AppException
	 */
	public static String getCodeDefault(String aaa100, String filter)
			throws AppException {
		StringBuffer sql = new StringBuffer();
		if (!ObjectUtil.equals(filter, "") && filter.trim().startsWith("select"))
			sql.append(filter);
		else {
			sql
					.append("select aaa102,aaa103,eaa101 from sbdv_aa10 a where a.aaa100='"
							+ aaa100.toUpperCase()
							+ "' and a.aaa027='"
							+ LoginManager.getCurrentAaa027() + "'");
			if (!ObjectUtil.equals(filter, ""))
				sql.append(" and (" + filter + ")");
			sql.append(" order by a.eaa236,a.aaa102");
		}
		StringBuffer str = new StringBuffer();
		str.append("select aaa102 from (" + sql + ") where rownum=1");
		HList hl = new HList(str.toString());
		return hl.getString("aaa102");
	}

	/**
	 * 取得码值对应的有DDL表示的选项代码
	 * 
	 * @param hl
	 *            码值对应值
	 * @param value
	 *            码值
	 * @return String
	 * @throws AppException
	 */
	public static String listToSelectOption(HList hl, String value)
			throws AppException {
		StringBuffer ops = new StringBuffer();
		if (value == null)
			value = "";
		for (int i = 0; i < hl.getRowCount(); i++) {
			String aaa102 = hl.getString("aaa102", i);
			String aaa103 = hl.getString("aaa103", i);
			ops.append("<option value=\"" + aaa102 + "\"");
			if (value.equals(aaa102))
				ops.append(" selected");
			ops.append(">" + aaa103 + "</option>");
		}
		return ops.toString();
	}

	/**
	 * 将码值字符串转换成Hlist对象
	 * 
	 * @param code
	 *            码值
	 * @return HList
	 */
	public static HList arrayToList(String code) {
		HList hl = new HList();
		List<String> strList = new ArrayList<String>();
		String str = code;
		int bIdx = str.indexOf('[');
		int eIdx = str.indexOf(']');
		while (bIdx != -1 && eIdx != -1 && eIdx > bIdx) {
			String nStr = str.substring(bIdx + 1, eIdx);
			strList.add(nStr);
			str = str.substring(eIdx + 1);
			bIdx = str.indexOf('[');
			eIdx = str.indexOf(']');
		}
		for (int i = 0; i < strList.size(); i++) {
			String cStr = strList.get(i);
			String[] ary = cStr.split(",");
			int b1Idx = ary[0].indexOf('\'');
			int b2Idx = ary[0].lastIndexOf('\'');
			String aCode = ary[0].substring(b1Idx + 1, b2Idx);
			b1Idx = ary[1].indexOf('\'');
			b2Idx = ary[1].lastIndexOf('\'');
			String aDesc = ary[1].substring(b1Idx + 1, b2Idx);
			hl.set("aaa102", aCode, i);
			hl.set("aaa103", aDesc, i);
		}
		return hl;
	}

}
