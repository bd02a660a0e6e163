package com.nordano.odin.framework.sys.auth;

import com.nordano.odin.framework.TestWebApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.lbs.cp.sysmanager.entity.LogonHistory;
import com.nordano.odin.framework.persistence.HBUtil;
import com.nordano.odin.framework.privilege.vo.FunctionVO;
import com.nordano.odin.framework.safe.SafeControlCenter;
import com.nordano.odin.framework.util.CurrentUser;
import com.nordano.odin.framework.util.GlobalNames;
import com.nordano.odin.framework.util.LogHelper;
import com.nordano.odin.framework.util.SysUtil;
import com.nordano.odin.framework.sys.oplog.OpLogManager;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.Filter;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.struts.action.ActionMapping;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;
import org.eclipse.jetty.util.IO;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Login jobs on the web application started from its real web.xml and struts-config.xml.
 * The vendor licence aspect called inside LicenseValidateSafetyFilter.doFilter refuses every request
 * (README, "Licence"); the login and access-control jobs are therefore driven from the first step
 * after that check (logonValidate, checkAccess) on the filter instance that web.xml configured.
 */
public class LoginJobsTest {
	private static Server server;
	private static String base;
	private static LicenseValidateSafetyFilter filter;
	private static WebAppContext context;

	@BeforeClass
	public static void start() throws Exception {
		server = new Server(0);
		context = new WebAppContext("src/main/webapp", "/");
		TestWebApp.configure(context);
		server.setHandler(context);
		server.start();
		base = "http://localhost:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort();
		filter = (LicenseValidateSafetyFilter) context.getServletHandler().getFilter("SafetyFilter").getFilter();
		// what SlOdinAppListener does before its licence checks
		SafeControlCenter.setServletContext(context.getServletContext());
	}

	@AfterClass
	public static void stop() throws Exception {
		server.stop();
	}

	@Test
	public void licenceAspectRefusesEveryRequestAsStarted() throws Exception {
		for (String path : new String[] { GlobalNames.LOGOFF_ACTION, GlobalNames.RELOGON_ACTION,
				GlobalNames.CLEAN_SESSION_ACTION, GlobalNames.LOGON_DIALOG_PAGE, "/index.do" }) {
			HttpURLConnection conn = (HttpURLConnection) new URL(base + path).openConnection();
			assertEquals(500, conn.getResponseCode());
		}
	}

	/** SafetyFilter: the captcha is checked before the licence check, a wrong one goes back to the logon dialog */
	@Test
	public void wrongCaptchaGoesBackToTheLogonDialog() throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(base + GlobalNames.LOGON_ACTION).openConnection();
		conn.setInstanceFollowRedirects(false);
		conn.setDoOutput(true);
		OutputStream out = conn.getOutputStream();
		out.write("verifycode=1234&params={}".getBytes("UTF-8"));
		out.close();
		assertEquals(302, conn.getResponseCode());
		assertTrue(conn.getHeaderField("Location").startsWith(base + GlobalNames.LOGON_DIALOG_PAGE));
	}

	@Test
	public void logonPutsUserFunctionsAndMenuInTheSessionAndLogoffClosesTheHistory() throws Exception {
		HttpServletRequest request = logonRequest("userpass,mac,duplicate", "admin", "1234");
		assertTrue(TestWebApp.logonValidate(context, request));
		HttpSession ssn = request.getSession();
		CurrentUser user = (CurrentUser) ssn.getAttribute(GlobalNames.CURRENT_USER);
		assertEquals("admin", user.getLoginname());
		assertEquals("sce", user.getSceneVO().getName());
		assertTrue(locations((List) ssn.getAttribute(GlobalNames.FUNCTION_LIST)).contains("/sysmanager/userAction.do?method=addOrEditUser"));
		assertTrue(((String) ssn.getAttribute("EPMenuData")).contains("用户管理"));
		LogonHistory history = (LogonHistory) HBUtil.getHBSession().get(LogonHistory.class, user.getLogId());
		assertEquals("admin", history.getUserid());
		assertEquals(null, history.getLogofftime());
		logoff(user);
		HBUtil.getHBSession().refresh(history);
		assertNotNull(history.getLogofftime());
		HBUtil.closeHBSession();
	}

	@Test
	public void wrongPasswordIsRefused() throws Exception {
		HttpServletRequest request = logonRequest("userpass", "admin-wrong", "1234");
		assertFalse(TestWebApp.logonValidate(context, request));
		assertEquals(null, request.getSession().getAttribute(GlobalNames.FUNCTION_LIST));
		assertTrue(error(request).contains("密码错误"));
	}

	@Test
	public void wrongCaptchaIsRefusedByTheLogonCheck() throws Exception {
		HttpServletRequest request = logonRequest("userpass", "admin", "9999");
		assertFalse(TestWebApp.logonValidate(context, request));
		assertEquals("验证码错误！", error(request));
	}

	@Test
	public void secondLogonWithoutLogoffIsRefused() throws Exception {
		Thread.sleep(1100); // logon times are kept to the second: the first logon must be the latest
		HttpServletRequest first = logonRequest("userpass,duplicate", "admin", "1234");
		assertTrue(TestWebApp.logonValidate(context, first));
		HttpServletRequest second = logonRequest("userpass,duplicate", "admin", "1234");
		assertFalse(TestWebApp.logonValidate(context, second));
		assertTrue(error(second).contains("您不能再使用该用户进行登录"));
		logoff((CurrentUser) first.getSession().getAttribute(GlobalNames.CURRENT_USER));
		HttpServletRequest third = logonRequest("userpass,duplicate", "admin", "1234");
		assertTrue(TestWebApp.logonValidate(context, third));
		logoff((CurrentUser) third.getSession().getAttribute(GlobalNames.CURRENT_USER));
	}

	@Test
	public void accessControlPassesOwnFreeAndIgnoredRequestsOnly() throws Exception {
		HttpServletRequest request = logonRequest("userpass", "admin", "1234");
		assertTrue(TestWebApp.logonValidate(context, request));
		List functions = (List) request.getSession().getAttribute(GlobalNames.FUNCTION_LIST);
		assertTrue(checkAccess(request, functions, "/sysmanager/userAction.do?method=addOrEditUser"));
		assertTrue(checkAccess(request, functions, "/common/sysCodeAction.do?method=querySelectCodeValues"));
		assertFalse(checkAccess(request, functions, "/pages/notMine.jsp"));
		assertEquals("没有访问权限！/pages/notMine.jsp", error(request));
		assertEquals(1, HBUtil.getHBSession()
				.createQuery("from SmtOplog where resourceurl='/pages/notMine.jsp' and flag='0'").list().size());
		assertTrue(filter.isUrlShouldIgnore("/pages/odin.js"));
		assertFalse(filter.isUrlShouldIgnore("/pages/odin.jsp"));
		logoff((CurrentUser) request.getSession().getAttribute(GlobalNames.CURRENT_USER));
	}

	/**
	 * After the administrator's log-on, every function that web.xml and struts-config.xml expose passes the
	 * access check, as LicenseValidateSafetyFilter computes it: each action with each of its dispatch methods
	 * (radowAction with each page model), each servlet with each method value it handles; and the main page.
	 */
	@Test
	public void everyExposedFunctionPassesTheAccessCheckForTheAdministrator() throws Exception {
		HttpServletRequest request = logonRequest("userpass", "admin", "1234");
		assertTrue(TestWebApp.logonValidate(context, request));
		List functions = (List) request.getSession().getAttribute(GlobalNames.FUNCTION_LIST);
		List<String> refused = new ArrayList<String>();
		List<String> exposed = exposedFunctions();
		exposed.add(GlobalNames.MAIN_PAGE);
		for (String location : exposed) {
			String[] path = location.split("[?]method=|&");
			Map<String, String> params = new HashMap<String, String>();
			params.put(GlobalNames.METHOD, path.length > 1 ? path[1] : null);
			if (!checkAccess(request(path[0], params, request.getSession()), functions, location)) {
				refused.add(location);
			}
		}
		logoff((CurrentUser) request.getSession().getAttribute(GlobalNames.CURRENT_USER));
		assertTrue(exposed.size() > 100);
		assertEquals(new ArrayList<String>(), refused);
	}

	private static List<String> exposedFunctions() throws Exception {
		// radow requests are told apart by their page model: "cm" and each page-model class
		List<String> pageModels = new ArrayList<String>();
		pageModels.add("cm");
		Path models = Paths.get("target/classes/com/nordano/siis/local/pagemodel");
		for (Path model : (Iterable<Path>) Files.walk(models).filter(f -> f.toString().endsWith("PageModel.class"))::iterator) {
			String name = models.relativize(model).toString().replace(File.separatorChar, '.');
			pageModels.add("pages." + name.substring(0, name.length() - "PageModel.class".length()));
		}
		List<String> list = new ArrayList<String>();
		for (Element action : elements("src/main/webapp/WEB-INF/struts-config.xml", "action")) {
			String path = action.getAttribute("path") + ".do";
			if (!"method".equals(action.getAttribute("parameter"))) {
				list.add(path);
				continue;
			}
			for (Method m : Class.forName(action.getAttribute("type")).getMethods()) {
				if (m.getParameterTypes().length == 4 && m.getParameterTypes()[0] == ActionMapping.class
						&& !m.getName().equals("execute")) {
					if (!path.equals("/radowAction.do")) {
						list.add(path + "?method=" + m.getName());
					} else {
						for (String pageModel : pageModels) {
							list.add(path + "?method=" + m.getName() + "&pageModel=" + pageModel);
						}
					}
				}
			}
		}
		Map<String, String> servlets = new HashMap<String, String>();
		for (Element servlet : elements("src/main/webapp/WEB-INF/web.xml", "servlet")) {
			servlets.put(text(servlet, "servlet-name"), text(servlet, "servlet-class"));
		}
		for (Element mapping : elements("src/main/webapp/WEB-INF/web.xml", "servlet-mapping")) {
			String path = text(mapping, "url-pattern");
			if (path.startsWith("*.")) {
				continue;
			}
			List<String> methods = methodValues(servlets.get(text(mapping, "servlet-name")));
			for (String method : methods) {
				list.add(path + "?method=" + method);
			}
			if (methods.isEmpty()) {
				list.add(path);
			}
		}
		return list;
	}

	/** the values the servlet's source compares its "method" parameter with */
	private static List<String> methodValues(String servletClass) throws Exception {
		String file = servletClass.replace('.', '/') + ".java";
		String source = null;
		for (File root : new File[] { new File("src/main/java"), new File("stubs") }) {
			if (new File(root, file).exists()) {
				source = new String(Files.readAllBytes(new File(root, file).toPath()), "UTF-8");
			}
		}
		source = source.replace("request.getParameter(\"method\")", "$method");
		List<String> names = new ArrayList<String>();
		names.add("$method");
		Matcher var = Pattern.compile("(\\w+)\\s*=\\s*\\$method").matcher(source);
		while (var.find()) {
			names.add(var.group(1));
		}
		List<String> values = new ArrayList<String>();
		Matcher cmp = Pattern.compile("([$\\w]+)\\.equals\\(\"(\\w+)\"\\)|\"(\\w+)\"\\.equals\\(([$\\w]+)\\)").matcher(source);
		while (cmp.find()) {
			if (cmp.group(1) != null ? names.contains(cmp.group(1)) : names.contains(cmp.group(4))) {
				values.add(cmp.group(1) != null ? cmp.group(2) : cmp.group(3));
			}
		}
		return values;
	}

	private static List<Element> elements(String file, String tag) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		Document doc = factory.newDocumentBuilder().parse(new File(file));
		NodeList nodes = doc.getElementsByTagName(tag);
		List<Element> list = new ArrayList<Element>();
		for (int i = 0; i < nodes.getLength(); i++) {
			list.add((Element) nodes.item(i));
		}
		return list;
	}

	private static String text(Element parent, String tag) {
		return parent.getElementsByTagName(tag).item(0).getTextContent().trim();
	}

	/** the filters in front of every request: no page caching, current user and userlog on the thread */
	@Test
	public void filterChainDisablesPageCacheAndCachesUserAndUserlog() throws Exception {
		HttpURLConnection page = (HttpURLConnection) new URL(base + GlobalNames.LOGON_DIALOG_PAGE).openConnection();
		assertEquals(500, page.getResponseCode()); // refused by the licence check after the cache filters
		assertEquals("No-cache", page.getHeaderField("Pragma"));

		HttpSession session = session();
		CurrentUser user = new CurrentUser();
		session.setAttribute(GlobalNames.CURRENT_USER, user);
		Map<String, String> params = new HashMap<String, String>();
		params.put("userlog", "保存用户");
		HttpServletRequest request = request("/radowAction.do", params, session);
		final Object[] seen = new Object[2];
		webFilter("CacheResourceFilter").doFilter(request, null, (req, resp) -> seen[0] = SysUtil.getCacheCurrentUser());
		webFilter("OpLogFilter").doFilter(request, null, (req, resp) -> seen[1] = OpLogManager.getUserlog());
		assertTrue(seen[0] == user);
		assertEquals("保存用户", seen[1]);
		assertEquals(null, OpLogManager.getUserlog());
	}

	// --- steps of the filter after the licence check ---

	private static Filter webFilter(String name) throws Exception {
		return context.getServletHandler().getFilter(name).getFilter();
	}

	private static boolean checkAccess(HttpServletRequest request, List functions, String location) throws Exception {
		Method m = LicenseValidateSafetyFilter.class.getDeclaredMethod("checkAccess", HttpServletRequest.class,
				List.class, String.class);
		m.setAccessible(true);
		return ((Boolean) m.invoke(filter, request, functions, location)).booleanValue();
	}

	/** what the logoff and relogon branches do before invalidating the session */
	private static void logoff(CurrentUser user) {
		LogHelper.getLogger(LoginJobsTest.class).doLogoffLog(user);
		HBUtil.closeHBSession();
	}

	private static String error(HttpServletRequest request) {
		return ((String[]) request.getSession().getAttribute(GlobalNames.EXCEPTION_KEY))[0];
	}

	private static List<String> locations(List functions) {
		List<String> list = new java.util.ArrayList<String>();
		for (Iterator it = functions.iterator(); it.hasNext();) {
			list.add(((FunctionVO) it.next()).getLocation());
		}
		return list;
	}

	/** a logon request as the logon dialog sends it; the captcha shown was "1234" */
	private static HttpServletRequest logonRequest(String patterns, String password, String verifycode) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("params", "{scene:'sce:" + patterns + "',username:'admin',password:'" + password + "'}");
		params.put(GlobalNames.VERIFY_CODE, verifycode);
		HttpSession session = session();
		session.setAttribute(GlobalNames.VERIFY_CODE, "1234");
		return request(GlobalNames.LOGON_ACTION, params, session);
	}

	private static HttpSession session() {
		final Map<String, Object> attrs = new HashMap<String, Object>();
		return (HttpSession) Proxy.newProxyInstance(LoginJobsTest.class.getClassLoader(),
				new Class[] { HttpSession.class }, (proxy, method, args) -> {
					switch (method.getName()) {
					case "getAttribute":
						return attrs.get(args[0]);
					case "setAttribute":
						return attrs.put((String) args[0], args[1]);
					case "removeAttribute":
						return attrs.remove(args[0]);
					case "getId":
						return "test-session";
					default:
						return null;
					}
				});
	}

	private static HttpServletRequest request(final String servletPath, final Map<String, String> params,
			final HttpSession session) {
		final Map<String, Object> attrs = new HashMap<String, Object>();
		return (HttpServletRequest) Proxy.newProxyInstance(LoginJobsTest.class.getClassLoader(),
				new Class[] { HttpServletRequest.class }, (proxy, method, args) -> {
					switch (method.getName()) {
					case "getParameter":
						return params.get(args[0]);
					case "getSession":
						return session;
					case "getServletPath":
						return servletPath;
					case "getContextPath":
						return "";
					case "getRemoteAddr":
						return "127.0.0.1";
					case "getAttribute":
						return attrs.get(args[0]);
					case "setAttribute":
						return attrs.put((String) args[0], args[1]);
					default:
						return null;
					}
				});
	}

	private static String read(InputStream in) throws Exception {
		byte[] out = IO.readBytes(in);
		return new String(out, "UTF-8");
	}
}
