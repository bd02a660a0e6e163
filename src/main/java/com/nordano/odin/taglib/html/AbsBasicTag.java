/*
 * Base body tag holding a child-tag counter that callers can set and read; doEndTag zeroes it
 * before deferring to BodyTagSupport, so a reused instance starts from zero.
 */
package com.nordano.odin.taglib.html;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

/**
 * 标签基类，在 doEndTag 中重置子标签计数
 */
public abstract class AbsBasicTag extends BodyTagSupport {
    private int childTagCount = 0;

    @Override
    public int doEndTag() throws JspException {
        childTagCount = 0;
        return super.doEndTag();
    }

    public int getChildTagCount() {

        return childTagCount;
    }

    public void setChildTagCount(int childTagCount) {
        this.childTagCount = childTagCount;
    }


}
