/*
 * Column child tag that writes nothing itself. Inside a GridColModelTag it registers a property
 * copy of itself with the parent, which renders it at the parent's end tag. Elsewhere it only
 * evaluates its body.
 */
package com.nordano.odin.taglib.ss.html.grid;

import java.lang.reflect.InvocationTargetException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.Tag;

import org.apache.commons.beanutils.BeanUtils;

public class GridColTag extends GridEditColumnTag
{
	private String name;
	private String type; 
	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @return the type
	 */
	public String getType() {
		return type;
	}

	/**
	 * @param type the type to set
	 */
	public void setType(String type) {
		this.type = type;
	}

	public int doStartTag() throws JspException
	{
		Tag parent = getParent();
		if (parent instanceof GridColModelTag){
			GridColModelTag	gColModelTag=(GridColModelTag)parent;
			int childCount=gColModelTag.getChildCount();
			childCount++;
			gColModelTag.setChildCount(childCount);
		
			// A copy is stored so that later changes to this instance's properties do not alter
			// the registered column.
			GridColTag gridTag=new GridColTag();
			try {
				BeanUtils.copyProperties(gridTag,this);
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}

			gColModelTag.colTag.add(gridTag);
		}

		return EVAL_BODY_INCLUDE;
	}

	public int doEndTag() throws JspException {
		return EVAL_PAGE;
	}
}
