package com.nordano.odin.framework;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jetty.servlet.FilterMapping;
import org.eclipse.jetty.servlet.ServletHandler;
import org.eclipse.jetty.webapp.WebAppContext;

/**
 * Test harness for the web application started from its real web.xml.
 */
public final class TestWebApp {
	private TestWebApp() {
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
