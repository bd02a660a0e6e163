package com.nordano.odin.taglib.ss.html;

import com.nordano.odin.taglib.html.PanelTag;

/**
 * 需要panel的地方
 */
public class PanelSSTag extends PanelTag {
}
