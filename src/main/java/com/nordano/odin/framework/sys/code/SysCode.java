package com.nordano.odin.framework.sys.code;

import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.comm.query.PageQueryData;

import java.util.List;

public interface SysCode {
	
	/**
	 * 码值字符串数组转换为代码表VAa10类对象集合
	 * @param array 码值字符串数组
	 * @return  VAa10类对象集合
	 * @Exception 转换过程中产生异常
	 */
	public List arrayToList(String array);
	
	/**
	 * 将码值集合转换为下拉列表代码通用函数
	 * @param list 码值集合
	 * @param defaultValue 默认选中项
	 * @return
	 */
	public String listToSelectOption(List list,String defaultValue);
	
	/**
	 * 将码值字符串数组转换为下拉列表代码通用函数
	 * @param array 码值字符串数组
	 * @param defaultValue 默认选中项
	 * @return
	 */
	public String arrayToSelectOption(String array,String defaultValue);
	
	/**
	 * 通过代码类型获得代码列表 具体逻辑由实现类实现 本类抽象方法
	 * @param aaa100 代码类型
	 * @param filter 附加过滤条件 在真正使用时设计为spl语句 查询类型可以是sql也可以是HQL不同得实现类对此处理不同
	 * @return
	 */
	public List getCodeList(String aaa100, String filter);
	
	/**
	 * 通过代码类型分页获得代码列表
	 * @see com.nordano.odin.framework.sys.code.SysCode#getCodeList(java.lang.String, java.lang.String, int, int)
	 */
	public PageQueryData getCodeList(String aaa100, String filter, int start, int limit) throws AppException;
	/**
	 * 通过代码类型和代码值获得对应码表中的名称 具体逻辑由实现类实现 本类抽象方法
	 * @param aaa100 代码类型
	 * @param aaa102 代码值
	 * @return
	 */
	public String getValueByCode(String aaa100,String aaa102);
	
	/**
	 * 通过代码类型获得下拉列表代码的通用函数
	 * @param aaa100  代码类型
	 * @param filter 附加过滤条件 在真正使用时设计为spl语句 查询类型可以是sql也可以是HQL不同得实现类对此处理不同
	 * @param defaultValue  默认选中项
	 * @return
	 */
	public String getSelectOption(String aaa100,String filter,String defaultValue);
	
	/**
	 * 通过代码类型获得js数组形式的码值数组
	 * @param aaa100  代码类型
	 * @param filter 附加过滤条件 在真正使用时设计为spl语句 查询类型可以是sql也可以是HQL不同得实现类对此处理不同
	 * @return
	 */
	public String getArrayCode(String aaa100,String filter);
	
}
