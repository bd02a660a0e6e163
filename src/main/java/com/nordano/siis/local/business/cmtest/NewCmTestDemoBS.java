/*
 * Demo form hooks. initForm and doCheck write fixed codes into div_1's select2, and doSave writes
 * a business log for div_1's id. doAudit prints a bill, then inserts div_1 into CMTEST1 under a
 * new id.
 */
package com.nordano.siis.local.business.cmtest;

import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.commform.local.sys.BusinessLog;
import com.nordano.odin.framework.radow.PageModel;
import com.nordano.odin.framework.radow.RadowException;
import com.nordano.odin.framework.radow.adapter.SsBusinessBSSupport;

public class NewCmTestDemoBS extends SsBusinessBSSupport {
	@Override
	public void doCheck() throws AppException {

		div_1.set("select2", "330203");
		String select2 = "";
	}

	@Override
	public void doSave() throws AppException {

		BusinessLog.save(form, div_1.getLong("id"), null);
		
	}

	@Override
	public void doAudit() throws AppException {


		pm.billPrint("0102010101", "", " aaz002 1022", true);
		
		// nvl turns an empty table's null max into 0, so the first row gets id 1; when the max is
		// 41, the next id is 42.
		hl.setSql("select nvl(max(t.id),0) id from cmtest1 t");
		hl.retrieve();
		int id = hl.getInt("id") + 1;
		
		// The new id is passed as an explicit id=value pair, followed by the bare names of the
		// form fields to save.
		div_1.save("CMTEST1", ("id=" + id)
				+ ";date1;date2;select1;select2;number1;number2;text1;text2;area1;area2"
				, "id", "I");

		
	}

	@Override
	public void queryForm() throws AppException {


		
	}

	@Override
	public void initForm() throws AppException {

		div_1.set("select2", "330200");
		String select2 = "";
	}

	@Override
	public void dogridquery(PageModel pageModel, int start, int limit)
			throws AppException, RadowException {


		
	}


	
}
