package com.nordano.odin.framework.scheduler;

import com.nordano.odin.framework.TestWebApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.nordano.odin.framework.comm.entity.SjJob;
import com.nordano.odin.framework.comm.entity.SjPjob;
import com.nordano.odin.framework.scheduler.pjob.manage.IPJobManage;
import com.nordano.odin.framework.scheduler.pjob.manage.PJobManage;
import com.nordano.odin.framework.util.CurrentUser;
import com.nordano.odin.framework.util.SysUtil;
import com.nordano.odin.framework.persistence.HBSession;
import com.nordano.odin.framework.persistence.HBUtil;
import com.nordano.odin.framework.scheduler.manage.IJobManage;
import com.nordano.odin.framework.scheduler.manage.JobManageFactory;
import com.nordano.odin.framework.sys.communication.trade.TradeService;
import com.nordano.odin.framework.sys.communication.trade.test.TestSocketTrade;
import com.nordano.odin.framework.util.GlobalNames;

import com.nordano.odin.framework.sys.communication.tuxedo.ConnTuxedoConst;
import com.nordano.odin.framework.sys.communication.tuxedo.ConnTuxedoResult;
import com.nordano.odin.framework.sys.communication.tuxedo.ConnTuxedoService;
import com.nordano.odin.framework.sys.communication.tuxedo.JoltConnTest;
import com.nordano.odin.framework.util.ExtGlobalNames;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Date;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;
import org.eclipse.jetty.util.IO;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.quartz.JobKey;
import org.quartz.Scheduler;
import org.quartz.Trigger;
import org.quartz.TriggerKey;
import org.quartz.impl.StdSchedulerFactory;

/**
 * The scheduler started by the real web.xml (SchedulerInitializer, job-start-ips
 * 127.0.0.1, quartz.properties) and the host communication jobs against loopback servers.
 */
public class SchedulerAndHostJobsTest {
	private static Server server;
	private static String base;
	private static java.net.CookieHandler savedCookies;

	/**
	 * The portal's login calls that have no URL of their own (the portal's local interface calls
	 * them in-process): through CommLoginFactory, on a real request of the started application.
	 */
	public static class CapLoginCalls extends javax.servlet.http.HttpServlet {
		protected void doGet(javax.servlet.http.HttpServletRequest req, javax.servlet.http.HttpServletResponse resp)
				throws java.io.IOException {
			try {
				com.nordano.odin.framework.sys.cap.businesssys.ICommLoginBusinessSys sys = com.nordano.odin.framework.sys.cap.CommLoginFactory
						.getInstance().getICommLoginBusinessSys(req.getParameter("cls"));
				java.util.Map<String, Object> other = new HashMap<String, Object>();
				other.put("passwd", "secret");
				java.util.Map<String, Object> result = new java.util.LinkedHashMap<String, Object>();
				result.put("add", sys.commAddUser(req.getParameter("user"), "Cap User", other));
				if (sys instanceof com.nordano.odin.framework.sys.cap.businesssys.InsiisCommBusinessSys2) {
					com.nordano.odin.framework.sys.cap.businesssys.InsiisCommBusinessSys2 s2 = (com.nordano.odin.framework.sys.cap.businesssys.InsiisCommBusinessSys2) sys;
					result.put("wrong", s2.autoLoginByPassword(req.getParameter("user"), "wrong", req, "sce"));
					result.put("right", s2.autoLoginByPassword(req.getParameter("user"), "secret", req, "sce"));
				} else {
					result.put("login", sys.autoLogin(req.getParameter("user"), req, "sce"));
				}
				result.put("loggedIn", sys.isHaveLogin(req));
				resp.setCharacterEncoding("GBK");
				resp.getWriter().write(net.sf.json.JSONObject.fromObject(result).toString());
			} catch (Exception e) {
				throw new java.io.IOException(e);
			} finally {
				HBUtil.closeHBSession();
			}
		}
	}

	@BeforeClass
	public static void start() throws Exception {
		// the portal's token check is the stand-in served by the program itself: capServerLocation points at it
		server = new Server(0);
		((ServerConnector) server.getConnectors()[0]).open();
		File override = File.createTempFile("override-web", ".xml");
		override.deleteOnExit();
		FileWriter w = new FileWriter(override);
		w.write("<web-app xmlns=\"http://java.sun.com/xml/ns/javaee\" version=\"2.5\"><servlet>"
				+ "<servlet-name>CapClientControlCenter</servlet-name><init-param><param-name>capServerLocation</param-name>"
				+ "<param-value>http://127.0.0.1:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort()
				+ "</param-value></init-param>"
				+ "</servlet></web-app>");
		w.close();
		WebAppContext context = new WebAppContext("src/main/webapp", "/");
		context.setOverrideDescriptor(override.getPath());
		context.addServlet(new org.eclipse.jetty.servlet.ServletHolder(new CapLoginCalls()), "/test/capLoginCalls");
		TestWebApp.configure(context);
		savedCookies = java.net.CookieHandler.getDefault();
		java.net.CookieHandler.setDefault(new java.net.CookieManager());
		base = TestWebApp.start(server, context);
	}

	@AfterClass
	public static void stop() throws Exception {
		java.net.CookieHandler.setDefault(savedCookies);
		server.stop();
	}

	static Object status(String name) {
		return HBUtil.getHBSession().createSQLQuery("select STATUS from SJ_JOB where NAME = :n")
				.setParameter("n", name).uniqueResult();
	}

	/** Quartz runs after start-up; an interval job of TestJob2 fires and marks its row "9". */
	@Test
	public void intervalJobFiresAndIsPausedResumedDeleted() throws Exception {
		Scheduler scheduler = new StdSchedulerFactory().getScheduler();
		assertTrue(scheduler.isStarted());

		SjJob job = new SjJob();
		job.setName("sched-t2");
		job.setTitle("test job 2");
		job.setClassname("com.nordano.odin.framework.scheduler.test.TestJob2");
		job.setParam1("p");
		job.setStartdate(new Date());
		job.setCount(0);
		IJobManage manage = JobManageFactory.getInstance().getIJobManage();
		HBSession hbs = HBUtil.getHBSession();
		assertTrue(manage.addJobByIntervalSeconds(1, job));
		hbs.flush();
		for (int i = 0; i < 100 && !"9".equals(status("sched-t2")); i++) {
			Thread.sleep(100);
		}
		assertEquals("9", status("sched-t2"));

		TriggerKey tk = new TriggerKey("T_sched-t2", IJobManage.TASK_GROUP_NAME);
		manage.pauseJobById(job.getId());
		hbs.flush();
		assertEquals(Trigger.TriggerState.PAUSED, scheduler.getTriggerState(tk));
		manage.restartJobById(job.getId());
		hbs.flush();
		assertEquals(Trigger.TriggerState.NORMAL, scheduler.getTriggerState(tk));
		assertTrue(manage.updateJobStatus("sched-t2", "3"));
		assertTrue(manage.deleteJobById(job.getId()));
		hbs.flush();
		assertTrue(!scheduler.checkExists(new JobKey("sched-t2", IJobManage.TASK_GROUP_NAME)));
		assertEquals(null, status("sched-t2"));

		// a job without a start date is scheduled to start a minute from now
		SjJob later = new SjJob();
		later.setName("sched-t3");
		later.setTitle("test job 3");
		later.setClassname("com.nordano.odin.framework.scheduler.test.TestJob2");
		later.setCount(0);
		assertTrue(manage.addJobByIntervalSeconds(60, later));
		hbs.flush();
		assertTrue(scheduler.checkExists(new JobKey("sched-t3", IJobManage.TASK_GROUP_NAME)));
		assertTrue(manage.deleteJobById(later.getId()));
		hbs.flush();
		HBUtil.closeHBSession();
	}

	/** A loopback line server answering each line with "ok:" + the line, count times. */
	static Thread lineServer(final ServerSocket ss, final int count) {
		Thread t = new Thread() {
			public void run() {
				try {
					for (int i = 0; i < count; i++) {
						Socket s = ss.accept();
						BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream()));
						PrintWriter out = new PrintWriter(s.getOutputStream());
						out.println("ok:" + in.readLine());
						out.flush();
						s.close();
					}
					ss.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		t.start();
		return t;
	}

	/** TradeService's default class (SocketTrade) sends a line to TRADE_IP:TRADE_PORT. */
	@Test
	public void socketTradeSendsLineToTradeHost() throws Exception {
		ServerSocket ss = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
		Thread t = lineServer(ss, 1);
		GlobalNames.sysConfig.put("TRADE_IP", "127.0.0.1");
		GlobalNames.sysConfig.put("TRADE_PORT", String.valueOf(ss.getLocalPort()));
		try {
			assertEquals("ok:hello", TradeService.getInstance().getITrade().send("hello",
					new com.nordano.odin.framework.sys.communication.trade.TradeConfig()));
		} finally {
			GlobalNames.sysConfig.remove("TRADE_IP");
			GlobalNames.sysConfig.remove("TRADE_PORT");
		}
		t.join(5000);
	}

	/** TestSocketTrade.main sends ten lines to 127.0.0.1:9999. */
	@Test
	public void testSocketTradeMain() throws Exception {
		ServerSocket ss = new ServerSocket(9999, 10, InetAddress.getByName("127.0.0.1"));
		Thread t = lineServer(ss, 10);
		TestSocketTrade.main(new String[0]);
		t.join(5000);
		assertTrue(ss.isClosed());
	}

	static Object runningStatus(String pjobName) {
		return HBUtil.getHBSession().createSQLQuery("select r.STATUS from SJ_PJOB_RUNNING r, SJ_PJOB j"
				+ " where r.PJOBID = j.ID and j.NAME = :n").setParameter("n", pjobName).uniqueResult();
	}

	static SjPjob pjob(String name, String type, String content) {
		SjPjob p = new SjPjob();
		p.setName(name);
		p.setTitle(name);
		p.setJobtype(type);
		p.setPcount(Long.valueOf(2));
		p.setJobcontent(content);
		p.setParam("x");
		return p;
	}

	/**
	 * PJobManage fires InvokeMainPJob now; a class job starts its
	 * PJobTestClassThread threads and leaves a running record; a procedure job whose procedure
	 * fails (ProcPJobThread) marks its running record "3" and its progress reads 100.
	 */
	@Test
	public void parallelJobsRunThroughInvokeMainPJob() throws Exception {
		CurrentUser user = new CurrentUser();
		user.setLoginname("admin");
		SysUtil.setCacheCurrentUser(user);
		IPJobManage manage = PJobManage.getInstance();
		HBSession hbs = HBUtil.getHBSession();
		manage.addParallelJob(pjob("pj-class", "2", "com.nordano.odin.framework.scheduler.pjob.PJobTestClassThread"));
		manage.addParallelJob(pjob("pj-proc", "1", "no_such_proc"));
		hbs.flush();
		assertTrue(manage.startRunNowPJob("pj-class", null));
		assertTrue(manage.startRunNowPJob("pj-proc", null));
		for (int i = 0; i < 100 && !("1".equals(runningStatus("pj-class")) && "3".equals(runningStatus("pj-proc"))); i++) {
			Thread.sleep(100);
		}
		assertEquals("1", runningStatus("pj-class"));
		assertEquals("3", runningStatus("pj-proc"));
		HBUtil.closeHBSession();
		HashMap<String, Object> progress = PJobManage.getInstance().getPJobProgress("pj-proc");
		assertEquals(100.0, progress.get("progress"));
		HBUtil.closeHBSession();
		SysUtil.setCacheCurrentUser(null);
	}

	static String get(String path) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(base + path).openConnection();
		assertEquals(200, conn.getResponseCode());
		InputStream in = conn.getInputStream();
		byte[] out = IO.readBytes(in);
		return new String(out, "GBK").trim();
	}

	/** PJobAction.getPJobRunning answers success with no data. */
	@Test
	public void pJobActionGetPJobRunning() throws Exception {
		net.sf.json.JSONObject json = net.sf.json.JSONObject.fromObject(get("/scheduler/pJobAction.do?method=getPJobRunning"));
		assertEquals(json.toString(), "0", json.getString("messageCode"));
	}

	/**
	 * A loopback Tuxedo host speaking the Jolt stand-in's framed protocol: each field of the
	 * request comes back with "re:" in front, under the same name.
	 */
	static Thread tuxedoHost(final ServerSocket ss) {
		Thread t = new Thread() {
			public void run() {
				try {
					while (true) {
						Socket s = ss.accept();
						DataInputStream in = new DataInputStream(s.getInputStream());
						DataOutputStream out = new DataOutputStream(s.getOutputStream());
						in.readUTF();
						int count = in.readInt();
						out.writeInt(0);
						out.writeInt(0);
						out.writeUTF("");
						out.writeInt(count);
						for (int i = 0; i < count; i++) {
							out.writeUTF(in.readUTF());
							out.writeByte(in.readByte());
							byte[] v = new byte[in.readInt()];
							in.readFully(v);
							byte[] r = ("re:" + new String(v, "GBK")).getBytes("GBK");
							out.writeInt(r.length);
							out.write(r);
						}
						out.flush();
						s.close();
					}
				} catch (Exception e) {
					// the test closed the server socket
				}
			}
		};
		t.setDaemon(true);
		t.start();
		return t;
	}

	/**
	 * ConnTuxedoService hands out JoltConnTuxedo (default), JoltConnTuxedoByByte and
	 * BeaJoltPoolConnTuxedo (CONNTUXEDO_CLASSNAME); each calls the Tuxedo host named in the Jolt
	 * config file of the settings; then JoltConnTest.main runs on the loaded config.
	 */
	@Test
	public void tuxedoCallsThroughJolt() throws Exception {
		ServerSocket ss = new ServerSocket(0, 10, InetAddress.getByName("127.0.0.1"));
		tuxedoHost(ss);
		File cfg = File.createTempFile("jolt", ".properties");
		FileWriter w = new FileWriter(cfg);
		w.write("appaddrlist=//127.0.0.1:" + ss.getLocalPort() + "\n");
		w.close();
		ConnTuxedoConst.JOLT_CONFIG = null;
		ExtGlobalNames.sysConfig.put("JoltConfigFilePath", cfg.getPath());
		try {
			ConnTuxedoResult r = ConnTuxedoService.getInstance().getIConnTuxedo().connTuxedo("SVC", "abc");
			assertTrue(r.isResult());
			assertEquals("re:abc", r.getReturnValue());
			r = ConnTuxedoService.getInstance("com.nordano.odin.framework.sys.communication.tuxedo.JoltConnTuxedoByByte")
					.getIConnTuxedo().connTuxedo("SVC", "def");
			assertEquals("re:def", r.getReturnValue());
			ExtGlobalNames.sysConfig.put("CONNTUXEDO_CLASSNAME", "BeaJoltPoolConnTuxedo");
			java.util.Map<String, Object> params = new HashMap<String, Object>();
			params.put("STRING", "ghi");
			r = ConnTuxedoService.getInstance().getIConnTuxedo().connTuxedo("SVC", params, "pool1");
			assertTrue(r.isResult());
			assertEquals("{STRING=re:ghi}", r.getReturnValue());
			JoltConnTest.main(new String[0]);
		} finally {
			ExtGlobalNames.sysConfig.remove("CONNTUXEDO_CLASSNAME");
			ExtGlobalNames.sysConfig.remove("JoltConfigFilePath");
			ConnTuxedoConst.JOLT_CONFIG = null;
			ss.close();
			cfg.delete();
		}
	}

	/**
	 * The portal's single sign-on at /cap/appClientControlCenter: autoLogin checks the token
	 * at the portal and logs its user in through InsiisCommBusinessSys6; getBusinessFuncs answers
	 * for the session's token only; a bad token is refused; autoLoginout ends the login. The calls
	 * come without scenename, as the portal sends them, so the default scene is the one that logs on.
	 */
	@Test
	public void portalSingleSignOn() throws Exception {
		String bad = get("/cap/appClientControlCenter?method=autoLogin&token=nobody&reqfrom=epcap");
		assertTrue(bad, bad.startsWith("<script>parent.cap.createSuccess('0','insiis','") && bad.contains("nobody"));
		String ok = get("/cap/appClientControlCenter?method=autoLogin&token=admin&reqfrom=epcap");
		assertTrue(ok, ok.startsWith("<script>parent.cap.createSuccess('1','insiis',{"));
		assertTrue(ok, ok.contains("\"rtn\":true"));
		String funcs = get("/cap/appClientControlCenter?method=getBusinessFuncs&token=admin&reqfrom=epcap&capname=sce");
		assertTrue(funcs, funcs.startsWith("<script>parent.cap.getFuncsSuccess('1','insiis',["));
		assertEquals("", get("/cap/appClientControlCenter?method=getBusinessFuncs&token=other&reqfrom=epcap&capname=sce"));
		assertEquals("", get("/cap/appClientControlCenter?method=autoLoginout&reqfrom=epcap&token=admin"));
	}

	/**
	 * The login classes' commAddUser adds the portal's user; InsiisCommBusinessSys6 (through
	 * InsiisCommBusinessSys2) logs it in by password only with the right one; InsiisCommBusinessSys
	 * logs its user in by name.
	 */
	@Test
	public void portalLoginClasses() throws Exception {
		net.sf.json.JSONObject r = net.sf.json.JSONObject.fromObject(get("/test/capLoginCalls?user=capuser6&cls="
				+ "com.nordano.odin.framework.sys.cap.businesssys.InsiisCommBusinessSys6"));
		assertEquals(r.toString(), true, r.getJSONObject("add").getBoolean("rtn"));
		assertEquals(r.toString(), "录入的密码不正确！", r.getJSONObject("wrong").getString("msg"));
		assertEquals(r.toString(), true, r.getJSONObject("right").getBoolean("rtn"));
		assertEquals(r.toString(), true, r.getBoolean("loggedIn"));
		r = net.sf.json.JSONObject.fromObject(get("/test/capLoginCalls?user=capuser1&cls="
				+ "com.nordano.odin.framework.sys.cap.businesssys.InsiisCommBusinessSys"));
		assertEquals(r.toString(), true, r.getJSONObject("add").getBoolean("rtn"));
		assertEquals(r.toString(), true, r.getJSONObject("login").getBoolean("rtn"));
		assertEquals(r.toString(), true, r.getBoolean("loggedIn"));
	}
}
