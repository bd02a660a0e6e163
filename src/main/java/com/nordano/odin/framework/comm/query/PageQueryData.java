/*
 * Carries one page of query results plus the overall total count; summary rows are appended to the
 * page data after that data is set.
 */
package com.nordano.odin.framework.comm.query;

import java.util.HashMap;
import java.util.List;

public class PageQueryData {
	int totalCount;
	Object data;
	
	
	public int getTotalCount() {
		return totalCount;
	}
	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}
	public Object getData() {
		return data;
	}
	public void setData(Object data) {
		this.data = data;
	}
	/**
	 * 添加统计数据
	 */
	
	public void addStatiObject(HashMap<Object, Object> statiData) {
		
		if(data==null)
		{
			throw new RuntimeException("没有初始化页面数据，无法加入统计数据！");
		}
		if(statiData==null)
		{
			return;
		}
		// For non-List data the summary row is dropped without any error.
		if(data instanceof List)
		{
			((List) data).add(statiData);
		}
	}
}
