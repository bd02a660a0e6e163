package com.nordano.odin.framework;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.jetty.annotations.AnnotationConfiguration;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.FilterMapping;
import org.eclipse.jetty.server.handler.ContextHandler;
import org.eclipse.jetty.servlet.ServletHandler;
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
	 * "upload/", "temp/" or "WEB-INF/..." to getRealPath("/") expects.
	 */
	public static WebAppContext configure(WebAppContext context) throws Exception {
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
	 * The 002 SafetyFilter (a LicenseValidateSafetyFilter) is mapped to every request, and the vendor
	 * licence aspect it calls first refuses every one (DESIGN.md "Licence"). Tests of the jobs behind it
	 * start from the first step after that check: its mapping is taken out of the started chain; the
	 * filter instance, the other filters, listeners and servlets stay as web.xml configured them.
	 */
	public static void behindLicenceCheck(WebAppContext context) {
		ServletHandler handler = context.getServletHandler();
		List<FilterMapping> kept = new ArrayList<FilterMapping>();
		for (FilterMapping mapping : handler.getFilterMappings()) {
			if (!"SafetyFilter".equals(mapping.getFilterName())) {
				kept.add(mapping);
			}
		}
		handler.setFilterMappings(kept.toArray(new FilterMapping[kept.size()]));
	}
}
