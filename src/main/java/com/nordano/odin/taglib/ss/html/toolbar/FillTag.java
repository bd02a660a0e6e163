package com.nordano.odin.taglib.ss.html.toolbar;

import com.nordano.odin.taglib.ss.util.SsTagUtil;

import javax.servlet.jsp.JspException;

import org.apache.struts.util.ResponseUtils;

/**
 * <p>Description:在tool之间创建一个空隙</p>
 */
public class FillTag extends com.nordano.odin.taglib.html.toolbar.FillTag {
    /**
     * Marks this tag as the last one and writes the separator prefix.
     *
     * @exception JspException if a JSP exception has occurred
     */
    public int doStartTag() throws JspException {
        // Set before autoAccessIsLast reads this tag, so its prefix is computed with isLast
        // already true.
        this.setIsLast("true");
        StringBuffer out = new StringBuffer();
        out.append(SsTagUtil.autoAccessIsLast(this));
        ResponseUtils.write(pageContext, out.toString());
        return super.doStartTag();

    }

    /**
     * Process the remainder of this tag.
     *
     * @exception JspException if a JSP exception has occurred
     */
    public int doEndTag() throws JspException {
        // The superclass result is ignored; the rest of the page is always evaluated.
        super.doEndTag();
        return (EVAL_PAGE);
    }
}
