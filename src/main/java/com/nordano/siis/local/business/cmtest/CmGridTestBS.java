/*
 * Exercises grid events on a form with three data islands. On initialization it prefills and
 * styles field tt1 and runs paged queries for div_1 and div_3. Both queries are routed to the
 * shared dogridquery. Check, click and double-click handlers print the current event context and
 * toggle item visibility or values. Save only sets page options that suppress the refresh and
 * supply a custom message.
 */
package com.nordano.siis.local.business.cmtest;

import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.radow.PageModel;
import com.nordano.odin.framework.radow.RadowException;
import com.nordano.odin.framework.radow.adapter.SsBusinessBSSupport;
import com.nordano.odin.framework.sys.audit.AuditBean;

public class CmGridTestBS extends SsBusinessBSSupport
{

	@Override
	public void doCheck() throws AppException 
	{
		System.out.println(commParams.getCurrentColumn());
		System.out.println(commParams.getCurrentDiv());
		System.out.println(commParams.getCurrentRow());
		System.out.println(div_2.get("msel"));
		System.out.println(div_2.get("msel2"));
		
		// Makes taab301 visible on every check, before the aaa002 test below.
		div_2.setOpItem("taab301", "visible", "true");
		
		// When the aaa002 parameter check passes, aaa001 on the current row of div_1 is set to a
		// fixed text. Afterward msel2 is always set to "23".
		if(this.form.paramsCheckWithoutSave("aaa002")) {
			div_1.set("aaa001", "测试123", commParams.getCurrentRow().intValue());
		}
		
		//给msel2赋值
		div_2.set("msel2", "23");
		
	}

	@Override
	public void doSave() throws AppException {
		// The two page options turn off the post-save reload and replace the save message.
		this.form.setOpPage("reflushAfterSave=false;");
		this.form.setOpPage("reflushAfterSaveMsg='保存成功123！'");
	}

	@Override
	public void queryForm() throws AppException {
		System.out.println(commParams.getCurrentEvent());
	}

	@Override
	public Long audit(AuditBean arg0) throws AppException {
		// Returns null for every audit request.
		return null;
	}

	public void beforeCommImpForm()throws AppException  {
		
	}
	
	@Override
	public void initForm() throws AppException 
	{
		this.div_2.set("tt1", "test123");
		div_2.setOpItemStyleAttribute("tt1", "color", "red");
		div_2.setOpItem("tt1", "disabled", "true");
		// Both grids use the same dogridquery handler, which reads the current div to tell them
		// apart.
		this.doPageQuery("div_1.dogridquery");
		this.doPageQuery("div_3.dogridquery");
	}
	
	public void dogridquery(PageModel pg,int start,int limit)throws AppException,RadowException{
		//获取当前表格或者数据岛的ID
		String evtId=commParams.getCurrentDiv();
		System.out.println("表格ID："+evtId);
		// Columns are aliased to aaa001, aaa002 and aaa003 so one query fits either grid's field
		// names.
		String sql="select id,name aaa001,MONEY aaa002,CREATEDATE aaa003 from cmtest";
		pg.pageQuery(sql,"SQL",start,limit);
	}
	
	@Override
	public void expForm() throws AppException {
		System.out.println(commParams.getCurrentEvent());
		form.setExpExcel(" select * from cmtest ");
	}
	
	@Override
	public void rowDbClickForm() throws AppException {
		System.out.println(commParams.getCurrentEvent());
		System.out.println(commParams.getCurrentColumn());
		System.out.println(commParams.getCurrentDiv());
	}

	@Override
	public void clickForm() throws AppException 
	{
		System.out.println(commParams.getCurrentRow());
		System.out.println(commParams.getCurrentColumn());
		System.out.println(commParams.getCurrentDiv());
		System.out.println(commParams.getCurrentValue());
		// Any click hides the aaa001 column of div_3.
		div_3.setOpItem("aaa001", "visible", "false");
	}

}
