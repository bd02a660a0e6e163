package com.nordano.odin.framework.sys.comm.search;

import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.comm.query.PageQueryData;

import java.util.HashMap;

/**
 * 模块名变更：智能查询组件。
 */
public interface IntelligentSearch {

	/**
	 * 执行分页查询。
	 * 
	 * @param start 起始记录
	 * @param limit 每页条数
	 * @param query 查询内容
	 * @param param 其他请求参数
	 */
	public PageQueryData doSearch(int start, int limit, String query,HashMap<String,String> param)throws AppException;
}
