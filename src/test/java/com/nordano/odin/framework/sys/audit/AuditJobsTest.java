package com.nordano.odin.framework.sys.audit;

import com.nordano.odin.framework.TestWebApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.nordano.odin.framework.persistence.HBUtil;
import com.nordano.odin.framework.util.MD5;
import com.nordano.siis.local.pagemodel.audit.AuditDemoPageModel;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import java.util.EnumSet;

import javax.servlet.DispatcherType;

import net.sf.json.JSONObject;

import com.nordano.odin.framework.radow.adapter.CmPageJobsTest;
import org.eclipse.jetty.servlet.FilterHolder;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.ServletHolder;
import org.eclipse.jetty.webapp.WebAppContext;
import org.eclipse.jetty.util.IO;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Audit jobs in the web application started from its real web.xml and struts-config.xml.
 * The jobs sit behind the licence check; the tests start from the first step after it, the log-on
 * (TestWebApp.LogonStep) as admin.
 */
public class AuditJobsTest {
	private static Server server;
	private static String base;
	private static CookieHandler savedCookies;

	@BeforeClass
	public static void start() throws Exception {
		server = new Server(0);
		WebAppContext context = new WebAppContext("src/main/webapp", "/");
		TestWebApp.configure(context);
		context.addServlet(new ServletHolder(new TestWebApp.LogonStep()), "/test/logon");
		// what the safety filter leaves in the thread for radow pages (as CmPageJobsTest does)
		context.addFilter(new FilterHolder(new CmPageJobsTest.LoggedIn()), "/*", EnumSet.of(DispatcherType.REQUEST));
		base = TestWebApp.start(server, context);
		savedCookies = CookieHandler.getDefault();
		CookieHandler.setDefault(new CookieManager());
		get("/test/logon?username=admin&password=admin");
		// an audit module: its page model is the fixture AuditDemoPageModel; two audit levels
		HBUtil.executeUpdate("insert into SMT_FUNCTION (FUNCTIONID, TITLE, LOCATION, PARENT, ORDERNO, TYPE, PUBLICFLAG, AUFLAG, VSCLASS) values ('AUD01', 'audit', "
				+ "'/radowAction.do?method=doEvent&pageModel=pages.audit.AuditDemo', null, 1, '0', '0', '2', 'com.nordano.siis.local.pagemodel.audit.AuditDemoPageModel')");
		HBUtil.executeUpdate("insert into SYSFUNCTION (FUNCTIONID, TITLE, LOCATION, PARENT, ORDERNO, TYPE, PUBLICFLAG, AUFLAG, VSCLASS) values ('AUD01', 'audit', "
				+ "null, null, 1, '0', '0', '1', 'com.nordano.siis.local.pagemodel.audit.AuditDemoPageModel')");
		// intelligent audit: module AUD02 (its page cmtest.CmBatchTestDemo) with rule 9003 of two levels, level 1
		// the group G001 (admin is a member; assigned by admin), level 2 the user U002
		sql("insert into SMT_FUNCTION (FUNCTIONID, TITLE, LOCATION, PARENT, ORDERNO, TYPE, PUBLICFLAG, AUFLAG) values ('AUD02', 'batch', "
				+ "'/radowAction.do?method=doEvent&pageModel=cm&bs=cmtest.CmBatchTestDemo', 'FR0', 9, '0', '0', '0')",
				"insert into SMT_USER (USERID, LOGINNAME, USERNAME, PASSWD, USEFUL) values ('U002', 'auditor2', 'auditor2', '" + MD5.MD5("auditor2") + "', '1')",
				"insert into SMT_AU_OPAUDITRULE (RULEID, FUNCTIONID, RULENAME, VALIDFLAG, OPLEVEL, PRIORITY) values (9003, 'AUD02', 'rule-c', '1', '2', '1')",
				"insert into SMT_AU_OPAUDITLEVEL (LEVELID, LEVELNAME, RULEID, AULEVEL) values (9031, 'first', 9003, 1)",
				"insert into SMT_AU_OPAUDITLEVEL (LEVELID, LEVELNAME, RULEID, AULEVEL) values (9032, 'second', 9003, 2)",
				"insert into SMT_AU_OPAUDITOR (OPAUDITORID, LEVELID, AUDITID, LEIBIE, ISDESIGN, DESIGNERID) values ('o31', 9031, 'G001', '1', '1', 'U001')",
				"insert into SMT_AU_OPAUDITOR (OPAUDITORID, LEVELID, AUDITID, LEIBIE, ISDESIGN) values ('o32', 9032, 'U002', '0', '0')");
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
		byte[] out = IO.readBytes(in);
		String type = conn.getContentType();
		int cs = type == null ? -1 : type.indexOf("charset=");
		return new String(out, cs < 0 ? "UTF-8" : type.substring(cs + 8)).trim();
	}

	static String postForm(String path, String body) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(base + path).openConnection();
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
		conn.getOutputStream().write(body.getBytes("UTF-8"));
		assertEquals(200, conn.getResponseCode());
		InputStream in = conn.getInputStream();
		byte[] out = IO.readBytes(in);
		String type = conn.getContentType();
		int cs = type == null ? -1 : type.indexOf("charset=");
		return new String(out, cs < 0 ? "UTF-8" : type.substring(cs + 8));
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

	/** The rule page lists the function's rules with their areas (F_GET_OpauditAreas). */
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

	/** The level page lists a rule's two levels in order with their auditors (F_GET_Opauditors). */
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

	/** One event of an intelligent-audit page: div_1 fields ("a=1,b="), div_2 rows, the event's data. */
	static String cm(String bs, String eventNames, String fields, String rows, String data) throws Exception {
		StringBuilder rc = new StringBuilder("{div_1:{type:'normal'");
		for (String f : fields.split(",")) {
			String[] kv = f.split("=", 2);
			rc.append(',').append(kv[0]).append(":{type:'textfield',data:'").append(kv.length > 1 ? kv[1] : "").append("'}");
		}
		rc.append("},div_2:{type:'grid',data:").append(rows).append("}}");
		String page = postForm("/radowAction.do", "method=doEvent&pageModel=cm&bs=" + bs + "&eventNames=" + eventNames
				+ "&rc=" + URLEncoder.encode(rc.toString(), "UTF-8") + "&eventParameter=" + URLEncoder.encode(data, "UTF-8"));
		assertTrue(page, eventNames.endsWith("dogridquery") || page.contains("\"messageCode\":\"0\"") && !page.contains("odin.error"));
		return page;
	}

	/** The module's page saves an item (its source data: one CMTEST row) and the rule opens its work. */
	static long item(int id) throws Exception {
		cm("cmtest.CmBatchTestDemo&_modulesysfunctionid=AUD02", "doSave", "x", "[{id:" + id + ",name:'item" + id + "'}]", "{currentEvent:'save'}");
		long opseno = ((Number) value("select max(OPSENO) from SBDS_USERLOG where FUNCTIONID='AUD02' and SBZT is null")).longValue();
		// the work item and the log's state as the rule's matching leaves them (no class here writes them)
		sql("insert into SMT_AU_OPAUDITWORK (WORKID, OPSENO, RULEID, LEVELCOUNT, AULEVEL, AUFLAG, ENDFLAG, ACTIME) values ("
				+ opseno + ", " + opseno + ", 9003, 2, 1, '0', '0', 99999999)", "update SBDS_USERLOG set SBZT='0' where OPSENO=" + opseno);
		return opseno;
	}

	static final String WORKLIST = "suser=,begtime=,endtime=,digest=,ywmk=,auditall=";

	/** The worklist's save with one checked row: tbgbz "1" rejects it, "0" approves it at its level. */
	static String decide(long opseno, String reject, int level) throws Exception {
		return cm("intelligent.CmAudit", "doSave", WORKLIST + "false", "[{checked:'1',tbgbz:'" + reject + "',opseno:'" + opseno
				+ "',ruleid:'9003',levelid:'903" + level + "',levelcount:'2',aulevel:'" + level + "',desc:'d'}]",
				"{currentEvent:'save',confirmMsgs:'确定要审核吗？'}");
	}

	static String work(String col, long opseno) {
		return String.valueOf(value("select " + col + " from SMT_AU_OPAUDITWORK where OPSENO=" + opseno));
	}

	/**
	 * CmAudit, rule 9003. Item a: level 1 singly by admin (group G001), level 2 in a batch by U002,
	 * which runs the module's doAudit on the item's source data; item b: rejected at level 1.
	 */
	@Test
	public void worklistTakesOneItemThroughBothLevelsAndRejectsAnother() throws Exception {
		useProxy(new DefaultAuditProxy());
		long a = item(601), b = item(602);
		String list = cm("intelligent.CmAudit", "div_2.dogridquery", WORKLIST + "false", "[]", "{currentEvent:'query'}");
		assertTrue(list, list.contains("\"opseno\":\"" + a + "\"") && list.contains("\"opseno\":\"" + b + "\""));
		String row = "[{functionid:'AUD02',funtitle:'batch',levelid:'9031'}]";
		String source = cm("intelligent.CmAudit", "doClick", WORKLIST + "false", row, "{currentEvent:'click',currentValue:'source2click',currentRow:0,clickParams:['" + a + "']}");
		assertTrue(source, source.contains("bs=cmtest.CmBatchTestDemo&opseno=" + a + "&actionDisabled=true"));
		String assign = cm("intelligent.CmAudit", "doClick", WORKLIST + "false", row, "{currentEvent:'click',currentValue:'zhipai',currentRow:0}");
		assertTrue(assign, assign.contains("pages.intelligent.usertree&levelid=9031&isdesign=1"));

		decide(b, "1", 1);
		assertEquals("-1/1/32", work("AUFLAG", b) + "/" + work("ENDFLAG", b) + "/" + value("select SBZT from SBDS_USERLOG where OPSENO=" + b));
		decide(a, "0", 1);
		assertEquals("2/0/31", work("AULEVEL", a) + "/" + work("ENDFLAG", a) + "/" + value("select SBZT from SBDS_USERLOG where OPSENO=" + a));
		assertEquals(0, ((Number) value("select count(*) from CMTEST where ID=601")).intValue());
		try {
			get("/test/logon?username=auditor2&password=auditor2");
			String mine = cm("intelligent.CmAudit", "div_2.dogridquery", WORKLIST + "false", "[]", "{currentEvent:'query'}");
			assertTrue(mine, mine.contains("\"opseno\":\"" + a + "\"") && !mine.contains("\"opseno\":\"" + b + "\""));
			cm("intelligent.CmAudit", "doSave", WORKLIST + "true", "[]", "{currentEvent:'save',confirmMsgs:'您即将审核所有当前未审核数据，共1条，是否继续？'}");
		} finally {
			get("/test/logon?username=admin&password=admin");
		}
		assertEquals("1/1/41", work("AUFLAG", a) + "/" + work("ENDFLAG", a) + "/" + value("select SBZT from SBDS_USERLOG where OPSENO=" + a));
		assertEquals("item601", value("select NAME from CMTEST where ID=601"));
		assertEquals(0, ((Number) value("select count(*) from CMTEST where ID=602")).intValue());
		assertEquals(2, ((Number) value("select count(*) from SMT_AU_OPAUDITACTION where OPSENO=" + a)).intValue());
	}

	/** CmAuditSearch lists a finished item with its auditor; CmAuditStatis counts it and leads to the worklist. */
	@Test
	public void searchAndStatisticsShowTheAuditedWork() throws Exception {
		sql("insert into SBDS_USERLOG (OPSENO, FUNCTIONID, AAE011, AAE036, EAE024, SBZT, DIGEST) values (95201, 'AUD02', 'admin', sysdate, '0', '41', 'digest-95201')",
				"insert into SMT_AU_OPAUDITWORK (WORKID, OPSENO, RULEID, LEVELCOUNT, AULEVEL, AUFLAG, ENDFLAG, ACTIME) values (95201, 95201, 9003, 2, 2, '1', '1', 99999999)",
				"insert into SMT_AU_OPAUDITACTION (AUOPSENO, OPSENO, AAE011, AAE036, AULEVEL, AUFLAG, RULEID) values (95202, 95201, 'auditor2', sysdate, 2, '1', 9003)");
		String done = cm("intelligent.CmAuditSearch", "doQuery", "endflag=1,suser=auditor2,time_beg=,time_end=,digest=,jbrid=,ywmk=", "[]", "{currentEvent:'query'}");
		assertTrue(done, done.contains("digest-95201") && done.contains("auditor2"));
		String fields = "ywmk=AUD02,time_beg=,time_end=,suser=,digest=,staticolumn=1";
		String statis = cm("intelligent.CmAuditStatis", "doQuery", fields, "[]", "{currentEvent:'query'}");
		assertTrue(statis, statis.contains("batch") && statis.contains("endsum"));
		String drill = cm("intelligent.CmAuditStatis", "doClick", fields, "[{functionid:'AUD02',loginname:'admin'}]", "{currentEvent:'click',currentValue:'applyopt',currentRow:0}");
		assertTrue(drill, drill.contains("odin.loadPageInTab('FR02'"));
		// a range ending today holds today's work
		String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
		String oneDay = cm("intelligent.CmAuditStatis", "doQuery", "ywmk=AUD02,time_beg=,time_end=" + today + "T00:00:00,suser=,digest=,staticolumn=1", "[]", "{currentEvent:'query'}");
		assertTrue(oneDay, oneDay.contains("batch") && oneDay.contains("endsum"));
		// the work an operator handles is found by the operator's login name
		long pending = item(611);
		String mine = cm("intelligent.CmAuditSearch", "doQuery", "endflag=0,suser=,time_beg=,time_end=,digest=,jbrid=admin,ywmk=", "[]", "{currentEvent:'query'}");
		assertTrue(mine, mine.contains(pending + ",0,opseno,"));
		// a range that ends before the work was logged leaves the pending item out
		String earlier = cm("intelligent.CmAuditSearch", "doQuery", "endflag=0,suser=,time_beg=,time_end=2000-01-01,digest=,jbrid=admin,ywmk=", "[]", "{currentEvent:'query'}");
		assertFalse(earlier, earlier.contains(pending + ",0,opseno,"));
	}
}
