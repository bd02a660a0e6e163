package com.nordano.odin.framework.radow;

import com.nordano.odin.framework.TestWebApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.nordano.odin.framework.persistence.HBUtil;
import com.nordano.odin.framework.privilege.PrivilegeManager;
import com.nordano.odin.framework.privilege.vo.UserVO;
import com.nordano.odin.framework.sys.SysfunctionManager;
import com.nordano.odin.framework.util.BeanUtil;
import com.nordano.odin.framework.util.CurrentUser;
import com.nordano.odin.framework.util.GlobalNames;
import com.nordano.odin.framework.webcontroller.CacheResourceFilter;
import com.lbs.leaf.util.LeafHttpUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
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

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.FilterHolder;
import org.eclipse.jetty.webapp.WebAppContext;
import org.eclipse.jetty.util.IO;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Radow page models from the program's start: the requests a page sends to
 * /radowAction.do?method=doEvent&pageModel=...&eventNames=...&rc=..., through the real web.xml and
 * struts-config.xml in an embedded Jetty, answered through RadowAction, PageModelEngine and
 * ActionSupport.ajaxRadowResponse.
 */
public class RadowJobsTest {
	private static final String USERTREE = "pages.intelligent.usertree";
	private static Server server;
	private static String base;
	private static String cookie;

	/** what the opening parent page left in the session for the window (PageModel.setRadow_parent_data) */
	static volatile String parentData;
	/** the logged-in user works in "TS mode" (CurrentUser.tsFlag) */
	static volatile boolean tsMode;

	@BeforeClass
	public static void start() throws Exception {
		server = new Server();
		ServerConnector connector = new ServerConnector(server);
		connector.setHost("127.0.0.1");
		server.addConnector(connector);
		WebAppContext context = new WebAppContext("src/main/webapp", "/");
		TestWebApp.configure(context);
		context.addFilter(new FilterHolder(new AfterLicenceCheck()), "/radowAction.do", EnumSet.of(DispatcherType.REQUEST));
		context.addFilter(new FilterHolder(new CacheResourceFilter()), "/radowAction.do", EnumSet.of(DispatcherType.REQUEST));
		base = TestWebApp.start(server, context);
		// as in the browser, the page is opened before its events are sent (opening registers them)
		send("GET", "method=doEvent&pageModel=" + USERTREE);
	}

	@AfterClass
	public static void stop() throws Exception {
		server.stop();
	}

	@Before
	public void reset() {
		parentData = null;
		tsMode = false;
	}

	/**
	 * Radow requests sit behind LicenseValidateSafetyFilter, whose licence check refuses every
	 * request here. This filter starts each request at the first step after that check, with what
	 * that filter has done by then: the requested function cached in SysfunctionManager (for
	 * radowAction.do with "&pageModel=..." appended, as that filter does) and, as its logon step
	 * leaves it, the session of the logged-in administrator. After the request the thread's
	 * Hibernate session is closed.
	 */
	static class AfterLicenceCheck implements Filter {
		public void init(FilterConfig config) {
		}

		public void destroy() {
		}

		public void doFilter(ServletRequest req, ServletResponse res, FilterChain chain)
				throws IOException, ServletException {
			HttpServletRequest request = (HttpServletRequest) req;
			String reqFunction = LeafHttpUtil.calcReqFunction(request);
			if (request.getParameter("pageModel") != null) {
				reqFunction = reqFunction + "&pageModel=" + request.getParameter("pageModel");
			}
			SysfunctionManager.setCurrentRequestFunctionCache(reqFunction);
			SysfunctionManager.setModuleSysfunctionidCache(request.getParameter("_modulesysfunctionid"));
			try {
				HttpSession ssn = request.getSession(true);
				if (ssn.getAttribute(GlobalNames.CURRENT_USER) == null) {
					UserVO user = (UserVO) PrivilegeManager.getInstance().getIUserControl().queryByName("admin", true).get(0);
					CurrentUser currentUser = new CurrentUser();
					BeanUtil.propertyCopy(user, currentUser);
					currentUser.setUserVO(user);
					currentUser.putUserOtherInfo("sessionid", ssn.getId());
					ssn.setAttribute(GlobalNames.CURRENT_USER, currentUser);
				}
				((CurrentUser) ssn.getAttribute(GlobalNames.CURRENT_USER)).setTsFlag(tsMode);
				if (parentData != null) {
					ssn.setAttribute("radow_parent_data", parentData);
				}
			} catch (Exception e) {
				throw new ServletException(e);
			} finally {
				HBUtil.closeHBSession();
			}
			try {
				chain.doFilter(req, res);
			} finally {
				HBUtil.closeHBSession();
			}
		}
	}

	static String send(String method, String query) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(base + "/radowAction.do"
				+ ("GET".equals(method) ? "?" + query : "")).openConnection();
		if (cookie != null) {
			conn.setRequestProperty("Cookie", cookie);
		}
		if ("POST".equals(method)) {
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream os = conn.getOutputStream();
			os.write(query.getBytes("UTF-8"));
			os.close();
		}
		assertEquals(200, conn.getResponseCode());
		String setCookie = conn.getHeaderField("Set-Cookie");
		if (setCookie != null) {
			cookie = setCookie.split(";")[0];
		}
		InputStream in = conn.getInputStream();
		byte[] out = IO.readBytes(in);
		return new String(out, "UTF-8").trim();
	}

	/** The AJAX request a radow page sends for one event. */
	static String event(String pageModel, String eventNames, String rc, String more) throws Exception {
		return send("POST", "method=doEvent&pageModel=" + pageModel + "&eventNames=" + eventNames
				+ "&rc=" + URLEncoder.encode(rc, "UTF-8") + (more == null ? "" : more));
	}

	static String param(String name, String value) throws Exception {
		return "&" + name + "=" + URLEncoder.encode(value, "UTF-8");
	}

	static long count(String sql) {
		try {
			return ((Number) HBUtil.getHBSession().createSQLQuery(sql).setTimeout(10).uniqueResult()).longValue();
		} finally {
			HBUtil.closeHBSession();
		}
	}

	@Test
	public void pageLoadForwardsToCommPageWithThePageAndItsEvents() throws Exception {
		String page = send("GET", "method=doEvent&pageModel=" + USERTREE + "&levelid=7");
		// FirstBatchEvents: one descriptor per @PageEvent, with its annotations
		String events = page.substring(page.indexOf("radowFirstBatchEvents = ") + 24, page.indexOf(";\n"));
		JSONArray batch = JSONArray.fromObject(events);
		assertTrue(events.contains("\"event\":\"orgTreeJsonData\""));
		for (int i = 0; i < batch.size(); i++) {
			JSONObject e = batch.getJSONObject(i);
			assertEquals("grid1.dogridquery".equals(e.getString("event")), e.getBoolean("noRequiredValidate"));
		}
		// PageUrl /pages/intelligent/usertree.jsp is included
		assertTrue(page.contains("<div id=\"grid1\"></div>"));

		// a page model that does not exist is refused with the engine's message
		page = send("GET", "method=doEvent&pageModel=pages.nosuch.Page");
		assertTrue(page.contains("<div id=\"radowError\">找不到对应的页面模型类！</div>"));
	}

	@Test
	public void doInitAnswersTheWholeBeanWithScriptAndNextEvents() throws Exception {
		parentData = "1";
		JSONObject res = JSONObject.fromObject(event(USERTREE, "doInit", "{'id':{'type':'hidden','data':''}}", null));
		assertEquals(1, res.getInt("resType"));
		assertEquals("0", res.getString("messageCode"));
		String script = res.getString("elementsScript");
		assertTrue(script, script.startsWith("radow.doInitRes();radow.setValue('id','hidden','1');"));
		assertTrue(script.contains("hideTabStripItem('tab3')"));
		JSONArray next = res.getJSONArray("nextEvents");
		assertEquals(1, next.size());
		assertEquals("grid1.dogridquery", next.getJSONObject(0).getString("nextEventName"));
	}

	@Test
	public void namedEventWithoutParameterQueuesTheNextEvent() throws Exception {
		JSONObject res = JSONObject.fromObject(event(USERTREE, "search_role.onclick", "{}", null));
		assertEquals("0", res.getString("messageCode"));
		assertEquals("grid6.dogridquery", res.getJSONArray("nextEvents").getJSONObject(0).getString("nextEventName"));
	}

	@Test
	public void gridQueryPagesAndLaterPagesReuseTheSessionSql() throws Exception {
		String rc = "{'id':{'type':'hidden','data':'0'},'levelid':{'type':'hidden','data':'7'},'user':{'type':'textfield','data':'%s'}}";
		JSONObject first = JSONObject.fromObject(event(USERTREE, "grid1.dogridquery", String.format(rc, ""),
				param("start", "0") + param("limit", "1")));
		int total = first.getInt("totalCount");
		assertTrue(total >= 1);
		assertEquals(1, first.getJSONArray("data").size());
		assertTrue(first.getJSONArray("data").getJSONObject(0).has("loginname"));

		// start>0: the SQL kept in the session under functionid@grid1 is paged again; the grid's
		// method (which would filter on user) is not called
		JSONObject second = JSONObject.fromObject(event(USERTREE, "grid1.dogridquery", String.format(rc, "nobody"),
				param("start", "1") + param("limit", "1")));
		assertEquals(total, second.getInt("totalCount"));
		assertEquals(Math.min(1, total - 1), second.getJSONArray("data").size());

		// start=0 runs the grid's method again
		JSONObject filtered = JSONObject.fromObject(event(USERTREE, "grid1.dogridquery", String.format(rc, "nobody"),
				param("start", "0") + param("limit", "1")));
		assertEquals(0, filtered.getInt("totalCount"));

		// the roles grid pages the same way
		JSONObject roles = JSONObject.fromObject(event(USERTREE, "grid6.dogridquery", "{'levelid':{'type':'hidden','data':'7'}}",
				param("start", "0") + param("limit", "10")));
		assertTrue(roles.toString(), roles.has("totalCount") && roles.has("data"));
	}

	@Test
	public void transactionEventCommitsAndRollsBackOnError() throws Exception {
		String rc = "{'id':{'type':'hidden','data':'1'},'levelid':{'type':'hidden','data':'7'},'currow':{'type':'hidden','data':''}%s}";
		JSONObject res = JSONObject.fromObject(event(USERTREE, "dogrant",
				String.format(rc, ",'grid1':{'type':'grid','data':'[]'}"), param("eventParameter", "G002:true")));
		assertEquals("0", res.getString("messageCode"));
		assertEquals("配置成功！", res.getString("mainMessage"));
		assertTrue(res.getString("elementsScript").contains("hide();"));
		assertEquals(1, count("select count(*) from smt_au_opauditor where auditid='G002' and levelid=7 and leibie='1'"));

		// the granted group shows checked in the organisation tree (resType 3: raw text)
		String tree = event(USERTREE, "orgTreeJsonData", "{}", param("node", "G001") + param("levelid", "7"));
		assertTrue(tree, tree.startsWith("[{\"text\" :\"审核组\" ,\"id\" :\"G002\""));
		assertTrue(tree.contains("\"checked\":true"));

		// without grid1 on the page the event fails after the group row was written: rolled back
		res = JSONObject.fromObject(event(USERTREE, "dogrant", String.format(rc, ""), param("eventParameter", "G003:true")));
		assertEquals("1", res.getString("messageCode"));
		assertEquals(0, count("select count(*) from smt_au_opauditor where auditid='G003'"));
	}

	@Test
	public void transactionEventAnsweringFailureIsRolledBack() throws Exception {
		// the page was not opened first: the engine registers its events (and runs doInit) on the first event
		JSONObject res = JSONObject.fromObject(event("pages.radowtest.TxReturn", "saveAndFail", "{}",
				param("eventParameter", "RADOW_TX")));
		assertEquals(1, res.getInt("resType"));
		assertEquals(0, count("select count(*) from aa01 where aaa001='RADOW_TX'"));
	}

	@Test
	public void requestOfAnotherLoginNameIsRefused() throws Exception {
		JSONObject res = JSONObject.fromObject(event(USERTREE, "search_role.onclick", "{}", param("currentLoginName", "someoneElse")));
		assertEquals("1", res.getString("messageCode"));
		assertTrue(res.getString("mainMessage").startsWith("当前操作的页面不是最新登陆用户的信息！"));
		assertFalse(res.toString().contains("grid6.dogridquery"));
	}

	@Test
	public void tsModeLogsTheEventThroughTheLogProcedures() throws Exception {
		tsMode = true;
		long before = count("select count(*) from sbds_infolog where event='search_person.onclick' and jssj is not null and functionid='FR01' and opcode='admin'");
		JSONObject res = JSONObject.fromObject(event(USERTREE, "search_person.onclick", "{}", null));
		assertEquals("0", res.getString("messageCode"));
		assertEquals(before + 1, count("select count(*) from sbds_infolog where event='search_person.onclick' and jssj is not null and functionid='FR01' and opcode='admin'"));
	}

	@Test
	public void localCmPageModelRunsTheCmChain() throws Exception {
		// pages.cmtest.LocalCm is com.nordano.siis.local.pagemodel.cmtest.LocalCmPageModel, a CmPageModel:
		// its doInit builds the BS named by bs and answers the cm page's script
		JSONObject res = JSONObject.fromObject(event("pages.cmtest.LocalCm", "doInit", "{}", param("bs", "cmtest.CmTestDemo")));
		assertEquals("0", res.getString("messageCode"));
		String script = res.getString("elementsScript");
		assertTrue(script, script.startsWith("radow.doInitRes();radow.cm.doSuccess("));
		assertTrue(script.endsWith("radow.cm.doInit();radow.cm.setFormData();"));
	}
}
