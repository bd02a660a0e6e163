/*
 * Collects child column tags while its body runs, then writes two grid definitions to the page at
 * its end tag. Each GridColTag or GridRowNumColTag child increments childCount and appends to the
 * public colTag list in its own doStartTag. doEndTag writes the JSON data model first, with one
 * data field per GridColTag. It then writes the column model: an optional leading row-number
 * column, then one column per child in child order. Afterwards childCount and colTag are cleared,
 * so the next use starts empty.
 */
package com.nordano.odin.taglib.ss.html.grid;

import com.nordano.odin.taglib.grid.GridColumnModelTag;
import com.nordano.odin.taglib.grid.GridDataColTag;
import com.nordano.odin.taglib.grid.GridJsonDataModelTag;
import com.nordano.odin.taglib.grid.GridRowNumColumnTag;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

import org.apache.commons.beanutils.BeanUtils;

public class GridColModelTag extends BodyTagSupport{
	/**
	 * Only the exact string "true" suppresses the leading row-number column; null or any other
	 * value keeps it.
	 */
	private String withNotRownum="false";
	private String rownumWidth = "23";//序号列宽度
	/**
	 * Must not exceed colTag's size, because doEndTag reads entries 0 to childCount-1; the child
	 * tags raise both together.
	 */
	private int childCount=0;//子标签个数
	public List<Object> colTag=new ArrayList<Object>();//存放列子标签
	
	public int doEndTag() throws JspException {
		//打印json字串的model
		GridJsonDataModelTag jsonTag=new GridJsonDataModelTag();
		jsonTag.setPageContext(this.pageContext);
		jsonTag.doStartTag();
		// Only GridColTag entries produce data fields. isLast is set on the last GridColTag
		// among the children.
		for(int i=0;i<childCount;i++){
			if(colTag.get(i) instanceof GridColTag){
				GridDataColTag gridTag=new GridDataColTag();
				gridTag.setPageContext(this.pageContext);
				gridTag.setName(((GridColTag) colTag.get(i)).getName());
				gridTag.setType(((GridColTag) colTag.get(i)).getType());
				// For children [colA, rowNum, colB, rowNum], colB at index 2 gets isLast because
				// no GridColTag follows it, so no comma follows the final data field.
				if(isLastColTag(i)){
					gridTag.setIsLast("true");
				}
				gridTag.doStartTag();
				gridTag.doEndTag();
			}
		}	
		jsonTag.doEndTag();

		//打印columnModel
		GridColumnModelTag columnModelTag=new GridColumnModelTag();
		columnModelTag.setPageContext(this.pageContext);
		columnModelTag.doStartTag();

		if(!"true".equals(withNotRownum)){
			GridRowNumColumnTag rowNumColumnTag=new GridRowNumColumnTag();
			rowNumColumnTag.setWidth(getRownumWidth());
			rowNumColumnTag.setPageContext(this.pageContext);
			rowNumColumnTag.doStartTag();
		}
		for(int i=0;i<childCount;i++){
			if(colTag.get(i) instanceof GridRowNumColTag){
				
				GridRowNumColumnTag rowNumColumnTag=new GridRowNumColumnTag();
				rowNumColumnTag.setPageContext(this.pageContext);
				rowNumColumnTag.doStartTag();
			}else if(colTag.get(i) instanceof GridColTag){
				
				GridEditColumnTag egridTag=new GridEditColumnTag();
				egridTag.setPageContext(this.pageContext);
				try {
					// Copies the stored column attributes onto a fresh renderer; a failed copy is
					// only printed, and the column is still written with whatever was copied.
					BeanUtils.copyProperties(egridTag,colTag.get(i));
					
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (InvocationTargetException e) {
					e.printStackTrace();
				}
				egridTag.setDataIndex(((GridColTag) colTag.get(i)).getName());
				// Here isLast depends on the child's overall position, not on whether a later
				// GridColTag exists as in the data model.
				if(i==childCount-1){
					egridTag.setIsLast("true");
				}
				egridTag.doStartTag();
				egridTag.doEndTag();
			}
		}	
		columnModelTag.doEndTag();
		
		
		//清空子标签个数
		childCount=0;
		colTag.clear();
		return super.doEndTag();
	}
	
	public int doStartTag() throws JspException {
		return super.doStartTag();
	}

	/**
	 * True when no GridColTag appears after index i within the first childCount entries.
	 */
	private boolean isLastColTag(int i) {
		for(int j=i+1;j<childCount;j++){
			if(colTag.get(j) instanceof GridColTag){
				return false;
			}
		}
		return true;
	}

	public int getChildCount() {
		return childCount;
	}

	public void setChildCount(int childCount) {
		this.childCount = childCount;
	}

	public String getWithNotRownum() {
		return withNotRownum;
	}

	public void setWithNotRownum(String withNotRownum) {
		this.withNotRownum = withNotRownum;
	}

	public String getRownumWidth() {
		return rownumWidth;
	}

	public void setRownumWidth(String rownumWidth) {
		this.rownumWidth = rownumWidth;
	}
}
