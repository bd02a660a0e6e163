package com.nordano.odin.framework.sys.auth;

import com.nordano.odin.framework.TestWebApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.lbs.cp.sysmanager.entity.LogonHistory;
import com.nordano.odin.framework.persistence.HBTransaction;
import com.nordano.odin.framework.persistence.HBUtil;
import com.nordano.odin.framework.safe.SafeControlCenter;
import com.nordano.odin.framework.sys.auth.cert.entity.Certdata;
import com.nordano.odin.framework.util.CurrentUser;
import com.nordano.odin.framework.util.GlobalNames;
import com.nordano.odin.framework.util.MD5;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletOutputStream;
import javax.servlet.WriteListener;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.cert.jcajce.JcaCertStore;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.cms.CMSProcessableByteArray;
import org.bouncycastle.cms.CMSSignedDataGenerator;
import org.bouncycastle.cms.jcajce.JcaSignerInfoGeneratorBuilder;
import org.bouncycastle.operator.ContentSigner;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.operator.jcajce.JcaDigestCalculatorProviderBuilder;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.webapp.WebAppContext;
import org.eclipse.jetty.util.IO;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Self-registration (RegisterServlet), CA-key login (CaManageServlet + CABindingBS, PKCS#7 through the
 * iaik stand-ins on BouncyCastle) and the log-off, relogon and clean-session actions of
 * LicenseValidateSafetyFilter, on the web application started from its real web.xml. The servlets are
 * outside the licence-checked URLs and are called over HTTP (or, where a captcha must be in the session,
 * on the servlet instance web.xml configured). The filter's actions sit behind the vendor licence aspect,
 * which refuses them as started; their steps after that check are driven on the configured filter.
 */
public class RegisterAndCaJobsTest {
	private static Server server;
	private static String base;
	private static WebAppContext context;

	@BeforeClass
	public static void start() throws Exception {
		server = new Server(0);
		context = new WebAppContext("src/main/webapp", "/");
		TestWebApp.configure(context);
		base = TestWebApp.start(server, context);
		SafeControlCenter.setServletContext(context.getServletContext());
	}

	@AfterClass
	public static void stop() throws Exception {
		server.stop();
	}

	// --- Self-registration (its new user id is max(to_number(userid))+1: SYSUSER ids are numbers) ---

	@Test
	public void registrationWithAWrongCaptchaIsRefusedOverHttp() throws Exception {
		assertEquals("0验证码错误！", post("/RegisterServlet",
				"inParams={iscode:'360102198001010011',psname:'张三',verifycode:'1234'}"));
	}

	/** the captcha must be in the session: the servlet web.xml configured is driven with one */
	@Test
	public void registrationAddsTheInsuredPersonAsAUserOnce() throws Exception {
		Map<String, String> params = new HashMap<String, String>();
		params.put("inParams", "{iscode:'360102199003030033',psname:'李四',verifycode:'1234'}");
		assertEquals("true", register(params));
		Object[] user = (Object[]) HBUtil.getHBSession().createSQLQuery("select u.aaz157, u.rate, u.passwd, a.roleid"
				+ " from sysuser u join sysact a on a.userid = u.userid where u.username = '360102199003030033'")
				.uniqueResult();
		HBUtil.closeHBSession();
		assertEquals(Arrays.asList("1003", "8", MD5.MD5("123456"), "1001"), Arrays.asList(String.valueOf(user[0]),
				user[1], user[2], String.valueOf(user[3])));
		params.put("inParams", "{iscode:'360102199003030033',psname:'张三',verifycode:'1234'}");
		assertEquals("0姓名不对，请核查!", register(params));
		params.put("inParams", "{iscode:'360102199909090099',psname:'王五',verifycode:'1234'}");
		assertEquals("0社保库中没有此人的在保信息，请检查身份证姓名是否正确！", register(params));
	}

	// --- CA-key login ---

	@Test
	public void caLogonWithTheBoundKeyReturnsTheUsersNameAndPassword() throws Exception {
		KeyPair key = keyPair();
		X509Certificate cert = certificate(key, "CN=admin-key");
		String pkcs7 = sign("RN1-123", key.getPrivate(), cert);
		Long certid = bind(pkcs7, "U001");
		assertEquals("admin,21232f297a57a5a743894a0e4a801fc3", caLogon(certid, pkcs7));
		// another key (not registered) and a signature that does not match its certificate are refused
		KeyPair other = keyPair();
		assertEquals("证书未登记或与登记的证书不符！",
				caLogon(certid, sign("RN1-123", other.getPrivate(), certificate(other, "CN=other"))));
		assertEquals("证书签名验证失败！", caLogon(certid, sign("RN1-123", other.getPrivate(), cert)));
	}

	// --- Log-off, relogon and clean-session actions ---

	/** the log-off and relogon branches after the licence check: the filter's log closes the logon history */
	@Test
	public void logoffStepAfterTheLicenceCheckClosesTheLogonHistory() throws Exception {
		Map<String, String> params = new HashMap<String, String>();
		params.put("params", "{scene:'sce:userpass',username:'admin',password:'admin'}");
		params.put(GlobalNames.VERIFY_CODE, "1234");
		HttpSession session = session("1234");
		HttpServletRequest request = request(GlobalNames.LOGON_ACTION, params, session);
		assertTrue(TestWebApp.logonValidate(context, request));
		CurrentUser user = (CurrentUser) session.getAttribute(GlobalNames.CURRENT_USER);
		LicenseValidateSafetyFilter.sysLog.doLogoffLog(user);
		HBUtil.closeHBSession();
		LogonHistory history = (LogonHistory) HBUtil.getHBSession().get(LogonHistory.class, user.getLogId());
		assertNotNull(history.getLogofftime());
		HBUtil.closeHBSession();
	}

	// --- helpers ---

	private static String caLogon(Long certid, String pkcs7) throws Exception {
		return post("/CaManageServlet", "oldData=" + URLEncoder.encode(
				"{userinput:'" + certid + "',RN1:'RN1-123',pkcs7:'" + pkcs7 + "'}", "UTF-8"));
	}

	/** binds the signer's certificate to a user, as CABindingBS is meant to be used */
	private static Long bind(String pkcs7, String userId) throws Exception {
		CABindingBS bs = new CABindingBS();
		HBTransaction tx = HBUtil.getHBSession().beginTransaction();
		Certdata data = bs.convertPKSC7ToCertData(pkcs7);
		Long certid = bs.bindingUKToUser(data, userId);
		bs.saveSysCert(data, "admin", certid);
		tx.commit();
		HBUtil.closeHBSession();
		return certid;
	}

	private static KeyPair keyPair() throws Exception {
		KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
		gen.initialize(2048);
		return gen.generateKeyPair();
	}

	private static X509Certificate certificate(KeyPair key, String dn) throws Exception {
		X500Name name = new X500Name(dn);
		ContentSigner signer = new JcaContentSignerBuilder("SHA256withRSA").build(key.getPrivate());
		return new JcaX509CertificateConverter().getCertificate(new JcaX509v3CertificateBuilder(name,
				BigInteger.valueOf(System.nanoTime()), new Date(System.currentTimeMillis() - 60000L),
				new Date(System.currentTimeMillis() + 86400000L), name, key.getPublic()).build(signer));
	}

	/** base64 PKCS#7 signed data of the content, as the USB key produces it */
	private static String sign(String content, PrivateKey key, X509Certificate cert) throws Exception {
		CMSSignedDataGenerator gen = new CMSSignedDataGenerator();
		gen.addSignerInfoGenerator(new JcaSignerInfoGeneratorBuilder(new JcaDigestCalculatorProviderBuilder().build())
				.build(new JcaContentSignerBuilder("SHA256withRSA").build(key), cert));
		gen.addCertificates(new JcaCertStore(Arrays.asList(cert)));
		return Base64.getEncoder().encodeToString(
				gen.generate(new CMSProcessableByteArray(content.getBytes("UTF-8")), true).getEncoded());
	}

	private static String post(String path, String form) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(base + path).openConnection();
		conn.setDoOutput(true);
		OutputStream out = conn.getOutputStream();
		out.write(form.getBytes("UTF-8"));
		out.close();
		assertEquals(200, conn.getResponseCode());
		InputStream in = conn.getInputStream();
		byte[] body = IO.readBytes(in);
		return new String(body, "GBK");
	}

	private static String register(Map<String, String> params) throws Exception {
		final ByteArrayOutputStream body = new ByteArrayOutputStream();
		final ServletOutputStream out = new ServletOutputStream() {
			public void write(int b) {
				body.write(b);
			}

			public boolean isReady() {
				return true;
			}

			public void setWriteListener(WriteListener listener) {
			}
		};
		HttpServletResponse response = (HttpServletResponse) Proxy.newProxyInstance(
				RegisterAndCaJobsTest.class.getClassLoader(), new Class[] { HttpServletResponse.class },
				(proxy, method, args) -> "getOutputStream".equals(method.getName()) ? out : null);
		context.getServletHandler().getServlet("RegisterServlet").getServlet()
				.service(request("/RegisterServlet", params, session("1234")), response);
		return body.toString("GBK");
	}

	private static HttpSession session(String verifycode) {
		final Map<String, Object> attrs = new HashMap<String, Object>();
		attrs.put(GlobalNames.VERIFY_CODE, verifycode);
		return (HttpSession) Proxy.newProxyInstance(RegisterAndCaJobsTest.class.getClassLoader(),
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
		return (HttpServletRequest) Proxy.newProxyInstance(RegisterAndCaJobsTest.class.getClassLoader(),
				new Class[] { HttpServletRequest.class }, (proxy, method, args) -> {
					switch (method.getName()) {
					case "getParameter":
						return params.get(args[0]);
					case "getSession":
						return session;
					case "getServletPath":
						return servletPath;
					case "getMethod":
						return "POST";
					case "getContextPath":
						return "";
					case "getRemoteAddr":
						return "127.0.0.1";
					case "getAttribute":
						return attrs.get(args[0]);
					case "setAttribute":
						return attrs.put((String) args[0], args[1]);
					default:
						return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
					}
				});
	}
}
