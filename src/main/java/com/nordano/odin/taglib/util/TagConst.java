/*
 * Holds default values, grouped by component, that the tag classes use when an attribute is not
 * given. The fields are public static but not final, so any code can reassign one and change that
 * default for every later render that reads it.
 */
package com.nordano.odin.taglib.util;

/**
 * 系统模块组件常量定义
 * 
 */

public class TagConst {

	/* text模块常量定义 */
	public static int TEXT_WIDTH = 160;
	public static String TEXT_STYLE_WIDTH = "97%";
	public static String TEXT_ICON_PATH = "/basejs/ext/resources/images/default/form/search.bmp";

	/* spDate模块常量定义 */
	public static String DATE_DEFAULT_FORMAT = "Y-m-d";

	/* layout模块常量定义 */
	public static int LAYOUT_WEST_WIDTH = 200;
	/**
	 * This value and LAYOUT_WEST_WIDTH just above are what WcLayOutTag falls back to for the
	 * region and width of its side panel.
	 */
	public static String LAYOUT_POSITION = "west";

	/* grid模块常量定义 */
	public static int GRID_DEFAULT_WIDTH = 780;
	public static int GRID_DEFAULT_HEIGHT = 400;
	public static String GRID_FORCE_NOSCROLL = "false";
	public static String GRID_AUTOFILL = "true";

	/* window模块常量定义 */
	public static String WINDOW_DEFAULT_TITLE = "系统窗口";
	public static String WINDOW_DEFAULT_WIDTH = "500";
	public static String WINDOW_DEFAULT_HEIGHT = "300";
	public static String WINDOW_DEFAULT_CLOSEACTION = "close";
	public static String WINDOW_DEFAULT_CLOSABLE = "true";
	public static String WINDOW_DEFAULT_MINIMIZABLE = "false";
	public static String WINDOW_DEFAULT_MAXIMIZABLE = "true";
	public static String WINDOW_DEFAULT_MODAL = "false";

	/* pop模块常量定义 */
	public static String COLLAPSIBLE = "false";
	public static String COLLAPSED = "false";

	/* grid2强加常量定义 */
	public static String GRID_SM = "row";
	public static String GRID_ISFIRSTLOADDATA = "true";
	public static String GRID_COL_HIDDEN = "false";
    public static String CHECKBOXGROUP_COUNTFROW = "3";
    public static String GRID_CLICKSTOEDIT = "true";
    public static String GRID_PAGE_URL = "/common/pageQueryAction.do?method=query";
    public static String FLOAT_DIV_DEFAULT_WIDTH = "720";

}
