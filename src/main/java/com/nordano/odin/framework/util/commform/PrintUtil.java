/*
 * Console debug printing that can be turned off through system config, and records of report
 * prints kept in the sbdn_printlog table through HList. myprint and sysprint each print a framed
 * block with a timestamp and the calling file, method and line. savePrintLog inserts one log row.
 * getPrintedMsg counts earlier prints of the same business id, template and parameter. The
 * WithConfirm variants run that check first, show a confirm prompt on the form when something was
 * already printed, and then save the log without committing, so the caller must commit.
 */
package com.nordano.odin.framework.util.commform;

import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.commform.hibernate.HList;
import com.nordano.odin.framework.commform.local.sys.LoginManager;
import com.nordano.odin.framework.util.GlobalNames;
import com.nordano.siis.comm.CommForm;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PrintUtil {
	private static final boolean FLAG_A = true;
	private static final boolean FLAG_B = true;
	/**
	 * Compared case-insensitively against the DO_MYPRINT and DO_SYSPRINT config values.
	 */
	private static final String CLOSE_VALUE="CLOSE";//配置了DO_MYPRINT或DO_SYSPRINT=close 的时候，对应的打印方法将无效
	private static final String DATE_PATTERN = "yyyy-MM-dd HH:mm:ss.SSS";

	private static String timestamp() {
		// A new SimpleDateFormat is built per call, so no formatter instance is shared between
		// threads.
		SimpleDateFormat format = new SimpleDateFormat(DATE_PATTERN);
		return format.format(new Date());
	}

	private static String callerInfo() {
		// Frame 0 is this method and frame 1 is myprint or sysprint, so the scan starts at 2 and
		// keeps skipping while frames are still those print methods.
		StackTraceElement[] sts = new Throwable().getStackTrace();
		String msg="";
		// 跳过myprint/sysprint自身，获得真实调用程序
		if (sts.length > 2) {
			int i = 2;
			while (true) {
				if (sts.length <= i
						|| !StringUtil.in(sts[i].getMethodName(), "myprint,sysprint")) {
					break;
				}
				i++;
			}
			if (sts[i].getFileName() != null) {
				// Produces text such as "Foo.bar[line:42}:". A stack of two frames or fewer gives
				// an empty string.
				msg= (sts[i].getFileName().replace(".java", ".")
						+ sts[i].getMethodName() + "[line:" + sts[i].getLineNumber() + "}:");
			} else {
				msg="类路径信息为null:";
			}
		}
		
		return msg;
	}

	/**
	 * 打印方法
	 * @param obj
	 */
	public static void myprint(Object obj) {
		// A missing config key leaves printing on, because equalsIgnoreCase(null) is false.
		if (!CLOSE_VALUE.equalsIgnoreCase(GlobalNames.sysConfig.get("DO_MYPRINT"))) {
			System.out.println("-----------------------------------开始-----------------------------------");
			System.out.println("MYPRINT: "+timestamp()+": " +callerInfo());
			
			// Dates are printed through DateUtil's string form instead of Date.toString.
			if (obj instanceof Date) {
				obj=DateUtil.toString((Date) obj);
			}
			System.out.println(obj);
			System.out.println("-----------------------------------结束-----------------------------------");
		}
	}

	@SuppressWarnings("unchecked")
	public static void sysprint(Object obj) {
		if (!CLOSE_VALUE.equalsIgnoreCase(GlobalNames.sysConfig.get("DO_SYSPRINT"))) {
			System.out.println("___________________________________开始___________________________________");
			System.out.println("SYSPRINT: "+timestamp()+": " +callerInfo());
			
			if (obj instanceof Date) {
				obj=DateUtil.toString((Date) obj);
			}
			System.out.println(obj);
			System.out.println("___________________________________结束___________________________________");
		}
	}

	//-----------------------------------------打印记录---------------------------------------------------------
	/**
	 * 保存一条打印记录
	 * <b>注意：</b>
	 * 该方法不提交，如果调用了该方法，需要自己commit
	 * @param opseno 需要打印的业务id
	 * @param repid 打印的模板id
	 * @param param 要传入sbdn_printlog表param列的内容
	 * @param preview true为预览，false为打印
	 * @throws AppException
	 */
	public static void savePrintLog(Long opseno, String repid, String param, boolean preview)throws AppException{
		HList _HList = new HList();
		// A null business id is stored as 0, and preview becomes "1" or "0".
		_HList.set("opseno", ObjectUtil.nvl(opseno, 0));
		_HList.set("repid", repid);
		_HList.set("param", param);
		_HList.set("preview", preview?"1":"0");
		_HList.set("ordnum", 0);
		_HList.set("printuser", LoginManager.getCurrentLoginName());
		// prseno takes the next value of the sb_prseno sequence and printdate takes sysdate, while
		// the other listed fields take the values set above.
		_HList.save("sbdn_printlog", "prseno=sb_prseno.nextval;opseno;repid;param;preview;ordnum;printdate=sysdate;printuser", "", "I");
	}

	/**
	 * 查询打印过的信息，并返回提示信息
	 * @param opseno 需要打印的业务id
	 * @param repid 打印的模板id
	 * @param param 要传入sbdn_printlog表param列的内容
	 * @return
	 * @throws AppException 
	 */
	public static String getPrintedMsg(Long opseno, String repid, String param)throws AppException{
		HList _HList = new HList();
		boolean noParam = ObjectUtil.equals(param, "");
		_HList.setSql("select count(*) cnt,max(printdate) printdate from sbdn_printlog where opseno=:opseno and repid=:repid and param"
				+(noParam?" is null":"=:param"));
		_HList.setSqlParam("opseno", ObjectUtil.nvl(opseno, 0));
		_HList.setSqlParam("repid", repid);
		if (!noParam) {
			_HList.setSqlParam("param", param);
		}
		_HList.retrieve();
		
		// cnt is always returned by the count query, and printdate is the latest print when cnt is
		// above 0.
		if (_HList.getLong("cnt")>0) {
			return "此业务已打印过("+_HList.getLong("cnt")+")次，最近一次打印时间("+_HList.getString("printdate")+")";
		}
		return "";
	}
	
	/**
	 * 保存一条打印记录
	 * @param form 用于弹出确认框的form
	 * @param opseno 需要打印的业务id
	 * @param repid 打印的模板id
	 * @param param 要传入sbdn_printlog表param列的内容
	 * @param preview true为预览，false为打印
	 */
	public static void savePrintLogWithConfirm(CommForm form, Long opseno, String repid, String param, boolean preview)throws AppException{
		// 获取该业务是否打印过的信息
		String msg=getPrintedMsg(opseno, repid, param);
		if (!ObjectUtil.equals(msg, "")) {
			// The prompt is shown only when an earlier print exists. The log is saved afterwards
			// either way.
			form.confirm(msg+",要继续打印吗？", true);
		}
		// 保存一条打印记录，但不提交
		savePrintLog(opseno, repid, param, preview);
	}
	
	/**
	 * 保存批量打印记录
	 * <b>注意：</b>
	 * 该方法不提交，如果调用了该方法，需要自己commit
	 * @param _HList 需要保存打印记录的list
	 * @param opsenoField 存放opseno的列名
	 * @param repid 打印的模板id
	 * @param paramField 存放param的列名
	 * @param preview true为预览，false为打印
	 * @throws AppException
	 */
	public static void saveBatchPrintLog(HList _HList,String opsenoField, String repid, String paramField, boolean preview)throws AppException{
		for (int i = 0; i < _HList.getRowCount(); i++) {
			Long opseno= _HList.getLong(opsenoField, i);
			String param="";
			// When paramField is empty, every row is logged with an empty param.
			if (!ObjectUtil.equals(paramField, "")) {
				param= _HList.getString(paramField,i);
			}
			savePrintLog(opseno, repid, param, preview);
		}
	}
	
	/**
	 * 获取批量打印的提示信息
	 * <b>注意：</b>
	 * 该方法仅检查前15个业务是否打印过
	 * @param _HList 需要保存打印记录的list
	 * @param opsenoField 存放opseno的列名
	 * @param repid 打印的模板id
	 * @param paramField 存放param的列名
	 * @throws AppException
	 */
	public static String getBatchPrintedMsg(HList _HList,String opsenoField, String repid, String paramField)throws AppException{
		// One HList is reused for every row, and each pass resets its SQL and parameters before
		// retrieving.
		HList h_temp=new HList();
		StringBuffer msg=new StringBuffer();
		// 只检查前15个
		int cnt=_HList.getRowCount()<15?_HList.getRowCount():15;
		for (int i = 0; i < cnt; i++) {
			Long opseno=_HList.getLong(opsenoField, i);
			String param=_HList.getString(paramField,i);
			boolean noParam = ObjectUtil.equals(param, "");
			h_temp.setSql("select count(*) cnt,max(printdate) printdate from sbdn_printlog where opseno=:opseno and repid=:repid and param"
					+(noParam?" is null":"=:param"));
			h_temp.setSqlParam("opseno", ObjectUtil.nvl(opseno, 0));
			h_temp.setSqlParam("repid", repid);
			if (!noParam) {
				h_temp.setSqlParam("param", param);
			}
			h_temp.retrieve();
			if (h_temp.getLong("cnt")>0) {
				// Rows are numbered from 1 in the message, with each entry on a new line.
				msg.append("\n第"+(i+1)+"个选择要打印的业务，已打印过("+h_temp.getLong("cnt")+")次，最近一次打印时间("+h_temp.getString("printdate")+")");
			}
		}
		
		return msg.toString();
	}
	
	/**
	 * 保存所有批量打印记录
	 * @param form 用于弹出确认框的form
	 * @param _HList 需要保存打印记录的list
	 * @param opsenoField 存放opseno的列名
	 * @param repid 打印的模板id
	 * @param paramField 存放param的列名
	 * @param preview true为预览，false为打印
	 * @throws AppException
	 */
	public static void saveBatchPrintLogWithConfirm(CommForm form, HList _HList,String opsenoField, String repid, String paramField, boolean preview)throws AppException{
		// 获取该业务是否打印过的信息
		String msg=getBatchPrintedMsg(_HList, opsenoField, repid, paramField);
		if (!ObjectUtil.equals(msg, "")) {
			String _msg="";
			// More than 15 rows adds a note that only the first 15 were checked.
			if (_HList.getRowCount()>15) {
				_msg="(仅检查前15个)";
			}
			form.confirm("存在以下已打印过的情况"+_msg+"："+msg.toString()+"\n要继续打印吗？", true);
		}
		// 保存批量打印记录，但不提交
		saveBatchPrintLog(_HList, opsenoField, repid, paramField, preview);
	}
	
	
	
	public static void main(String[] args) {
		PrintUtil.myprint("s");
		
	}
}
