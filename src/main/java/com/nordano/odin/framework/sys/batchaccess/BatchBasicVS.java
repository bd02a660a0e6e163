/*
 * Service layer for batch imports. It allocates batch ids, pages through temp records, and runs
 * the validate and save phases through a BatchAccess implementation loaded by class name.
 * validateBatchData passes every useful temp record of the batch to validate and writes the
 * verdict into isvalidate and pram1. saveBatchData passes only records with isvalidate '1' to
 * save, each in its own transaction, and deletes a record from the temp table when save returns
 * true. Both methods store a new session bean for the batch, advance its counter per record, and
 * set its success flag at the end.
 */
package com.nordano.odin.framework.sys.batchaccess;

import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.VSSupport;
import com.nordano.odin.framework.comm.entity.NetBatchtemp;
import com.nordano.odin.framework.comm.query.PageQueryData;
import com.nordano.odin.framework.persistence.HBSession;
import com.nordano.odin.framework.persistence.HBTransaction;
import com.nordano.odin.framework.persistence.HBUtil;
import com.nordano.odin.framework.sys.comm.CommQueryBS;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.servlet.http.HttpSession;

import net.sf.json.JSONObject;

import org.apache.log4j.Logger;

/**
 * 批量处理平台基础业务代码
 */ 
public class BatchBasicVS extends VSSupport {

	public static Logger log = Logger.getLogger(BatchBasicVS.class);
	public static final String BATCH_EXCEL_CEHCK_SUCCESS = "ok";// 用于标识批量导入数据校验成功
	
	/**
	 * 获取批量id，通过 HBUtil 的 getSequence 方法取 SEQ_BATCHID 序列号
	 * @return String 序列化后的 id
	 */
	public String getBatchId() throws AppException{
		return HBUtil.getSequence("SEQ_BATCHID");
	}
	
	/**
	 * 根据批量 id 对数据临时表的记录进行分页查询
	 * @param batchId 批量id号
	 * @param start 默认从0开始
	 * @param limit 设定的每页容量
	 * @return PageQueryData 返回分页查询的记录
	 */
	public PageQueryData queryBatchTempTabInfo(String  batchId,int start,int limit) throws AppException{
		PageQueryData result = new PageQueryData();
		// 转义单引号，防止拼接 SQL 时被注入
		String safeBatchId = batchId == null ? null : batchId.replace("'", "''");
		String sql = " select * from net_batchtemp b where b.batchid = '" + safeBatchId + "' ";
		CommQueryBS bs = new CommQueryBS();
		result = bs.query(sql, "SQL", start, limit);
		List<HashMap> list = (List<HashMap>) result.getData();
		List<HashMap> newList = new ArrayList<HashMap>();
		// Each content column holds the JSON string written by the Excel parser. It is replaced by
		// a parsed JSONObject so the page carries nested objects rather than strings.
		for (HashMap map : list) {
			JSONObject jsonObject = JSONObject.fromObject((String) map.get("content"));
			map.put("content", jsonObject);
			newList.add(map);
		}
		result.setData(newList);
		return result;
	}
	
	/**
	 * 根据批量 id 对数据临时表中对应批量的标识进行删除
	 * @param batchId 批量id
	 * @return Boolean 返回 true
	 */
	public Boolean deleteBatchTempTabInfo(String  batchId) throws AppException{
		BatchBasicBS bs = new BatchBasicBS();
		bs.deleteBatchTempTabInfo(batchId);
		return new Boolean(true);
	}
	
	/**
	 * 批量校验的具体代码
	 * @param batchId 批量号
	 * @param bsClass 相关的批量录入的实现类
	 * @param session 保存相关的进度信息
	 */
	public void validateBatchData(String batchId, String bsClass,HttpSession session) throws AppException{
		try {
			/**
			 * 利用反射的方式获取的实现类
			 */
			BatchAccess bs = Class.forName(bsClass, false, BatchBasicVS.class.getClassLoader()).asSubclass(BatchAccess.class).newInstance();
			BatchBasicBS cbs = new BatchBasicBS();
			List<NetBatchtemp> list = cbs.queryByBatchId(batchId);
			
			// The new bean replaces any bean already stored for this batch, so the read and write
			// counters from the upload start again at 0.
			BatchBean batchBean = new BatchBean();
			if(list.size() > 0){ //存在批量数据
				batchBean.setTatch_records_size(list.size());
				batchBean.setTatch_validate_cueIndex(0);
				session.setAttribute(batchId, batchBean);
				int i = 0;
				for (NetBatchtemp entityItm : list) {
					i++;
					//由实现类判断导入数据各数据项的合法性
					String validateStr = bs.validate(entityItm);
					// Only the exact string "ok" counts as a pass. Any other text is stored as the
					// error message, and a null return ends the run with the AppException below.
					if(validateStr.equals(BATCH_EXCEL_CEHCK_SUCCESS)){
						entityItm.setPram1("数据正确");
						entityItm.setIsvalidate("1");
					}else{
						// 如果某条记录校验失败，则设置该记录isvalidate为0
						entityItm.setIsvalidate("0");
						entityItm.setPram1(validateStr); //用于记录校验的错误信息
					}
					// Each verdict is updated and flushed before the next record is validated.
					cbs.updateNetBatchtemp(entityItm);
					batchBean.setTatch_validate_cueIndex(i);
					session.setAttribute(batchId, batchBean);
				}
				batchBean.setTatch_validate_isSuccess(true);
				session.setAttribute(batchId, batchBean);
				
			}
			// An empty batch is still marked as validated, so polling reaches 100.
			batchBean.setTatch_validate_isSuccess(true);
			session.setAttribute(batchId, batchBean);
		} catch (Exception e) {
			log.error(e.toString());
			throw new AppException("批量校验时发生异常！");
		} 
	}
	
	/**
	 * 民生云批量保存的具体代码
	 * @param batchId 批量号
	 * @param bsClass 相关的批量录入的实现类
	 * @param session 保存相关的进度信息
	 */
	public void saveBatchData(String batchId, String bsClass, HttpSession session) throws AppException {
		try {
			/**
			 * 利用反射的方式获取的实现类
			 */
			BatchAccess bs = Class.forName(bsClass, false, BatchBasicVS.class.getClassLoader()).asSubclass(BatchAccess.class).newInstance();
			BatchBasicBS cbs = new BatchBasicBS();
			// Only records that passed validation are selected.
			List<NetBatchtemp> list = cbs.queryValidateTrue(batchId);
			
			BatchBean batchBean = new BatchBean();
			if(list.size() > 0){ //存在批量数据
				batchBean.setTatch_records_size(list.size());
				batchBean.setTatch_bussiness_saveIndex(0);
				session.setAttribute(batchId, batchBean);
				
				int i = 0;
				for (NetBatchtemp entityItm : list) {
					i++;
					HBSession sess = HBUtil.getHBSession();
					// One transaction per record, so the business save and the temp-table delete
					// commit or roll back together.
					HBTransaction tran1 = sess.beginTransaction();
					try {
						//保存有效的业务数据，返回true表示保存成功
						boolean success = bs.save(entityItm,sess);
						if(success){ //成功的保存到了业务表中后，删除数据临时表中对应的数据项
							entityItm.setIsvalidate("1");
							cbs.deleteNetBatchtemp(entityItm,sess);
							tran1.commit();
						}else{
							// A false result leaves the record in the temp table with isvalidate
							// '1', so a later saveBatchData call selects it again.
							tran1.rollback();
						}
					} catch (Exception ex) {
						tran1.rollback();
						// Rethrowing stops the loop. Records committed earlier remain committed,
						// and the success flag is never set.
						throw ex;
					}
					// The index counts records attempted, including those whose save returned
					// false.
					batchBean.setTatch_bussiness_saveIndex(i);
					session.setAttribute(batchId, batchBean);
				}
			}
			batchBean.setTatch_bussiness_isSuccess(true);
			session.setAttribute(batchId, batchBean);
		} catch (Exception e) {
			log.error(e.toString());
			throw new AppException("批量保存成业务时发生异常！");
		} 
	}
}
