/*
 * Per-column settings for an export: header text, column width, header and data row heights, two
 * cell styles, a data type name and a date pattern. Every field except the two styles has a
 * default, so a column can be used after setting only its header name.
 */
package com.nordano.odin.framework.sys.batch.excel;

import org.apache.poi.ss.usermodel.CellStyle;

public class ExcelHeaderBean {
	/**
	 * Empty string by default, so a header cell never receives null text.
	 */
	private String headerName = "";
	/**
	 * Defaults to 8000 unless setWidth is called.
	 */
	private int width = 8000;
	private int headerHeight = 300;
	/**
	 * Null until set.
	 */
	private CellStyle headStyle;  //默认标题风格
	/**
	 * Null until set.
	 */
	private CellStyle columnStyle;  //默认数据风格
	/**
	 * Holds a type name as a string and defaults to "String".
	 */
	private String columnDataType = "String";
	/**
	 * Defaults to 300, the same as headerHeight.
	 */
	private int columnHeight = 300;
	/**
	 * Year-month-day is the default pattern.
	 */
	private String format = "yyyy-MM-dd";//时间格式化
	
	public String getColumnDataType() {
		return columnDataType;
	}
	public void setColumnDataType(String columnDataType) {
		this.columnDataType = columnDataType;
	}
	public String getHeaderName() {
		return headerName;
	}
	public void setHeaderName(String headerName) {
		this.headerName = headerName;
	}
	public int getWidth() {
		return width;
	}
	public void setWidth(int width) {
		this.width = width;
	}
	public int getHeaderHeight() {
		return headerHeight;
	}
	public void setHeaderHeight(int headerHeight) {
		this.headerHeight = headerHeight;
	}
	public CellStyle getHeadStyle() {
		return headStyle;
	}
	public void setHeadStyle(CellStyle headStyle) {
		this.headStyle = headStyle;
	}
	public CellStyle getColumnStyle() {
		return columnStyle;
	}
	public void setColumnStyle(CellStyle columnStyle) {
		this.columnStyle = columnStyle;
	}
	public int getColumnHeight() {
		return columnHeight;
	}
	public void setColumnHeight(int columnHeight) {
		this.columnHeight = columnHeight;
	}
	public String getFormat() {
		return format;
	}
	public void setFormat(String format) {
		this.format = format;
	}
}
