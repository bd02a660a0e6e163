package com.nordano.odin.framework.worktable.openapi;

/**
 * 开放平台返回给门户的信息：result 1成功 0失败，msg 提示信息，obj 返回的数据
 */
public class InfoBean {
	private String result;
	private String msg;
	private Object obj;

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public Object getObj() {
		return obj;
	}

	public void setObj(Object obj) {
		this.obj = obj;
	}
}
