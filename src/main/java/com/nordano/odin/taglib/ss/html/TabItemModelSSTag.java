/*
 * Struts tag class inheriting all of TabItemModelTag's behaviour unchanged.
 */
package com.nordano.odin.taglib.ss.html;

import com.nordano.odin.taglib.html.TabItemModelTag;

public class TabItemModelSSTag extends TabItemModelTag {

}
