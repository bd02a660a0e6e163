package com.nordano.odin.framework.sys.audit;

import com.nordano.odin.framework.TestWebApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lbs.cp.sysmanager.entity.SysUser;
import com.lbs.leaf.CurrentUser;
import com.nordano.odin.framework.persistence.HBUtil;
import com.nordano.odin.framework.util.GlobalNames;
import com.nordano.siis.local.pagemodel.audit.AuditDemoPageModel;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import java.util.EnumSet;

import javax.servlet.DispatcherType;

import net.sf.json.JSONObject;

import com.nordano.odin.framework.radow.adapter.CmPageJobsTest;
import org.eclipse.jetty.servlet.FilterHolder;

import org.eclipse.jetty.annotations.AnnotationConfiguration;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletHolder;
import org.eclipse.jetty.webapp.Configuration;
import org.eclipse.jetty.webapp.MetaInfConfiguration;
import org.eclipse.jetty.webapp.WebAppContext;
import org.eclipse.jetty.webapp.WebInfConfiguration;
import org.eclipse.jetty.webapp.WebXmlConfiguration;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Issue 8: audit jobs in the web application started from its real web.xml and struts-config.xml.
 * The jobs sit behind the login check; each test starts from the first step after it: /test/login
 * puts the user as CurrentUser into the session (as SysManagerJobsTest does).
 */
public class AuditJobsTest {
	private static Server server;
	private static String base;
	private static CookieHandler savedCookies;

	/** The login's last step: the user's CurrentUser into the session. */
	public static class LoginStep extends HttpServlet {
		protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws IOException {
			SysUser user = new SysUser();
			user.setUserid(req.getParameter("userid"));
			user.setUsername(req.getParameter("username"));
			CurrentUser currentUser = new CurrentUser();
			currentUser.setUser(user);
			currentUser.setId(user.getUserid());
			currentUser.setLoginname(user.getUsername());
			req.getSession(true).setAttribute(GlobalNames.CURRENT_USER, currentUser);
		}
	}

	@BeforeClass
	public static void start() throws Exception {
		server = new Server(0);
		WebAppContext context = new WebAppContext("src/main/webapp", "/");
		context.setParentLoaderPriority(true);
		context.setConfigurations(new Configuration[] { new WebInfConfiguration(), new WebXmlConfiguration(),
				new MetaInfConfiguration(), new AnnotationConfiguration() });
		context.addServlet(new ServletHolder(new LoginStep()), "/test/login");
		// what the safety filter leaves in the thread for radow pages (as CmPageJobsTest does)
		context.addFilter(new FilterHolder(new CmPageJobsTest.LoggedIn()), "/*", EnumSet.of(DispatcherType.REQUEST));
		server.setHandler(context);
		server.start();
		TestWebApp.behindLicenceCheck(context);
		base = "http://localhost:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort();
		savedCookies = CookieHandler.getDefault();
		CookieHandler.setDefault(new CookieManager());
		get("/test/login?userid=U001&username=admin");
		// an audit module: its page model is the fixture AuditDemoPageModel; two audit levels
		HBUtil.executeUpdate("insert into SMT_FUNCTION (FUNCTIONID, TITLE, LOCATION, PARENT, ORDERNO, TYPE, PUBLICFLAG, AUFLAG, VSCLASS) values ('AUD01', 'audit', "
				+ "'/radowAction.do?method=doEvent&pageModel=pages.audit.AuditDemo', null, 1, '0', '0', '2', 'com.nordano.siis.local.pagemodel.audit.AuditDemoPageModel')");
		HBUtil.executeUpdate("insert into SYSFUNCTION (FUNCTIONID, TITLE, LOCATION, PARENT, ORDERNO, TYPE, PUBLICFLAG, AUFLAG, VSCLASS) values ('AUD01', 'audit', "
				+ "null, null, 1, '0', '0', '1', 'com.nordano.siis.local.pagemodel.audit.AuditDemoPageModel')");
		HBUtil.closeHBSession();
	}

	@AfterClass
	public static void stop() throws Exception {
		useProxy(null);
		CookieHandler.setDefault(savedCookies);
		server.stop();
	}

	@Before
	public void clear() {
		AuditDemoPageModel.CALLS.clear();
	}

	/** AuditManager keeps the proxy named by sysConfig.SYS_AUDIT_PROXY once chosen; the test sets it. */
	static void useProxy(IAuditProxy proxy) throws Exception {
		Field f = AuditManager.class.getDeclaredField("proxy");
		f.setAccessible(true);
		f.set(null, proxy);
	}

	static String get(String path, String... params) throws Exception {
		StringBuilder url = new StringBuilder(base).append(path);
		for (int i = 0; i < params.length; i += 2) {
			url.append('&').append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(url.toString()).openConnection();
		assertEquals(200, conn.getResponseCode());
		InputStream in = conn.getInputStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0;) {
			out.write(buf, 0, n);
		}
		String type = conn.getContentType();
		int cs = type == null ? -1 : type.indexOf("charset=");
		return out.toString(cs < 0 ? "UTF-8" : type.substring(cs + 8)).trim();
	}

	static String postForm(String path, String body) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(base + path).openConnection();
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
		conn.getOutputStream().write(body.getBytes("UTF-8"));
		assertEquals(200, conn.getResponseCode());
		InputStream in = conn.getInputStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0;) {
			out.write(buf, 0, n);
		}
		return out.toString("UTF-8");
	}

	static JSONObject answer(String path, String... params) throws Exception {
		return JSONObject.fromObject(get(path, params));
	}

	static Object value(String sql) {
		try {
			return HBUtil.getHBSession().createSQLQuery(sql).uniqueResult();
		} finally {
			HBUtil.closeHBSession();
		}
	}

	static void sql(String... stmts) throws Exception {
		for (String s : stmts) {
			HBUtil.executeUpdate(s);
		}
		HBUtil.closeHBSession();
	}

	@Test
	public void originalSourceIsShown() throws Exception {
		String page = get("/sys/audit/auditAction.do?method=getOriSource", "opseno", "90001");
		assertTrue(page, page.contains("<div id=\"functionid\">FCM01</div>"));
	}

	@Test
	public void singleLevelAuditCallsTheModulesAuditClassOnce() throws Exception {
		useProxy(new DefaultAuditProxy());
		sql("insert into SBDS_USERLOG (OPSENO, FUNCTIONID, AAE011) values (95001, 'AUD01', 'zhang')",
				"insert into SYS_OPERATIONAUDIT (OPSENO, SENO, AUFLAG) values (95001, 777, '0')");
		String objs = "[{\"opseno\":\"95001\",\"functionid\":\"AUD01\"}]";
		JSONObject ok = answer("/sys/audit/auditAction.do?method=audit", "auditObjs", objs, "auditlog", "{\"functionid\":\"AUD01\"}");
		assertEquals(ok.toString(), "0", ok.getString("messageCode"));
		assertEquals("[single:777]", AuditDemoPageModel.CALLS.toString());
		assertEquals("1", value("select AUFLAG from SYS_OPERATIONAUDIT where OPSENO=95001"));
		assertEquals("admin", value("select AUUSER from SYS_OPERATIONAUDIT where OPSENO=95001"));

		JSONObject again = answer("/sys/audit/auditAction.do?method=audit", "auditObjs", objs, "auditlog", "{\"functionid\":\"AUD01\"}");
		assertEquals("1", again.getString("messageCode"));
		assertEquals(1, AuditDemoPageModel.CALLS.size());
	}

	@Test
	public void multilevelAuditGoesLevelByLevelWithoutSkipping() throws Exception {
		useProxy(new MultilevelAuditProxy());
		// the web.xml wires no filter that closes the thread's Hibernate session after each request
		// (SlHibernateFilter is behind the licence check), so each item is read by one request chain only
		sql("insert into SBDS_USERLOG (OPSENO, FUNCTIONID, AAE011) values (95002, 'AUD01', 'zhang')",
				"insert into SYS_OPAUDIT (OPSENO, SENO, AUFLAG, AULEVEL, AUENDFLAG) values (95002, 778, '0', '0', '0')",
				"insert into SBDS_USERLOG (OPSENO, FUNCTIONID, AAE011) values (95005, 'AUD01', 'zhang')",
				"insert into SYS_OPAUDIT (OPSENO, SENO, AUFLAG, AULEVEL, AUENDFLAG) values (95005, 781, '0', '0', '0')");
		String path = "/sys/audit/multilevelAuditAction.do?method=audit";
		String log = "{\"functionid\":\"AUD01\"}";
		for (String level : new String[] { "1", "2" }) {
			JSONObject ok = answer(path, "auditObjs", "[{\"opseno\":\"95002\",\"functionid\":\"AUD01\",\"level\":\"" + level + "\",\"status\":\"1\"}]", "auditlog", log);
			assertEquals(ok.toString(), "0", ok.getString("messageCode"));
		}
		assertEquals("[level1:778:1, level2:778:1]", AuditDemoPageModel.CALLS.toString());
		assertEquals("1", value("select AUENDFLAG from SYS_OPAUDIT where OPSENO=95002"));
		assertEquals(2, ((Number) value("select count(*) from SYS_OPAUDITCHANGEHISTORY where OPSENO=95002")).intValue());

		JSONObject skipped = answer(path, "auditObjs", "[{\"opseno\":\"95005\",\"functionid\":\"AUD01\",\"level\":\"2\",\"status\":\"1\"}]", "auditlog", log);
		assertEquals("1", skipped.getString("messageCode"));
		assertTrue(skipped.toString(), skipped.getString("mainMessage").contains("不允许越级审核"));
		assertEquals("0", value("select AULEVEL from SYS_OPAUDIT where OPSENO=95005"));
	}

	@Test
	public void ownWorkIsNotAuditedByItsOperator() throws Exception {
		useProxy(new SpeMultilevelAuditProxy());
		sql("insert into SBDS_USERLOG (OPSENO, FUNCTIONID, AAE011) values (95003, 'AUD01', 'admin')",
				"insert into SYS_OPAUDIT (OPSENO, SENO, AUFLAG, AULEVEL, AUENDFLAG) values (95003, 779, '0', '0', '0')");
		JSONObject refused = answer("/sys/audit/multilevelAuditAction.do?method=audit", "auditObjs",
				"[{\"opseno\":\"95003\",\"functionid\":\"AUD01\",\"level\":\"1\",\"status\":\"1\"}]", "auditlog", "{\"functionid\":\"AUD01\"}");
		assertEquals("1", refused.getString("messageCode"));
		assertTrue(AuditDemoPageModel.CALLS.isEmpty());
		assertEquals("0", value("select AULEVEL from SYS_OPAUDIT where OPSENO=95003"));
	}

	@Test
	public void legacyCommformAuditUsesTheModulesVsclass() throws Exception {
		sql("insert into SBDS_USERLOG (OPSENO, FUNCTIONID, AAE011) values (95004, 'AUD01', 'zhang')",
				"insert into SYS_OPERATIONAUDIT (OPSENO, SENO, AUFLAG) values (95004, 780, '0')");
		JSONObject ok = answer("/sys/audit/commform/auditAction.do?method=audit", "auditObjs",
				"[{\"opseno\":\"95004\",\"functionid\":\"AUD01\"}]", "auditlog", "{\"functionid\":\"AUD01\"}");
		assertEquals(ok.toString(), "0", ok.getString("messageCode"));
		assertEquals("[single:780]", AuditDemoPageModel.CALLS.toString());
		assertEquals("admin", value("select AUUSER from SYS_OPERATIONAUDIT where OPSENO=95004"));
	}

	/** Job 3: the rule page lists the function's rules with their areas (F_GET_OpauditAreas). */
	@Test
	public void ruleConfigPageListsTheFunctionsRules() throws Exception {
		sql("insert into SMT_AU_OPAUDITRULE (RULEID, FUNCTIONID, RULENAME, VALIDFLAG, OPLEVEL, PRIORITY, ATIME) values (9001, 'AUD01', 'rule-a', '1', '2', '1', 99999999)",
				"insert into SMT_AU_OPAUDITAERA (ID, RULEID, AUDITID, LEIBIE) values (9001, 9001, '360100', '1')");
		String rc = "{\"div_1\":{\"type\":\"normal\",\"functionid\":{\"type\":\"textfield\",\"data\":\"\"},"
				+ "\"title\":{\"type\":\"textfield\",\"data\":\"\"}},\"div_2\":{\"type\":\"grid\",\"data\":\"[]\"}}";
		String page = postForm("/radowAction.do", "method=doEvent&pageModel=cm&initParams=AUD01&bs=intelligent.CmRuleConfig&eventNames=doInit&rc="
				+ URLEncoder.encode(rc, "UTF-8") + "&eventParameter=" + URLEncoder.encode("{\"currentEvent\":\"init\"}", "UTF-8"));
		assertTrue(page, page.contains("\"messageCode\":\"0\""));
		assertTrue(page, page.contains("rule-a") && page.contains("360100"));
	}

	/** Job 3: the level page lists a rule's two levels in order with their auditors (F_GET_Opauditors). */
	@Test
	public void auditorPageListsLevelsWithTheirAuditors() throws Exception {
		sql("insert into SMT_AU_OPAUDITRULE (RULEID, FUNCTIONID, RULENAME, VALIDFLAG, OPLEVEL, PRIORITY) values (9002, 'AUD01', 'rule-b', '1', '2', '2')",
				"insert into SMT_AU_OPAUDITLEVEL (LEVELID, LEVELNAME, RULEID, AULEVEL) values (9012, 'second', 9002, 2)",
				"insert into SMT_AU_OPAUDITLEVEL (LEVELID, LEVELNAME, RULEID, AULEVEL) values (9011, 'first', 9002, 1)",
				"insert into SMT_AU_OPAUDITOR (OPAUDITORID, LEVELID, AUDITID, LEIBIE) values ('o1', 9011, 'U001', '0')",
				"insert into SMT_AU_OPAUDITOR (OPAUDITORID, LEVELID, AUDITID, LEIBIE) values ('o2', 9012, 'U001', '0')");
		String rc = "{\"div_1\":{\"type\":\"normal\",\"ruleid\":{\"type\":\"textfield\",\"data\":\"\"},"
				+ "\"rulename\":{\"type\":\"textfield\",\"data\":\"\"}},\"div_2\":{\"type\":\"grid\",\"data\":\"[]\"}}";
		String page = postForm("/radowAction.do", "method=doEvent&pageModel=cm&initParams=9002&bs=intelligent.CmAuditorConf&eventNames=doInit&rc="
				+ URLEncoder.encode(rc, "UTF-8") + "&eventParameter=" + URLEncoder.encode("{\"currentEvent\":\"init\"}", "UTF-8"));
		assertTrue(page, page.contains("\"messageCode\":\"0\""));
		assertTrue(page, page.indexOf("first") > 0 && page.indexOf("first") < page.indexOf("second"));
		assertTrue(page, page.contains("系统管理员"));
	}
}
