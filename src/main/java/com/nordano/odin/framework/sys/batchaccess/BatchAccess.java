package com.nordano.odin.framework.sys.batchaccess;

import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.comm.entity.NetBatchtemp;
import com.nordano.odin.framework.persistence.HBSession;

public interface BatchAccess {
	
	/**
	 * 批量校验方法，每条记录都要被校验
	 * @param entityItm 数据临时表中每一条的实体内容
	 * @return 校验成功返回 ok，否则返回校验的错误信息
	 */
	public String validate(NetBatchtemp entityItm)  throws AppException ;

	/**
	 * 主要用于保存业务数据，注意：每一条校验正确的数据都需要被保存
	 * @param entityItm 数据临时表中每一条的实体内容
	 * @return 返回 true 表示保存成功；false 表示保存失败
	 */
	public boolean save(NetBatchtemp entityItm,HBSession sess)  throws AppException ;
}
