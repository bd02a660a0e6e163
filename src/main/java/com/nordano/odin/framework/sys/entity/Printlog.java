/*
 * Adds no fields; the second constructor hands its PrintlogKey to AbstractPrintlog.
 */
package com.nordano.odin.framework.sys.entity;

public class Printlog extends AbstractPrintlog implements java.io.Serializable {


	public Printlog() {
	}

	public Printlog(PrintlogKey id) {
		super(id);
	}


}
