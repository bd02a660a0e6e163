package com.nordano.odin.framework.sys.command.execute;

import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.sys.command.CommandExeResult;
import com.nordano.odin.framework.sys.command.CommandParam;

/**
 * 模块名：远程命令执行接口。
 */
public interface ICommandExecute {
	/**
	 * 模块名：执行某个命令，然后将结果封装到CommandExeResult中，并返回。
	 * 
	 * @param param 执行命令需要的参数
	 * @return 命令执行结果
	 */
    public CommandExeResult execute(CommandParam param) throws AppException;
}
