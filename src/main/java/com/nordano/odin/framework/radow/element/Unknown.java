/*
 * A page element that the constructor always marks with the NORMAL element type.
 */
package com.nordano.odin.framework.radow.element;

import com.nordano.odin.framework.radow.PageModel;

/**
 * 未知的PageElement
 */
public class Unknown extends PageElement{
	
	public Unknown(PageModel pageModel){
		super(pageModel);
		super.setType(ElementType.NORMAL);
	}
}
