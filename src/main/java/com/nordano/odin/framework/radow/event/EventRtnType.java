/*
 * Integer codes for the result of an event interception method: one failure code and three kinds
 * of success.
 */
package com.nordano.odin.framework.radow.event;

/**
 * 事件拦截方法的返回值,
 * 
 */
public class EventRtnType {
	public static int FAILD = 0;
	public static int NORMAL_SUCCESS = 1;
	public static int SPE_SUCCESS = 2;
	public static int XML_SUCCESS = 3;
}
