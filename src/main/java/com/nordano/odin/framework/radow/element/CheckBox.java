/*
 * Server-side handle for a checkbox: setChecked queues radow.setValue with the element id, the
 * type code checkbox and the flag as the text true or false, prefixed with parent. for parent-page
 * elements.
 */
package com.nordano.odin.framework.radow.element;

import com.nordano.odin.framework.radow.PageModel;

public class CheckBox extends PageElement {
    public CheckBox(PageModel pm) {
        super(pm);
        super.setType(ElementType.CHECKBOX);
    }
    
    /**
     * 设置该控件是否选中
     * @param checked
     */
    public void setChecked(boolean checked){
    	String jsFun = "radow.setValue('"+this.getId()+"','"+this.getType()+"','"+checked+"');";
        if(this.isParentPageElement()) {
        	jsFun = "parent."+jsFun;
        }        
        this.executeSG.addExecuteCode(jsFun);
    }
}
