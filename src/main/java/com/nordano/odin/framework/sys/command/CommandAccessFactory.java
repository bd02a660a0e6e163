/*
 * Carries remote commands between systems. The sending side packs a command name and its parameter
 * string into JSON, encrypts it with DESUtil, and posts it to the target's command servlet. The
 * receiving side decrypts that payload and builds a CommandParam. It then asks
 * CommandExecuteFactory for an executor and returns the executor's CommandExeResult as JSON. A
 * single shared instance is created on the first getInstance call.
 */
package com.nordano.odin.framework.sys.command;

import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.connection.HttpConnection;
import com.nordano.odin.framework.security.DESUtil;
import com.nordano.odin.framework.sys.command.execute.ICommandExecute;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.sf.json.JSONObject;

/**
 * 模块名：远程命令功能访问工厂类。
 */
public class CommandAccessFactory implements ICommandAccess {
    private static ICommandAccess instance;
    /**
     * This form field name is used on both sides: it is posted here and read back by
     * CommandDispatchServlet.acceptCommand.
     */
    public static String CMD_PARAM_NAME = "rc";
    /**
     * The method value in this path must match the acceptCommand branch of
     * CommandDispatchServlet.doPost.
     */
    private static String commandPath="/sysCmd?method=acceptCommand";
    private CommandAccessFactory() {
	}
	
	public static ICommandAccess getInstance() {
		if(instance == null){
			instance = new CommandAccessFactory();
		}
		return instance;
	}
	
	/**
	 * 模块名：发送远程命令，然后返回结果
	 * @param command 远程命令标识名
	 * @param param 命令参数字符串，格式：参数名=值&参数名=值
	 * @param systemName 目标系统服务地址
	 * @return 命令执行结果，JSON结构，result:命令执行成功失败结果，boolean值；
	 * msg:执行结果描述
	 */
	public String sendCommandAndGetResult(String command, String param, String systemName) throws AppException {
		Map<String, String> map = new HashMap<String, String>();
		map.put("command", command);
		map.put("param", param);
		// A fresh UUID is added to every message, so two sends of the same command and parameters
		// never encrypt the same plaintext.
		map.put("random", UUID.randomUUID().toString());
		JSONObject object = JSONObject.fromObject(map);
		DESUtil d = new DESUtil();
		String data = d.encryptData(object.toString());
		HttpConnection connection = new HttpConnection();
		Map<String,String> params=new HashMap<String,String>();
		params.put(CMD_PARAM_NAME, data);
		String resultStr=null;
		try {
			// Only IOException is turned into AppException. The raw response text is returned
			// unparsed, and the caller checks its JSON.
			connection.doPost(systemName + commandPath, params, "GBK");
			resultStr=connection.getResponseText("GBK");
		} catch (IOException e) {
			throw new AppException("发送命令请求失败！", e);
		}
		return resultStr;
	}

	/**
	 * 模块名：解析并执行远程命令，执行并返回结果。
	 * @param encryptData 加密后数据
	 * @return JSON结构的命令执行结果。
	 */
	public String exeCommandAndReturnResult(String encryptData) throws AppException {
		DESUtil d = new DESUtil();
		String data = d.decryptData(encryptData);
		JSONObject root = JSONObject.fromObject(data);
		String command = root.getString("command");
		String param = root.getString("param");
		CommandParamParse commandParamParse = new CommandParamParse();
		CommandParam commandParam = commandParamParse.parse(param);
		CommandExecuteFactory factory = CommandExecuteFactory.getInstance();
		ICommandExecute execute = factory.getCommandExecute(command);
		// The factory returns null only when the command name is null or empty, so that case is
		// reported here as an unknown command.
		if (execute == null) {
			throw new AppException("未找到远程命令：" + command);
		}
		CommandExeResult result = execute.execute(commandParam);
		return JSONObject.fromObject(result).toString();
	}
}
