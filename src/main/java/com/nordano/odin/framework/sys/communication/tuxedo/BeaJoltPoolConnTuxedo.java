/*
 * Calls a Tuxedo service through a Jolt servlet session pool, passing a map of named parameters
 * and returning the outcome as a ConnTuxedoResult. On the first pooled call per instance, it loads
 * the file named by JoltConfigFilePath, starts the pool manager and caches it; later calls reuse
 * that manager. Service, application and transaction failures come back as a result whose flag
 * stays false, carrying an error code and message. A missing pool connection, or any other
 * failure, is thrown as AppException.
 */
package com.nordano.odin.framework.sys.communication.tuxedo;

import bea.jolt.pool.ApplicationException;
import bea.jolt.pool.DataSet;
import bea.jolt.pool.Result;
import bea.jolt.pool.ServiceException;
import bea.jolt.pool.SessionPoolException;
import bea.jolt.pool.TransactionException;
import bea.jolt.pool.servlet.ServletPoolManagerConfig;
import bea.jolt.pool.servlet.ServletSessionPool;
import bea.jolt.pool.servlet.ServletSessionPoolManager;

import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.util.ExtGlobalNames;

import java.util.Map;
import java.util.Properties;

public class BeaJoltPoolConnTuxedo implements IConnTuxedo  {
	/**
	 * Per-instance cache that stays null until the first pooled call starts the pool manager.
	 */
	private ServletSessionPoolManager sessionPoolManager = null;
	private ServletSessionPool sessionPool = null;

	public ConnTuxedoResult connTuxedo(String serviceName,
			Map<String, Object> params,String poolName) throws AppException {
		ConnTuxedoResult result = new ConnTuxedoResult();
		// 启动Jolt连接池
		if (sessionPoolManager == null) {
			String configPath = ExtGlobalNames.sysConfig
					.get("JoltConfigFilePath");
			// A null result means the file could not be loaded; this is checked before startup is
			// attempted.
			Properties props = ServletPoolManagerConfig.load(configPath);
			if (props == null) {
				throw new AppException("加载Jolt配置文件失败，该文件所在位置为："
						+ configPath + "，请检查是否存在！");
			}
			try {
				// 启动连接池
				ServletPoolManagerConfig.startup(props);
			} catch (Exception e) {
				e.printStackTrace();
				throw new AppException("启动Jolt连接时发生了异常！", e);
			}
			sessionPoolManager = ServletPoolManagerConfig.getSessionPoolManager();
		}
		Properties props = null;

		try {
			sessionPool = (ServletSessionPool)sessionPoolManager.getSessionPool(poolName);
			DataSet dataSet = new DataSet();
			dataSet.putAll(params);
			Result sr = sessionPool.call(serviceName, dataSet, null);
			result.setSr(sr);
			result.setResult(true);
			// returnValue is only the Result's toString form, so callers who need individual reply
			// fields should read sr.
			result.setReturnValue(sr.toString());
		} catch (SessionPoolException e) {
			e.printStackTrace();
			result.setErrorMsg(e.getMessage());
			throw new AppException("回话池里没有可用的Jolt连接供使用！", e);
		} catch (ServiceException e) {
			e.printStackTrace();
			result.setErrorCode("" + e.getErrno());
			result.setErrorMsg(e.getMessage());
		} catch (ApplicationException e) {
			e.printStackTrace();
			result.setErrorCode("" + e.getApplicationCode());
			result.setSr(e.getResult());
			result.setErrorMsg(e.getMessage());
		} catch (TransactionException e) {
			e.printStackTrace();
			result.setErrorCode("" + e.getErrno());
			result.setErrorMsg(e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			throw new AppException("使用Jolt连接Tuxedo服务时发生了异常！", e);
		}
		return result;
	}

	@Override
	public ConnTuxedoResult connTuxedo(String serviceName, String data)
			throws AppException {
		return null;
	}

	@Override
	public ConnTuxedoResult connTuxedo(String serviceName, String data,
			Properties joltProperties) throws AppException {
		return null;

	}
}
