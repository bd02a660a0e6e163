/*
 * Bean that json-lib turns into the {result, msg} reply. It defaults to a failed result with an
 * empty message.
 */
package com.nordano.odin.framework.sys.command;

/**
 * 模块名：远程命令执行结果类，对应命令执行结果JSON。
 * 
 * @see CommandAccessFactory 远程命令访问工厂类
 */
public class CommandExeResult {
    private boolean result = false;
    private String msg = "";

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
