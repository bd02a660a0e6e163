/*
 * Records and reads print log entries through HBSession, and fetches a grid's full data for
 * printing. The two add methods build the same Printlog, keyed by operation serial number and
 * report id. addBillPrint reads the serial number from GLog, while addBillPrint_batch takes it
 * from the caller. getPrintLog joins the entries to their Repreport and flattens each pair into a
 * map. getPrintAllDataFromGrid runs a stored SQLInfo query with a configurable row cap.
 */
package com.nordano.odin.framework.sys.print;

import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.persistence.HBSession;
import com.nordano.odin.framework.persistence.HBUtil;
import com.nordano.odin.framework.radow.bean.SQLInfo;
import com.nordano.odin.framework.sys.comm.CommQueryBS;
import com.nordano.odin.framework.sys.entity.Printlog;
import com.nordano.odin.framework.sys.entity.PrintlogKey;
import com.nordano.odin.framework.sys.entity.Repreport;
import com.nordano.odin.framework.sys.oplog.commform.GLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class PrintManager {
	public static void addBillPrint(String repid,String queryName,String param,boolean preview,int ordnum) throws AppException{
		HBSession hs = HBUtil.getHBSession();
		
		// The key is (opseno, repid), so one operation can hold one entry per report. preview is
		// stored as "1" or "0".
		Long opseno = new Long(GLog.getOpseno().longValue());
		
		Printlog printlog = new Printlog();
		PrintlogKey pk = new PrintlogKey(); 
		pk.setOpseno(opseno);
		pk.setRepid(repid);
		printlog.setId(pk);
		printlog.setQueryname(queryName);
		printlog.setParam(param);
		printlog.setPreview(preview?"1":"0");
		printlog.setOrdnum(new Integer(ordnum));
		hs.save(printlog);
	}
	/**
	 * Identical to addBillPrint except that opseno comes from the caller, so a batch of bills can
	 * share one serial number.
	 */
	public static void addBillPrint_batch(String repid,String queryName,String param,boolean preview,int ordnum,Long opseno) throws AppException{
		HBSession hs = HBUtil.getHBSession();
		Printlog printlog = new Printlog();
		PrintlogKey pk = new PrintlogKey(); 
		pk.setOpseno(opseno);
		pk.setRepid(repid);
		printlog.setId(pk);
		printlog.setQueryname(queryName);
		printlog.setParam(param);
		printlog.setPreview(preview?"1":"0");
		printlog.setOrdnum(new Integer(ordnum));
		hs.save(printlog);
	}
	public static ArrayList getPrintLog(Long opseno){
		HBSession hs = HBUtil.getHBSession();
		// This is an inner join on repid, so a log entry whose repid has no Repreport row is left
		// out. Rows come back ordered by ordnum as Object[]{Printlog, Repreport}.
		List ls = hs.createQuery("select a,b from Printlog a,Repreport b where a.id.repid=b.repid and a.id.opseno="+opseno+" order by a.ordnum").list();
		Iterator it = ls.iterator();
		Object[] row;
		Printlog printlog;
		Repreport repreport;
		ArrayList ret=new ArrayList();
		while(it.hasNext()){
			row=(Object[])it.next();
			printlog = (Printlog)row[0];
			repreport = (Repreport)row[1];
			// Each map merges fields from both objects: repid, queryname, param, preview and
			// ordnum from the log entry, and title from the report.
			HashMap theValue = new HashMap();
			theValue.put("repid",printlog.getId().getRepid());
			theValue.put("title",repreport.getTitle());			
			theValue.put("queryname",printlog.getQueryname());
			theValue.put("param",printlog.getParam());
			theValue.put("preview",printlog.getPreview());
			theValue.put("ordnum",printlog.getOrdnum());
			ret.add(theValue);
		}
		return ret;
	}
	public static List<?> getPrintAllDataFromGrid(SQLInfo info,String headnames) throws AppException{
		// The default cap is 3000 rows. It is overridden by aaa005.aa01 where aaa001='PRINT_MAX'.
		// The value is trimmed both for the emptiness check and before it reaches parseInt.
		int pageSize = 3000;
		String pageIntSize = HBUtil.getValueFromTab("aaa005","aa01","aaa001='PRINT_MAX'");
		// A stored value of " 500 " gives a cap of 500. A non-numeric value makes parseInt throw
		// NumberFormatException out of this method.
		if(pageIntSize!=null&&!"".equals(pageIntSize.trim())){
			pageSize = Integer.parseInt(pageIntSize.trim());
		}
		if(info!=null){
			// Reads from row 0 for at most pageSize rows, passing headnames through unchanged.
			return (List)new CommQueryBS().queryByHeadNames(info.getSql(), headnames, 0, pageSize).getData();
		}else{
			throw new AppException("该表格不支持打印全部数据功能！");
		}
	}
}
