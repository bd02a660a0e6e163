/*
 * Struts tag class inheriting all of TabContentTag's behaviour unchanged.
 */
package com.nordano.odin.taglib.ss.html;

import com.nordano.odin.taglib.html.TabContentTag;

public class TabContentSSTag extends TabContentTag {

}
