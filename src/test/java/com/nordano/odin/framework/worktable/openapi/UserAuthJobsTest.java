package com.nordano.odin.framework.worktable.openapi;

import com.nordano.odin.framework.TestWebApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.nordano.odin.framework.persistence.HBUtil;
import com.nordano.odin.framework.safe.util.RsaUtil;
import com.nordano.odin.framework.util.CurrentUser;
import com.nordano.odin.framework.util.GlobalNames;
import com.nordano.odin.framework.util.SysUtil;
import com.nordano.odin.framework.worktable.openapi.aes.AESCoder;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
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
import org.eclipse.jetty.servlet.FilterHolder;
import org.eclipse.jetty.webapp.WebAppContext;
import org.eclipse.jetty.util.IO;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The open API /worktable/userAuthAction.do in the web application started from its
 * real web.xml and struts-config.xml, with the RSA and AES keys of odin-config.xml; the user centre the
 * base syncs fetch from is a loopback server of the test, its exports are kept in a temporary folder.
 */
public class UserAuthJobsTest {
	private static final String[] KEYS = { "CNSAVEPATH", "OUSAVEPATH" };
	private static final Map<String, String> saved = new HashMap<String, String>();
	private static Server server;
	private static String base;
	private static CookieHandler savedCookies;

	/** Stands in for the platform step that binds the session's user to the request thread. */
	public static class BindUser implements Filter {
		public void init(FilterConfig config) {
		}

		public void doFilter(ServletRequest req, ServletResponse resp, FilterChain chain) throws IOException, ServletException {
			HttpSession ssn = ((HttpServletRequest) req).getSession(false);
			SysUtil.setCacheCurrentUser(ssn == null ? null : (CurrentUser) ssn.getAttribute(GlobalNames.CURRENT_USER));
			try {
				chain.doFilter(req, resp);
			} finally {
				SysUtil.setCacheCurrentUser(null);
			}
		}

		public void destroy() {
		}
	}

	@BeforeClass
	public static void start() throws Exception {
		for (String k : KEYS) {
			saved.put(k, GlobalNames.sysConfig.get(k));
		}

		server = new Server(0);
		WebAppContext context = new WebAppContext("src/main/webapp", "/");
		TestWebApp.configure(context);
		context.addFilter(new FilterHolder(new BindUser()), "/worktable/*", EnumSet.of(DispatcherType.REQUEST));
		base = TestWebApp.start(server, context);
		// after the start, which reads odin-config.xml
		String dir = Files.createTempDirectory("ucenter").toString();
		GlobalNames.sysConfig.put("CNSAVEPATH", dir);
		GlobalNames.sysConfig.put("OUSAVEPATH", dir);
		savedCookies = CookieHandler.getDefault();
	}

	@AfterClass
	public static void stop() throws Exception {
		CookieHandler.setDefault(savedCookies);
		server.stop();
		for (String k : KEYS) {
			if (saved.get(k) == null) {
				GlobalNames.sysConfig.remove(k);
			} else {
				GlobalNames.sysConfig.put(k, saved.get(k));
			}
		}
	}

	@Before
	public void newSession() {
		CookieHandler.setDefault(new CookieManager());
	}

	static String get(String method, String... params) throws Exception {
		StringBuilder url = new StringBuilder(base).append("/worktable/userAuthAction.do?method=").append(method);
		for (int i = 0; i < params.length; i += 2) {
			url.append('&').append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(url.toString()).openConnection();
		assertEquals(200, conn.getResponseCode());
		return read(conn.getInputStream(), conn.getContentType().replaceAll(".*charset=", ""));
	}

	static String read(InputStream in, String charset) throws IOException {
		byte[] out = IO.readBytes(in);
		return new String(out, charset).trim();
	}

	static JSONObject ajax(String method, String... params) throws Exception {
		return JSONObject.fromObject(get(method, params));
	}

	static String verifyCode() throws Exception {
		JSONObject json = ajax("getVerifyCode");
		assertEquals(json.toString(), "0", json.getString("messageCode"));
		String code = json.getJSONObject("data").getString("veryCode");
		assertTrue(code, code.matches("\\d{4}"));
		return code;
	}

	static String aesHex(String text) throws Exception {
		Cipher cipher = Cipher.getInstance("AES");
		cipher.init(Cipher.ENCRYPT_MODE, new AESCoder().toKey());
		return hex(cipher.doFinal(text.getBytes("GBK")));
	}

	static String hex(byte[] b) {
		StringBuilder s = new StringBuilder();
		for (byte x : b) {
			s.append(String.format("%02x", x));
		}
		return s.toString();
	}

	static Object value(String sql) {
		try {
			return HBUtil.getHBSession().createSQLQuery(sql).uniqueResult();
		} finally {
			HBUtil.closeHBSession();
		}
	}

	static int count(String sql) {
		return ((Number) value(sql)).intValue();
	}

	static void sql(String... sqls) throws Exception {
		try {
			for (String s : sqls) {
				HBUtil.executeUpdate(s);
			}
		} finally {
			HBUtil.closeHBSession();
		}
	}

	@Test
	public void portalLogsOnWithTheVerifyCodeAndReadsTheUsersMenu() throws Exception {
		JSONObject noUser = JSONObject.fromObject(get("getTreeNode"));
		assertEquals("0", noUser.getString("result"));
		assertEquals("未登录帐号!", noUser.getString("msg"));

		String code = verifyCode();
		JSONObject wrongCode = JSONObject.fromObject(get("getPageUrl", "user", "admin", "pwd", "admin", "verifyCode", "0000" + code));
		assertEquals("验证码不正确!", wrongCode.getString("msg"));
		code = verifyCode();
		JSONObject wrongPwd = JSONObject.fromObject(get("getPageUrl", "user", "admin", "pwd", "x", "verifyCode", code));
		assertEquals("0", wrongPwd.getString("result"));
		assertEquals("密码错误！", wrongPwd.getString("msg"));
		// a code serves one check
		JSONObject again = JSONObject.fromObject(get("getPageUrl", "user", "admin", "pwd", "admin", "verifyCode", code));
		assertEquals("验证码不正确!", again.getString("msg"));

		code = verifyCode();
		JSONObject ok = JSONObject.fromObject(get("getPageUrl", "user", "admin", "pwd", "admin", "verifyCode", code));
		assertEquals(ok.toString(), "1", ok.getString("result"));
		assertEquals("admin", ok.getJSONObject("obj").getString("loginname"));

		JSONObject menu = JSONObject.fromObject(get("getTreeNode"));
		assertEquals("1", menu.getString("result"));
		assertTrue(menu.toString(), menu.getJSONArray("obj").size() > 0);
	}

	@Test
	public void appLogsOnWithTheRsaAndAesPayload() throws Exception {
		String code = verifyCode();
		String wrong = RsaUtil.encryption("{loginname:'" + aesHex("u=admin=admin") + "',scode:'x" + code + "'}");
		JSONObject refused = ajax("loginApp", "param", wrong);
		assertEquals("1", refused.getString("messageCode"));
		assertTrue(refused.toString(), refused.toString().contains("传入的验证码不正确"));

		code = verifyCode();
		String badPwd = RsaUtil.encryption("{loginname:'" + aesHex("u=admin=x") + "',scode:'" + code + "'}");
		assertTrue(ajax("loginApp", "param", badPwd).toString().contains("录入的密码不正确"));

		code = verifyCode();
		String param = RsaUtil.encryption("{loginname:'" + aesHex("u=admin=admin") + "',scode:'" + code + "'}");
		JSONObject json = ajax("loginApp", "param", param);
		assertEquals(json.toString(), "0", json.getString("messageCode"));
		JSONObject user = json.getJSONObject("data");
		assertEquals("admin", user.getString("loginname"));
		// the password is taken out of the answer
		assertEquals("", user.getString("passwd"));
	}

	@Test
	public void userIsAddedFromTheRsaPayload() throws Exception {
		String param = RsaUtil.encryption("{loginname:'openapi1',username:'开放用户',pwd:'p1'}");
		JSONObject json = ajax("addUser", "param", param);
		assertEquals(json.toString(), "0", json.getString("messageCode"));
		assertEquals("开放用户", value("select username from smt_user where loginname='openapi1'"));
		// the same login name under another name is refused
		String other = RsaUtil.encryption("{loginname:'openapi1',username:'别人',pwd:'p1'}");
		assertEquals("1", ajax("addUser", "param", other).getString("messageCode"));
	}

	@Test
	public void deltaSyncAddsEditsAndDeletesUsersAndGroups() throws Exception {
		String groups = "[{type:'1',id:'OU9',parentid:'G001',cn:'开放组'}]";
		assertEquals("0", ajax("updateDeltaOu", "data", aesHex(groups)).getString("messageCode"));
		assertEquals("开放组", value("select name from smt_group where groupid='OU9'"));
		assertEquals("G001", value("select aaa148 from aa26 where aab301='OU9'"));

		String add = "[{type:'1',cnId:'CN9',ouId:'OU9',loginname:'delta9',displayname:'增量',owner:'U001',userAccountControl:'1'}]";
		assertEquals("0", ajax("updateDeltaCn", "data", aesHex(add)).getString("messageCode"));
		assertEquals("增量", value("select username from smt_user where userid='CN9'"));
		assertEquals(1, count("select count(*) from smt_usergroupref where userid='CN9' and groupid='OU9'"));

		String edit = "[{type:'2',cnId:'CN9',ouId:'G001',loginname:'delta9',displayname:'改名',userAccountControl:'0'}]";
		assertEquals("0", ajax("updateDeltaCn", "data", aesHex(edit)).getString("messageCode"));
		assertEquals("改名", value("select username from smt_user where userid='CN9'"));
		assertEquals("0", value("select useful from smt_user where userid='CN9'"));

		String del = "[{type:'3',cnId:'CN9',loginname:'delta9',userAccountControl:'0'}]";
		assertEquals("0", ajax("updateDeltaCn", "data", aesHex(del)).getString("messageCode"));
		assertEquals(0, count("select count(*) from smt_user where userid='CN9'"));
		assertEquals(0, count("select count(*) from smt_usergroupref where userid='CN9'"));

		assertEquals("0", ajax("updateDeltaOu", "data", aesHex("[{type:'3',id:'OU9'}]")).getString("messageCode"));
		assertEquals(0, count("select count(*) from smt_group where groupid='OU9'"));
		assertEquals(0, count("select count(*) from aa26 where aab301='OU9'"));
	}

	@Test
	public void baseSyncReplacesUsersAndGroupsFromTheUserCentre() throws Exception {
		final String[] answer = new String[1];
		HttpServer ucenter = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		ucenter.createContext("/ucenter/data", exchange -> {
			byte[] body = answer[0].getBytes("GBK");
			exchange.sendResponseHeaders(200, body.length);
			OutputStream out = exchange.getResponseBody();
			out.write(body);
			out.close();
		});
		ucenter.start();
		sql("create table t_user_keep as (select * from smt_user) with data",
				"create table t_ref_keep as (select * from smt_usergroupref) with data",
				"create table t_group_keep as (select * from smt_group) with data",
				"create table t_aa26_keep as (select * from aa26) with data");
		try {
			String url = hex(("http://127.0.0.1:" + ucenter.getAddress().getPort()).getBytes("GBK"));
			answer[0] = "[{cnId:'CB1',ouId:'G001',displayname:'批量',loginname:'base1',userAccountControl:'1',owner:'U001'}]";
			assertEquals("0", ajax("updateBaseCn", "url", url).getString("messageCode"));
			assertEquals("批量", value("select username from smt_user where userid='CB1'"));
			assertEquals(2, count("select count(*) from smt_user"));
			assertEquals(1, count("select count(*) from smt_usergroupref where userid='CB1'"));

			answer[0] = "[{id:'R1',cn:'根',parentid:'X'},{id:'R11',cn:'甲',parentid:'R1'},{id:'R12',cn:'乙',parentid:'R1'}]";
			assertEquals("0", ajax("updateBaseOu", "url", url).getString("messageCode"));
			assertEquals(3, count("select count(*) from smt_group"));
			assertEquals(3, count("select count(*) from aa26"));
			assertEquals("R1", value("select aaa148 from aa26 where aab301='R12'"));
			assertEquals("2", value("select aaa147 from aa26 where aab301='R12'"));
			assertTrue(count("select count(*) from smt_group_bf where groupid='G001'") == 1);
		} finally {
			ucenter.stop(0);
			sql("delete from smt_usergroupref", "delete from smt_user", "insert into smt_user select * from t_user_keep",
					"insert into smt_usergroupref select * from t_ref_keep", "delete from smt_group",
					"insert into smt_group select * from t_group_keep", "delete from aa26",
					"insert into aa26 select * from t_aa26_keep", "drop table t_user_keep", "drop table t_ref_keep",
					"drop table t_group_keep", "drop table t_aa26_keep");
		}
	}
}
