package com.nordano.odin.framework.radow.adapter;

import com.nordano.odin.framework.TestWebApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.lbs.leaf.util.LeafHttpUtil;
import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.commform.hibernate.HList;
import com.nordano.odin.framework.persistence.HBUtil;
import com.nordano.odin.framework.sys.oplog.DefaultOriRollbackImp;
import com.nordano.odin.framework.sys.oplog.IRollback;
import com.nordano.odin.framework.sys.oplog.RollBackManager;
import com.nordano.odin.framework.sys.SysfunctionManager;
import com.nordano.odin.framework.util.CurrentUser;
import com.nordano.odin.framework.util.GlobalNames;
import com.nordano.odin.framework.util.SysUtil;
import com.nordano.siis.local.business.search.CPQueryBS;
import com.nordano.siis.local.business.search.PSQueryBS;

import java.io.IOException;
import java.util.EnumSet;

import javax.servlet.DispatcherType;
import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.FilterHolder;
import org.eclipse.jetty.webapp.WebAppContext;
import org.eclipse.jetty.util.IO;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The "cm" business pages, each job fired as the page would:
 * /radowAction.do?method=doEvent&pageModel=cm&bs=...&eventNames=...&rc=...
 * through the real web.xml and struts-config.xml in an embedded Jetty.
 */
public class CmPageJobsTest {
	private static Server server;
	private static String base;

	@BeforeClass
	public static void start() throws Exception {
		server = new Server(0);
		WebAppContext context = new WebAppContext("src/main/webapp", "/");
		TestWebApp.configure(context);
		// the login and the licence-guarded safety filter come before this: the test starts from the
		// first step after them, a session holding the logged-in administrator and the page's function
		context.addFilter(new FilterHolder(new LoggedIn()), "/*", EnumSet.of(DispatcherType.REQUEST));
		base = TestWebApp.start(server, context);
	}

	@AfterClass
	public static void stop() throws Exception {
		server.stop();
	}

	/** What the login leaves in the session and the safety filter in the thread. */
	public static class LoggedIn implements Filter {
		public void init(FilterConfig config) {
		}

		public void destroy() {
		}

		public void doFilter(ServletRequest req, ServletResponse res, FilterChain chain)
				throws IOException, ServletException {
			HttpSession ssn = ((HttpServletRequest) req).getSession();
			if (ssn.getAttribute(GlobalNames.CURRENT_USER) == null) {
				CurrentUser user = new CurrentUser();
				user.setId("U001");
				user.setLoginname("admin");
				ssn.setAttribute(GlobalNames.CURRENT_USER, user);
			}
			SysUtil.setCacheCurrentUser((CurrentUser) ssn.getAttribute(GlobalNames.CURRENT_USER));
			SysfunctionManager.setCurrentRequestFunctionCache(LeafHttpUtil.calcReqFunction((HttpServletRequest) req)
					+ "&pageModel=" + req.getParameter("pageModel"));
			SysfunctionManager.setModuleSysfunctionidCache(req.getParameter("_modulesysfunctionid"));
			chain.doFilter(req, res);
		}
	}

	/** POSTs one radow event of a cm page and returns the answer text. */
	static String event(String bs, String eventNames, String rc, String data) throws Exception {
		String body = "method=doEvent&pageModel=cm&initParams=x,1&bs=" + bs + "&eventNames=" + eventNames
				+ "&rc=" + URLEncoder.encode(rc, "UTF-8")
				+ (data == null ? "" : "&eventParameter=" + URLEncoder.encode(data, "UTF-8"));
		return post("/radowAction.do", body);
	}

	/** POSTs the body (a GET when body is null) and returns the answer text. */
	static String post(String path, String body) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(base + path).openConnection();
		if (body != null) {
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream os = conn.getOutputStream();
			os.write(body.getBytes("UTF-8"));
			os.close();
		}
		assertEquals(200, conn.getResponseCode());
		InputStream in = conn.getInputStream();
		byte[] out = IO.readBytes(in);
		String type = String.valueOf(conn.getContentType());
		return new String(out, type.contains("charset=") ? type.substring(type.indexOf("charset=") + 8) : "UTF-8");
	}

	static final String RC = "{\"div_1\":{\"type\":\"normal\",\"name\":{\"type\":\"textfield\",\"data\":\"n1\"},"
			+ "\"print2\":{\"type\":\"textfield\",\"data\":\"p\"}},"
			+ "\"div_4\":{\"type\":\"normal\",\"aae140\":{\"type\":\"combo\",\"data\":\"\"},"
			+ "\"eab204\":{\"type\":\"combo\",\"data\":\"\"}},"
			+ "\"div_2\":{\"type\":\"grid\",\"data\":\"[]\"}}";

	/** Fires one event of the demo page cmtest.CmTestDemo and returns its answer. */
	static String demo(String eventNames, String currentEvent, String more) throws Exception {
		return event("cmtest.CmTestDemo", eventNames, RC, "{\"currentEvent\":\"" + currentEvent
				+ "\",\"currentColumn\":\"div_2\",\"currentRow\":0,\"currentValue\":\"x\","
				+ "\"currentOriginalValue\":\"o\"" + more + "}");
	}

	static void assertSuccess(String answer) {
		assertTrue(answer, answer.contains("\"messageCode\":\"0\""));
	}

	/** Every CmPageModel event of a business page reaches its hook and answers success. */
	@Test
	public void cmEventsOfABusinessPage() throws Exception {
		String init = demo("doInit", "init", "");
		assertSuccess(init);
		assertTrue(init.contains("radow.doInitRes();radow.cm.doSuccess("));
		assertTrue(init.contains("FCM0"));
		String[][] evs = { { "doQuery", "query" }, { "doCheck", "check" }, { "doClick", "click" },
				{ "rowClick", "rowClick" }, { "rowDbClick", "rowDbClick" }, { "doPrint", "print" },
				{ "doExp", "exp" }, { "doBeforeCommImpForm", "beforeCommImpForm" }, { "beforeImp", "imp" },
				{ "doCommImp", "commImp" }, { "doAfterImpForm", "afterImp" }, { "updateProgressbar", "bar" },
				{ "saveCommScenForm", "scen" } };
		for (String[] e : evs) {
			assertSuccess(demo(e[0], e[1], ""));
		}
		assertTrue(demo("rowClick", "rowClick", "").contains("scrollToRow_div_2"));
		assertTrue(demo("doBeforeCommImpForm", "beforeCommImpForm", "").contains("radow.cm.doOpenCommImpWin();"));
		String grid = demo("div_2.dogridquery", "query", "");
		assertTrue(grid, grid.contains("测试一"));
	}

	/** doSave in both OPLOGFLAG modes (aa01 '0': doCheck + doSave; '1': saveForm). */
	@Test
	public void doSaveInBothOplogModes() throws Exception {
		Boolean was = CmPageModel.OPLOGFLAG;
		try {
			CmPageModel.OPLOGFLAG = null;
			assertSuccess(demo("doSave", "save", ""));
			assertEquals(Boolean.FALSE, CmPageModel.OPLOGFLAG);
			CmPageModel.OPLOGFLAG = Boolean.TRUE;
			assertSuccess(demo("doSave", "save", ""));
		} finally {
			CmPageModel.OPLOGFLAG = was;
		}
	}

	/** A record whose function keeps drafts locked (smt_function.draftflag=1) is refused. */
	@Test
	public void lockedOpsenoIsRefused() throws Exception {
		String locked = demo("doQuery", "query", ",\"currentOpseno\":90001");
		assertTrue(locked, locked.contains("该页面不允许修改"));
		assertSuccess(demo("doQuery", "query", ",\"currentOpseno\":90002"));
		String imp = demo("doCommImp", "beforeImp", ",\"currentOpseno\":90002");
		assertTrue(imp, imp.contains("\"messageType\":\"odin.error\"") && imp.contains("该页面不允许进行导入操作"));
	}

	/** The demo and test pages open and query. */
	@Test
	public void demoAndTestPages() throws Exception {
		for (String bs : new String[] { "CalChange", "CmBatchTestDemo", "CmGridTest", "CmImgDemo", "CmQsDemo",
				"CmTestDemo", "NewCmTestDemo", "CpRyzhcx", "TreeTest" }) {
			assertSuccess(event("cmtest." + bs, "doInit", RC, "{\"currentEvent\":\"init\"}"));
			assertSuccess(event("cmtest." + bs, "doQuery", RC, "{\"currentEvent\":\"query\"}"));
		}
	}

	/** Each page the program opens (GET, no event) shows its JSP inside commPage.jsp. */
	@Test
	public void everyPageOpensWithItsJsp() throws Exception {
		String[][] pages = { { "intelligent.CmAudit", "auditall" }, { "intelligent.CmAuditSearch", "endflag" },
				{ "intelligent.CmAuditStatis", "staticolumn" }, { "intelligent.CmAuditMx", "div_2" },
				{ "intelligent.CmAuditorConf", "ruleid" }, { "intelligent.CmAeraConfig", "div_2" },
				{ "intelligent.CmRuleConfig", "functionid" }, { "intelligent.CmRuleConf", "addrow" },
				{ "cmtest.CmTestDemo", "print2" }, { "cmtest.NewCmTestDemo", "select2" }, { "cmtest.CmGridTest", "tt1" },
				{ "cmtest.CmBatchTestDemo", "div_2" }, { "cmtest.CmImgDemo", "pic1" }, { "cmtest.CmQsDemo", "aab301" },
				{ "cmtest.CpRyzhcx", "psquery" }, { "cmtest.TreeTest", "doSaveBtn" }, { "cmtest.CalChange", "yearno_a" },
				{ "search.PSQuery", "iscpflag" }, { "search.PSIDQuery", "aaz001_a" }, { "search.PSIDNew", "eac213_a" },
				{ "search.CPQuery", "eab014_a" } };
		for (String[] p : pages) {
			String page = post("/radowAction.do?method=doEvent&pageModel=cm&bs=" + p[0], null);
			assertTrue(p[0] + page, page.contains("id=\"" + p[1] + "\"") && !page.contains("radowError"));
		}
	}

	/** The overall planning area of the user (DefaultOverallPlanAreaImp) and the area tree. */
	@Test
	public void overallAreaAndAreaTree() throws Exception {
		String was = GlobalNames.SYS_PLANAREA_CLASS;
		GlobalNames.SYS_PLANAREA_CLASS = "com.nordano.siis.local.comm.planarea.DefaultOverallPlanAreaImp";
		try {
			String picked = post("/comm/overallAreaAction.do", "method=selectOverallArea&name=x&areaCode=G001");
			assertTrue(picked, picked.contains("ok"));
			String foreign = post("/comm/overallAreaAction.do", "method=selectOverallArea&name=x&areaCode=360000");
			assertTrue(foreign, foreign.contains("所选统筹区不在当前用户的统筹区范围内"));
		} finally {
			GlobalNames.SYS_PLANAREA_CLASS = was;
		}
		String tree = post("/comm/areaQueryAction.do", "method=query&level=1&node=360000");
		assertTrue(tree, tree.contains("南昌市") && !tree.contains("东湖区"));
		String found = post("/comm/areaQueryAction.do", "method=query&level=&key=" + URLEncoder.encode("东湖", "UTF-8"));
		assertTrue(found, found.contains("360102"));
	}

	/** The person type-ahead of the search package, by name, by personal number, and by aaz157. */
	@Test
	public void personTypeAhead() throws Exception {
		String byName = post("/search/searchAction.do", "method=searchPerson&start=0&limit=10&query="
				+ URLEncoder.encode("张三", "UTF-8"));
		assertTrue(byName, byName.contains("\"totalCount\":2") && byName.contains("张三丰") && !byName.contains("李四"));
		String byNumber = post("/search/searchAction.do", "method=searchPerson&query=P0003");
		assertTrue(byNumber, byNumber.contains("李四") && !byNumber.contains("张三"));
		String one = post("/search/searchAction.do", "method=getPersonByAaz157&aaz157=1002");
		assertTrue(one, one.contains("360102198502020022") && !one.contains("李四"));
	}

	/** The data-safe limits on page init, DefaultDataSafe (the default) and EmptyDataSafe. */
	@Test
	public void dataSafeLimitsTheAreaSelect() throws Exception {
		String rc = "{\"div_1\":{\"type\":\"normal\",\"aab301\":{\"type\":\"combo\",\"data\":\"\"}}}";
		String limited = event("cmtest.CmQsDemo", "doInit", rc, "{\"currentEvent\":\"init\"}");
		assertTrue(limited, limited.contains("aaa102 in('360100','360102')") && limited.contains("360100\\\\\\\"")
				&& !limited.contains("disabled"));
		String was = GlobalNames.sysConfig.get("SYS_DATASAFE_CLASS");
		GlobalNames.sysConfig.put("SYS_DATASAFE_CLASS", "com.nordano.odin.framework.ss.datasafe.EmptyDataSafe");
		try {
			String open = event("cmtest.CmQsDemo", "doInit", rc, "{\"currentEvent\":\"init\"}");
			assertSuccess(open);
			assertTrue(open, !open.contains("selectFilter") && !open.contains("360100"));
		} finally {
			if (was == null) {
				GlobalNames.sysConfig.remove("SYS_DATASAFE_CLASS");
			} else {
				GlobalNames.sysConfig.put("SYS_DATASAFE_CLASS", was);
			}
		}
	}

	/** The configured IRollback (DefaultOriRollbackImp) lets a record roll back once; GLog.dbrol marks it. */
	@Test
	public void rollBackOfARecordIsAllowedOnce() throws Exception {
		CurrentUser user = new CurrentUser();
		user.setLoginname("admin");
		SysUtil.setCacheCurrentUser(user);
		IRollback rollback = RollBackManager.getIRollbackClass();
		assertTrue(rollback instanceof DefaultOriRollbackImp);
		String sql = "select * from sbds_userlog where opseno=90003";
		try {
			rollback.checkRollBackStatus(new HList(sql));
			rollback.dbrol(90003L);
			rollback.checkRollBackStatus(new HList(sql));
			fail();
		} catch (AppException e) {
			assertEquals("此数据已回退或已删除，请重新查询数据！", e.getMessage());
		} finally {
			HBUtil.closeHBSession();
		}
	}

	// --- The search pop-ups over the seeded sbdv_ac01/ac20/acg8/ab01 rows, opened on the typed key ---

	/** Fires an event of the pop-up search.bs opened on key (initParams); div1 adds fields to div_1. */
	static String search(String bs, String key, String eventNames, String div1) throws Exception {
		String rc = "{\"div_1\":{\"type\":\"normal\"" + div1 + "},\"div_2\":{\"type\":\"grid\",\"data\":\"[]\"}}";
		return post("/radowAction.do", "method=doEvent&pageModel=cm&bs=search." + bs + "&eventNames=" + eventNames
				+ "&initParams=" + URLEncoder.encode(key, "UTF-8") + "&rc=" + URLEncoder.encode(rc, "UTF-8"));
	}

	static String grid(String bs, String key) throws Exception {
		return search(bs, key, "div_2.dogridquery", "");
	}

	@Test
	public void personPopUpPSQueryListsEachPersonsUnits() throws Exception {
		assertTrue(search("PSQuery", "张三", "doInit", "").contains("\"nextEventName\":\"div_2.dogridquery\""));
		String byName = grid("PSQuery", "张三");
		assertTrue(byName, byName.contains("\"totalCount\":2") && byName.contains("\"rowstocol\":\"南昌测试单位\""));
		assertTrue(grid("PSQuery", "zsf").contains("\"aac003\":\"张三丰\",\"aac058\""));
		assertTrue(grid("PSQuery", "360102199003030033").contains("\"rowstocol\":\"东湖商贸公司\""));
		assertTrue(grid("PSQuery", "@36000003").contains("李四"));
		assertTrue(search("PSQuery", "张", "doInit", "").contains("doQueryException('搜索字符串（中文）不能少于2位！')"));
		assertEquals("东湖商贸公司", PSQueryBS.queryFromAae135OrEac001("E0000003").getString("aab004"));
		HBUtil.closeHBSession();
	}

	@Test
	public void personPopUpPSIDQuery() throws Exception {
		assertTrue(grid("PSIDQuery", "张三").contains("\"totalCount\":2"));
		String byPinyin = grid("PSIDQuery", "ls");
		assertTrue(byPinyin, byPinyin.contains("李四") && byPinyin.contains("\"totalCount\":1"));
		// a 15-digit ID number gets its century and finds the 18-digit one
		assertTrue(grid("PSIDQuery", "360102800101001").contains("\"aac003\":\"张三\""));
		assertTrue(grid("PSIDQuery", "@36000002").contains("张三丰"));
	}

	@Test
	public void personPopUpPSIDNewSearchesByTheFieldInitSet() throws Exception {
		String init = search("PSIDNew", "zsf", "doInit", "");
		assertTrue(init, init.contains("ZSF") && init.contains("div_2.dogridquery"));
		String rows = search("PSIDNew", "zsf", "div_2.dogridquery", ",\"eac213_a\":{\"type\":\"text\",\"data\":\"ZSF\"}");
		assertTrue(rows, rows.contains("张三丰") && rows.contains("\"totalCount\":1"));
		assertTrue(search("PSIDNew", "@360", "doInit", "").contains("不能少于6位"));
	}

	@Test
	public void unitPopUpCPQuery() throws Exception {
		assertTrue(grid("CPQuery", "商贸").contains("\"aab001\":\"D0000002\""));
		assertTrue(grid("CPQuery", "nccs").contains("南昌测试单位"));
		assertTrue(grid("CPQuery", "@1102").contains("东湖商贸公司"));
		String none = search("CPQuery", ",05", "doInit", "");
		assertTrue(none, none.contains("doQueryException('未输入搜索字符！')"));
		assertEquals("1101", CPQueryBS.queryFromAab001("D0000001").getString("aaz001"));
		HBUtil.closeHBSession();
	}
}
