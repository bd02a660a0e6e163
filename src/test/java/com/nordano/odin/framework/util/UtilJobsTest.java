package com.nordano.odin.framework.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.commform.hibernate.HList;
import com.nordano.odin.framework.commform.hibernate.HUtil;
import com.nordano.odin.framework.persistence.HBUtil;
import com.nordano.odin.framework.util.commform.BatchUtil;
import com.nordano.odin.framework.util.commform.CertUtil;
import com.nordano.odin.framework.util.commform.CommonMenuXmlParse;
import com.nordano.odin.framework.util.commform.ExpressionEvaluate;
import com.nordano.odin.framework.util.commform.FileUtil;
import com.nordano.odin.framework.util.commform.PrintUtil;
import com.nordano.odin.framework.util.commform.SiMenuBuilder;
import com.nordano.odin.framework.util.commform.SysConst;
import com.nordano.odin.framework.util.tree.TreeNode;
import com.nordano.siis.comm.CommForm;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import javax.servlet.ServletContext;
import javax.servlet.ServletContextEvent;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * util包的其余工具：启动监听、系统配置、版本号、报表与影像参数、公式计算、打印与批处理日志、压缩、菜单等。
 */
public class UtilJobsTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@After
	public void closeSession() {
		HUtil.rollback();
		HBUtil.closeHBSession();
		SysUtil.setCacheCurrentUser(null);
	}

	/** 只答getRealPath的ServletContext */
	private static ServletContext context(final String realRoot) {
		return (ServletContext) Proxy.newProxyInstance(UtilJobsTest.class.getClassLoader(),
				new Class[] { ServletContext.class }, (p, m, a) -> "getRealPath".equals(m.getName()) ? realRoot : null);
	}

	/** 带一个会话的请求 */
	private static HttpServletRequest request() {
		final Map<String, Object> attrs = new HashMap<String, Object>();
		final HttpSession session = (HttpSession) Proxy.newProxyInstance(UtilJobsTest.class.getClassLoader(),
				new Class[] { HttpSession.class }, (p, m, a) -> {
					if ("setAttribute".equals(m.getName())) {
						attrs.put((String) a[0], a[1]);
					}
					return "getAttribute".equals(m.getName()) ? attrs.get(a[0]) : null;
				});
		return (HttpServletRequest) Proxy.newProxyInstance(UtilJobsTest.class.getClassLoader(),
				new Class[] { HttpServletRequest.class }, (p, m, a) -> "getSession".equals(m.getName()) ? session : null);
	}

	/** 写库的测试在事务里做，@After回滚，不留锁 */
	private static void loginAdminInTransaction() {
		loginAdmin();
		HUtil.getHSession().beginHTransaction();
	}

	private static void loginAdmin() {
		CurrentUser user = new CurrentUser();
		user.setId("U001");
		user.setLoginname("admin");
		SysUtil.setCacheCurrentUser(user);
	}

	@Test
	public void fileUtilListenerUnpacksWebContentAtStart() throws Exception {
		assertTrue(new String(Files.readAllBytes(new File("src/main/webapp/WEB-INF/web.xml").toPath()), "UTF-8")
				.contains("<listener-class>com.nordano.odin.framework.util.commform.FileUtil</listener-class>"));
		File root = tmp.newFolder("web");
		new File(root, "WEB-INF/lib").mkdirs();
		JarOutputStream jar = new JarOutputStream(new FileOutputStream(new File(root, "WEB-INF/lib/odinex_publicweb.jar")));
		jar.putNextEntry(new JarEntry("WebContent/js/odin.js"));
		jar.write("var odin={};".getBytes("UTF-8"));
		jar.putNextEntry(new JarEntry("META-INF/other.txt"));
		jar.write("x".getBytes("UTF-8"));
		jar.close();

		new FileUtil().contextInitialized(new ServletContextEvent(context(root.getPath() + "/")));

		assertEquals("var odin={};", new String(Files.readAllBytes(new File(root, "js/odin.js").toPath()), "UTF-8"));
		assertFalse(new File(root, "META-INF/other.txt").exists());
	}

	@Test
	public void sysConstReadsServerXmlAndVerXml() throws Exception {
		File root = tmp.newFolder("root");
		Files.write(new File(root, "server.xml").toPath(),
				"<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Server number=\"9\" title=\"社保\" systype=\"1\" business_xt=\"xt\"/>"
						.getBytes("UTF-8"));
		SysConst.init(root.getPath());
		assertTrue(SysConst.getHasInited());
		assertEquals("9", SysConst.getServerNumber());
		assertEquals("社保", SysConst.getServerTitle());
		assertEquals("xt", SysConst.getBusinessXt());
		assertFalse(SysConst.getServerISNeedSign());
		assertEquals(1, SysConst.getFrontVer());
		assertEquals("自行编译", SysConst.getBuildTime());
	}

	@Test
	public void versionUtilReadsTheDescFiles() throws Exception {
		assertEquals("1.0-SNAPSHOT", VersionUtil.getFrameworkVersion());
		assertEquals("1.0-SNAPSHOT", VersionUtil.getTaglibVersion());
		assertEquals("1.0-SNAPSHOT", VersionUtil.getRadowVersion());
	}

	@Test
	public void repAndImageParametersComeFromAa01() throws Exception {
		Map<String, String> rep = RepUtil.getRepSysParames(request());
		assertEquals("http://localhost:8080/report", rep.get("REP_SRV_ADDR"));
		assertEquals("http://localhost:8080/bizimg/face/AuditServlet.srv", ImageUtil.getImageUrl());
		assertEquals("01", ImageUtil.getImageBizCode());
	}

	@Test
	public void expressionEvaluateComputesWithVariables() throws Exception {
		// ^与*、/同级且左结合（见priority），所以是(7.5*(-10))^2
		ExpressionEvaluate ee = new ExpressionEvaluate();
		ee.parse("(-1+2*A-4*2)*5/(-2)*(8-7)*(-10)^2");
		ee.addVariable("A", 3.00);
		assertEquals(5625.0, ee.evaluate().doubleValue(), 1e-9);
		// the power is taken before the subtraction
		ExpressionEvaluate minus = new ExpressionEvaluate();
		minus.parse("8-2^2");
		assertEquals(4.0, minus.evaluate().doubleValue(), 1e-9);
	}

	@Test
	public void printLogCountsEarlierPrints() throws Exception {
		loginAdminInTransaction();
		assertEquals("", PrintUtil.getPrintedMsg(Long.valueOf(77), "REP1", "a"));
		PrintUtil.savePrintLog(Long.valueOf(77), "REP1", "a", false);
		PrintUtil.savePrintLog(Long.valueOf(77), "REP1", "a", true);
		assertTrue(PrintUtil.getPrintedMsg(Long.valueOf(77), "REP1", "a").startsWith("此业务已打印过(2)次"));
		// 空param按"is null"查，靠的是Oracle把''存成null，HSQLDB不这样，故这里不测空param
		assertEquals("", PrintUtil.getPrintedMsg(Long.valueOf(77), "REP2", "a"));
	}

	@Test
	public void batchLogSavesHeadAndRows() throws Exception {
		loginAdminInTransaction();
		CommForm form = new CommForm();
		form.setHttpServletRequest(request());
		HList rows = new HList();
		try {
			BatchUtil.saveBatchLog(form, rows, "aac001");
			fail("empty batch accepted");
		} catch (AppException e) {
			assertEquals("没有要处理的数据！", e.getMessage());
		}
		rows.set("aac001", 1001L, 0);
		rows.set("aac001", 1002L, 1);
		BatchUtil.saveBatchLog(form, rows, "aac001");
		Long opseno = (Long) form.getHttpSessionAttribute("HTTP_SESSION_ATTRIBUTE_OPSENO");
		assertNotNull(opseno);
		assertEquals("2", HBUtil.getValueFromTab("count(*)", "sbds_pllogmx", "opseno=" + opseno + " and ordnum in (1,2)"));
		assertEquals("admin", HBUtil.getValueFromTab("opcode", "sbds_pllog", "opseno=" + opseno));
	}

	@Test
	public void compressionRoundTrips() throws Exception {
		String text = "{\"aac003\":\"张三\",\"n\":\"" + new String(new char[500]).replace('\0', 'x') + "\"}";
		byte[] packed = StringCompress.compress(text);
		assertTrue(packed.length < text.length());
		assertEquals(text, StringCompress.decompress(packed));

		File src = tmp.newFolder("src");
		Files.write(new File(src, "人员.txt").toPath(), "张三".getBytes("UTF-8"));
		File zip = new File(tmp.getRoot(), "out.zip");
		GZipUtil.createZip(src.getPath(), zip.getPath());
		File dest = tmp.newFolder("dest");
		GZipUtil.unZip(zip.getPath(), dest.getPath(), true);
		assertEquals("张三", new String(Files.readAllBytes(new File(dest, "src/人员.txt").toPath()), "UTF-8"));
		GZipUtil.deleteAllFile(dest);
		assertFalse(new File(dest, "src").exists());
	}

	@Test
	public void jsonParamsAndSaltedDigest() {
		Map<String, String> m = JsonToMapParam.convertToParamConfig("{\"sceneid\":\"1\",\"n\":2}");
		assertEquals("1", m.get("sceneid"));
		assertEquals("2", m.get("n"));
		assertEquals(MD5.MD5("pw<SUPER_MANAGER_SALT>"), IsSuperManagerUtil.MD5("pw"));
		assertFalse(MD5.MD5("pw").equals(IsSuperManagerUtil.MD5("pw")));
	}

	@Test
	public void siMenuBuilderBuildsTheUsersMenuTree() {
		loginAdmin();
		HttpServletRequest request = request();
		assertEquals(null, new SiMenuBuilder().getMenu(request));
		CurrentUser user = new CurrentUser();
		user.setId("U001");
		request.getSession().setAttribute(com.lbs.commons.GlobalNames.CURRENT_USER, user);
		TreeNode root = new SiMenuBuilder().getMenu(request);
		assertEquals("F00", root.getId());
		assertTrue(root.getChildren().size() > 0);
		assertTrue(new CommonMenuXmlParse().getCommonMenuList().isEmpty());
	}

	/** 签名校验经CertManager：不是有效PKCS#7签名的一律拒绝；未配置isNeedSign时不要求签名 */
	@Test
	public void certUtilRefusesABadSignature() throws Exception {
		assertFalse(CertUtil.isNeedSign());
		try {
			CertUtil.validate("bm90IGEgc2lnbmF0dXJl", 1L);
			fail("bad signature accepted");
		} catch (AppException e) {
			assertEquals("数字签名校验失败！", e.getMessage());
		}
	}
}
