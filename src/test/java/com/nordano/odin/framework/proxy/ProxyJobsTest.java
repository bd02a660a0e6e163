package com.nordano.odin.framework.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.nordano.odin.framework.TestWebApp;
import com.nordano.odin.framework.persistence.HBUtil;
import com.nordano.odin.framework.privilege.entity.SmtApp;
import com.nordano.odin.framework.privilege.entity.SmtFunction;
import com.nordano.odin.framework.privilege.util.HashCodeUtil;
import com.nordano.odin.framework.radow.adapter.CmPageJobsTest;
import com.nordano.odin.framework.util.CurrentUser;
import com.nordano.odin.framework.util.GlobalNames;
import com.nordano.siis.local.comm.planarea.OverallAreaBean;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.DispatcherType;
import javax.servlet.http.HttpSession;

import net.sf.json.JSONObject;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.FilterHolder;
import org.eclipse.jetty.webapp.WebAppContext;
import org.eclipse.jetty.util.IO;
import org.hibernate.Session;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Cross-application proxy through the real web.xml at context /odin: DispatchProxyFilter
 * (*.do) redirects a function with isproxy=1 to its child application with a hashed pto; ProxyResFilter
 * (/proxy/*) checks a pto from the main application "portal" and logs the user in. Apps portal > odin > child.
 */
public class ProxyJobsTest {
	static final String SHOW = "/proxy/show.do?method=show";
	static Server server;
	static WebAppContext context;
	static String base;

	@BeforeClass
	public static void start() throws Exception {
		Session s = HBUtil.getHBSession().getSession();
		s.beginTransaction();
		s.save(app("PX-P", "portal", null));
		s.save(app("PX-O", "odin", "PX-P"));
		s.save(app("PX-C", "child", "PX-O"));
		SmtFunction f = new SmtFunction();
		f.setFunctionid("PX-F1");
		f.setLocation("/proxy/open.do?method=open");
		f.setIsproxy("1");
		f.setAppid("PX-C");
		s.save(f);
		s.getTransaction().commit();
		HBUtil.closeHBSession();
		server = new Server(0);
		context = new WebAppContext("src/main/webapp", "/odin");
		context.setParentLoaderPriority(true);
		// the log-on and the licence-guarded SafetyFilter come first: the sending request starts after them,
		// with the administrator in the session
		context.addFilter(new FilterHolder(new CmPageJobsTest.LoggedIn()), "/proxy/open.do",
				EnumSet.of(DispatcherType.REQUEST));
		base = TestWebApp.start(server, context);
	}

	@AfterClass
	public static void stop() throws Exception {
		server.stop();
		HBUtil.executeUpdate("delete from SMT_APP where APPID like 'PX-%'");
		HBUtil.executeUpdate("delete from SMT_FUNCTION where FUNCTIONID = 'PX-F1'");
		HBUtil.closeHBSession();
	}

	static SmtApp app(String id, String name, String parent) throws Exception {
		SmtApp a = new SmtApp();
		a.setAppid(id);
		a.setAppName(name);
		a.setAppCode(id);
		a.setParent(parent);
		a.setReqrandom("r-" + name);
		a.setHashCode(HashCodeUtil.getBeanHashCode(a));
		return a;
	}

	static HttpURLConnection get(String path) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(base + "/odin" + path).openConnection();
		conn.setInstanceFollowRedirects(false);
		conn.getResponseCode();
		return conn;
	}

	static String body(HttpURLConnection conn) throws Exception {
		InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream();
		return new String(in == null ? new byte[0] : IO.readBytes(in), "GBK");
	}

	/** A pto as the main application "portal" sends it; user differs from the hashed login name if changed. */
	static String pto(String user, long date) throws Exception {
		ProxyTransObject pto = new ProxyTransObject();
		pto.setCueUserLoginName("admin");
		pto.setCueOverareaCode("360100");
		pto.setCueUrl(SHOW);
		pto.setMain_app_name("portal");
		pto.setMain_app_code("PX-P");
		pto.setLocal_app_name("odin");
		pto.setLocal_app_code("PX-O");
		pto.setCueDate(date);
		pto.setRandom("r-portal");
		Map info = new HashMap();
		info.put("hashcode", HashCodeUtil.getBeanHashCode(pto));
		pto.setOtherInfo(info);
		pto.setCueUserLoginName(user);
		pto.setRandom(null);
		return "&pto=" + URLEncoder.encode(JSONObject.fromObject(pto).toString(), "UTF-8");
	}

	@Test
	public void sendingSideRedirectsToTheChildAppWithAHashedPto() throws Exception {
		HttpURLConnection conn = get("/proxy/open.do?method=open");
		assertEquals(302, conn.getResponseCode());
		String location = URLDecoder.decode(conn.getHeaderField("Location"), "UTF-8");
		String prefix = base + "/child/proxy/open.do?method=open&pto=";
		assertTrue(location, location.startsWith(prefix));
		ProxyTransObject pto = new ProxyParser().parse(location.substring(prefix.length()));
		HBUtil.closeHBSession();
		assertEquals("admin", pto.getCueUserLoginName());
		assertEquals("odin", pto.getMain_app_name());
		assertEquals("r-odin", pto.getRandom());
		String hash = (String) pto.getOtherInfo().get("hashcode");
		pto.setOtherInfo(new HashMap());
		assertTrue(HashCodeUtil.validateHashCode(pto, hash));
	}

	@Test
	public void receivingSideLogsInFromAFreshPtoAndRefusesOthers() throws Exception {
		assertEquals("请登录", body(get(SHOW)));
		assertEquals("hashCode验证失败", body(get(SHOW + pto("other", System.currentTimeMillis()))));
		assertEquals("请求链接非法", body(get(SHOW + pto("admin", System.currentTimeMillis() - 10000))));

		HttpURLConnection conn = get(SHOW + pto("admin", System.currentTimeMillis()));
		String cookie = conn.getHeaderField("Set-Cookie");
		HttpSession session = context.getSessionHandler().getSession(context.getSessionHandler()
				.getSessionIdManager().getId(cookie.substring(cookie.indexOf('=') + 1, cookie.indexOf(';'))));
		CurrentUser user = (CurrentUser) session.getAttribute(GlobalNames.CURRENT_USER);
		assertEquals("admin", user.getLoginname());
		assertEquals("南昌市", ((OverallAreaBean) user.getUserOtherInfo().get("userOverallArea")).getName());
		assertTrue(session.getAttribute(GlobalNames.FUNCTION_LIST) != null);
	}
}
