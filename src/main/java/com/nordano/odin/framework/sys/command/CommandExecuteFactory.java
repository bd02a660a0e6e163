/*
 * Maps a command name to an executor class in the execute package by appending "CommandExecute".
 * For example, "SetSuccLevel" resolves to SetSuccLevelCommandExecute. A new executor instance is
 * created on every call, and a single factory instance is created lazily.
 */
package com.nordano.odin.framework.sys.command;

import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.sys.command.execute.ICommandExecute;

/**
 * 模块名：远程命令执行工厂。
 * 
 * @see CommandAccessFactory 远程命令访问工厂类
 */
public class CommandExecuteFactory {

    private static CommandExecuteFactory instance;

    private CommandExecuteFactory() {
	}

	public static CommandExecuteFactory getInstance() {
		if (instance == null) {
			instance = new CommandExecuteFactory();
		}
		return instance;
	}

	/**
	 * 模块名：根据应用传来的命令名称，创建并返回远程命令执行实现子类。
	 * 
	 * @param commandName 远程命令标识名
	 * @return 返回远程命令执行实现子类实例，命令标识为空时返回null
	 */
	public ICommandExecute getCommandExecute(String commandName)
			throws AppException {
		ICommandExecute commandExecute = null;
		// A null or empty name skips lookup and returns null, and the caller reports that case as
		// an unknown command.
		if (commandName != null && !commandName.equals("")) {
			try {
				Class<? extends ICommandExecute> cls = Class
						.forName("com.nordano.odin.framework.sys.command.execute." + commandName
								+ "CommandExecute", false, CommandExecuteFactory.class.getClassLoader())
						.asSubclass(ICommandExecute.class);
				commandExecute = cls.newInstance();
			} catch (InstantiationException e) {
				throw new AppException("找不到对应的命令执行器！", e);
			} catch (IllegalAccessException e) {
				throw new AppException("找不到对应的命令执行器！", e);
			} catch (ClassNotFoundException e) {
				throw new AppException("找不到对应的命令执行器！", e);
			}
		}
		return commandExecute;
	}
}
