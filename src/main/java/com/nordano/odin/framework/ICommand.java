package com.nordano.odin.framework;

/**
 * A query command whose result shape is agreed with the calling front end.
 */
public interface ICommand {

    /**
     * 根据参数情况进行查询，返回与前台调用时约定好的结果
     * @return 返回与前台调用时约定好的结果
     * @throws AppException
     */
    public Object execute() throws AppException;

}
