package com.nordano.odin.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.nordano.odin.framework.comm.SQLManager;
import com.nordano.odin.framework.persistence.HBUtil;
import com.nordano.odin.framework.sys.oplog.OpLogManager;
import com.nordano.odin.framework.util.GlobalNames;
import com.nordano.siis.local.business.cmtest.oplog.CmOplogHelpImp;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;
import org.eclipse.jetty.util.IO;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Starts the web application from its real web.xml and struts-config.xml in an embedded Jetty.
 */
public class WebAppTest {
	private static Server server;
	private static String base;
	private static WebAppContext context;

	@BeforeClass
	public static void start() throws Exception {
		server = new Server(0);
		WebAppContext context = new WebAppContext("src/main/webapp", "/");
		// JSP support: the annotation configuration finds the JSP engine's initializer
		TestWebApp.configure(context);
		server.setHandler(context);
		server.start();
		WebAppTest.context = context;
		base = "http://localhost:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort();
	}

	@AfterClass
	public static void stop() throws Exception {
		server.stop();
	}

	static String get(String path, int expectedStatus) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(base + path).openConnection();
		assertEquals(expectedStatus, conn.getResponseCode());
		InputStream in = expectedStatus < 400 ? conn.getInputStream() : conn.getErrorStream();
		byte[] out = in == null ? new byte[0] : IO.readBytes(in);
		return new String(out, "UTF-8");
	}

	@Test
	public void licenceCheckRefusesAsStartedAndTheActionServletAnswersBehindIt() throws Exception {
		get("/index.do", 500);
		TestWebApp.behindLicenceCheck(context);
		assertTrue(get("/index.do", 200).contains("<div id=\"mainmenu\"></div>"));
		get("/noSuchAction.do", 404);
	}

	@Test
	public void sqlPlugInLoadedTheSqlTemplates() throws Exception {
		assertTrue(new SQLManager().getSQLInfo("ID=sysParam@name=PRINT").contains("like 'PRINT%'"));
	}

	@Test
	public void hbUtilAnswersFromTheSeededDatabase() throws Exception {
		assertEquals("1000", HBUtil.getValueFromTab("aaa005", "aa01", "aaa001='PRINT_MAX'"));
		assertEquals(1, HBUtil.getHBSession().createQuery("from SmtUser where loginname='admin'").list().size());
		HBUtil.closeHBSession();
	}

	@Test
	public void odinPlugInReadTheConfigFileAndThePublicResources() throws Exception {
		assertEquals("UTF-8", GlobalNames.sysConfig.get("RES_CHARSET"));
		assertEquals("@_,_@", GlobalNames.udSysConfig.get("UD_SQLSAFETY"));
		assertEquals(20, GlobalNames.PAGE_SIZE);
		assertTrue(java.util.Arrays.asList(GlobalNames.FREE_REQUESTS).contains("/worktable/userAuthAction.do?method=getPageUrl"));
		assertTrue(OpLogManager.getOplogHelp() instanceof CmOplogHelpImp);
	}
}
