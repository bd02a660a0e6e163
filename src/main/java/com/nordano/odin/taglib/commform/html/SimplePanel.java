/*
 * Wraps a JSP tag body in nested divs that use the Ext panel CSS classes, producing a framed box
 * with a title header and a footer row. doStartTag writes the header and opens the body divs. The
 * body is then included directly, and doEndTag closes those divs and adds the footer. Every div
 * opened in doStartTag must be closed in doEndTag, so changes to one method need a matching change
 * in the other.
 */
package com.nordano.odin.taglib.commform.html;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

import org.apache.struts.util.ResponseUtils;

public class SimplePanel extends BodyTagSupport {
	private String width;
	private String title;
	private String bodyWidth;

	public String getBodyWidth() {
		return bodyWidth;
	}

	public void setBodyWidth(String bodyWidth) {
		this.bodyWidth = bodyWidth;
	}

	/**
	 * The body content is only non-null when the body was buffered; doStartTag returns
	 * EVAL_BODY_INCLUDE, so the body normally reaches the page on its own. Six divs are still open
	 * on entry. The first four closes end body, mc, mr and ml. The bl/br/bc footer nest is written
	 * and closed as a unit, and the last two closes end bwrap and the outer panel.
	 */
	public int doEndTag() throws JspException {
		StringBuffer buffer = new StringBuffer();
		if (getBodyContent() != null) {
			buffer.append(getBodyContent().toString());
		}
		buffer.append("</div>");
		buffer.append("</div>");
		buffer.append("</div>");
		buffer.append("</div>");
		buffer.append("<div class=\"x-panel-bl\">");
		buffer.append("<div class=\"x-panel-br\">");
		buffer.append("<div class=\"x-panel-bc\">");
		buffer.append("<div class=\"x-panel-footer\"></div>");
		buffer.append("</div>");
		buffer.append("</div>");
		buffer.append("</div>");

		buffer.append("</div>");
		buffer.append("</div>");
		ResponseUtils.write(pageContext, buffer.toString());
		return EVAL_PAGE;
	}

	public int doStartTag() throws JspException {
		StringBuffer buffer = new StringBuffer();
		// A null width falls back to 600; a set value is written before "px" as it stands, so it
		// must be a bare number such as 450.
		buffer.append("<div class=\"x-panel x-form-label-left\" style=\"width:"
				+ (width == null ? "600" : width) + "px\">");
		buffer.append("<div class=\"x-panel-tl\">");
		buffer.append("<div class=\"x-panel-tr\">");
		buffer.append("<div class=\"x-panel-tc\">");
		buffer
				.append("<div class=\"x-panel-header x-unselectable\" style=\"mozuserselect:none; khtmluserselect:none\">");
		buffer
				.append("<span class=\"x-panel-header-text\">"
						+ (title == null ? "" : title) + "</span>");
		buffer.append("</div>");
		buffer.append("</div>");
		buffer.append("</div>");
		buffer.append("</div>");
		buffer.append("<div class=\"x-panel-bwrap\">");
		buffer.append("<div class=\"x-panel-ml\">");
		buffer.append("<div class=\"x-panel-mr\">");
		buffer.append("<div class=\"x-panel-mc\">");
		// bodyWidth defaults to 500 pixels. This div is left open for the tag body and is the
		// first one closed in doEndTag.
		buffer
				.append("<div class=\"x-panel-body\" style=\"padding-right:5px;padding-left:5px;padding-bottom:0px;width:"
						+ (bodyWidth == null ? "500" : bodyWidth) + "px;padding-top:5px\">");
		
		ResponseUtils.write(pageContext, buffer.toString());
		return EVAL_BODY_INCLUDE;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getWidth() {
		return width;
	}

	public void setWidth(String width) {
		this.width = width;
	}

}
