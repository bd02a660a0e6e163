/*
 * Records a batch operation in two steps that share one sequence number. saveBatchLog rejects an
 * empty list, writes a header row to sbds_pllog, writes one detail row per list row to
 * sbds_pllogmx, keeps the number in the HTTP session, and asks the form to close its popup and
 * trigger the parent's after-batch event. saveBatchLogForAfterBatch later reads the number back
 * from the session and updates that header row with the form's JSON, a file name and the function
 * id. The second method therefore needs the first to have run earlier in the same session.
 */
package com.nordano.odin.framework.util.commform;

import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.commform.hibernate.HList;
import com.nordano.odin.framework.commform.hibernate.HUtil;
import com.nordano.odin.framework.commform.local.sys.CalendarManager;
import com.nordano.odin.framework.commform.local.sys.LoginManager;
import com.nordano.siis.comm.CommForm;
import com.nordano.siis.comm.MDParams;

/**
 * 批处理工具类
 */
public class BatchUtil {
	
	public static void saveBatchLog(CommForm form, HList list, String keyFieldName) throws AppException{
		
		// An empty list is rejected before a sequence number is drawn, so no header row is written
		// without detail rows.
		if (list.getRowCount()==0) throw form.appException("没有要处理的数据！");
		
    	/**
         * 存入批处理日志
         */
    	Long opseno = HUtil.getSequenceNumber("sb_opseno");

        // The header starts with blank functionid and filename and useflag "0";
        // saveBatchLogForAfterBatch later overwrites functionid and filename.
        HList h1 = new HList();
        h1.set("opseno", opseno);
        h1.set("functionid", " ");
        h1.set("filename", " ");
        h1.set("aaz001", 0);
        h1.set("opcode", LoginManager.getCurrentLoginName());
        h1.set("opdate", HUtil.getSysdate());
        h1.set("opym", CalendarManager.getCurrentAcym());
        h1.set("useflag", "0");
        // After this insert, list.save adds one sbds_pllogmx row per list row. Each row gets
        // prseno from sb_prseno.nextval, this opseno, isvailed '0', its row number as ordnum, and
        // the caller's keyFieldName column mapping.
        h1.save("sbds_pllog");
        
        /**
         * 存入批处理日志明细
         */
        list.save(
        		"sbds_pllogmx",
				"prseno=sb_prseno.nextval"+";"+
				"opseno"+"="+opseno+";"+
				"isvailed"+"='0';"+
				"ordnum"+"=:rownum;"+
				keyFieldName
				,null
        		,"I"
        );
        
        // saveBatchLogForAfterBatch reads the number back under this key, so a second saveBatchLog
        // in the same session replaces it first.
        form.setHttpSessionAttribute("HTTP_SESSION_ATTRIBUTE_OPSENO", opseno);
        
        /**
         * 关闭当前弹出页面，并触发父页面动作
         */
        form.setDoHiddenThisPupWinAndTriggerParentAfterBatchEvent();
        
	}
	
	public static void saveBatchLogForAfterBatch(CommForm form) throws AppException{
		// The session value is cast to Long, which is the type saveBatchLog stores under this key.
		Long opseno = (Long)form.getHttpSessionAttribute("HTTP_SESSION_ATTRIBUTE_OPSENO");
        //更新批量处理日志
        HList h1 = new HList();
        h1.set("opseno", opseno);
        h1.set("form", form.toJSONString());
        MDParams params = form.getMDParams();
        // The file name is the function title, the literal _批量_, a 14-digit yyyyMMddHHmmss
        // timestamp and a trailing underscore; a title T gives T_批量_ followed by the timestamp and
        // then _.
        h1.set("filename", params.getTitle()+
        		"_批量_"+
        		DateUtil.toString(HUtil.getSysdate(),"yyyyMMddHHmmss")+"_"
        		);
        h1.set("functionid", params.getFunctionid());
        // Mode "U" updates only filename, form and functionid in the row whose opseno matches. The
        // other header columns keep the values written by saveBatchLog.
        h1.save("sbds_pllog", "filename"+";"+"form"+";"+"functionid", "opseno", "U");
	}
}
