package com.nordano.odin.taglib.grid;

/**
 * 可编辑grid列：即GridColumnTag，另有ss列标签使用的颜色表达式colorExp与回车自动增行enterAutoAddRow。
 */
public class GridEditColumnTag extends GridColumnTag {

	// 单元格颜色表达式，交给radow.renderAlt
	private String colorExp = "";

	// 最后一列回车时是否自动增加一行
	private String enterAutoAddRow = "false";

	public String getColorExp() {
		return colorExp;
	}

	public void setColorExp(String colorExp) {
		this.colorExp = colorExp;
	}

	public String getEnterAutoAddRow() {
		return enterAutoAddRow;
	}

	public void setEnterAutoAddRow(String enterAutoAddRow) {
		this.enterAutoAddRow = enterAutoAddRow;
	}
}
