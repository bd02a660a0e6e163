/*
 * Numeric field that removes every comma from an initial value before storing it, so 1,234,567 is
 * kept as 1234567; the value must not be null.
 */
package com.nordano.odin.framework.radow.element;

import com.nordano.odin.framework.radow.PageModel;

public class Number extends PageElement {

    public Number(PageModel pm) {
        super(pm);
        super.setType(ElementType.NUMBER);
    }
    
    public void setInitValue(String value){
        String tempValue = value;
        
        for(;;){
            if (tempValue.indexOf(",") >= 0) {
                tempValue = value.replaceAll(",", "");
            }else{
                break;
            }
        }

        value = tempValue;
        super.setInitValue(value);
    }

    
}
