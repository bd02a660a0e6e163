package com.lbs.leaf.internal;

import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

/**
 * Stand-in for the Leaf platform's licence aspect (outside code, not served by any registry).
 * The vendor's licence and its checks are not available here, so this stand-in always refuses:
 * each advice method the project calls throws.
 */
public class LeafLicenseAspect {
	private static final LeafLicenseAspect INSTANCE = new LeafLicenseAspect();

	public static LeafLicenseAspect aspectOf() {
		return INSTANCE;
	}

	/** licence check after the application context starts */
	public void ajc$afterReturning$com_lbs_leaf_internal_LeafLicenseAspect$1$8d7817ad(ServletContext context) {
		throw new IllegalStateException("Leaf licence refused: no valid licence for " + context.getContextPath());
	}

	/** licence check before each request */
	public void ajc$before$com_lbs_leaf_internal_LeafLicenseAspect$3$9bf2b8e1(ServletRequest request, ServletResponse response) {
		throw new IllegalStateException("Leaf licence refused: no valid licence");
	}
}
