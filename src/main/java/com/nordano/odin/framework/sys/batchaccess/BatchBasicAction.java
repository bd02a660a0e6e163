/*
 * Struts actions for the batch import workflow. They allocate a batch id and its session progress
 * bean, report progress for the upload/read/write, validation and business-save phases, page
 * through and delete temp records, and start validation and saving. Each progress endpoint takes
 * the last percentage from the client plus the BatchBean stored under batchId, and returns a new
 * percentage together with the bean. Validation and saving run inside their own request through
 * BatchBasicVS and update the same session bean that the progress endpoints read from other
 * requests. Results are returned through doSuccess or doError followed by ajaxResponse.
 */
package com.nordano.odin.framework.sys.batchaccess;

import com.nordano.odin.framework.ActionSupport;
import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.ICommand;
import com.nordano.odin.framework.comm.query.PageQueryData;
import com.nordano.odin.framework.persistence.TransactionManager;

import java.io.PrintWriter;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import net.sf.json.JSONObject;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class BatchBasicAction extends ActionSupport {

	/**
	 * 获取批量Id。业务用于上传文件标识用途
	 */
	public ActionForward getBatchId(ActionMapping mapping, ActionForm form,HttpServletRequest request, HttpServletResponse response)throws Exception {
		try {
			BatchBasicVS vs = new BatchBasicVS();
			// The id comes from the SEQ_BATCHID sequence. An empty BatchBean is stored under it so
			// that the parse step and the progress calls share one bean.
			String batchid = vs.getBatchId();
			HttpSession session = request.getSession();
			session.setAttribute(batchid, new BatchBean());
			doSuccess(request, batchid);
		} catch (AppException e) {
			doError(request, e);
		}
		return ajaxResponse(request, response);
	}

	/**
	 * 这个方法的功能是获取上传文件并将excel数据内容存储到临时表中的进度，
	 * 进度划分为上传文件、读取文件内容、写入临时表三个环节
	 */
	public ActionForward getFCueProcessInfo(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		String batchid = request.getParameter("batchId");
		String _pro = request.getParameter("progress");
		int progress = 0;
		// A missing or empty progress value starts from 0. A non-numeric value throws
		// NumberFormatException, which is not caught here.
		if(_pro!=null && !_pro.equals("")){
			progress = Integer.parseInt(_pro);
		}
		BatchBean batchBean = (BatchBean) request.getSession().getAttribute(batchid);
		// With no bean yet, the value creeps up by 1 and stops at 45. For example, 44 becomes 45
		// and 45 stays 45.
		if(batchBean==null){
			if(progress < 45){
				progress=(++progress);
			}
		}else{
			// While the upload is unfinished, the value gains 10 when it is below 40. For example,
			// 30 becomes 40 and 35 becomes 45.
			if(!batchBean.isUploadSuccess()){
				if(progress < 40){
					progress=(progress+10);
				}
			}else if(batchBean.isUploadSuccess()){
				// Once the upload is done, any value of 40 or less jumps to 50. A value from 41 to
				// 49 is returned unchanged, and 50 or more is computed from the counters.
				if (progress <= 40) {
					progress = 50;
				} else if (progress >= 50) {
					int scale = 1;// 1 表示速度
					int totalCount = batchBean.getTatch_records_size();
					int _readCount = batchBean.getTatch_records_cueReadIndex();
					int _saveCount = batchBean.getTatch_records_cueWriteDBIndex();
					if (_readCount < totalCount) {
						// The read phase maps to 50–75. With 200 records and 100 read, the result
						// is 50 + 10000/800 = 62, because integer division drops the .5.
						progress = 50 + ((_readCount * 100) / (4 * totalCount)) * scale;
					} else if (_readCount == totalCount && _saveCount < totalCount) {
						// The save phase maps to 75–100. With 200 records and 100 saved, the
						// result is 75 + 12 = 87.
						progress = 75 + ((_saveCount * 100) / (4 * totalCount)) * scale;
					} else {
						// This branch is reached when both counters reach the total. It is also
						// reached with a total of 0, in which case no division happens.
						progress = 100;
					}
				}
			}
		}
		BatchProgressDTO dto = new BatchProgressDTO();
		dto.setProgress(progress);
		dto.setBatchBean(batchBean);
		doSuccess(request, dto);
		return ajaxResponse(request, response);
	}
	
	/**
	 * 这个方法的功能是获取将临时表中校验通过的数据保存到业务表的进度
	 */
	public ActionForward getTCueProcessInfo(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
		String batchid = request.getParameter("batchId");
		String _pro = request.getParameter("progress");
		BatchBean batchBean = (BatchBean) request.getSession().getAttribute(batchid);
		int progress = 0;
		if(_pro!=null && !_pro.equals("")){
			progress=Integer.parseInt(_pro);
		}
		if(batchBean==null){
			progress = 0;
		}else if(batchBean.isTatch_bussiness_isSuccess()==false){
			// For example, 30 saved of 120 gives 25. When the size is 0, the client's own value is
			// returned.
			if(batchBean.getTatch_records_size() > 0){
				progress = (batchBean.getTatch_bussiness_saveIndex()*100)/batchBean.getTatch_records_size();
			}
		}else if(batchBean.isTatch_bussiness_isSuccess()==true){
			progress = 100;
		}
		// At 100 the bean is removed from the session, so a later poll takes the null branch and
		// gets 0. This response still carries the bean.
		if(progress == 100){
			request.getSession().setAttribute(batchid, null);
		}
		BatchProgressDTO dto = new BatchProgressDTO();
		dto.setProgress(progress);
		dto.setBatchBean(batchBean);
		doSuccess(request, dto);
		return ajaxResponse(request, response);
	}
	
	/**
	 * 这个方法的功能是获取校验保存到临时表中的数据内容的进度
	 */
	public ActionForward getSCueProcessInfo(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
		String batchid = request.getParameter("batchId");
		String _pro = request.getParameter("progress");
		BatchBean batchBean = (BatchBean) request.getSession().getAttribute(batchid);
		int progress = 0;
		if(_pro!=null && !_pro.equals("")){
			progress=Integer.parseInt(_pro);
		}
		if(batchBean==null){
			//此时session的batchBean为空，已经被删掉，因为完成了
			progress = 0;
		}else if(batchBean.isTatch_validate_isSuccess()==false){
			// For example, 45 validated of 90 gives 50. As in getTCueProcessInfo, reaching 100
			// clears the session entry at the next step.
			if(batchBean.getTatch_records_size() > 0){
				progress = (batchBean.getTatch_validate_cueIndex()*100)/batchBean.getTatch_records_size();
			}
		}else if(batchBean.isTatch_validate_isSuccess()==true){
			progress = 100;
		}
		if(progress == 100){
			request.getSession().setAttribute(batchid, null);
		}
		BatchProgressDTO dto = new BatchProgressDTO();
		dto.setProgress(progress);
		dto.setBatchBean(batchBean);
		doSuccess(request, dto);
		return ajaxResponse(request, response);
	}
	
	/**
	 * 对数据临时表的记录进行分页查询
	 * 必须参数：
	 * 		-- start 从0开始
	 * 		-- limit
	 * 		-- batchId 批量数据的批量号
	 */
	public ActionForward queryBatchTempTabInfo(ActionMapping mapping, ActionForm form, HttpServletRequest request,  HttpServletResponse response) throws Exception{
		try {
			String pageIndex = request.getParameter("start");
			String pageSize = request.getParameter("limit");
			int page = 0;
			// A missing start defaults to 0. limit has no default, so a missing or non-numeric
			// value becomes NumberFormatException, which the catch rethrows as AppException.
			if (pageIndex == null) {
				page = 0;
			} else {
				page = Integer.parseInt(pageIndex);
			}
			int size = Integer.parseInt(pageSize);
			
			String batchid = request.getParameter("batchId");
			BatchBasicVS vs = new BatchBasicVS();
			PageQueryData pqd = vs.queryBatchTempTabInfo(batchid,page,size);
			// The page is written straight to the response as GBK text, with each record's content
			// already turned into a nested JSON object.
			JSONObject obj = JSONObject.fromObject(pqd);
			response.setContentType("text/plain;charset=GBK");
			PrintWriter writer = response.getWriter();
			writer.println(obj);
			writer.flush();
			writer.close();
		} catch (Exception e) {
			System.out.println(e);
			throw new AppException("分页查询失败", e);
		}
		return ajaxResponse(request, response);
	}
	
	/**
	 * 根据批量id 删除数据临时表中对应的批量记录
	 * 必须参数：
	 * 		-- batchId 批量数据的批量id
	 */
	public ActionForward deleteBatchTempTabInfo(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws AppException {
		final String batchid = request.getParameter("batchId");
		try {
			// batchid is final so the anonymous command can read it. The delete runs inside the
			// transaction that TransactionManager.trans provides.
			TransactionManager.trans(new ICommand() {
				public Object execute() throws AppException {
					BatchBasicVS vs = new BatchBasicVS();
					return vs.deleteBatchTempTabInfo(batchid);
				}
			});
			doSuccess(request, null);
		} catch (AppException e) {
			doError(request, e);
		}
		return ajaxResponse(request, response);
	}
	
	/**
	 * 批量校验民生云批量录入数据
	 * 业务场景：用户批量导入成功后，应该点击【批量校验】对批量导入的数据进行校验；一个简单的校验主要是对数据临时表中的内容进行判断，判断不通过后在相应记录下的【校验结果】指明错误原因
	 * 必须参数：
	 * 			-- batchId 批量id号
	 * 			-- batchAccessClass  BatchAccess 具体实现类的完整类名
	 * 返回值：
	 * 		成功后返回成功信息；失败返回错误信息
	 */
	public ActionForward validateBatchData(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws AppException {
		String batchId = request.getParameter("batchId");
		String batchAccessClass = request.getParameter("batchAccessClass");
		HttpSession session = request.getSession();
		try {
			BatchBasicVS vs = new BatchBasicVS();
			// The whole validation runs within this request. The client follows it by polling
			// getSCueProcessInfo with the same batchId.
			vs.validateBatchData(batchId, batchAccessClass, session);
			doSuccess(request, null);
		} catch (Exception e) {
			// Any failure is reported to the client as an error response rather than thrown.
			e.printStackTrace();
			doError(request, e);
		}
		return ajaxResponse(request, response);
	}
	
	/**
	 * 保存民生云批量录入的数据
	 * 业务描述：用户点击【保存】后，将批量导入的数据按照单条录入业务录入方式保存 
	 * 必须参数：
	 * 			-- batchId 批量id号
	 * 			-- batchAccessClass  BatchAccess 具体实现类的完整类名
	 * 返回值：
	 * 		成功后返回成功信息；失败返回错误信息
	 */
	public ActionForward saveBatchData(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws AppException {
		String batchId = request.getParameter("batchId");
		String batchAccessClass = request.getParameter("batchAccessClass");
		HttpSession session = request.getSession();
		try {
			BatchBasicVS vs = new BatchBasicVS();
			// Saving runs within this request, and its progress is read through
			// getTCueProcessInfo.
			vs.saveBatchData(batchId, batchAccessClass, session);
			doSuccess(request, null);
		} catch (Exception e) {
			e.printStackTrace();
			doError(request, e);
		}
		return ajaxResponse(request, response);
	}
}
