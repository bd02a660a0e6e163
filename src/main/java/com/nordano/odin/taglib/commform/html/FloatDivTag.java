/*
 * Writes a bar that a script keeps at the top or bottom of the window. The output is a style
 * block, nested divs whose innermost div takes property as its id, and a script that re-places the
 * outer div on load, scroll and resize. The tag body is written after this markup, and doEndTag
 * writes nothing.
 */
package com.nordano.odin.taglib.commform.html;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

import org.apache.struts.util.ResponseUtils;

public class FloatDivTag extends BodyTagSupport {
	private String property;
	private String position;//位置 up/down;上/下
	private String isClose;
	private String width;
	private String height;
	private String zIndex;
	
	
	
	public String getZIndex() {
		return zIndex;
	}

	public void setZIndex(String index) {
		zIndex = index;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public String getIsClose() {
		return isClose;
	}

	public void setIsClose(String isClose) {
		this.isClose = isClose;
	}

	public String getProperty() {
		return property;
	}

	public void setProperty(String property) {
		this.property = property;
	}

	public FloatDivTag() {
	}

	public int doEndTag() throws JspException {

		StringBuffer sb = new StringBuffer();

		ResponseUtils.write(pageContext, sb.toString());
		return EVAL_PAGE;
	}

	public int doStartTag() throws JspException {
		StringBuffer sb = new StringBuffer();
		((HttpServletRequest) pageContext.getRequest()).getContextPath();
		sb.append("\n<!-- 浮底 begin -->\n");
		sb.append("<style type=\"text/css\">\n");
		sb.append("div{font-size:12px;}\n");
		sb.append("#floatZc {width:");
		// A width with "%" after its first character is used as written, so "80%" stays "80%". Any
		// other value gets "px", so "300" becomes "300px".
		if(width==null ){
			sb.append("auto");
		}else{
			if(width.indexOf("%") > 0)
				sb.append(width);
			else
				sb.append(width+"px");
		}
		sb.append("; height:27px; border-right:1px solid #A2C1D4; \n");
		sb.append("}\n");
		sb.append("#floatZc img { vertical-align:middle; margin:0px 0px 0px 0px;}\n");
		sb.append("#floatZc a { color:#003267; text-decoration:none;}\n");
		sb.append("#floatZc a:hover { color:#FF0000; text-decoration:underline;}\n");
		sb.append("#floatZc .shadow{color:#003267; filter:dropShadow(offX=0,offY=0,color=#5F0000);height:23px;}\n");
		sb.append("#floatZc .clearit { clear:both;}\n");
		sb.append("</style>\n");
		// The outer div is absolutely positioned and spans the full width; the script below moves
		// it by this id.
		sb.append("<div id=\"bottombar\" style=\"z-index:10; position:absolute; width:100%\">\n");
		sb.append("<div id=\"floatZc\">\n");
 		sb.append("<div id=\""+property+"\" style=\"padding:0px 0px 0px 0px;\">\n");
		sb.append("</div>\n");
		sb.append("</div>\n");
		sb.append("</div>\n");
		
		sb.append("<script language=\"javascript\" type=\"text/javascript\">\n");
		sb.append("function eventhing(){\n");
		// A null or "up" position pins the bar to the top of the visible area and "down" pins it
		// to the bottom; any other value sets only left.
		if(position==null || position.equals("up")){
			// Top is the scroll offset plus 27 minus the bar's rendered height; for example,
			// scroll 100 and height 27 give 100px.
			sb.append("document.getElementById(\"bottombar\").style.top = (odin.ScrollTop()+27 - document.getElementById(\"bottombar\").offsetHeight) + \"px\";\n");
		}else if(position.equals("down")){
			sb.append("document.getElementById(\"bottombar\").style.top = (odin.ScrollTop() + odin.ClientHeight() - document.getElementById(\"bottombar\").offsetHeight) + \"px\";\n");
		}
		sb.append("document.getElementById(\"bottombar\").style.left = \"0px\";\n");
		sb.append("}\n");
		// Assigning window.onresize and onscroll replaces any handlers set earlier; the final call
		// places the bar once on load.
		sb.append("Ext.onReady(function(){window.onresize=eventhing;window.onscroll=eventhing;eventhing();})\n");
		sb.append("</script>\n");
		ResponseUtils.write(pageContext, sb.toString());
		return EVAL_BODY_INCLUDE;
	}

	public String getWidth() {
		return width;
	}

	public void setWidth(String width) {
		this.width = width;
	}

	public String getHeight() {
		return height;
	}

	public void setHeight(String height) {
		this.height = height;
	}

}
