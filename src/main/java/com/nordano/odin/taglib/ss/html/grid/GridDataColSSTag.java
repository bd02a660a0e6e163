/*
 * Adds nothing to GridDataColTag and behaves exactly as its parent class.
 */
package com.nordano.odin.taglib.ss.html.grid;

import com.nordano.odin.taglib.grid.GridDataColTag;

public class GridDataColSSTag extends GridDataColTag{
}
