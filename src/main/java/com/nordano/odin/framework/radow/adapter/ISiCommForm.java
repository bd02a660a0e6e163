/*
 * Lets the page model dispatch validation, saving, button clicks and grid queries to a business
 * class; CmPageModel calls these methods only after an instanceof check.
 */
package com.nordano.odin.framework.radow.adapter;

import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.radow.PageModel;
import com.nordano.odin.framework.radow.RadowException;

public interface ISiCommForm {
	
	/**
	 *保存操作
	 */
	public void doSave() throws AppException;
	/**
	 * 报文数据验证
	 */
	public void doCheck() throws AppException;
	/**
	 *业务事件的执行
	 */
	public void clickForm() throws AppException;
	
	
	public void dogridquery(final PageModel pm, int cellIndex, int rowIndex) throws AppException, RadowException ;

}
