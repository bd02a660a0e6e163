package com.nordano.odin.framework.sys.command;

import com.nordano.odin.framework.AppException;

/**
 * 模块名：远程命令功能访问顶层接口。
 */
public interface ICommandAccess {
    
    /**
     * 模块名：发送远程命令
     * @param commandName 远程命令标识名
     * @param param 命令参数字符串，格式：参数名=值&参数名=值
     * @param systemName 目标系统服务地址
     * @return 命令执行结果，JSON结构，result:命令执行成功失败结果，boolean值；msg:执行结果描述
     * @throws AppException 系统发送命令错误异常
     */
    public String sendCommandAndGetResult(String commandName,String param,String systemName) throws AppException;

    /**
     * 模块名：解析并执行远程命令，
     * @param encryptData 加密数据
     * @return JSON结构的命令执行结果
     */
    public String exeCommandAndReturnResult(String encryptData) throws AppException;
}
