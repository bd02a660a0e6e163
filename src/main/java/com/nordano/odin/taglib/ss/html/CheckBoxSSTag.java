/*
 * Subclasses CheckBoxTag unchanged, so this package has its own checkbox tag.
 */
package com.nordano.odin.taglib.ss.html;

import com.nordano.odin.taglib.html.CheckBoxTag;

public class CheckBoxSSTag extends CheckBoxTag {

}
