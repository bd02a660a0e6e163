/*
 * Mutable settings holder for one Excel export. ExcelServlet fills in the SQL type, file name and
 * output path, then passes the same instance to the business class and to the helper, which read
 * and change the rest through these accessors. No setter validates its argument. setHeadersList
 * keeps the caller's list itself rather than copying it, so later changes to that list show
 * through the bean.
 */
package com.nordano.odin.framework.sys.batch.excel;

import java.util.ArrayList;
import java.util.List;

import org.apache.poi.ss.usermodel.CellStyle;

public class ExcelBean {
	private String excelName;
	private String excelPath;
	private String querySql;
	private String sqlType;
	
	private  String excelTitle;
	private  String excelAuther;
	private  String excelTopic;
	
	/**
	 * Starts as an empty list rather than null, so callers can add headers without calling
	 * setHeadersList first.
	 */
	private List<ExcelHeaderBean> headersList = new ArrayList<ExcelHeaderBean>();
	/**
	 * Empty string by default, not null.
	 */
	private String sheetName = "";
	/**
	 * Defaults to 50 when no caller sets it.
	 */
	private int pageSize = 50;
	/**
	 * Off by default; only setHavaHead(true) turns it on.
	 */
	private boolean havaHead  = false;
	/**
	 * Null means no title has been set; no default text is supplied.
	 */
	private String title = null;  //标题
	/**
	 * Null until set.
	 */
	private CellStyle titleStyle;
	/**
	 * Defaults to 300 when not set.
	 */
	private int titleHeight = 300;
	/**
	 * Defaults to true, so merging is on unless setTitleMulCols(false) is called.
	 */
	private boolean titleMulCols = true; //标题可合并所有列
	
	public String getExcelTitle() {
		return excelTitle;
	}
	public void setExcelTitle(String excelTitle) {
		this.excelTitle = excelTitle;
	}
	public String getExcelAuther() {
		return excelAuther;
	}
	public void setExcelAuther(String excelAuther) {
		this.excelAuther = excelAuther;
	}
	public String getExcelTopic() {
		return excelTopic;
	}
	public void setExcelTopic(String excelTopic) {
		this.excelTopic = excelTopic;
	}
	public String getExcelName() {
		return excelName;
	}
	public void setExcelName(String excelName) {
		this.excelName = excelName;
	}
	public String getQuerySql() {
		return querySql;
	}
	public void setQuerySql(String querySql) {
		this.querySql = querySql;
	}
	public String getSqlType() {
		return sqlType;
	}
	public void setSqlType(String sqlType) {
		this.sqlType = sqlType;
	}
	public String getExcelPath() {
		return excelPath;
	}
	public void setExcelPath(String excelPath) {
		this.excelPath = excelPath;
	}
	public List<ExcelHeaderBean> getHeadersList() {
		return headersList;
	}
	public void setHeadersList(List<ExcelHeaderBean> headersList) {
		this.headersList = headersList;
	}
	public String getSheetName() {
		return sheetName;
	}
	public void setSheetName(String sheetName) {
		this.sheetName = sheetName;
	}
	public int getPageSize() {
		return pageSize;
	}
	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
	public boolean isHavaHead() {
		return havaHead;
	}
	public void setHavaHead(boolean havaHead) {
		this.havaHead = havaHead;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public CellStyle getTitleStyle() {
		return titleStyle;
	}
	public void setTitleStyle(CellStyle titleStyle) {
		this.titleStyle = titleStyle;
	}
	public int getTitleHeight() {
		return titleHeight;
	}
	public void setTitleHeight(int titleHeight) {
		this.titleHeight = titleHeight;
	}
	public boolean isTitleMulCols() {
		return titleMulCols;
	}
	public void setTitleMulCols(boolean titleMulCols) {
		this.titleMulCols = titleMulCols;
	}
}
