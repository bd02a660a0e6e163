package com.nordano.odin.framework.his.register;

import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.his.OrganInfoBean;

public interface IGenRegCode {
	/**
	 * 根据注册信息生成注册码
	 * 
	 * @param organInfoBean
	 * @return 注册码
	 * @throws AppException
	 */
	String generateRegCode(OrganInfoBean organInfoBean) throws AppException;
}
