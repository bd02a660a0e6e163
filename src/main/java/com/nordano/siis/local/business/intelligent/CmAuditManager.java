/*
 * Supplies one shared ICmAudit implementation. On the first call it reads the class name from the
 * SYS_iCmAudit_CLASS setting, or falls back to DefaultAuditImp when the setting is empty. It
 * creates the instance by reflection through the no-argument constructor, caches it in a static
 * field, and returns the cached instance on later calls.
 */
package com.nordano.siis.local.business.intelligent;

import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.util.GlobalNames;

/**
 * 获取审核接口实现类
 */
public class CmAuditManager {
	/**
	 * 实例
	 */
	private static ICmAudit instance = null;

	private CmAuditManager() {
	}
	/**
	 *  获取审核实例
	 * @return ICmAudit 接口
	 * @throws AppException 异常
	 */
	public static ICmAudit getICmAuditClass() throws AppException {
		if (instance != null) {
			return instance;
		}
		// 读取系统配置
		String strClassName = GlobalNames.sysConfig.get("SYS_iCmAudit_CLASS");
		// 如果未配置具体的实现类，那就获取默认的实现类
		if (null == strClassName || "".equals(strClassName)) {
			strClassName = "com.nordano.siis.local.business.intelligent.DefaultAuditImp";
		}
		// 初始化审核实现类
		try {
			Class<?> classInstance = Class.forName(strClassName);
			// Any failure, whether the class is not found, has no usable no-argument constructor,
			// or does not implement ICmAudit, becomes an AppException naming the class. instance
			// stays null in that case, so the next call tries again.
			instance = (ICmAudit) classInstance.newInstance();
		} catch (Exception e) {
			e.printStackTrace();
			throw new AppException("创建审核具体实现类" + strClassName + "失败！" + e);
		}
		return instance;
	}
}
