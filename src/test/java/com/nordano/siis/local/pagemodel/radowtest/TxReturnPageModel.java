package com.nordano.siis.local.pagemodel.radowtest;

import com.nordano.odin.framework.persistence.HBUtil;
import com.nordano.odin.framework.radow.PageModel;
import com.nordano.odin.framework.radow.annotation.PageEvent;
import com.nordano.odin.framework.radow.annotation.Transaction;
import com.nordano.odin.framework.radow.event.EventRtnType;

/**
 * Test page model (pageModel=pages.radowtest.TxReturn): a @Transaction event that writes a row
 * and then answers FAILD (0), which the engine must roll back.
 */
public class TxReturnPageModel extends PageModel {
	@Transaction
	@PageEvent("saveAndFail")
	public int saveAndFail(String aaa001) {
		HBUtil.getHBSession().createSQLQuery("insert into AA01 (AAZ499, AAA001, AAA005) values (9901, :aaa001, '1')")
				.setString("aaa001", aaa001).executeUpdate();
		return EventRtnType.FAILD;
	}
}
