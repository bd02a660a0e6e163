package com.lbs.leaf.cache;

import javax.servlet.ServletContext;

/**
 * Stand-in for the Leaf platform's application cache com.lbs.leaf.cache.LeafCache (outside code,
 * not served by any registry). Holds the web application's context, set once at start-up by
 * OdinAppLicenseListener.
 */
public class LeafCache {
	private static ServletContext appContext;

	public static void setAppContext(ServletContext context) {
		appContext = context;
	}
}
