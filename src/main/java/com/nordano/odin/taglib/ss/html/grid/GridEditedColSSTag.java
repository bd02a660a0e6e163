/*
 * Adds nothing to GridEditedColTag and behaves exactly as its parent class.
 */
package com.nordano.odin.taglib.ss.html.grid;

import com.nordano.odin.taglib.grid.GridEditedColTag;

public class GridEditedColSSTag extends GridEditedColTag{
}
