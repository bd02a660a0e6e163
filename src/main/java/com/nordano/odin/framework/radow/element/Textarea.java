/*
 * Multi-line text element that sets the textarea type code and inherits everything else from
 * PageElement.
 */
package com.nordano.odin.framework.radow.element;

import com.nordano.odin.framework.radow.PageModel;

public class Textarea extends PageElement {

    public Textarea(PageModel pm) {
        super(pm);
        super.setType(ElementType.TEXTAREA);
    }


}
