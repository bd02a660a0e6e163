/*
 * Hibernate data access for net_batchtemp records: a delete by identifier, two queries per batch,
 * an update that flushes, and a delete that runs in the caller's session. Both queries return only
 * rows with isuseful '1', and queryValidateTrue also requires isvalidate '1'. The returned lists
 * drive the loops in BatchBasicVS.
 */
package com.nordano.odin.framework.sys.batchaccess;

import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.BSSupport;
import com.nordano.odin.framework.comm.entity.NetBatchtemp;
import com.nordano.odin.framework.persistence.HBSession;
import com.nordano.odin.framework.persistence.HBUtil;

import java.util.ArrayList;
import java.util.List;

import org.hibernate.Query;

/**
 * 批量处理平台的逻辑层的基础类，提供批量操作数据的基础方法，如根据批量Id删除对应的数据临时表的记录等
 */
public class BatchBasicBS extends BSSupport {

	/**
	 * 删除指定批量数据id的内容记录
	 * @param batchId 批量数据的批量标识
	 */
	public void deleteBatchTempTabInfo(String batchId) throws AppException{
		try {
			HBSession sess = HBUtil.getHBSession();
			// batchId is used as the entity identifier. Any exception from load or delete is
			// replaced by an AppException that does not carry the cause.
			NetBatchtemp br = (NetBatchtemp) sess.load(NetBatchtemp.class, batchId);
			sess.delete(br);
		} catch (Exception e) {
			throw new AppException("删除这笔业务时发生了数据库异常，删除失败！");
		}
	}
	
	/**
	 * 根据批量 id 获取数据临时表中所有的数据信息
	 * @param batchId 批量标识
	 * @return List<NetBatchtemp> 返回数据临时表中所有有效的数据
	 */
	public List<NetBatchtemp> queryByBatchId(String batchId){
		List<NetBatchtemp> list = new ArrayList<NetBatchtemp>();
		HBSession sess = HBUtil.getHBSession();
		// The batch id is bound as a named parameter. With no ORDER BY clause, the row order is
		// whatever the database returns.
		Query q = sess.createQuery("from NetBatchtemp t where t.isuseful='1' and t.batchid =:batchId ");
		q.setString("batchId", batchId);
		list = q.list();
		return list;
	}
	
	/**
	 * @param entity 使用该实体对数据库表 net_batchtemp 进行更新操作
	 */
	public void updateNetBatchtemp(NetBatchtemp entity) throws AppException{
		HBSession sess = HBUtil.getHBSession();
		sess.update(entity);
		// The flush writes the update before the next record is processed.
		sess.flush();
	}
	
	/**
	 * 从数据临时表中删除巳经被正确保存到业务表的纪录
	 * @param entity 需要被删除的数据临时表的实体
	 * @param sess 当前操作事务的 session 的引用
	 */
	public void deleteNetBatchtemp(NetBatchtemp entity,HBSession sess){
		// Nothing is flushed or committed here. The caller's transaction decides whether the
		// delete takes effect, as saveBatchData does.
		sess.delete(entity);
	}
	
	/**
	 * 根据批量 id 获取数据临时表中所有校验巳经通过的数据信息
	 * @param batchId 批量标识
	 * @return List<NetBatchtemp> 返回数据临时表中校验巳经通过的所有有效的数据
	 */
	public List<NetBatchtemp> queryValidateTrue(String batchId){
		List<NetBatchtemp> list = new ArrayList<NetBatchtemp>();
		HBSession sess = HBUtil.getHBSession();
		Query q = sess.createQuery("from NetBatchtemp t where t.isuseful='1' and t.isvalidate = '1' and t.batchid =:batchId ");
		q.setString("batchId", batchId);
		list = q.list();
		return list;
	}
}
