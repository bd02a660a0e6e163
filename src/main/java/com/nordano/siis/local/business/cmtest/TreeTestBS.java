/*
 * Subclass of ReSsBusinessBSSupport in which every method shown, including the static
 * addBillPrint_batch, has an empty body, so any call returns at once with no effect.
 */
package com.nordano.siis.local.business.cmtest;

import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.radow.PageModel;
import com.nordano.odin.framework.radow.RadowException;
import com.nordano.siis.global.comm.ReSsBusinessBSSupport;

public class TreeTestBS extends ReSsBusinessBSSupport {
	public void doCheck() throws AppException {

		
	}

	public void doSave() throws AppException {

		
	}

	public void doAudit() throws AppException {

		
	}

	public void queryForm() throws AppException {

		
	}

	public void initForm() throws AppException {

		
	}

	public void dogridquery(PageModel pageModel, int start, int limit)
			throws AppException, RadowException {

		
	}

	/**
	 * Because this method is static, it is called on the class; it ignores all six of its
	 * arguments.
	 */
	public static void addBillPrint_batch(String repid, String queryName, String param, boolean print, int ordnum, Long aaz002) throws AppException {

		
	}
	
	public void doAfterAudit() throws AppException{
	}

	public void clickForm() throws AppException {
		
	}

	

}
