package com.nordano.odin.framework.sys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.nordano.odin.framework.TestWebApp;
import com.nordano.odin.framework.comm.query.PageQueryData;
import com.nordano.odin.framework.persistence.HBUtil;
import com.nordano.odin.framework.radow.adapter.CmPageJobsTest;
import com.nordano.odin.framework.sys.comm.search.IntelligentSearch;
import com.nordano.odin.framework.sys.print.PrintManager;
import com.nordano.odin.framework.util.GlobalNames;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.DispatcherType;

import net.sf.json.JSONObject;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.FilterHolder;
import org.eclipse.jetty.util.resource.Resource;
import org.eclipse.jetty.util.resource.ResourceCollection;
import org.eclipse.jetty.webapp.WebAppContext;
import org.eclipse.jetty.util.IO;
import org.hibernate.Transaction;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * System services on the web application started from its real web.xml and
 * struts-config.xml: images, print log, desktop, intelligent search, the auto-test recorder and online
 * viewing of attachments. The log-on and the licence-guarded SafetyFilter come before them: each
 * request starts after that check, with the logged-in administrator in the session
 * (CmPageJobsTest.LoggedIn). A temporary folder comes first in the resource base, so the files the
 * jobs write under the web root (uploads, decrypted copies) land in it; the attachment folders of the
 * settings ATTACH_PATH and VIEW_FILE_PATH point into it too.
 */
public class ServicesJobsTest {
	private static Server server;
	private static String base;
	private static String cookie;
	private static File war;
	private static HashMap<String, String> settings = new HashMap<String, String>();

	@BeforeClass
	public static void start() throws Exception {
		war = Files.createTempDirectory("services-war").toFile();
		server = new Server(0);
		WebAppContext context = new WebAppContext();
		context.setContextPath("/");
		context.setBaseResource(new ResourceCollection(Resource.newResource(war), Resource.newResource("src/main/webapp")));
		TestWebApp.configure(context);
		context.addFilter(new FilterHolder(new CmPageJobsTest.LoggedIn()), "/*", EnumSet.of(DispatcherType.REQUEST));
		base = TestWebApp.start(server, context);
		for (String name : new String[] { "ATTACH_PATH", "VIEW_FILE_PATH" }) {
			settings.put(name, GlobalNames.sysConfig.get(name));
			GlobalNames.sysConfig.put(name, new File(war, name.toLowerCase()).getPath());
		}
	}

	@AfterClass
	public static void stop() throws Exception {
		server.stop();
		for (String name : settings.keySet()) {
			if (settings.get(name) == null) {
				GlobalNames.sysConfig.remove(name);
			} else {
				GlobalNames.sysConfig.put(name, settings.get(name));
			}
		}
		Files.walk(war.toPath()).sorted(Comparator.reverseOrder()).forEach(f -> f.toFile().delete());
	}

	/** Sends a request (a POST when body is given) in the test's session; the answer as ISO-8859-1 bytes or by its charset. */
	static String send(String path, String type, byte[] body) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(base + path).openConnection();
		if (cookie != null) {
			conn.setRequestProperty("Cookie", cookie);
		}
		if (body != null) {
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", type);
			conn.getOutputStream().write(body);
		}
		assertEquals(200, conn.getResponseCode());
		if (conn.getHeaderField("Set-Cookie") != null) {
			cookie = conn.getHeaderField("Set-Cookie").split(";")[0];
		}
		InputStream in = conn.getInputStream();
		byte[] out = IO.readBytes(in);
		String ct = String.valueOf(conn.getContentType());
		return new String(out, ct.startsWith("text/") && ct.contains("charset=") ? ct.substring(ct.indexOf("charset=") + 8) : "ISO-8859-1");
	}

	static String post(String path, String form) throws Exception {
		return send(path, "application/x-www-form-urlencoded; charset=UTF-8", form.getBytes("UTF-8"));
	}

	/** A multipart form: the fields (name, value pairs) and one file. */
	static String upload(String path, String fileName, byte[] file, String... fields) throws Exception {
		String boundary = "----b" + System.nanoTime();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		for (int i = 0; i < fields.length; i += 2) {
			body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + fields[i] + "\"\r\n\r\n"
					+ fields[i + 1] + "\r\n").getBytes("UTF-8"));
		}
		body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + fileName
				+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
		body.write(file);
		body.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
		return send(path, "multipart/form-data; boundary=" + boundary, body.toByteArray());
	}

	static String first(String regex, String text) {
		Matcher m = Pattern.compile(regex).matcher(text);
		assertTrue(text, m.find());
		return m.group(1);
	}

	/** An image uploaded with ImgUploadAccess is stored in SBDS_TEMPIMG and served by ImgAction. */
	@Test
	public void imageStoredAndLoadedById() throws Exception {
		byte[] photo = { (byte) 0xff, (byte) 0xd8, 1, 2, 3, 0, (byte) 0x80, (byte) 0xff, (byte) 0xd9 };
		String answer = upload("/FileUploadServlet?method=impFileAndProcess", "me.jpg", photo,
				"businessClass", "com.nordano.odin.framework.sys.img.ImgUploadAccess");
		String id = first("parent.info\\(1,'\\{\"id\":\"(\\w{32})\"", answer);
		assertEquals(new String(photo, "ISO-8859-1"), send("/imgAction.do?method=loadPhotoById&id=" + id, null, null));
	}

	/** PrintManager.addBillPrint_batch logs a print that getPrintlog lists; getPrintAllData re-runs a grid's query. */
	@Test
	public void printLogAndAllGridData() throws Exception {
		HBUtil.executeUpdate("insert into SYS_REPORTDEFINE (REPID, TITLE) values ('R9', '工资单')");
		Transaction tx = HBUtil.getHBSession().getSession().beginTransaction();
		PrintManager.addBillPrint_batch("R9", "q9", "aac001=1", true, 2, 4242L);
		tx.commit();
		HBUtil.closeHBSession();
		String log = post("/sys/printAction.do", "method=getPrintlog&opseno=4242");
		assertTrue(log, log.contains("\"title\":\"工资单\"") && log.contains("\"queryname\":\"q9\""));

		// the cm demo page's query (its first event registers the page's events), then its grid query,
		// which keeps its SQL in the session under FCM0@div_2
		String rc = URLEncoder.encode("{\"div_1\":{\"type\":\"normal\",\"name\":{\"type\":\"textfield\",\"data\":\"n1\"}},"
				+ "\"div_2\":{\"type\":\"grid\",\"data\":\"[]\"}}", "UTF-8");
		for (String ev : new String[] { "doQuery", "div_2.dogridquery" }) {
			post("/radowAction.do", "method=doEvent&pageModel=cm&initParams=x,1&bs=cmtest.CmTestDemo&eventNames=" + ev
					+ "&rc=" + rc + "&eventParameter=" + URLEncoder.encode("{\"currentEvent\":\"query\",\"currentColumn\":\"div_2\"}", "UTF-8"));
		}
		String all = post("/sys/printAction.do", "method=getPrintAllData&functionid=FCM0&gridId=div_2&headNames=id,name");
		assertTrue(all, all.contains("\"name\":\"测试一\"") && !all.contains("money"));
		String none = post("/sys/printAction.do", "method=getPrintAllData&functionid=FCM0&gridId=div_9");
		assertTrue(none, none.contains("该表格不支持打印全部数据功能"));
	}

	/** The desktop items in use, and the user's own desktop configuration saved, read and cleared. */
	@Test
	public void desktopItemsAndOwnConfig() throws Exception {
		String items = post("/sys/desktopAction.do", "method=query");
		assertTrue(items, items.contains("待办事项") && !items.contains("停用项目"));
		assertTrue(post("/sys/desktopAction.do", "method=saveDeskconfig&deskconfig=D01,D03").contains("\"messageCode\":\"0\""));
		assertTrue(post("/sys/desktopAction.do", "method=getSelfDeskconfig").contains("\"data\":\"D01,D03\""));
		post("/sys/desktopAction.do", "method=saveDeskconfig&deskconfig=null");
		assertFalse(post("/sys/desktopAction.do", "method=getSelfDeskconfig").contains("D01"));
	}

	/** What a page's type-ahead names in queryClass: answers with what the action handed it. */
	public static class EchoSearch implements IntelligentSearch {
		public PageQueryData doSearch(int start, int limit, String query, HashMap<String, String> param) {
			PageQueryData data = new PageQueryData();
			data.setTotalCount(start + limit);
			data.setData(Arrays.asList(query, "p:" + param));
			return data;
		}
	}

	/** IntelligentSearchAction runs the class in queryClass with paging and the other parameters. */
	@Test
	public void intelligentSearchRunsTheQueryClass() throws Exception {
		String found = post("/sys/intelligentSearchAction.do", "method=search&queryClass=" + EchoSearch.class.getName()
				+ "&query=adm&start=5&limit=7&aab301=360100");
		assertTrue(found, found.contains("\"totalCount\":12") && found.contains("[\"adm\",\"p:{aab301=360100}\"]"));
	}

	/** The auto-test recorder keeps scenes and their units in SMT_TESTSCENE/SMT_TESTUNIT. */
	@Test
	public void autoTestScenesAndUnits() throws Exception {
		String a = "/sys/autoTestAction.do";
		String scene = JSONObject.fromObject(post(a, "method=saveScene&name=场景一&functionid=F0101"))
				.getJSONObject("data").getString("sceneid");
		post(a, "method=saveTestUnit&reqcont=x%3D1&requrl=/sysmanager/userAction.do&testsceneid=" + scene);
		post(a, "method=updateScene&sceneid=" + scene + "&field=scenename&value=场景二");
		String scenes = post(a, "method=queryScene&functionid=F0101&scenename=场景二");
		assertTrue(scenes, scenes.contains("\"totalCount\":1") && scenes.contains("用户管理") && scenes.contains(scene));
		assertTrue(post(a, "method=queryUnit&sceneid=" + scene).contains("/sysmanager/userAction.do"));
		post(a, "method=deleteScene&sceneid=" + scene);
		assertTrue(post(a, "method=queryUnit&sceneid=" + scene).contains("\"totalCount\":0"));
	}

	/** An attachment uploaded, listed, downloaded, previewed and its decrypted copy deleted. */
	@Test
	public void onlineViewOfAttachments() throws Exception {
		String ov = "/sys/onlineview/OnlineViewServlet?method=";
		byte[] text = "hello onlineview".getBytes("UTF-8");
		assertTrue(upload(ov + "toCompu", "notes.txt", text, "mid", "m1", "bid", "b1", "max_size", "1", "userName", "admin")
				.contains("上传成功"));
		assertTrue(upload(ov + "toCompu", "big.txt", text, "mid", "m1", "bid", "b1", "max_size", "0").contains("上传失败"));
		// stored under ATTACH_PATH/mid/bid, each byte shifted by one
		File[] stored = new File(war, "attach_path/m1/b1").listFiles();
		assertEquals(1, stored.length);
		assertEquals("ifmmp", new String(Files.readAllBytes(stored[0].toPath()), "UTF-8").substring(0, 5));

		String list = send(ov + "getAttachments1&mid=m1&bid=b1", null, null);
		assertTrue(list, list.contains("\"totalCount\":1") && list.contains("\"filename\":\"notes.txt\""));
		String fid = first("\"fid\":(\\d+)", list);
		assertEquals("hello onlineview", send(ov + "downloadAtta&fid=" + fid, null, null));
		assertTrue(send(ov + "yulan&fid=" + fid, null, null).contains("OnlineViewServlet?method=downloadAtta&fid=" + fid));
		assertTrue(send(ov + "ylByFid&fid=" + fid, null, null).endsWith("method=downloadAtta&fid=" + fid));
		File copy = new File(war, "tempFile/" + stored[0].getName());
		assertTrue(copy.exists());
		send(ov + "deleteFile", "text/plain", ("x/" + stored[0].getName()).getBytes("UTF-8"));
		assertFalse(copy.exists());
	}
}
