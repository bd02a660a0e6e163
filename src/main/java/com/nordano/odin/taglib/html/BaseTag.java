/*
 * Wraps a page so its scripts run inside one Ext.onReady callback: doStartTag writes a key handler
 * script and stores the opening of that callback in jsInfo, the body is written unbuffered, and
 * doEndTag appends jsInfo, a loop that evals the value of every epsoft_jsSpan element, and the
 * closing of the callback.
 */
package com.nordano.odin.taglib.html;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

import org.apache.struts.util.ResponseUtils;

public class BaseTag extends BodyTagSupport {
    private String jsInfo;

    public String getJsInfo() {
        return jsInfo;
    }

    public void setJsInfo(String jsInfo) {
        this.jsInfo = jsInfo;
    }

    @Override
    public int doEndTag() throws JspException {

        StringBuffer sb = new StringBuffer();

        if (bodyContent != null)
            sb.append(bodyContent.toString());
        sb.append(jsInfo);
        // 执行页面中 epsoft_jsSpan 元素携带的脚本
        sb.append("var jsSpan = document.getElementsByName('epsoft_jsSpan');");
        sb.append("if(jsSpan!=null&&jsSpan.length>0){");
        sb.append("for(i=0;i<jsSpan.length;i++){");
        sb.append(" var jsInfo = jsSpan[i].value;");
        sb.append("eval(jsInfo);");
        sb.append("}");
        sb.append("}");

        sb.append("}); </script>");
        org.apache.struts.util.ResponseUtils.write(pageContext, sb.toString());


        return EVAL_PAGE;
    }

    @Override
    public int doStartTag() throws JspException {
        StringBuffer sb = new StringBuffer();
        sb.append("<script language=\"JavaScript\">");
        sb.append("document.onkeydown = odin.onKeyDown;");
        sb.append("</script>\n");
        ResponseUtils.write(pageContext, sb.toString());

        // Overwrites any jsInfo set as an attribute; the script and function opened here are
        // closed only by the "}); </script>" in doEndTag.
        jsInfo = "<script>  Ext.onReady(function(){ " +
                "Ext.QuickTips.init();" +
                "Ext.form.Field.prototype.msgTarget = 'side';";


        return EVAL_BODY_INCLUDE;
    }

}
