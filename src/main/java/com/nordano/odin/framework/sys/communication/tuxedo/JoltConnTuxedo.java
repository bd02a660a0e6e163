/*
 * Calls a Tuxedo service through a direct Jolt session, sending the input string in one string
 * field and reading one string field back. The two-argument call loads the Jolt configuration
 * once, caches it in ConnTuxedoConst.JOLT_CONFIG and hands off to the three-argument call. That
 * call opens a session on the configured application address, calls the service and ends the
 * session in finally. A blank reply yields a result whose flag stays false, and any exception is
 * rethrown as AppException.
 */
package com.nordano.odin.framework.sys.communication.tuxedo;

import bea.jolt.JoltRemoteService;
import bea.jolt.JoltSession;
import bea.jolt.JoltSessionAttributes;
import bea.jolt.pool.servlet.ServletPoolManagerConfig;

import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.util.ExtGlobalNames;

import java.util.Map;
import java.util.Properties;

public class JoltConnTuxedo implements IConnTuxedo {

	public ConnTuxedoResult connTuxedo(String serviceName,Map<String, Object> params,
			String poolName) throws AppException {
		return null;
	}

	public ConnTuxedoResult connTuxedo(String serviceName,String inputString) throws AppException {
		ConnTuxedoResult result = new ConnTuxedoResult();

		try {
			// 加载Jolt配置
			if (ConnTuxedoConst.JOLT_CONFIG == null) {
				String configPath = ExtGlobalNames.sysConfig.get("JoltConfigFilePath");
				ConnTuxedoConst.JOLT_CONFIG = ServletPoolManagerConfig.load(configPath);
				if (ConnTuxedoConst.JOLT_CONFIG == null) {
					throw new AppException("加载Jolt配置文件失败，该文件所在位置为："+configPath+"，请检查是否存在！");
				}
			}
			result = connTuxedo(serviceName, inputString, ConnTuxedoConst.JOLT_CONFIG);
		} catch (Exception e) {
			result.setErrorMsg(e.getMessage());
			e.printStackTrace();
			throw new AppException("以Jolt方式连接Tuxedo时发生了异常！", e);
		}

		return result;
	}

	@Override
	public ConnTuxedoResult connTuxedo(String serviceName, String inputString,
			Properties joltProperties) throws AppException {
		ConnTuxedoResult result = new ConnTuxedoResult();

		try {
			// 设置请求编码方式
			System.setProperty("bea.jolt.encoding", ConnTuxedoConst.JOLT_ENCODING);

			// 生成Jolt会话
			JoltSessionAttributes joltSA = new JoltSessionAttributes();
			// The appaddrlist property becomes the session address; if it is absent, null is
			// passed.
			joltSA.setString("APPADDRESS", joltProperties.getProperty("appaddrlist"));
			JoltSession joltSession = new JoltSession(joltSA, null, null, null,
					null);

			JoltRemoteService joltRemoteService = null;
			try {
			joltRemoteService = new JoltRemoteService(serviceName,
					joltSession);
			joltRemoteService.setString(ConnTuxedoConst.REQ_PARAM_NAME, inputString);
			joltRemoteService.call(null);

			// 返回值根据服务的不同，会出现取不到的情况，此时的返回值将为空
			String returnValue = joltRemoteService.getStringDef(ConnTuxedoConst.RES_PARAM_NAME, "");
			if (returnValue != null && !returnValue.equals("")) {
				result.setReturnValue(returnValue);
				result.setResult(true);
			} else {
				result.setErrorMsg("没有响应值返回，该服务可能发生了错误！");
			}

			} finally {
			// The session is non-null here because its constructor ran before this try; done is
			// called before endSession so the service is released while its session is still open.
			if (joltSession != null) {
				if (joltRemoteService != null) {
					joltRemoteService.done();
				}
				joltSession.endSession();
				joltSession = null;
				joltRemoteService = null;
			}
			}
		} catch (Exception e) {
			result.setErrorMsg(e.getMessage());
			e.printStackTrace();
			throw new AppException("以Jolt方式连接Tuxedo时发生了异常！", e);
		}

		return result;
	}

}
