/*
 * Writes a bar pinned to the top or bottom of the page. doStartTag emits one block of CSS for
 * #floatZc, then three nested divs whose outer div has the fixed id bottombar, then a script that
 * repositions that div every 50 ms. The tag body follows after the script. Width shapes both the
 * CSS and the outer div's inline style, and position picks the vertical formula. doEndTag writes
 * an empty string and lets the page continue.
 */
package com.nordano.odin.taglib.html;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;
import javax.servlet.jsp.tagext.Tag;

import org.apache.struts.util.ResponseUtils;

public class FloatDivTag extends BodyTagSupport {
	
	private String property;
	private String position;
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

	public int doEndTag() throws JspException {
		StringBuffer sb = new StringBuffer();
		
		ResponseUtils.write(pageContext, sb.toString());
		return Tag.EVAL_PAGE;
	}
			
	public int doStartTag() throws JspException {
		StringBuffer sb = new StringBuffer();
		((HttpServletRequest) pageContext.getRequest()).getContextPath();
		sb.append("\n<!-- 浮底 begin -->\n");
		sb.append("<style type=\"text/css\">\n");
		sb.append("<!--\n");
		sb.append("div{font-size:12px;}\n");
		sb.append("#floatZc {");
		sb.append("width:");
		// A null width gives 100%, and a value with % after its first character is used as it
		// stands ("80%"). Anything else gets px appended, so "300" becomes 300px.
		if(width==null){
			sb.append("100%");
		}
		else if(width.indexOf("%")>0){
			sb.append(width);
		}
		else {
			sb.append(width +"px");
		}
		sb.append("; height:25px; border:1px solid #B2C1D4; \n");
		sb.append("}\n");
		sb.append("#floatZc img { vertical-align:middle; margin:0 1px;}\n");
		sb.append("#floatZc a { color:#003267; text-decoration:none;}\n");
		sb.append("#floatZc a:hover { color:#FF0000; text-decoration:underline;}\n");
		sb.append("#floatZc .shadow{color:#003267; filter:dropShadow(offX=1,offY=1,color=#5F0000);height:23px;}\n");
		sb.append("#floatZc .clearit { clear:both;}\n");
		sb.append("-->\n");
		sb.append("</style>\n");
		// Only when width is null does the outer div get the full-width stretch and the top, left
		// and right offsets.
		sb.append("<div id=\"bottombar\" style=\"z-index:10; position:absolute;"+(width == null ? "width:100%;right:2px;top:2px;left:0px;":"")+"\">\n");
		sb.append("<div id=\"floatZc\">\n");
		// The innermost div is written empty; its id is the property attribute, and a null
		// property makes the id the text null.
		sb.append("<div id=\""+property+"\" style=\"float:left; padding:0px 0 0 0px;width:100%\">\n");
		sb.append("</div>\n");
		sb.append("</div>\n");
		sb.append("</div>\n");
		
		sb.append("<script language=\"javascript\" type=\"text/javascript\">\n");
		sb.append("function eventhing(){\n");
		// 按位置把浮动条固定在顶部或底部
		if(position==null||position.equals("up")){
			// Up puts the bar's bottom edge 30px below the scroll offset: with ScrollTop 200 and a
			// 27px-tall bar, top becomes 203px. A null position is treated as up.
			sb.append("document.getElementById(\"bottombar\").style.top = (odin.ScrollTop()+30 - document.getElementById(\"bottombar\").offsetHeight) + \"px\";\n");
		}
		else if(position.equals("down")){
			sb.append("document.getElementById(\"bottombar\").style.top = (odin.ScrollTop() + odin.ClientHeight() - document.getElementById(\"bottombar\").offsetHeight) + \"px\";\n");
		}
		
		sb.append("document.getElementById(\"bottombar\").style.left = \"0px\";\n");
		sb.append("}\n");
		// The handle goes into the global deletesetInterval, and each tick reruns eventhing, so
		// the bar keeps following the scroll position.
		sb.append("deletesetInterval=setInterval(\"eventhing();\",50);\n");
		sb.append("</script>\n");
		ResponseUtils.write(pageContext, sb.toString());
		return Tag.EVAL_BODY_INCLUDE;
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
