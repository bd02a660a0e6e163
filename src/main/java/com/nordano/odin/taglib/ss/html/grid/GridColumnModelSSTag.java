/*
 * Adds nothing to GridColumnModelTag and behaves exactly as its parent class.
 */
package com.nordano.odin.taglib.ss.html.grid;

import com.nordano.odin.taglib.grid.GridColumnModelTag;

public class GridColumnModelSSTag extends GridColumnModelTag {

}
