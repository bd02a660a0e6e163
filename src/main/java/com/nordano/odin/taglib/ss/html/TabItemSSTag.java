/*
 * Struts tag class inheriting all of TabItemTag's behaviour unchanged.
 */
package com.nordano.odin.taglib.ss.html;

import com.nordano.odin.taglib.html.TabItemTag;

public class TabItemSSTag extends TabItemTag{

}
