/*
 * Contract for objects that report a product name and a component name.
 */
package com.nordano.odin.framework.safe;

public abstract interface ICueProduct {
	public abstract String getCueProductName();

	public abstract String getCueCompName();
}
