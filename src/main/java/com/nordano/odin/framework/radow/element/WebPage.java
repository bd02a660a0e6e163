/*
 * A page element typed WEBPAGE; its reload script calls radow.reloadPage on the client, passing
 * true when this element is a parent page element and false otherwise.
 */
package com.nordano.odin.framework.radow.element;

import com.nordano.odin.framework.radow.PageModel;

public class WebPage extends PageElement{
	public WebPage(PageModel pageModel){
		super(pageModel);
		super.setType(ElementType.WEBPAGE);
	}
	
	public String executeSeq(PageModel pageModel) {
		return null;
	}

    @Override
    public String reload() {
    	String exS = null;
    	if(isParentPageElement()){
    		exS = "radow.reloadPage(true);";
    	}else{
    		exS = "radow.reloadPage(false);";
    	}
        return exS;
    }
}
