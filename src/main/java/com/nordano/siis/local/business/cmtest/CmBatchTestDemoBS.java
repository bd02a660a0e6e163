/*
 * Handles a batch edit grid (div_2) over the CMTEST table. Querying and clicking both reload every
 * CMTEST row into div_2. Auditing writes each grid row back and then registers a batch bill print
 * for the current operation. Saving records a business log entry, and export uses a fixed aa10
 * query.
 */
package com.nordano.siis.local.business.cmtest;

import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.commform.hibernate.HList;
import com.nordano.odin.framework.commform.local.sys.BusinessLog;
import com.nordano.odin.framework.radow.PageModel;
import com.nordano.odin.framework.radow.RadowException;
import com.nordano.odin.framework.radow.adapter.SsBusinessBSSupport;
import com.nordano.odin.framework.sys.print.PrintManager;
import com.nordano.siis.comm.CommForm;

public class CmBatchTestDemoBS extends SsBusinessBSSupport {

	protected CommForm form_save;


	@Override
	public void doCheck() throws AppException 
	{
		String taab301Vl = "1";
		Integer currRefno = commParams.getCurrentRow();
	}

	@Override
	public void doSave() throws AppException 
	{
		// Writes a business log entry for this form, with the two optional arguments left null.
		BusinessLog.save(this.form, null, null);
	}
	
	
	@Override
	public void expForm() throws AppException 
	{
		form.setExpText("select * from aa10");
	}

	@Override
	public void doAudit() throws AppException 
	{
		// Each grid row is copied into a fresh HList so only the four listed columns are written.
		// With the "I/U" mode and key id, a row is inserted or updated by id.
		for(int i =0 ;i<this.div_2.getRowCount();i++){
			HList hl = new  HList();		
			hl.set("id", this.div_2.get("id", i));
			hl.set("name", this.div_2.get("name", i));
			hl.set("description", this.div_2.get("description", i));
			hl.set("money", this.div_2.get("money", i));
			hl.save("CMTEST", "id;name;description;money", "id","I/U");
		}
		// The print is registered once, after all rows are saved. currentOpseno must parse as a
		// long, or Long.parseLong throws NumberFormatException.
		PrintManager.addBillPrint_batch("1213", "123", "123", true, 0, Long.parseLong(form.getDiv("commParams").getString("currentOpseno")));
		
	}

	@Override
	public void queryForm() throws AppException 
	{
		div_2.retrieve("select * from cmtest a");
	}

	/**
	 * The 0=1 condition returns no rows, so div_2 receives only the joined column layout.
	 */
	private void retrieveEmptyDiv2() throws AppException {
		div_2
				.retrieve("select * from cmtest a,smt_user b where 0=1 order by id desc ");
	}
	
	@Override
	public void initForm() throws AppException {

	}

	public void dogridquery(PageModel pg,int start,int limit)throws AppException,RadowException{
		//获取当前表格或者数据岛的ID
		String evtId=commParams.getCurrentColumn();
		System.out.println("表格ID："+evtId);
		// The current column id is only printed; the page query always reads all of cmtest, sliced
		// by start and limit.
		String sql="select * from cmtest a";
		pg.pageQuery(sql,"SQL",start,limit);
	}
	

	@Override
	public void clickForm() throws AppException 
	{
		String sql="select * from cmtest a";
		div_2.retrieve(sql);
	}


	@Override
	public void doAfterAudit() throws AppException {

	}

}
