/*
 * A default TextVS whose business step yields null and whose export reports success without
 * writing anything.
 */
package com.nordano.odin.framework.sys.batch.text;

import com.nordano.odin.framework.AppException;

public class DefaultTextVS extends TextVS {
	protected Object businessProcess() throws AppException {
		
		return null;
	}
	public boolean expTextFile() throws AppException{

		return true;
	}
}
