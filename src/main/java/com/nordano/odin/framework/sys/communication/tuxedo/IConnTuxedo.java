/*
 * Contract for calling a Tuxedo service by name, either with a string payload using cached or
 * given Jolt properties, or with a parameter map through a named pool.
 */
package com.nordano.odin.framework.sys.communication.tuxedo;

import com.nordano.odin.framework.AppException;

import java.util.Map;
import java.util.Properties;

public interface IConnTuxedo {
	public ConnTuxedoResult connTuxedo(String serviceName,String data)throws AppException;
	
	public ConnTuxedoResult connTuxedo(String serviceName,String data,Properties joltProperties)throws AppException;

	public ConnTuxedoResult connTuxedo(String serviceName,Map<String, Object> params,String poolName)throws AppException;
}
