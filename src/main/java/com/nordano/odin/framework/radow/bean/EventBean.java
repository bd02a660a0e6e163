/*
 * Mutable holder pairing a reflected Method with the event name it responds to.
 */
package com.nordano.odin.framework.radow.bean;

import java.lang.reflect.Method;

/**
 * 事件方法
 */
public class EventBean {
	
	/** 方法  */
	private Method method = null;
	
	/** 响应事件名称  */
	private String eventName;

	/**
	 * Returns null until setMethod is called.
	 */
	public Method getMethod() {
		return method;
	}

	public void setMethod(Method method) {
		this.method = method;
	}

	/**
	 * Returns null until setEventName is called.
	 */
	public String getEventName() {
		return eventName;
	}

	public void setEventName(String eventName) {
		this.eventName = eventName;
	}
}
