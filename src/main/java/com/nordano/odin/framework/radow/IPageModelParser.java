package com.nordano.odin.framework.radow;

import com.nordano.odin.framework.radow.element.PageElement;

/**
 * 页面模型解析器：把请求中的页面JSON(rc)解析为WebPage元素树
 */
public interface IPageModelParser {

	/**
	 * 解析页面模型的请求内容，结果放入页面模型的WebPage
	 */
	public void parse() throws RadowException;

	/**
	 * 取页面元素，id可写为 父id.子id
	 */
	public PageElement parseElement(String id) throws RadowException;

	public void setPageModel(PageModel pm);
}
