package com.nordano.odin.framework.util.hibwrap;

/**
 * Wrappers call beforeExecute before running a query and afertExecute after it. The type codes 1
 * to 5 tell operations apart, and 0 means the type is unknown.
 */
public interface WrapFilter {
	 public static int FILTER_TYPE_SELECT = 1;//查询
	 public static int FILTER_TYPE_UPDATE = 2;//更新
	 public static int FILTER_TYPE_INSERT = 3;//插入
	 public static int FILTER_TYPE_DELETE = 4;//删除
	 public static int FILTER_TYPE_SAVE = 5;//保存
	 public static int FILTER_TYPE_UNKOWN = 0;//未知
	/**
	 * 调用前做操作
	 */
	public void beforeExecute() ;
	/**
	 * 调用后做操作
	 * @param type SQL操作的类型
	 * @param sql SQL语句
	 * @param parameter SQL参数
	 */
	public void afertExecute(int type,String sql,Object parameter) ;
	/**
	 * 调用后做操作
	 * @param sql SQL语句
	 * @param parameter SQL参数
	 */
	public void afertExecute(String sql,Object parameter) ;
	/**
	 * 调用后做操作
	 * @param sql SQL语句
	 */
	public void afertExecute(String sql) ;
}
