/*
 * Registers itself, not a copy, in an enclosing GridColModelTag's column list, with the header
 * "rowNumCol". The parent writes a fresh row-number column in its place, and this tag's body is
 * always skipped.
 */
package com.nordano.odin.taglib.ss.html.grid;

import com.nordano.odin.taglib.grid.GridRowNumColumnTag;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.Tag;

/**
 * Grid行号列标签
 *
 */
public class GridRowNumColTag extends GridRowNumColumnTag 
{
	
	
	
	public int doStartTag() throws JspException
	{
//-----1. GridColModelTag 才能进行GridNumCol操作
		Tag parent = getParent();
		if (parent instanceof GridColModelTag)
		{
			GridColModelTag gColModelTag=(GridColModelTag)parent;
			int childCount=gColModelTag.getChildCount();
			childCount++;
			gColModelTag.setChildCount(childCount);
			
//-----2. 加入父标签的列集合
			this.setHeader("rowNumCol");
			gColModelTag.colTag.add(this);
			
		}
		return SKIP_BODY;
	}
}
