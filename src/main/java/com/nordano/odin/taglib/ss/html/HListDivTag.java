/*
 * Renders a layout block: an outer div holding a full-width table, wrapped in a fieldset with a
 * legend when a title is set. doStartTag normalises cols, strips a leading "div_" from id, writes
 * the openings, then starts a TabLayOutTag with half the columns and adds a spacer row. Child tags
 * fill the table between the two calls. doEndTag closes an unfinished row, adds a spacer row, and
 * closes the elements in reverse order.
 */
package com.nordano.odin.taglib.ss.html;

import com.nordano.odin.taglib.html.AbsBasicTag;
import com.nordano.odin.taglib.html.TabLayOutTag;
import com.nordano.odin.taglib.ss.util.SsTagUtil;

import javax.servlet.jsp.JspException;

import org.apache.struts.util.ResponseUtils;

public class HListDivTag extends AbsBasicTag {
	private String id;

	/**
	 * Holds the "p" attribute; "H" sets display:none on both the div and the table.
	 */
	private String mode = "";

	/**
	 * Default column count, passed through SsTagUtil.getCorrectColsStr in doStartTag before use.
	 */
	private String cols = "6";

	// 字段详细信息框标题
	private String title = "";

	// 用于隐藏标题fieldset固定为groupbox_"+this.id
	private String property;

	private int colspan = 2;

	private int rowspan = 0;

	private int colIndex = 0;

	// 是否包含滚动条
	private boolean overflow = false;

	public boolean isOverflow() {
		return overflow;
	}

	public void setOverflow(boolean overflow) {
		this.overflow = overflow;
	}

	public int getColspan() {
		return colspan;
	}

	public void setColspan(int colspan) {
		this.colspan = colspan;
	}

	public int getColIndex() {
		return colIndex;
	}

	public void setColIndex(int colIndex) {
		this.colIndex = colIndex;
	}

	public int getRowspan() {
		return rowspan;
	}

	public void setRowspan(int rowspan) {
		this.rowspan = rowspan;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int doEndTag() throws JspException {
		StringBuffer sb = new StringBuffer();
		// The row is closed here only when the child count from AbsBasicTag has not ended it
		// exactly at a multiple of cols.
		if(!SsTagUtil.isRowEnd(this.getChildTagCount() , this.getCols())){
			sb.append("</tr>");
		}
		sb.append("<tr><td colspan=\""+this.cols+"\" height=\"2\"></td></tr>");
		sb.append("</table>");
		// These closings must match the fieldset wrapper opened in doStartTag under the same title
		// condition: three divs, the fieldset, then the x-form div.
		if (this.getTitle() != null && !"".equals(this.getTitle())) {
			sb.append("</div>");
			sb.append("</div>");
			sb.append("</div>");
			sb.append("</fieldset>");
			sb.append("</div>");
		}
		sb.append("</div>");
		ResponseUtils.write(pageContext, sb.toString());
		// Reset so a reused instance starts with no rowspan.
		rowspan = 0;
		super.doEndTag();
		return EVAL_PAGE;
	}

	public int doStartTag() throws JspException {
		// 设置默认的列数
		this.setCols(SsTagUtil.getCorrectColsStr(this.getCols()));
		StringBuffer sb = new StringBuffer();
		// id must be set. Only the leading "div_" is removed, so the emitted id carries a single
		// prefix.
		if (this.id.indexOf("div_") == 0) {
			this.id = this.id.substring("div_".length());
		}
		String display = "";
		if ("H".equals(mode)) {
			display = "none";
		}

		// For id "main" or "div_main" the div id is "div_main".
		sb.append("<div id=\"div_" + this.id + "\" tabIndex=\"999\" style=\""
				+ (this.overflow ? "overflow:auto;" : "") + "display:" + display
				+ "\">");

		if (this.getTitle() != null && !"".equals(this.getTitle())) {
			// `property` is overwritten with "groupbox_" plus id whenever a title is present,
			// which gives the wrapper a predictable id.
			this.setProperty("groupbox_" + this.getId());
			sb.append("<div class=\"x-form\" id=\"" + (this.property == null?"":this.property) + "\">");
			
			sb.append("<fieldset  class=\"x-fieldset x-form-label-left\">");
			sb
					.append("<legend class=\"x-fieldset-header x-unselectable\" style=\"mozuserselect:none; khtmluserselect:none\">");
			sb.append("<span class=\"x-fieldset-header-text\">"
					+ (this.title == null ? "" : this.title) + "</span>");
			sb.append("</legend>");
			sb.append("<div class=\"x-fieldset-bwrap\" id=\"formdata\">");
			sb.append("<div class=\"x-fieldset-body\">");
			sb.append("<div>");
		}
		sb.append("<table border=\"0\" width=\"100%\" style=\"display:"
				+ display + "\" cellpadding=\"0\" cellspacing=\"0\">");
		ResponseUtils.write(pageContext, sb.toString());
		sb.delete(0, sb.length());
		TabLayOutTag t = new TabLayOutTag();
		t.setPageContext(pageContext);
		// TabLayOutTag gets half the column count, e.g. cols "6" gives column "3"; a non-numeric
		// cols throws NumberFormatException.
		t.setColumn("" + (Integer.parseInt(this.cols) / 2));
		t.doStartTag();
		sb.append("<tr><td colspan=\""+this.cols+"\" height=\"2\"></td></tr>");
		ResponseUtils.write(pageContext, sb.toString());
		return EVAL_BODY_INCLUDE;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCols() {
		return this.cols;
	}

	public void setCols(String cols) {
		this.cols = cols;
	}

	public String getP() {
		return mode;
	}

	public void setP(String mode) {
		this.mode = mode;
	}

	public String getProperty() {
		return property;
	}

	public void setProperty(String property) {
		this.property = property;
	}

}
