/*
 * Backs a calendar maintenance form. It lists the sbds_cal rows in a paged grid and handles two
 * button values. "zj" appends a calendar row for the year after the current maximum. "jk" opens a
 * monitoring popup.
 */
package com.nordano.siis.local.business.cmtest;

import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.radow.PageModel;
import com.nordano.odin.framework.radow.RadowException;
import com.nordano.odin.framework.radow.adapter.ISiCommForm;
import com.nordano.odin.framework.util.commform.ObjectUtil;
import com.nordano.siis.local.comm.BusinessBSSupport;

public class CalChangeBS extends BusinessBSSupport implements ISiCommForm{

	/**
	 * 初始化
	 */
	public void initForm() throws AppException 
	{
		// Names div_2.dogridquery as the next event, so the grid query runs after the form
		// initializes.
		pm.setNextEventName("div_2.dogridquery");
	}
	
	//查询方法
	public void dogridquery(PageModel pg,int start,int limit)throws AppException,RadowException{
		//获取当前表格或者数据岛的ID
		String evtId=commParams.getCurrentColumn();
		System.out.println("表格ID："+evtId);
		// The three date columns are parsed as yyyy-mm-dd and re-rendered in the same format, and
		// rows are ordered by month number.
		String sql="select yearno,monthno,to_char(to_date(casdate,'yyyy-mm-dd'),'yyyy-mm-dd') casdate,to_char(to_date(stsdate,'yyyy-mm-dd'),'yyyy-mm-dd') stsdate,to_char(to_date(caedate,'yyyy-mm-dd'),'yyyy-mm-dd') caedate  from sbds_cal a where 1=1  order by monthno";
		pg.pageQuery(sql,"SQL",start,limit);
	}


	
	public void clickForm() throws AppException 
	{
		if(ObjectUtil.equals(this.commParams.getCurrentValue(),"zj")){
			this.hl.retrieve("select max(yearno) yearno from sbds_cal where 1=1");  
			// The new row belongs to the year after the highest stored yearno.
			Long maxyear =this.hl.getLong("yearno")+1;
			int monthno =1;
			this.hl.setRowstatus("I");
			this.hl.set("yearno",maxyear );
			this.hl.set("monthno",monthno+1);
			// monthno+1 is always 2, so for a max yearno of 99 the new year is 100 and ymvl is
			// 100*100+2 = 10002. That gives casdate and stsdate 1000225 and caedate 1000226.
			Long ymvl = maxyear*100+(monthno+1);
			
			// The ywno value comes from the SQ_AAZ093 sequence and aae036 from the database clock;
			// the rest are literal or computed values.
			this.hl.save("sbds_cal", "yearno;monthno;ywno=SQ_AAZ093.nextval;ctype='1';casdate="+((ymvl*100)+25)+";stsdate="+((ymvl*100)+25)+";caedate="+((ymvl*100)+26)+";aae036=sysdate;aae011='admin'");
			div_1.set("yearno_a",maxyear); 
			
			this.setMsgBox("增加成功!");
			
		}else if(ObjectUtil.equals(this.commParams.getCurrentValue(),"jk")){
			String body="/pages/commAction.do?method=sys.manager.CalInfo";
			// Opens a 720x460 popup titled calendar monitoring on the CalInfo action.
			this.form.setDoOpenPupWin(body, "日历监控", 720, 460,null);
		}
	}
	
}
