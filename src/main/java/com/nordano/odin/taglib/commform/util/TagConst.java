package com.nordano.odin.taglib.commform.util;

/**
 * Default values used when a page omits a tag attribute. For example, WcLayOutTag falls back to
 * LAYOUT_POSITION and LAYOUT_WEST_WIDTH. The fields are public and not final, so a change at
 * runtime affects every later tag in the application.
 */
public class TagConst {

	// 文本框默认宽度
	public static int TEXT_WIDTH = 160; 
	
	// 文本框搜索样式的默认宽度
	public static String TEXT_STYLE_WIDTH = "97%";  
	
	// 文本框搜索图标路径
	public static String TEXT_ICON_PATH = "/basejs/ext/resources/images/default/form/search.bmp";  
	
	// 日期默认显示格式
	public static String DATE_DEFAULT_FORMAT = "Y-m-d";  

	// 左侧默认宽度
	public static int LAYOUT_WEST_WIDTH = 200;  
	// 左侧利用标签默认位置
	public static String LAYOUT_POSITION = "west";  
	
	// grid 默认宽度
	public static int GRID_DEFAULT_WIDTH = 780;
	public static int GRID_DEFAULT_HEIGHT = 400;
	/**
	 * Flag options are kept as the strings "true" or "false", unlike the int sizes above.
	 */
	public static String GRID_FORCE_NOSCROLL="false";
	
	/**
	 * 表格列自适应屏幕宽度
	 */
	public static String GRID_AUTOFILL ="false";
	

	// window 默认的MDI窗口名字
	public static String  WINDOW_DEFAULT_TITLE="系统窗口";
	// window 默认的MDI窗口宽度
	public static String WINDOW_DEFAULT_WIDTH="500";
	// window 默认的MDI窗口高度
	public static String WINDOW_DEFAULT_HEIGHT="300";
	// window 默认的MDI窗口 CLOSEACTION
	public static String WINDOW_DEFAULT_CLOSEACTION="close";
	// window 默认的MDI窗口 CLOSABLE
	public static String WINDOW_DEFAULT_CLOSABLE="true";
	// window 默认的MDI窗口 MINIMIZABLE
	public static String WINDOW_DEFAULT_MINIMIZABLE="false";
	// window 默认的MDI窗口 MAXIMIZABLE
	public static String WINDOW_DEFAULT_MAXIMIZABLE="true";
	// window 默认的MDI窗口 modal
	public static String WINDOW_DEFAULT_MODAL="false";

	//grid 默认可收起属性
	public static String COLLAPSIBLE = "false";
	
	//grid 默认不收起属性
	public static String COLLAPSED =  "false";
	
	//grid 选择模型
	public static String GRID_SM = "row";
	
	//grid 是否加载后就第一次查询
	public static String GRID_ISFIRSTLOADDATA = "true";
	
	//grid 是否隐藏列
	public static String GRID_COL_HIDDEN = "false";
	//checkbox复选框   每行的个数
	public static String CHECKBOXGROUP_COUNTFROW = "3";
	//grid 默认点击编辑
	public static String GRID_CLICKSTOEDIT = "true";
	
	//grid 默认的grid页的url
	public static String GRID_PAGE_URL = "/common/commfromPageQueryAction.do?method=query";
	//默认悬浮层的大小
	public static String FLOAT_DIV_DEFAULT_WIDTH="720";
}
