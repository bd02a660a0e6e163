/*
 * Adds nothing to GridRowNumColumnTag and behaves exactly as its parent class.
 */
package com.nordano.odin.taglib.ss.html.grid;

import com.nordano.odin.taglib.grid.GridRowNumColumnTag;

public class GridRowNumColumnSSTag extends GridRowNumColumnTag {

	
}
