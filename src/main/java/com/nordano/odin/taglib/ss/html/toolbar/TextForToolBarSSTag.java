/*
 * Exposes the base TextForToolBarTag in this package unchanged.
 */
package com.nordano.odin.taglib.ss.html.toolbar;

import com.nordano.odin.taglib.html.toolbar.TextForToolBarTag;

public class TextForToolBarSSTag extends TextForToolBarTag{

}
