/*
 * Creates a floating toolbar. doStartTag renders a FloatDivTag as the container, then opens a
 * script that builds an Ext Toolbar rendered into that container and starts its items array for
 * the nested item tags to fill. doEndTag closes the array, the toolbar config, the onReady
 * function and the script, then writes a spacer table.
 */
package com.nordano.odin.taglib.commform.html.toolbar;

import com.nordano.odin.taglib.commform.html.FloatDivTag;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

import org.apache.struts.util.ResponseUtils;

public class FloatToolBarTag extends BodyTagSupport {

	private String property;

	private String applyTo;

	public String getApplyTo() {
		return applyTo;
	}

	public void setApplyTo(String applyTo) {
		this.applyTo = applyTo;
	}

	public String getProperty() {
		return property;
	}

	public void setProperty(String property) {
		this.property = property;
	}

	public int doEndTag() throws JspException {
		StringBuffer sb = new StringBuffer();
		sb.append("]");
		sb.append("});");
		sb.append("});");
		sb.append("</script>");
		// A 22-pixel spacer row is written after the toolbar script.
		sb.append("<table><tr><td height='22'>&nbsp;</td></tr></table>");
		ResponseUtils.write(this.pageContext, sb.toString());
		return super.EVAL_PAGE;
	}

	public int doStartTag() throws JspException {
		// 新建浮动层	
	    FloatDivTag tag = new FloatDivTag();
		tag.setPageContext(pageContext);
		String target = this.getApplyTo();
		// Without applyTo, the container id comes from the property; for example, property "main"
		// gives "mainFloatDiv" and the variable main_toolbar.
		if(target == null) target = this.property+"FloatDiv";
		tag.setProperty(target);
		tag.doStartTag();
		tag.doEndTag();
		// 拼写工具栏
		StringBuffer sb = new StringBuffer();
		sb.append("<script>");
		sb.append("Ext.onReady(function(){");
		sb.append("var " + this.property + "_toolbar = new Ext.Toolbar({");
		sb.append("id:'" + this.property + "',");
		if(target!=null && !target.equals("")){
			sb.append("renderTo:'" + target + "',");
		}
		sb.append("items:[");
		ResponseUtils.write(this.pageContext, sb.toString());
		return super.EVAL_BODY_INCLUDE;
	}
}
