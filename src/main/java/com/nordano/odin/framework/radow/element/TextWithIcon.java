/*
 * Text element with an icon that registers the type code ElementType.TEXT and otherwise inherits
 * everything from PageElement.
 */
package com.nordano.odin.framework.radow.element;

import com.nordano.odin.framework.radow.PageModel;

public class TextWithIcon extends PageElement {

    public TextWithIcon(PageModel pm) {
        super(pm);
        super.setType(ElementType.TEXT);
    }

    
}
