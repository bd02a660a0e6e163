package com.nordano.odin.framework.safe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.nordano.odin.framework.TestWebApp;
import com.nordano.odin.framework.persistence.HBUtil;
import com.nordano.odin.framework.persistence.HBSession;
import com.nordano.odin.framework.safe.license.License;
import com.nordano.odin.framework.safe.license.LicenseManager;
import com.nordano.odin.framework.safe.util.SafeConst;
import com.nordano.odin.framework.safe.validate.*;
import com.nordano.odin.framework.safe.validate.helper.DatabaseHelper;
import com.nordano.odin.framework.safe.validate.helper.ResourceHelper;
import com.nordano.odin.framework.webcontroller.OdinAppLicenseListener;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletContextEvent;

import org.apache.log4j.Appender;
import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Licence jobs on the web application started from its real web.xml. No licence
 * file, key or signature ships (README, "Licence"): the own checks fail, and the validators' rules are
 * tried against licences this test builds in memory.
 */
public class LicenceJobsTest {
	private static final List<String> errors = Collections.synchronizedList(new ArrayList<String>());
	private static final Appender capture = new AppenderSkeleton() {
		protected void append(LoggingEvent e) {
			if (e.getLevel() == Level.ERROR) {
				errors.add(e.getRenderedMessage());
			}
		}

		public void close() {
		}

		public boolean requiresLayout() {
			return false;
		}
	};
	private static Server server;
	private static WebAppContext context;
	private static String base;
	private static int startErrors;

	@BeforeClass
	public static void start() throws Exception {
		setFailed(false); // the flag is static: earlier starts have set it already
		Logger.getLogger(SafeControlCenter.class).addAppender(capture);
		server = new Server(0);
		context = new WebAppContext("src/main/webapp", "/");
		context.setParentLoaderPriority(true);
		server.setHandler(context);
		server.start();
		startErrors = errors.size();
		// requests below start after the vendor check in the SafetyFilter (it refuses every one)
		TestWebApp.behindLicenceCheck(context);
		base = "http://localhost:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort();
	}

	@AfterClass
	public static void stop() throws Exception {
		Logger.getLogger(SafeControlCenter.class).removeAppender(capture);
		server.stop();
	}

	/** SlOdinAppListener: its nine checks fail without a licence, each logged; every answer is then delayed */
	@Test
	public void unlicensedStartLogsEachCheckAndDelaysAnswers() {
		assertEquals(9, startErrors);
		assertTrue(errors.get(0).contains("ODIN") && errors.get(0).contains(LicenseManager.LICENSE_FILE));
		assertTrue(SafeControlCenter.getInstance().isValidateFailed());
		long t = System.currentTimeMillis();
		SafeControlCenter.getInstance().doDelay();
		assertTrue(System.currentTimeMillis() - t >= 950);
	}

	@Test
	public void eachValidatorPassesAndFailsOnItsOwnRule() throws Exception {
		License l = licence("LIC1");
		l.setExpiration("2100-01-01");
		l.setIp("10.0.0.9, 127.0.0.1");
		l.setMac("00-11-22-33-44-55,AA-BB-CC-DD-EE-FF");
		l.setOpsystem("Linux");
		l.setAppserver("jetty");
		l.setCpus("4");
		l.setSessions("2");
		l.setLogincount("3");
		l.setAppcontext("odin");
		l.getUnits().add(item("count", 5, "unit-id", "u1,u2"));
		l.getResources().add(item("name", "/WEB-INF/web.xml", "hdvalue", ResourceHelper.getResHashCodeByName("/WEB-INF/web.xml")));
		Map table = item("name", "smt_scene", "structure-hd", DatabaseHelper.getTableStructHashCode("smt_scene"),
				"data-hd", DatabaseHelper.getTableDataHashCode("smt_scene"));
		HBUtil.closeHBSession();
		assertTrue(table.get("structure-hd") != null && table.get("data-hd") != null);
		l.getDatabase().add(table);
		Object[][] cases = { // validator, current value, passes
				{ new ExpirationValidate(), new Date(), true }, { new ExpirationValidate(), day("2100-01-01"), false },
				{ new IpValidate(), list("192.168.0.1", "127.0.0.1"), true }, { new IpValidate(), list("10.0.0.1"), false },
				{ new MacValidate(), list("AA-BB-CC-DD-EE-FF"), true }, { new MacValidate(), list("AA-BB-CC-DD-EE-00"), false },
				{ new OpsystemValidate(), "Linux 6.1", true }, { new OpsystemValidate(), "Windows 10", false },
				{ new AppserverValidate(), "Jetty/9.4", true }, { new AppserverValidate(), "Apache Tomcat/7", false },
				{ new CPUSValidate(), 4, true }, { new CPUSValidate(), 5, false },
				{ new SessionsValidate(), 2, true }, { new SessionsValidate(), 3, false },
				{ new LogincountValidate(), 3, true }, { new LogincountValidate(), 4, false },
				{ new AppcontextValidate(), "/ODIN", true }, { new AppcontextValidate(), "/other", false },
				{ new UnitsCountValidate(), 5, true }, { new UnitsCountValidate(), 6, false },
				{ new UnitsUnitsidValidate(), "u2", true }, { new UnitsUnitsidValidate(), "u9", false },
				{ new ResourcesValidate(), null, true }, { new DatabaseTableValidate(), null, true } };
		assertCases("LIC1", cases);
		// a changed or missing resource, changed table rows
		l.getResources().add(item("name", "/WEB-INF/struts-config.xml", "hdvalue", "changed"));
		table.put("data-hd", "changed");
		assertCases("LIC1", new Object[][] { { new ResourcesValidate(), null, false }, { new DatabaseTableValidate(), null, false } });
		l.getResources().set(1, item("name", "/WEB-INF/none.xml", "hdvalue", "x"));
		assertCases("LIC1", new Object[][] { { new ResourcesValidate(), null, false } });

		// ANY, UNLIMITED and NEVER pass whatever the current value; no units means no limit
		License any = licence("LIC2");
		any.setExpiration(SafeConst.NEVER);
		any.setIp(SafeConst.ANY);
		any.setMac(SafeConst.ANY);
		any.setOpsystem(SafeConst.ANY);
		any.setAppserver(SafeConst.ANY);
		any.setAppcontext(SafeConst.ANY);
		any.setCpus(SafeConst.UNLIMITED);
		any.setSessions(SafeConst.UNLIMITED);
		any.setLogincount(SafeConst.UNLIMITED);
		assertCases("LIC2", new Object[][] { { new ExpirationValidate(), day("2200-01-01"), true },
				{ new IpValidate(), list("10.0.0.1"), true }, { new MacValidate(), list("x"), true },
				{ new OpsystemValidate(), "x", true }, { new AppserverValidate(), "x", true },
				{ new AppcontextValidate(), "/x", true }, { new CPUSValidate(), 999, true },
				{ new SessionsValidate(), 999, true }, { new LogincountValidate(), 999, true },
				{ new UnitsCountValidate(), 999, true }, { new UnitsUnitsidValidate(), "x", true } });
		// SafeControlCenter hands its validators the machine's current values
		assertTrue(SafeControlCenter.getInstance().safeValidate(SafeConst.VT_CPUS, "LIC2"));

		// the vendor's public key does not ship: no signature is valid
		any.setSignature("c2lnbmF0dXJl");
		assertCases("LIC2", new Object[][] { { new SignatureValidate(), null, false } });
	}

	/** ValidateThread re-checks the expiry in the background; without a licence the failure is logged and set */
	@Test
	public void validateThreadLogsAndSetsTheFailure() throws Exception {
		setFailed(false);
		ValidateThread thread = new ValidateThread();
		thread.setComponentName("NO-LICENCE");
		thread.setDaemon(true); // it sleeps an hour between checks
		thread.start();
		for (int i = 0; i < 100 && !errors.toString().contains("NO-LICENCE"); i++) {
			Thread.sleep(100);
		}
		assertTrue(errors.toString().contains("NO-LICENCE"));
		assertTrue(SafeControlCenter.getInstance().isValidateFailed());
	}

	/**
	 * A request through the web.xml chain: SlHibernateFilter checks the expiry, SlCacheResourceFilter
	 * the expiry and OS (and opens the session), SlDisableHttpCacheFilter the signature and MAC, and
	 * SlOdinSessListener counts the new session and checks the count - six failures, each logged.
	 */
	@Test
	public void requestChecksAndSessionCount() throws Exception {
		IValidateContExecute exec = SafeControlCenter.getInstance().getIValidateContExecute();
		int sessions = exec.getSessCount();
		int logged = errors.size();
		HttpURLConnection conn = (HttpURLConnection) new URL(base + "/none.txt").openConnection();
		assertEquals(404, conn.getResponseCode());
		assertEquals(logged + 6, errors.size());
		assertEquals(sessions + 1, exec.getSessCount().intValue());
		String id = conn.getHeaderField("Set-Cookie").replaceAll("JSESSIONID=([^.;]*).*", "$1");
		context.getSessionHandler().getSession(id).invalidate();
		assertEquals(sessions, exec.getSessCount().intValue());
	}

	/** SlHibernateFilter checks the expiry and closes the thread's Hibernate session after the request, even a failed one */
	@Test
	public void hibernateFilterClosesTheSession() throws Exception {
		final HBSession[] seen = new HBSession[1];
		int logged = errors.size();
		try {
			context.getServletHandler().getFilter("SlHibernateFilter").getFilter().doFilter(null, null, (req, resp) -> {
				seen[0] = HBUtil.getHBSession();
				throw new IllegalStateException("request failed");
			});
			fail();
		} catch (IllegalStateException e) {
			assertFalse(seen[0].getSession().isOpen());
			assertEquals(logged + 1, errors.size()); // the expiry check before the request
		}
	}

	/** the vendor gate: OdinAppLicenseListener refuses the start (so web.xml does not wire it) */
	@Test
	public void vendorLicenceListenerRefuses() {
		try {
			new OdinAppLicenseListener().contextInitialized(new ServletContextEvent(context.getServletContext()));
			fail();
		} catch (IllegalStateException e) {
			assertTrue(e.getMessage().contains("licence refused"));
		}
	}

	private static void assertCases(String component, Object[][] cases) {
		for (Object[] c : cases) {
			boolean passed;
			try {
				passed = ((IValidate) c[0]).validate(c[1], component);
			} catch (SysSafeException e) {
				passed = false;
			}
			assertEquals(c[0].getClass().getSimpleName() + " " + c[1], c[2], passed);
		}
	}

	/** a licence held by LicenseManager for the running context, as if read from its core config file */
	private static License licence(String component) throws Exception {
		try {
			LicenseManager.getInstance().getLicenseByComponentName(component); // loads (nothing) from the context
		} catch (SysSafeException expected) {
		}
		Field f = LicenseManager.class.getDeclaredField("licenses");
		f.setAccessible(true);
		License l = new License();
		l.setComponent(component);
		((Map) f.get(LicenseManager.getInstance())).put(component, l);
		return l;
	}

	private static void setFailed(boolean failed) throws Exception {
		Field f = SafeControlCenter.class.getDeclaredField("validateFailed");
		f.setAccessible(true);
		f.set(SafeControlCenter.getInstance(), failed);
	}

	private static Map item(Object... kv) {
		Map m = new HashMap();
		for (int i = 0; i < kv.length; i += 2) {
			m.put(kv[i], kv[i + 1]);
		}
		return m;
	}

	private static ArrayList list(String... s) {
		return new ArrayList(Arrays.asList(s));
	}

	private static Date day(String d) throws Exception {
		return new java.text.SimpleDateFormat("yyyy-MM-dd").parse(d);
	}
}
