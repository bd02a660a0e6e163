/*
 * Minimal concrete DbfVS whose hooks do nothing: businessProcess yields null and expDbfFile
 * reports true.
 */
package com.nordano.odin.framework.sys.batch.dbf;

import com.nordano.odin.framework.AppException;

/**
 * 默认业务处理VS类
 */
public class DefaultDbfVS extends DbfVS {
	/**
	 * 业务逻辑处理
	 */
	@Override
	protected Object businessProcess() throws AppException {
		return null;
	}
    
	/**
	 * 写入dbf文件。
	 * @return boolean
	 */
	@Override
	public boolean expDbfFile() throws AppException {
		
		return true;
	}
}
