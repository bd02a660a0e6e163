/*
 * Carries the search text, the column it is matched against, and the paging offset and page size
 * from SearchVS to SearchBS. SearchBS may replace the text with its converted form, so the DTO
 * holds the changed value after a search.
 */
package com.nordano.odin.framework.hrss.taglib.search;

/**
 * 人员聚合查询数据存取对象定义
 */
public class SearchDTO {
	
	/**
	 * 查询字符串
	 */
	private String searchText;
	
	/**
	 * 查询列
	 */
	private String searchColumn;
	
	/**
	 * 起始记录
	 */
	private int start;
	
	/**
	 * 每页记录数
	 */
	private int limit;

	public String getSearchText() {
		return searchText;
	}
	public void setSearchText(String searchText) {
		this.searchText = searchText;
	}

	public int getStart() {
		return start;
	}
	public void setStart(int start) {
		this.start = start;
	}
	
	public int getLimit() {
		return limit;
	}
	public void setLimit(int limit) {
		this.limit = limit;
	}
	
	public String getSearchColumn() {
		return searchColumn;
	}
	public void setSearchColumn(String searchColumn) {
		this.searchColumn = searchColumn;
	}
}
