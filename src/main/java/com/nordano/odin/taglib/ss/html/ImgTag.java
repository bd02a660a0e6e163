/*
 * Renders an image cell with a clickable picture and a hidden input. doStartTag resolves the mode,
 * opens a row as needed, and writes a td with the given rowspan and colspan. The td holds an img
 * whose click by default calls radow.cm.doOpenImgUploadWin, plus a hidden input named `property`.
 * doEndTag closes the row through SsTagUtil.
 */
package com.nordano.odin.taglib.ss.html;

import com.nordano.odin.taglib.ss.util.SsTagUtil;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

import org.apache.struts.util.ResponseUtils;

/**
 * 上传自定义组件
 * 
 * 
 */
public class ImgTag extends BodyTagSupport{
    
    private String property;
    
    private String width="120";
    
    private String height="150";
    
    private String colspan="2";
    
    private String rowspan="1";
    
    private String src="images/icon/emptyPerson.jpg";
    
    /**
     * Default "E", replaced in doStartTag by the resolved mode. "D" gives a grey border, "H" hides
     * the cell, and the value is also written to the img's p attribute.
     */
    private String mode="E";
    
    private String onclick="";
    
    public String getOnclick() {
		return onclick;
	}

	public void setOnclick(String onclick) {
		this.onclick = onclick;
	}
    public int doStartTag() throws JspException {
    	String redh=SsTagUtil.getRedhWithProc(getP(),pageContext);
		this.setP(redh);
        StringBuffer sb=new StringBuffer();
        SsTagUtil.doAutoStartTr(this, sb,getColspan());
        sb.append("<td id='"+property+"TdId' "+ ("H".equals(redh) ? "style='display:none;'" : "") +" rowspan=\""+rowspan+"\" colspan=\""+colspan+"\" align=\"center\">");
        // The green border is the default, and the grey one marks mode "D".
        String borderColor="#19B904";
        if(mode.equals("D")){
        	borderColor="#D3D0D0";
        }
        // A non-empty onclick fully replaces the upload handler rather than adding to it.
        String clickHandler="radow.cm.doOpenImgUploadWin(this)";
        if(onclick!=null&&!onclick.equals("")){
        	clickHandler=onclick;
        }
        // The img id is property plus "_img", which keeps it apart from the hidden input that uses
        // the bare property.
        sb.append("<img id=\""+property+"_img\" onclick=\""+clickHandler+"\" p=\""+mode+"\" width=\""+width+"\" height=\""+height+"\" src=\""+src+"\" style=\"border:solid 1px "+borderColor+";\" onmouseover=\"radow.cm.mouseOverImg(this)\"/>");
		// The hidden input carries the id and name `property`, so its value is posted with the
		// enclosing form.
		sb.append("<input type=hidden id=\"" + property + "\" name=\"" + property + "\"/>");
        sb.append("</td>");
        ResponseUtils.write(pageContext, sb.toString());
        return EVAL_BODY_INCLUDE;        
    }
    
    public int doEndTag() throws JspException {
        StringBuffer sb=new StringBuffer();
        SsTagUtil.doAutoEndTr(this, sb);
        ResponseUtils.write(pageContext, sb.toString());
        // Returns the BodyTagSupport result, EVAL_PAGE, after the row is closed.
        return super.doEndTag();
    }
    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public String getProperty() {
        return property;
    }
    public void setProperty(String property) {
        this.property = property;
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
    public String getColspan() {
        return colspan;
    }
    public void setColspan(String colspan) {
        this.colspan = colspan;
    }
    public String getRowspan() {
        return rowspan;
    }
    public void setRowspan(String rowspan) {
        this.rowspan = rowspan;
    }
    public String getP() {
        return mode;
    }
    public void setP(String mode) {
        this.mode = mode;
    }

}
