/*
 * String constants for the values a callback event returns: ok, cancel or no.
 */
package com.nordano.odin.framework.radow.event;

/**
 * 回调事件返回值
 * 
 */
public class NextEventValue {
	private NextEventValue() {
	}

	public static String YES = "ok";
	public static String CANNEL = "cancel";
	public static String NO = "no";
}
