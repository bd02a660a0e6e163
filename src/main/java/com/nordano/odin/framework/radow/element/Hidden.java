/*
 * Hidden field element: it sets the hidden type code and relies on PageElement for value handling.
 */
package com.nordano.odin.framework.radow.element;

import com.nordano.odin.framework.radow.PageModel;

public class Hidden extends PageElement {

    public Hidden(PageModel pm) {
        super(pm);
        super.setType(ElementType.HIDDEN);
    }
    
}
