package com.nordano.odin.framework.sys.command;

/**
 * 模块名：远程命令参数解析类，参数字符串格式：参数名=值&参数名=值。
 * 
 * @see CommandAccessFactory 远程命令访问工厂类
 */
public class CommandParamParse implements ICommandParamParse {

	public CommandParam parse(String paramsStr) {
		CommandParam commandParam = new CommandParam();
		if (paramsStr == null) {
			return commandParam;
		}
		String[] pairs = paramsStr.split("&");
		for (int i = 0; i < pairs.length; i++) {
			int index = pairs[i].indexOf("=");
			if (index > 0) {
				commandParam.putParam(pairs[i].substring(0, index).trim(), pairs[i].substring(index + 1));
			}
		}
		return commandParam;
	}
}
