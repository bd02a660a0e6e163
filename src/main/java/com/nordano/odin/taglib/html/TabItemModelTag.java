package com.nordano.odin.taglib.html;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

import org.apache.struts.util.ResponseUtils;

/**
 * 选项卡项集合标签：声明TabPanelTag使用的脚本数组 &lt;选项卡id&gt;TabItem，
 * 标签体为各TabItemTag（最后一项设isLast）。选项卡id取id属性，未设时取外层TabPanelTag的id。
 */
public class TabItemModelTag extends BodyTagSupport {

	public int doStartTag() throws JspException {
		String tabPanelId = getId();
		if (tabPanelId == null) {
			tabPanelId = ((TabPanelTag) findAncestorWithClass(this, TabPanelTag.class)).getId();
		}
		ResponseUtils.write(pageContext, "<script>var " + tabPanelId + "TabItem = [");
		return EVAL_BODY_INCLUDE;
	}

	public int doEndTag() throws JspException {
		ResponseUtils.write(pageContext, "];</script>");
		return super.doEndTag();
	}
}
