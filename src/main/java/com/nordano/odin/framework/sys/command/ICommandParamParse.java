package com.nordano.odin.framework.sys.command;

/**
 * 模块名：远程命令参数解析接口。
 * 
 * @see CommandAccessFactory 远程命令访问工厂类
 * @see CommandExecuteFactory 命令执行工厂类
 */
public interface ICommandParamParse {
	
    /**
     * 模块名：解析命令参数字符串，然后将其封装为CommandParam对象后返回。
     * 
     * @param paramsStr 命令参数字符串
     * @return 命令参数封装对象
     */
    public CommandParam parse(String paramsStr) ;
}
