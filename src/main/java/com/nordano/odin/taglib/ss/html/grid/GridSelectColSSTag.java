package com.nordano.odin.taglib.ss.html.grid;

import com.nordano.odin.taglib.grid.GridSelectColTag;

/**
 * 可选列标签
 * 
 *
 */
public class GridSelectColSSTag extends GridSelectColTag {
	
}
