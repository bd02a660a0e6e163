/*
 * Builds a person search popup over sbdv_ac01 with a hidden parameter table (div_1) and a paged
 * result grid (div_2). initForm checks the search string with the same length rules as the company
 * search. Instead of writing SQL, it stores the string in one div_1 field chosen by the kind of
 * input. dogridquery then has SQLUtil build the WHERE clause from the div_1 values. The static
 * helpers look up one person by ID number, widening 15-character numbers first, and copy that row
 * into the caller's div.
 */
package com.nordano.siis.local.business.search;

import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.commform.hibernate.HList;
import com.nordano.odin.framework.radow.PageModel;
import com.nordano.odin.framework.radow.RadowException;
import com.nordano.odin.framework.radow.adapter.ISiCommForm;
import com.nordano.odin.framework.util.commform.BuildUtil;
import com.nordano.odin.framework.util.commform.ObjectUtil;
import com.nordano.odin.framework.util.commform.SQLUtil;
import com.nordano.odin.framework.util.commform.SpellUtil;
import com.nordano.siis.comm.CommForm;
import com.nordano.siis.local.comm.BusinessBSSupport;
import com.nordano.siis.local.comm.CommParams;

public class PSIDNewBS extends BusinessBSSupport implements ISiCommForm {
	private static final int SHORT_LENGTH = 6;
	private static final int MIN_PINYIN_LENGTH = 2;// 拼音短搜索
	/**
	 * Selects person columns plus a per-person list of aae140 values from sbdv_ac20, built by
	 * SQLUtil.rowsToColsArraySqlStr and tied to the outer row through a.aac001.
	 */
	private static final String QUERY_SQL = "select aaz030,aac001,aae135,aac003,"
			+ "aac004,to_char(aac006,'yyyy-MM-dd') aac006,aac005,aac009,aac010,aae006,aae005,"
			+ "eac101,"
			+ SQLUtil.rowsToColsArraySqlStr("b.aac008", "aae140",
					"sbdv_ac20 c where aac001=0[?a.aac001?]")
			+ " from sbdv_ac01 a"
			+ " where 1=1 /*1*/ order by aae135,aac003";

	@Override
	public void buildForm() throws AppException {
		StringBuffer sb = new StringBuffer();
		sb.append("<script type=\"text/javascript\">");
		sb.append("isQuery=true;");
		sb.append("isQueryDiv='div_2';");
		sb.append("</script>");
		form.newHtml(sb.toString());

		form.newTable(new BuildUtil.Div() {
			/**
			 * table
			 */
			@Override
			public HList config() throws AppException {
				// The table is hidden; dogridquery reads its filled fields as filters.
				div_1 = BuildUtil.tableConfig("div_1", "", 2).set("style",
						"display:none");
				div_1.add(BuildUtil.colsConfig("text", "aae135_a", "身份证"));
				div_1.add(BuildUtil.colsConfig("text", "aac003_a", "姓名"));
				div_1.add(BuildUtil.colsConfig("text", "eac213_a", "姓名拼音"));
				// 主键
				div_1.add(BuildUtil.colsConfig("number", "aac001_a", "人员身份内码", "H"));
				return div_1;
			}
		});

		form.newGrid(new BuildUtil.Div() {
			@Override
			public HList config() throws AppException {
				div_2 = BuildUtil.gridConfig("div_2", 280, "", "pagetoolbar",
						"10", "", false).set("load", "doQueryLoad")
						.set("keydown", "doQueryKeydown")
						.set("rowDbClick", "doQueryRowDbClick");
				// 主键
				div_2.add(BuildUtil.gridColsConfig("number", "aac001", "人员身份内码",
						50, "H"));
				div_2.add(BuildUtil
						.gridColsConfig("text", "aae135", "身份证号码", 140));
				div_2.add(BuildUtil.gridColsConfig("text", "aac003", "姓名", 60));
				div_2.add(BuildUtil.gridColsConfig("select", "aac004", "性别",
						45));
				div_2.add(BuildUtil.gridColsConfig("date", "aac006", "出生日期",
						70));
				div_2.add(BuildUtil.gridColsConfig("select", "eab216", "身份状态",
						70));
				// Array column that shows the aae140 list as select cells for the six listed
				// aaa102 codes, decoded with the AAC008 code type.
				div_2.add(BuildUtil.gridColsArrayConfig("aac008", "aae140",
						"aaa102 in('01','02','03','04','05','06')",
						BuildUtil.gridColsConfig("select", "", "", 60).set(
								"codeType", "AAC008")));
				div_2.add(BuildUtil.gridColsConfig("select", "aac005", "民族", 60));
				div_2.add(BuildUtil
						.gridColsConfig("select", "aac009", "户口性质", 70));
				div_2.add(BuildUtil.gridColsConfig("text", "aac010", "户籍所在地",
						200));
				div_2.add(BuildUtil.gridColsConfig("text", "aae006", "现居住地址",
						200));
				div_2.add(BuildUtil.gridColsConfig("text", "aae005", "联系电话",
						100));
				div_2.add(BuildUtil.gridColsConfig("text", "eac101", "手机", 100));
				return div_2;
			}
		});

	}

	@Override
	public void initForm() throws AppException {
		String words = commParams.getInitParams()[0];
		// Unlike the company search, an empty string is always rejected here.
		if (words.length() == 0) {
			pm.getExecuteSG().addExecuteCode("doQueryException('未输入搜索字符！')");
			return;
		}
		boolean chin = SpellUtil.existsChinese(words);
		boolean letr = SpellUtil.isAllLetter(words);
		if (chin && words.length() < MIN_PINYIN_LENGTH) {
			pm.getExecuteSG().addExecuteCode(
					"doQueryException('搜索字符串（中文）不能少于" + MIN_PINYIN_LENGTH
							+ "位！')");
			return;
		} else if (!chin && letr && words.length() < MIN_PINYIN_LENGTH) {
			pm.getExecuteSG().addExecuteCode(
					"doQueryException('搜索字符串（拼音）不能少于" + MIN_PINYIN_LENGTH
							+ "位！')");
			return;
		} else if (!chin && !letr && words.length() < SHORT_LENGTH) {
			pm.getExecuteSG().addExecuteCode(
					"doQueryException('搜索字符串（非中文或拼音）不能少于" + SHORT_LENGTH
							+ "位！')");
			return;
		}
		// Exactly one field is filled, checked in this order: an "@" prefix sets the internal id,
		// Chinese sets the name, all letters set the uppercased pinyin, and anything else sets the
		// ID number.
		if (words.startsWith("@")) {
			div_1.set("aac001_a", words.substring(1));
		} else if (chin) {
			div_1.set("aac003_a", words);
		} else if (letr) {
			div_1.set("eac213_a", words.toUpperCase());
		} else {
			div_1.set("aae135_a", words);
		}
		pm.setNextEventName("div_2.dogridquery");
	}
	
	/**
	 * 长度为8到16位且第7、8位不是“19”时，在第6位后补“19”，再转大写
	 */
	public static String upAae135(String aae135) {
		// Only lengths from 8 to 16 can gain "19" after the sixth character; a 15-character number
		// whose 7th and 8th characters are "78" becomes 17 characters containing "1978". Every
		// result is uppercased.
		if (aae135.length() >= 8 && aae135.length() <= 16) {
			if (!ObjectUtil.equals(aae135.substring(6, 8), "19")) {
				aae135 = aae135.substring(0, 6) + "19" + aae135.substring(6);
			}
		}
		return aae135.toUpperCase();// 将十八位 x转大写
	}

	/**
	 * 通过身份证号查询
	 */
	public static HList queryFromAae135(String aae135) throws AppException {
		// Only 15 or 18 characters are accepted; 15-character numbers are first passed through
		// upAae135, and 18-character numbers are used as given.
		if (aae135.length() != 18 && aae135.length() != 15) {
			throw new AppException("身份证必须为15位或者18位！");
		}
		if (aae135.length() == 15 ) {
			aae135 = upAae135(aae135);
		}

		String sql = QUERY_SQL.replace("/*1*/", " and aae135='"
				+ aae135.replace("'", "''") + "' /*1*/ ");
		HList hl = new HList(sql);
		// No match is not an error: the row gets blank values for these columns, so the caller's
		// fields are cleared.
		if (hl.getRowCount() == 0) {
			String[] hls = ("aac001,aae135,aac003,aac004,aac006,aac005,aac009,"
					+ "aac010,aae006,aae005,eac101").split(",");
			for (int i = 0; i < hls.length; i++) {
				hl.set(hls[i], "");
			}
		} else if (hl.getRowCount() > 1) {
			throw new AppException("此身份证对应的人员多于一个！");
		}

		return hl;
	}

	/**
	 * 通过身份证号查询，填充
	 */
	@SuppressWarnings("unchecked")
	public static void queryFromAae135(CommForm form) throws AppException {
		CommParams params = form.getCommParams();
		HList hl = queryFromAae135(String.valueOf(params.getCurrentValue()));
		HList dv = form.getDiv(params.getCurrentDiv());
		String[] hls = hl.getColumnsArray();
		// 特别将身份证号填入图层表格中
		dv.set(params.getCurrentColumn(), hl.getString("aae135"));
		// Copies each result column into the div column whose name starts with it, skipping
		// columns with no match.
		for (int i = 0; i < hls.length; i++) {
			String col = dv.getColumnStartWith(hls[i]);
			if (ObjectUtil.equals(col, ""))
				continue;
			String val = hl.getString(hls[i]);
			dv.set(col, val);
		}
	}
	
	public static void main(String[] args) {
		// Prints "33021919780102": the length 12 is in range and the 7th and 8th characters are
		// "78", so "19" goes in after "330219".
		System.out.println(PSIDNewBS.upAae135("330219780102"));
	}

	public void dogridquery(PageModel pm, int start, int limit)
			throws AppException, RadowException {
		// The WHERE clause comes from the div_1 field that initForm filled.
		String SQL = SQLUtil.sqlWhereByHList(QUERY_SQL, div_1);
		pm.pageQuery(SQL, "SQL", start, limit);
	}
}
