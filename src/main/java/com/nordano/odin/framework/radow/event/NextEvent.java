/*
 * A mutable holder describing a follow-up callback event: its name, its value, a user parameter
 * and a back function. Each field defaults to an empty string rather than null. The fields are
 * public and are also exposed through plain getters and setters.
 */
package com.nordano.odin.framework.radow.event;

/**
 * 回调方法
 * 
 */
public class NextEvent {
	public String nextEventName = "";// 回调事件名
	public String nextEventValue = "";// 回调事件参数
	public String nextEventParameter = "";// 自定义用户数据
	public String nextBackFunc = "";

	public String getNextEventName() {
		return nextEventName;
	}

	public void setNextEventName(String nextEventName) {
		this.nextEventName = nextEventName;
	}

	public String getNextEventValue() {
		return nextEventValue;
	}

	public void setNextEventValue(String nextEventValue) {
		this.nextEventValue = nextEventValue;
	}

	public String getNextEventParameter() {
		return nextEventParameter;
	}

	public void setNextEventParameter(String nextEventParameter) {
		this.nextEventParameter = nextEventParameter;
	}

	public String getNextBackFunc() {
		return nextBackFunc;
	}

	public void setNextBackFunc(String nextBackFunc) {
		this.nextBackFunc = nextBackFunc;
	}

}
