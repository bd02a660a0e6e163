package com.lbs.leaf.persistence;

import com.nordano.odin.framework.persistence.HBUtil;

/**
 * Stand-in for the Leaf platform's Hibernate session holder (outside code, not served by any
 * registry). Leaf's holder shares the application's session factory, so closing it closes the
 * thread's session held by HBUtil.
 */
public class HibernateHelper {
	public static void closeSession() {
		HBUtil.closeHBSession();
	}
}
