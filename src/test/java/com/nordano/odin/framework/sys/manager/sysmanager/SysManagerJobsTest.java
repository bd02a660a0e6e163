package com.nordano.odin.framework.sys.manager.sysmanager;

import com.nordano.odin.framework.TestWebApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lbs.cp.security.SecurityUtil;
import com.nordano.odin.framework.persistence.HBUtil;
import com.nordano.odin.framework.sys.manager.sysmanager.business.role.RoleBS;
import com.nordano.odin.framework.sys.manager.sysmanager.business.sysoprightacl.SysOpRightCommonBS;
import com.nordano.odin.framework.util.MD5;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.ServletHolder;
import org.eclipse.jetty.webapp.WebAppContext;
import org.eclipse.jetty.util.IO;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * System management (roles, users, operation rights, per-user rights) in the web
 * application started from its real web.xml and struts-config.xml. The jobs sit behind the licence
 * check; the tests start from the first step after it, the log-on (TestWebApp.LogonStep) as admin.
 */
public class SysManagerJobsTest {
	private static Server server;
	private static String base;
	private static CookieHandler savedCookies;

	@BeforeClass
	public static void start() throws Exception {
		server = new Server(0);
		WebAppContext context = new WebAppContext("src/main/webapp", "/");
		TestWebApp.configure(context);
		context.addServlet(new ServletHolder(new TestWebApp.LogonStep()), "/test/logon");
		base = TestWebApp.start(server, context);
		savedCookies = CookieHandler.getDefault();
		CookieHandler.setDefault(new CookieManager());
		logon("admin", "admin");
	}

	@AfterClass
	public static void stop() throws Exception {
		CookieHandler.setDefault(savedCookies);
		server.stop();
	}

	/** Logs the user of the log-on store (SMT_USER) on, as the program does. */
	static void logon(String username, String password) throws Exception {
		post("/test/logon?username=" + username + "&password=" + password);
	}

	/** Sends the name/value pairs as a GET query (the page's AJAX calls) and returns the answer. */
	static String post(String path, String... params) throws Exception {
		StringBuilder url = new StringBuilder(base).append(path);
		for (int i = 0; i < params.length; i += 2) {
			url.append('&').append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(url.toString()).openConnection();
		assertEquals(200, conn.getResponseCode());
		InputStream in = conn.getInputStream();
		byte[] out = IO.readBytes(in);
		return new String(out, "GBK").trim();
	}

	static JSONObject ok(String path, String... params) throws Exception {
		JSONObject json = JSONObject.fromObject(post(path, params));
		assertEquals(json.toString(), "0", json.getString("messageCode"));
		return json;
	}

	static Object value(String sql) {
		try {
			return HBUtil.getHBSession().createSQLQuery(sql).uniqueResult();
		} finally {
			HBUtil.closeHBSession();
		}
	}

	@Test
	public void roleIsAdded() throws Exception {
		String roleid = ok("/sysmanager/roleAction.do?method=addOrEditRole", "rolename", "auditor", "roledesc", "x")
				.getString("data");
		assertEquals("auditor", value("select rolename from sysrole where roleid='" + roleid + "'"));
		assertEquals("admin", value("select creator from sysrole where roleid='" + roleid + "'"));
		// the CA copy of the action saves into the privilege model's SMT_ROLE
		String caRoleid = ok("/sysmanager/roleCAAction.do?method=addOrEditRole", "rolename", "carole", "roledesc", "y")
				.getString("data");
		assertEquals("carole", value("select rolename from smt_role where roleid='" + caRoleid + "'"));
	}

	@Test
	public void roleIsGrantedAndDeleted() throws Exception {
		HBUtil.executeUpdate("insert into sysrole (roleid, rolename) values (50, 'printer')");
		HBUtil.closeHBSession();
		ok("/sysmanager/roleAction.do?method=saveRoleFuncs", "roleid", "50", "funcids", "S0101,S0102", "userid", "");
		assertEquals("S0101,S0102",
				ok("/sysmanager/roleAction.do?method=getRoleFuncIds", "roleid", "50").getString("data"));

		ok("/sysmanager/roleAction.do?method=deleteRole", "roleid", "50");
		assertEquals(0, ((Number) value("select count(*) from sysrole where roleid=50")).intValue());
		assertEquals(0, ((Number) value("select count(*) from sysacl where roleid=50")).intValue());
	}

	@Test
	public void perUserGrantsAreReadBackWithTheRoleGrants() throws Exception {
		ok("/sysmanager/roleAction.do?method=saveUserRoleFuncs", "roleid", "1", "funcids", "S0103", "userid", "1");
		// sysacu is written and read back (RoleBS read smt_acu before)
		String ids = new RoleBS().getUserRoleFuncIds("1", "1");
		HBUtil.closeHBSession();
		assertTrue(ids, ids.contains("S0101") && ids.contains("S0103"));
	}

	@Test
	public void functionTreeLevelMarksTheRolesFunctions() throws Exception {
		String xml = post("/sysmanager/roleAction.do?method=getFunctionXmlInfo", "roleid", "1", "id", "S01", "sysid", "");
		assertTrue(xml, xml.startsWith("<?xml version='1.0' encoding='GBK'?><tree id='S01'>"));
		assertTrue(xml, xml.contains("id='S0101' child='0'  checked='1' "));
		assertTrue(xml, xml.contains("id='S0102' child='0' />"));
		// S01 is not checked because the role holds S0101
		String top = post("/sysmanager/roleAction.do?method=getFunctionXmlInfo", "roleid", "1", "id", "0", "sysid", "");
		assertTrue(top, top.contains("id='S01' child='1' ") && !top.contains("id='S01' child='1'  checked"));
	}

	@Test
	public void caFunctionsAreFlagged() throws Exception {
		ok("/sysmanager/roleCAAction.do?method=saveCAFuncs", "funcids", "S0102");
		assertEquals("1", value("select isca from sysfunction where functionid='S0102'"));
		assertEquals("0", value("select isca from sysfunction where functionid='S0101'"));
	}

	@Test
	public void userIsAddedWithRoles() throws Exception {
		ok("/sysmanager/userAction.do?method=addOrEditUser", "username", "zhang", "operatorname", "zhang", "passwd",
				"p", "useful", "1", "roleids", "1");
		String userid = (String) value("select userid from sysuser where username='zhang'");
		assertEquals("admin", value("select creator from sysuser where userid='" + userid + "'"));
		assertEquals("1", value("select roleid from sysact where userid='" + userid + "'").toString());
		// self-registration numbers SYSUSER ids after the added one
		String code = JSONObject.fromObject(post("/worktable/userAuthAction.do?method=getVerifyCode"))
				.getJSONObject("data").getString("veryCode");
		assertEquals("true", post("/RegisterServlet?",
				"inParams", "{iscode:'360102198001010011',psname:'张三',verifycode:'" + code + "'}"));
	}

	@Test
	public void userIsDeletedWithItsRoles() throws Exception {
		HBUtil.executeUpdate("insert into sysuser (userid, username, useful) values ('U555', 'qian', '1')");
		HBUtil.executeUpdate("insert into sysact (actid, userid, roleid) values ('A555', 'U555', 1)");
		HBUtil.closeHBSession();
		ok("/sysmanager/userAction.do?method=delete", "userId", "U555");
		assertEquals(0, ((Number) value("select count(*) from sysuser where userid='U555'")).intValue());
		assertEquals(0, ((Number) value("select count(*) from sysact where userid='U555'")).intValue());
	}

	@Test
	public void passwordIsChangedOnlyByAnAdministratorOrTheUserAndCanBeReset() throws Exception {
		HBUtil.executeUpdate("insert into sysuser (userid, username, passwd, useful) values ('777', 'li', '"
				+ SecurityUtil.doMD5("old") + "', '1')");
		HBUtil.executeUpdate("insert into SMT_USER (USERID, LOGINNAME, USERNAME, PASSWD, USEFUL) values ('777', 'li', 'li', '"
				+ MD5.MD5("old") + "', '1')");
		HBUtil.closeHBSession();
		try {
			logon("li", "old");
			JSONObject refused = JSONObject.fromObject(post("/sysmanager/userAction.do?method=alterPassword",
					"username", "admin", "passwd", "admin", "newpasswd", "x"));
			assertEquals("1", refused.getString("messageCode"));
			assertEquals(SecurityUtil.doMD5("admin"), value("select passwd from sysuser where userid='1'"));

			ok("/sysmanager/userAction.do?method=alterPassword", "username", "li", "passwd", "old", "newpasswd", "new");
			assertEquals(SecurityUtil.doMD5("new"), value("select passwd from sysuser where userid='777'"));
			assertEquals(1, ((Number) value("select count(*) from syssystemlog where userid='li'")).intValue());

			logon("admin", "admin");
			ok("/sysmanager/userAction.do?method=resetUserPassword", "userid", "777");
			assertEquals(SecurityUtil.doMD5("li"), value("select passwd from sysuser where userid='777'"));
		} finally {
			logon("admin", "admin");
		}
	}

	@Test
	public void operationRightsAreListed() throws Exception {
		JSONArray all = ok("/sysmanager/sysOpRightAction.do?method=loadAllRights").getJSONArray("data");
		assertEquals("OP01", all.getJSONObject(0).getString("oprightcode"));
		assertTrue(all.getJSONObject(0).getString("aaaa").contains("doDelete()"));
	}

	/** saveOrUpdateRight inserts, then updates the same code; deleteRight drops the right and its grants. */
	@Test
	public void operationRightIsSavedUpdatedAndDeletedWithItsGrants() throws Exception {
		String save = "/sysmanager/sysOpRightAction.do?method=saveOrUpdateRight";
		ok(save, "_params", "{dto:{oprightcode:'OP90',oprightdesc:'export'}}");
		ok(save, "_params", "{dto:{oprightcode:'OP90',oprightdesc:'export all'}}");
		assertEquals("export all", value("select oprightdesc from sysopright where oprightcode='OP90'"));
		HBUtil.executeUpdate("insert into sysoprightacl (username, oprightcode) values ('admin', 'OP90')");
		HBUtil.closeHBSession();
		ok("/sysmanager/sysOpRightAction.do?method=deleteRight", "_params", "{dto:{oprightcode:'OP90'}}");
		assertEquals(0, ((Number) value("select count(*) from sysopright where oprightcode='OP90'")).intValue());
		assertEquals(0, ((Number) value("select count(*) from sysoprightacl where oprightcode='OP90'")).intValue());
	}

	@Test
	public void userSearchFindsByLoginNameFragment() throws Exception {
		JSONObject page = JSONObject.fromObject(
				post("/sysmanager/sysOpRightAclAction.do?method=intelligentSearchUserInfo", "username", "dmi"));
		assertEquals(1, page.getInt("totalCount"));
		assertTrue(page.toString(), page.toString().contains("admin"));
	}

	@Test
	public void ownRightsAreMarkedAndReplaced() throws Exception {
		JSONArray own = ok("/sysmanager/sysOpRightAclAction.do?method=loadOwnRights", "_params", "{username:'admin'}")
				.getJSONArray("data");
		assertEquals("1", own.getJSONObject(0).getString("aaaa"));
		assertEquals("0", own.getJSONObject(1).getString("aaaa"));

		ok("/sysmanager/sysOpRightAclAction.do?method=save", "username", "zhao", "listData",
				"[{oprightcode:'OP01',check:'false'},{oprightcode:'OP02',check:'true'}]");
		assertTrue(SysOpRightCommonBS.checkIsHoldTheRight("OP02", "zhao"));
		assertFalse(SysOpRightCommonBS.checkIsHoldTheRight("OP01", "zhao"));
		HBUtil.closeHBSession();
	}
}
