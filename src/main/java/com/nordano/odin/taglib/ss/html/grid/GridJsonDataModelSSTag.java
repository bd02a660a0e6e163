package com.nordano.odin.taglib.ss.html.grid;

import com.nordano.odin.taglib.grid.GridJsonDataModelTag;

/**
 * 打印json字串的model
 */

public class GridJsonDataModelSSTag extends GridJsonDataModelTag{
}
