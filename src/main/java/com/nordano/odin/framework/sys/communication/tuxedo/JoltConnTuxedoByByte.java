/*
 * Calls a Tuxedo service through a direct Jolt session, sending the input as a byte array in the
 * CARRAY field and decoding the CARRAY reply back to text. Like the string variant, the
 * two-argument call caches the Jolt configuration in the shared ConnTuxedoConst.JOLT_CONFIG on
 * first use. It then hands off to the three-argument call, which creates the session, calls the
 * service and releases both in finally.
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

/**
 * 以字节方式发送和读取交易资料
 */
public class JoltConnTuxedoByByte implements IConnTuxedo {

	public ConnTuxedoResult connTuxedo(String serviceName,Map<String, Object> params,
			String poolName) throws AppException {
		return null;
	}

	public ConnTuxedoResult connTuxedo(String serviceName, String inputString)
			throws AppException {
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

	public ConnTuxedoResult connTuxedo(String serviceName, String inputString,
			Properties joltProperties) throws AppException {
		ConnTuxedoResult result = new ConnTuxedoResult();
		JoltSession joltSession = null;
		JoltRemoteService joltRemoteService = null;

		try {
			// 设置请求编码方式
			System.setProperty("bea.jolt.encoding",ConnTuxedoConst.JOLT_ENCODING);

			// 生成Jolt会话
			JoltSessionAttributes joltSA = new JoltSessionAttributes();
			joltSA.setString("APPADDRESS", joltProperties.getProperty("appaddrlist"));
			// Unlike the string variant, this session is given an idle timeout of 3600.
			joltSA.setInt("IDLETIMEOUT", 3600);
			joltSession = new JoltSession(joltSA, null, null, null,null);

			joltRemoteService = new JoltRemoteService(serviceName,joltSession);
			// Request bytes are encoded as GBK, and the reply below is always
			// decoded as GBK, whatever JOLT_ENCODING holds.
			byte[] byteContext = inputString.getBytes("GBK");//将传入的String字符串转为字节流
			// The encoded array's length is passed, not the string's; for example, two Chinese
			// characters become four GBK bytes, so 4 is sent, not 2.
			joltRemoteService.setBytes("CARRAY", byteContext, byteContext.length);
			joltRemoteService.call(null);

			// 返回值根据服务的不同，会出现取不到的情况，此时的返回值将为空
			byte[] returnByteValue = joltRemoteService.getBytesDef("CARRAY",null);
			// A missing field gives null here and an empty array gives an empty string; both fall
			// into the no-reply branch below.
			String returnValue = returnByteValue == null ? null : new String(returnByteValue, "GBK");
			if (returnValue != null && !returnValue.equals("")) {
				result.setReturnValue(returnValue);
				result.setResult(true);
			} else {
				result.setErrorMsg("没有响应值返回，该服务可能发生了错误！");
			}

		} catch (Exception e) {
			result.setErrorMsg(e.getMessage());
			e.printStackTrace();
			throw new AppException("以Jolt方式连接Tuxedo时发生了异常！", e);
		} finally {
			// Both objects are declared before the try so finally can release them; if the session
			// constructor threw, this null check skips cleanup.
			if (joltSession != null) {
				if (joltRemoteService != null) {
					joltRemoteService.done();
				}
				joltSession.endSession();
				joltSession = null;
				joltRemoteService = null;
			}
		}

		return result;
	}

}
