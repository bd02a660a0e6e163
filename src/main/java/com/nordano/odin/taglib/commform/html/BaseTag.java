/*
 * Wraps a page body in page-level script. doStartTag binds document.onkeydown to odin.onKeyDown
 * and seeds jsInfo with the opening of an Ext.onReady script. doEndTag writes any buffered body,
 * then that opening, then a loop that evals the value of every element named epsoft_jsSpan, then
 * closes the onReady function and the script.
 */
package com.nordano.odin.taglib.commform.html;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

import org.apache.struts.util.ResponseUtils;

public class BaseTag extends BodyTagSupport{
	private String  jsInfo;

	public String getJsInfo() {
		return jsInfo;
	}


	public void setJsInfo(String jsInfo) {
		this.jsInfo = jsInfo;
	}

	public int doEndTag() throws JspException {
		StringBuffer results = new StringBuffer("");
		if(getBodyContent()!=null)
			results.append(this.bodyContent.toString());
		results.append(this.jsInfo);
		results.append("var jsSpan = document.getElementsByName('epsoft_jsSpan');");
		results.append("if(jsSpan!=null&&jsSpan.length>0){");
		results.append("for(i=0;i<jsSpan.length;i++){");
		results.append(" var jsInfo = jsSpan[i].value;");
		results.append("eval(jsInfo);");
		results.append("}");
		results.append("}");
		results.append("}); </script>");
		ResponseUtils.write(pageContext, results.toString());
		return EVAL_PAGE;
	}


	public int doStartTag() throws JspException {

		StringBuffer results = new StringBuffer("");
		results.append("<script language=\"JavaScript\">");
		results.append("document.onkeydown = odin.onKeyDown;");
		results.append("</script>\n");
		
		ResponseUtils.write(pageContext, results.toString());
		// doEndTag appends this text unchanged and closes its function with '});', so doStartTag
		// must run first. Any jsInfo set as an attribute is replaced here.
		this.jsInfo="<script>  Ext.onReady(function(){ Ext.QuickTips.init();Ext.form.Field.prototype.msgTarget = 'side';";
		return EVAL_BODY_INCLUDE;
	
	}

}
