/*
 * String constants naming page event types such as change, click, focus, grid query, row click and
 * tab change; EventRepository compares event names case-insensitively against doinit to decide
 * whether to build a page bean.
 */
package com.nordano.odin.framework.radow.event;

/**
 * 页面事件类型常量
 *
 */
public class EventType {
	private EventType(){}
	public static String ONCHANGE = "onchage";
	public static String ONCLICK = "onclick";
	public static String ONBLUR = "onblur";
	public static String ONFOCUS = "onfocus";
	public static String ONTRGGERCLICK = "ontriggerclick";
	public static String DOINIT = "doinit";
	public static String DOGRIDQUERY = "dogridquery";
	public static String AFTEREDIT = "afteredit";
	public static String BEFOREEDIT = "beforeedit";
	public static String ROWCLICK = "rowclick";
	public static String ROWDBCLICK = "rowdbclick";
	public static String TABCHANGE = "tabchange";
}
