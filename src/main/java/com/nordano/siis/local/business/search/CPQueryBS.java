package com.nordano.siis.local.business.search;

import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.commform.hibernate.HList;
import com.nordano.odin.framework.commform.local.sys.SafeManager;
import com.nordano.odin.framework.radow.PageModel;
import com.nordano.odin.framework.radow.RadowException;
import com.nordano.odin.framework.radow.adapter.ISiCommForm;
import com.nordano.odin.framework.util.StopWatch;
import com.nordano.odin.framework.util.commform.BuildUtil;
import com.nordano.odin.framework.util.commform.ObjectUtil;
import com.nordano.odin.framework.util.commform.SpellUtil;
import com.nordano.siis.comm.CommForm;
import com.nordano.siis.local.comm.BusinessBSSupport;
import com.nordano.siis.local.comm.CommParams;

public class CPQueryBS extends BusinessBSSupport implements ISiCommForm {
	/**
	 * Minimum length for input that is neither Chinese nor all letters, such as a code.
	 */
	private static final int SHORT_LENGTH = 6;
	private static final int MIN_PINYIN_LENGTH = 2;// 拼音短搜索
	private static final String SQL_TEMPLATE = "select aab001,aaz001,aab301,aaf015,aab023,aab004,aab030,eab026,eab014 from sbdv_ab01 a "
			+ " where 1=1 /*1*/ order by aab001";

	@Override
	public void buildForm() throws AppException {
		// Client script marks the page as a query popup and names div_2 as its result grid.
		StringBuffer sb = new StringBuffer();
		sb.append("<script type=\"text/javascript\">");
		sb.append("isQuery=true;");
		sb.append("isQueryDiv='div_2';");// 查询 表格（含一个查询结果表格）
		sb.append("</script>");
		form.newHtml(sb.toString());

		form.newTable(new BuildUtil.Div() {
			@Override
			public HList config() throws AppException {
				// The table is hidden, so its fields hold parameters rather than visible inputs.
				div_1 = BuildUtil.tableConfig("div_1", "", 2).set("style",
						"display:none");
				div_1.add(BuildUtil.colsConfig("text", "aab001_a", "单位编码"));
				div_1.add(BuildUtil.colsConfig("text", "aab004_a", "单位名称"));
				div_1.add(BuildUtil.colsConfig("select", "aab301_a", "辖区"));
				div_1.add(BuildUtil.colsConfig("select", "aaf015_a", "街道"));
				div_1.add(BuildUtil.colsConfig("select", "aab023_a", "主管部门"));
				div_1.add(BuildUtil.colsConfig("select", "eab026_a", "单位状态"));
				div_1.add(BuildUtil.colsConfig("text", "eab212_a", "单位名称拼音"));
				div_1.add(BuildUtil.colsConfig("number", "aaz001_a", "单位内码",
						"H"));
				return div_1;
			}
		});

		form.newGrid(new BuildUtil.Div() {
			@Override
			public HList config() throws AppException {
				// Grid pages 10 rows with a toolbar; the load, keydown and double-click handlers
				// are client-side functions.
				div_2 = BuildUtil.gridConfig("div_2", 280, "pagetoolbar", "10",
						false).set("load", "doQueryLoad")
						.set("keydown", "doQueryKeydown")
						.set("rowDbClick", "doQueryRowDbClick");
				div_2.add(BuildUtil.gridColsConfig("number", "aaz001", "单位内码",
						50, "H"));
				div_2.add(BuildUtil.gridColsConfig("select", "aab301", "辖区",
						50));
				div_2.add(BuildUtil
						.gridColsConfig("select", "aaf015", "街道", 80));
				div_2.add(BuildUtil.gridColsConfig("select", "aab023", "主管部门",
						80));
				div_2.add(BuildUtil.gridColsConfig("text", "aab001", "单位编码",
						95));
				div_2.add(BuildUtil
						.gridColsConfig("text", "aab004", "单位名称", 250));
				div_2.add(BuildUtil.gridColsConfig("text", "aab030", "税号", 130));
				div_2.add(BuildUtil.gridColsConfig("select", "eab014", "类型",
						60, "H"));
				div_2.add(BuildUtil.gridColsConfig("select", "eab026", "状态",
						60));
				return div_2;
			}
		});

	}

	@Override
	public void initForm() throws AppException {
		// The second init parameter defaults to "00" when only the search string is passed.
		String words = commParams.getInitParams()[0];
		String eab026 = commParams.getInitParams().length > 1 ? commParams
				.getInitParams()[1] : "00";
		div_1.set("eab014_a", eab026);
		// An empty search goes on only when the second parameter is found within the listed type
		// codes; then the form gets its safe defaults and the query runs with no filter.
		if (words.length() == 0) {
			if ("09,10,11,20,21,91".indexOf(eab026) == -1) {
				pm.getExecuteSG().addExecuteCode(
						"doQueryException('未输入搜索字符！')");
				return;
			} else {
				SafeManager.doSafeInitAll(form);
			}
		} else {
			boolean chin = SpellUtil.existsChinese(words);
			boolean letr = SpellUtil.isAllLetter(words);
			// Chinese input and all-letter pinyin need at least 2 characters, and anything else
			// needs at least 6, so "12345" is rejected and "123456" passes.
			if (chin && words.length() < MIN_PINYIN_LENGTH) {
				pm.getExecuteSG().addExecuteCode(
						"doQueryException('搜索字符串（中文）不能少于"
								+ MIN_PINYIN_LENGTH + "位！')");
				return;
			} else if (!chin && letr && words.length() < MIN_PINYIN_LENGTH) {
				pm.getExecuteSG().addExecuteCode(
						"doQueryException('搜索字符串（拼音）不能少于"
								+ MIN_PINYIN_LENGTH + "位！')");
				return;
			} else if (!chin && !letr && words.length() < SHORT_LENGTH) {
				pm.getExecuteSG().addExecuteCode(
						"doQueryException('搜索字符串（非中文或拼音）不能少于" + SHORT_LENGTH
								+ "位！')");
				return;
			}
		}
		// Only input that passed every check reaches this; each failure returns first.
		pm.setNextEventName("div_2.dogridquery");
	}

	/**
	 * 通过单位编码查询
	 */
	public static HList queryFromAab001(String aab001) throws AppException {
		// Exact match on the code; quotes are doubled, so a'b becomes 'a''b' inside the literal.
		String sql = SQL_TEMPLATE.replace("/*1*/", " and aab001='" + escapeSql(aab001)
				+ "' /*1*/ ");
		HList hl = new HList(sql);
		// Exactly one row is required; none or several raise AppException.
		if (hl.getRowCount() == 0) {
			throw new AppException("无此单位编码对应的单位！");
		} else if (hl.getRowCount() > 1) {
			throw new AppException("此单位编码对应的单位多于一个！");
		}
		return hl;
	}

	/**
	 * 通过单位编号查询，填充
	 */
	@SuppressWarnings("unchecked")
	public static void queryFromAab001(CommForm form) throws AppException {
		CommParams params = form.getCommParams();
		// Looks up the value just typed, then writes the stored code back into the current column.
		HList hl = queryFromAab001(String.valueOf(params.getCurrentValue()));
		HList dv = form.getDiv(params.getCurrentDiv());
		dv.set(params.getCurrentColumn(), hl.getString("aab001"));
		String[] hls = hl.getColumnsArray();
		for (int i = 0; i < hls.length; i++) {
			// A result column is copied only into a div column whose name starts with it, for
			// example aab004 fills aab004_a; result columns with no such match are skipped.
			String col = dv.getColumnStartWith(hls[i]);
			if (ObjectUtil.equals(col, ""))
				continue;
			String val = hl.getString(hls[i]);
			dv.set(col, val);
		}

	}

	public void dogridquery(PageModel pm, int start, int limit)
			throws AppException, RadowException {
		StopWatch sw = new StopWatch();
		sw.start();
		String words = commParams.getInitParams()[0];
		String sql = SQL_TEMPLATE;
		boolean chin = SpellUtil.existsChinese(words);
		boolean letr = SpellUtil.isAllLetter(words);
		// The order of the checks picks the column. "@123" searches the internal code for 123,
		// Chinese searches the name, all letters search the uppercased pinyin column, and anything
		// else searches the company code.
		if (words.startsWith("@")) {// 单位内码
			sql = sql.replace("/*1*/", " and a.aaz001 like '%"
					+ escapeSql(words.substring(1)) + "%' /*1*/");
		} else if (chin) {
			sql = sql.replace("/*1*/", " and a.aab004 like '%" + escapeSql(words)
					+ "%' /*1*/");
		} else if (letr) {
			sql = sql.replace("/*1*/", " and a.eab212 like '%"
					+ escapeSql(words.toUpperCase()) + "%' /*1*/");
		} else {
			sql = sql.replace("/*1*/", " and a.aab001 like '%" + escapeSql(words)
					+ "%' /*1*/");
		}
		// Runs the built SQL as a paged query, from row start with limit rows.
		pm.pageQuery(sql, "SQL", start, limit);
		sw.stop();
		// Prints the query's elapsed time to standard output.
		System.out.println(sw.elapsedTime());
	}

	/**
	 * 转义单引号，防止拼接到 SQL 字符串常量中的输入破坏语句
	 */
	private static String escapeSql(String value) {
		// Null is returned unchanged.
		return value == null ? null : value.replace("'", "''");
	}
	
	/**
	 * Holds the same code list as the literal tested in initForm.
	 */
	public static final String shequUptypes = "09,10,11,20,21,91";

}
