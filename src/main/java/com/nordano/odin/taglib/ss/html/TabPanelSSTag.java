/*
 * Struts tag class inheriting all of TabPanelTag's behaviour unchanged.
 */
package com.nordano.odin.taglib.ss.html;

import com.nordano.odin.taglib.html.TabPanelTag;

public class TabPanelSSTag extends TabPanelTag {

}
