package com.nordano.odin.framework;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;
import javax.servlet.http.HttpServletResponse;

import com.nordano.odin.framework.persistence.HBUtil;
import com.nordano.odin.framework.sys.auth.LicenseValidateSafetyFilter;
import com.nordano.odin.framework.util.GlobalNames;

import org.eclipse.jetty.annotations.AnnotationConfiguration;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.FilterMapping;
import org.eclipse.jetty.server.handler.ContextHandler;
import org.eclipse.jetty.servlet.ServletHandler;
import org.eclipse.jetty.util.resource.Resource;
import org.eclipse.jetty.util.resource.ResourceCollection;
import org.eclipse.jetty.webapp.Configuration;
import org.eclipse.jetty.webapp.MetaInfConfiguration;
import org.eclipse.jetty.webapp.WebAppContext;
import org.eclipse.jetty.webapp.WebInfConfiguration;
import org.eclipse.jetty.webapp.WebXmlConfiguration;

/**
 * Test harness for the web application started from its real web.xml.
 */
public final class TestWebApp {
	private TestWebApp() {
	}

	/**
	 * Reads the context's real web.xml, with the application's classes from the test class path and JSP
	 * support (the annotation configuration finds the JSP engine's initializer). Its servlet context stands in
	 * for Tomcat's, the start's host: getRealPath of a folder ends with a separator, as the code that adds
	 * "upload/", "temp/" or "WEB-INF/..." to getRealPath("/") expects. WEB-INF/classes/pattern.xml stands
	 * beside the context's folders, as in the built war (the log-on reads it through the servlet context).
	 */
	public static WebAppContext configure(WebAppContext context) throws Exception {
		File war = Files.createTempDirectory("war").toFile();
		File classes = new File(war, "WEB-INF/classes");
		classes.mkdirs();
		Files.copy(Paths.get(TestWebApp.class.getResource("/pattern.xml").toURI()), new File(classes, "pattern.xml").toPath());
		Resource folders = context.getBaseResource() != null ? context.getBaseResource() : Resource.newResource(context.getWar());
		context.setBaseResource(new ResourceCollection(folders, Resource.newResource(war)));
		Field servletContext = ContextHandler.class.getDeclaredField("_scontext");
		servletContext.setAccessible(true);
		servletContext.set(context, context.new Context() {
			public String getRealPath(String path) {
				String real = super.getRealPath(path);
				return real != null && path.endsWith("/") ? real + File.separator : real;
			}
		});
		context.setParentLoaderPriority(true);
		context.setConfigurations(new Configuration[] { new WebInfConfiguration(), new WebXmlConfiguration(),
				new MetaInfConfiguration(), new AnnotationConfiguration() });
		return context;
	}

	/**
	 * Starts the context on the server, behind the licence check, and returns the address to reach it.
	 */
	public static String start(Server server, WebAppContext context) throws Exception {
		server.setHandler(context);
		server.start();
		behindLicenceCheck(context);
		return "http://127.0.0.1:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort();
	}

	/**
	 * The SafetyFilter (a LicenseValidateSafetyFilter) is mapped to the log-on, LicenseValidateSafetyFilter
	 * to every other request, and the vendor licence aspect they call first refuses every one (README,
	 * "Licence"). Tests of the jobs behind it start from the first step after that check: their mappings are
	 * taken out of the started chain; the
	 * filter instance, the other filters, listeners and servlets stay as web.xml configured them.
	 */
	public static void behindLicenceCheck(WebAppContext context) {
		ServletHandler handler = context.getServletHandler();
		List<FilterMapping> kept = new ArrayList<FilterMapping>();
		for (FilterMapping mapping : handler.getFilterMappings()) {
			if (!"SafetyFilter".equals(mapping.getFilterName())
					&& !"LicenseValidateSafetyFilter".equals(mapping.getFilterName())) {
				kept.add(mapping);
			}
		}
		handler.setFilterMappings(kept.toArray(new FilterMapping[kept.size()]));
	}

	/**
	 * The log-on as the program makes it, from its first step after the licence check: GET
	 * ?username=..&password=.. calls LicenseValidateSafetyFilter.logonValidate on the SafetyFilter that
	 * web.xml configured, with the log-on dialog's parameters (scene sce, password check) and the captcha
	 * it showed. A refused log-on answers 403.
	 */
	public static class LogonStep extends HttpServlet {
		protected void doGet(final HttpServletRequest req, HttpServletResponse resp)
				throws IOException, ServletException {
			req.getSession(true).setAttribute(GlobalNames.VERIFY_CODE, "1234");
			HttpServletRequest logon = new HttpServletRequestWrapper(req) {
				public String getParameter(String name) {
					if ("params".equals(name)) {
						return "{scene:'sce:userpass',username:'" + req.getParameter("username") + "',password:'"
								+ req.getParameter("password") + "'}";
					}
					return GlobalNames.VERIFY_CODE.equals(name) ? "1234" : super.getParameter(name);
				}
			};
			try {
				if (!logonValidate((WebAppContext) ContextHandler.getCurrentContext().getContextHandler(), logon)) {
					resp.sendError(403);
				}
			} catch (Exception e) {
				throw new ServletException(e);
			}
		}
	}

	/**
	 * The log-on's first step after the licence check: LicenseValidateSafetyFilter.logonValidate on the
	 * SafetyFilter that web.xml configured for the context.
	 */
	public static boolean logonValidate(WebAppContext context, HttpServletRequest request) throws Exception {
		Method m = LicenseValidateSafetyFilter.class.getDeclaredMethod("logonValidate", HttpServletRequest.class);
		m.setAccessible(true);
		try {
			return ((Boolean) m.invoke(context.getServletHandler().getFilter("SafetyFilter").getFilter(), request))
					.booleanValue();
		} finally {
			HBUtil.closeHBSession();
		}
	}
}
