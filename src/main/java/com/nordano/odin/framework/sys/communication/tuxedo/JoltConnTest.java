/*
 * Manual checks that point JoltConfigFilePath at a local properties file and pick an IConnTuxedo
 * implementation by class name through ConnTuxedoService. Each check sends a fixed request string
 * to a service and prints the reply text. One case uses the string-field implementation and three
 * use the byte-field one; main runs only one case.
 */
package com.nordano.odin.framework.sys.communication.tuxedo;

import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.util.ExtGlobalNames;

public class JoltConnTest {

	public void testBySTRINGWay() throws AppException {
		// The path must be set before the first call, because once loaded the config is cached in
		// ConnTuxedoConst.JOLT_CONFIG and later changes to this setting are not read.
		ExtGlobalNames.sysConfig.put("JoltConfigFilePath","D:/EPProductDev/odin-framework/exodus/01Code/exodus/insiis/src_sys_his/com/nordano/odin/framework/sys/tuxedo/joltconfig.properties");
		// If the named class fails to load, getIConnTuxedo returns null and this chained call
		// throws NullPointerException.
		ConnTuxedoResult result = ConnTuxedoService.getInstance("com.nordano.odin.framework.sys.communication.tuxedo.JoltConnTuxedo")
		.getIConnTuxedo().connTuxedo("DoWithUserTrade","FFFFFFFF1001018111210501113110.10.10.21   ~01900000000000000000016      127.0.0.1~~~~~~~1109~01030");
		System.out.print(result.getReturnValue());
	}
	public void testByCARRAYWay() throws AppException {
		ExtGlobalNames.sysConfig.put("JoltConfigFilePath","D:/EPProductDev/odin-framework/exodus/01Code/exodus/insiis/src_sys_his/com/nordano/odin/framework/sys/tuxedo/joltconfig.properties");
		// Same service and request as the string case, sent as a byte array so the two transports
		// can be compared.
		ConnTuxedoResult result = ConnTuxedoService.getInstance("com.nordano.odin.framework.sys.communication.tuxedo.JoltConnTuxedoByByte")
		.getIConnTuxedo().connTuxedo("DoWithUserTrade","FFFFFFFF1001018111210501113110.10.10.21   ~01900000000000000000016      127.0.0.1~~~~~~~1109~01030");
		System.out.print(result.getReturnValue());
	}
	/**
	 * 以字节方式接收DoWithHisTrade交易的返回结果
	 */
	public void testLANXIOfCARRAYWay() throws AppException {
		ExtGlobalNames.sysConfig.put("JoltConfigFilePath","D:/EPProductDev/odin-framework/exodus/01Code/exodus/insiis/src_sys_his/com/nordano/odin/framework/sys/tuxedo/joltconfig.properties");
		ConnTuxedoResult result = ConnTuxedoService.getInstance("com.nordano.odin.framework.sys.communication.tuxedo.JoltConnTuxedoByByte")
		.getIConnTuxedo().connTuxedo("DoWithHisTrade","FFFFFFFF1001018111210501113110.10.10.21   ~01900000000000000000016      127.0.0.1~~~~~~~1109~01030");
		System.out.print(result.getReturnValue());
	}
	/**
	 * 以字节方式接收DoWithHisTrade交易的返回结果
	 */
	public void testHUZHOUOfCARRAYWay() throws AppException {
		ExtGlobalNames.sysConfig.put("JoltConfigFilePath","D:/EPProductDev/odin-framework/exodus/01Code/exodus/insiis/src_sys_his/com/nordano/odin/framework/sys/tuxedo/joltconfig.properties");
		// Differs from the previous case only in the request payload.
		ConnTuxedoResult result = ConnTuxedoService.getInstance("com.nordano.odin.framework.sys.communication.tuxedo.JoltConnTuxedoByByte")
		.getIConnTuxedo().connTuxedo("DoWithHisTrade","FFFFFFFF1001018111210501113110.10.10.21   ~001900000000000000000016      127.0.0.1~~~~~~~1109~01030");
		System.out.print(result.getReturnValue());
	}

	public static void main(String[] args) throws AppException {
			// Change the method called here to run another case.
			new JoltConnTest().testHUZHOUOfCARRAYWay();
	}
}
