/*
 * A window tag that adds nothing to the inherited WindowTag behavior.
 */
package com.nordano.odin.taglib.ss.window;

import com.nordano.odin.taglib.window.WindowTag;

public class WindowSSTag extends WindowTag{

	public WindowSSTag() {
		super();
	}
}
