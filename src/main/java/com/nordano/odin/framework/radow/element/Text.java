/*
 * Plain text field that adds nothing to PageElement but its type code, textfield.
 */
package com.nordano.odin.framework.radow.element;

import com.nordano.odin.framework.radow.PageModel;

public class Text extends PageElement {

    public Text(PageModel pm) {
        super(pm);
        super.setType(ElementType.TEXT);
    }

    
}
