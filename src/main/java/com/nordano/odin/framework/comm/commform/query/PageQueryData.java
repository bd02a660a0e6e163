/*
 * Pairs one page of query results with the overall total count, both freely settable.
 */
package com.nordano.odin.framework.comm.commform.query;

/**
 * 分页查询返回数据类<p/>
 */
public class PageQueryData {

	int totalCount;		// 总件数
	
	/**
	 * Typed as Object, so callers must cast it to the actual result type.
	 */
	Object data; 		// 查询结果数据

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
}
