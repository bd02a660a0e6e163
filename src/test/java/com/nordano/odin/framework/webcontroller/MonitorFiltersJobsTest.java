package com.nordano.odin.framework.webcontroller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.nordano.odin.framework.TestWebApp;
import com.nordano.odin.framework.safe.util.ByteToStringUtil;
import com.nordano.odin.framework.safe.util.RsaUtil;
import com.nordano.odin.framework.util.CurrentUser;
import com.nordano.odin.framework.util.GlobalNames;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.EnumSet;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.servlet.DispatcherType;
import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.FilterHolder;
import org.eclipse.jetty.webapp.WebAppContext;
import org.eclipse.jetty.util.IO;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The monitoring filters of web.xml on the application started from its real
 * web.xml, behind the vendor licence check: the remote command servlet /sysCmd with the success-level
 * monitor, the diagnostics filters with a collector on loopback, the third-party visit filter with a key
 * pair made here, and the time count filter.
 */
public class MonitorFiltersJobsTest {
	private static Server server;
	private static String base;

	@BeforeClass
	public static void start() throws Exception {
		server = new Server(0);
		WebAppContext context = new WebAppContext("src/main/webapp", "/");
		TestWebApp.configure(context);
		context.addFilter(new FilterHolder(new TsMode()), "/*", EnumSet.of(DispatcherType.REQUEST));
		base = TestWebApp.start(server, context);
	}

	@AfterClass
	public static void stop() throws Exception {
		SuccLevelMonitorFilter.resetOdds(1);
		server.stop();
	}

	@Test
	public void remoteCommandSetsTheSuccessLevelThatTheMonitorEnforces() throws Exception {
		try {
			// sendCommand posts the DES-encrypted command to url + /sysCmd?method=acceptCommand: this program
			assertTrue(get("/sysCmd?method=sendCommand&command=SetSuccLevel&param=" + enc("level=0.5") + "&url="
					+ enc(base), null).contains("设置成功"));
			assertTrue(get("/sysCmd?method=sendCommand&command=NoSuch&param=&url=" + enc(base), null)
					.contains("找不到对应的命令执行器"));
			// all answers succeed, so past ten requests the ratio reaches the level and a page gets 403
			boolean refused = false;
			for (int i = 0; i < 12 && !refused; i++) {
				refused = get("/radowAction.do?method=doEvent", null).contains("系统发生403异常");
			}
			assertTrue(refused);
		} finally {
			SuccLevelMonitorFilter.resetOdds(1);
		}
	}

	@Test
	public void diagnoseFiltersSendTheTimingsToTheCollectorNamedInTheHeader() throws Exception {
		final BlockingQueue<String> received = new ArrayBlockingQueue<String>(1);
		HttpServer collector = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		collector.createContext("/data/logMsgFromApp", exchange -> {
			received.offer(URLDecoder.decode(read(exchange.getRequestBody(), "ISO-8859-1"), "GBK"));
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		collector.start();
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(base + "/index.do").openConnection();
			conn.setRequestProperty("fx_open", "1");
			conn.setRequestProperty("fx_app_addr", "http://127.0.0.1:" + collector.getAddress().getPort());
			conn.setRequestProperty("fx_page_id", "page-7");
			conn.setRequestProperty("fx_req_id", "req-9");
			assertEquals(200, conn.getResponseCode());
			String data = received.poll(10, TimeUnit.SECONDS);
			assertTrue(data, data.startsWith("fxAllData=") && data.contains("page-7") && data.contains("/index.do"));
		} finally {
			collector.stop(0);
		}
	}

	@Test
	public void thirdPartyVisitLogsInByTheVidTokenAndChecksAccess() throws Exception {
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(1024);
		KeyPair pair = generator.generateKeyPair();
		GlobalNames.sysConfig.put("RSA_PUBLIC_KEY", ByteToStringUtil.byteToBase64Str(pair.getPublic().getEncoded()));
		GlobalNames.sysConfig.put("RSA_PRIVATE_KEY", ByteToStringUtil.byteToBase64Str(pair.getPrivate().getEncoded()));
		String admin = enc(RsaUtil.encryption("{\"loginname\":\"admin\"}"));
		String[] cookie = new String[1];
		String allowed = get("/common/sysCodeAction.do?method=querySelectCodeValues&aaa100=AAB301&vid=" + admin, cookie);
		assertTrue(allowed, allowed.contains("510100"));
		// TimeCountFilter prints the time of each request of a logged-in user in TS mode
		PrintStream console = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		try {
			get("/common/sysCodeAction.do?method=querySelectCodeValues&aaa100=AAB301&vid=" + admin, cookie);
			// the action closes the answer before the filter prints
			for (int i = 0; i < 50 && !printed.toString("UTF-8").contains("TimeCountFilter"); i++) {
				Thread.sleep(100);
			}
		} finally {
			System.setOut(console);
		}
		assertTrue(printed.toString("UTF-8").contains("TimeCountFilter【TimeCount1】（admin）"));

		HttpURLConnection other = open("/pages/notMine.jsp?vid=" + admin, cookie);
		other.setInstanceFollowRedirects(false);
		assertEquals(302, other.getResponseCode());
		assertTrue(other.getHeaderField("Location"), other.getHeaderField("Location").endsWith("/error/notAllowVisit.jsp"));
		String stranger = enc(RsaUtil.encryption("{\"loginname\":\"stranger\"}"));
		// the mismatch message names both users (written without a charset, so only the names survive)
		String refused = get("/index.do?vid=" + stranger, cookie);
		assertTrue(refused, refused.contains("stranger") && refused.contains("admin"));
	}

	/** ServerSafetyFilter (not wired: it ends the JVM) run in a JVM of its own, on a server without the restriction listener */
	@Test
	public void serverSafetyFilterStopsTheJvmOnAnotherServer() throws Exception {
		Process jvm = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
				System.getProperty("java.class.path"), MonitorFiltersJobsTest.class.getName()).redirectErrorStream(true).start();
		String output = read(jvm.getInputStream(), "UTF-8");
		assertEquals(1, jvm.waitFor());
		assertTrue(output, output.contains("应用服务器即将停止"));
	}

	public static void main(String[] args) throws Exception {
		new ServerSafetyFilter().doFilter(null, null, null);
	}

	/** the logged-in user chose TS mode (CurrentUser.tsFlag); this filter runs first in the chain */
	public static class TsMode implements Filter {
		public void init(FilterConfig config) {
		}

		public void destroy() {
		}

		public void doFilter(ServletRequest req, ServletResponse res, FilterChain chain)
				throws IOException, ServletException {
			CurrentUser user = (CurrentUser) ((HttpServletRequest) req).getSession().getAttribute(GlobalNames.CURRENT_USER);
			if (user != null) {
				user.setTsFlag(true);
			}
			chain.doFilter(req, res);
		}
	}

	private static String enc(String value) throws Exception {
		return URLEncoder.encode(value, "UTF-8");
	}

	private static HttpURLConnection open(String path, String[] cookie) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(base + path).openConnection();
		if (cookie != null && cookie[0] != null) {
			conn.setRequestProperty("Cookie", cookie[0]);
		}
		return conn;
	}

	private static String get(String path, String[] cookie) throws Exception {
		HttpURLConnection conn = open(path, cookie);
		assertEquals(200, conn.getResponseCode());
		if (cookie != null && conn.getHeaderField("Set-Cookie") != null) {
			cookie[0] = conn.getHeaderField("Set-Cookie").split(";")[0];
		}
		String type = String.valueOf(conn.getContentType());
		return read(conn.getInputStream(), type.contains("charset=") ? type.substring(type.indexOf("charset=") + 8) : "UTF-8");
	}

	private static String read(InputStream in, String charset) throws IOException {
		byte[] out = IO.readBytes(in);
		return new String(out, charset);
	}
}
