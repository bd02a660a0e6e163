/*
 * Holds the message-type strings for page event messages; the private constructor keeps the class
 * from being instantiated.
 */
package com.nordano.odin.framework.radow.event;

/**
 * 页面事件消息类型常量
 *
 */
public class EventMessageType {
	private EventMessageType(){}
	public static String ALERT = "odin.alert";
	public static String ERROR = "odin.error";
	public static String CONFIRM = "odin.confirm";
	public static String QUESTION = "odin.question";
	public static String WARNING = "odin.warning";
}
