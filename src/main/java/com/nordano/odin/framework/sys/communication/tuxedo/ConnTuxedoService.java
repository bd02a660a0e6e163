/*
 * Builds a new wrapper around one IConnTuxedo implementation on each getInstance call, not a
 * shared singleton. The no-arg factory reads CONNTUXEDO_CLASSNAME, prefixes it with this package
 * name and loads that class. When the setting is absent, it falls back to JoltConnTuxedo; the
 * other factory takes a fully qualified class name.
 */
package com.nordano.odin.framework.sys.communication.tuxedo;

import com.nordano.odin.framework.util.ExtGlobalNames;

import org.apache.log4j.Logger;

public class ConnTuxedoService {
	private static String classNamePrefix = "com.nordano.odin.framework.sys.communication.tuxedo.";//连接类类的前缀
	private static Logger logger = Logger.getLogger(ConnTuxedoService.class);

	private IConnTuxedo iConnTuxedo = null;

	private ConnTuxedoService(){

	}
	public static ConnTuxedoService getInstance(){
		ConnTuxedoService connTuxedoService = new ConnTuxedoService();
		String className = ExtGlobalNames.sysConfig.get("CONNTUXEDO_CLASSNAME");// 读取类名
		if(className != null){
			connTuxedoService.loadConnTuxedo(classNamePrefix + className);
		}else{
			connTuxedoService.iConnTuxedo = new JoltConnTuxedo();
		}

		return connTuxedoService;
	}
	public static ConnTuxedoService getInstance(String className){
		ConnTuxedoService connTuxedoService = new ConnTuxedoService();
		connTuxedoService.loadConnTuxedo(className);

		return connTuxedoService;
	}
	private void loadConnTuxedo(String className){
		try {
			iConnTuxedo = (IConnTuxedo) Class.forName(className).newInstance();
		} catch (Exception e) {
			// Failures are only logged and iConnTuxedo is left null, so getIConnTuxedo can then
			// return null.
			logger.error(e.getMessage());
		}
	}
	public IConnTuxedo getIConnTuxedo() {
		return iConnTuxedo;
	}
}
