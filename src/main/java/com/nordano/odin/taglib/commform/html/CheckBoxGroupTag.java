/*
 * Renders a table of checkboxes from a data string. TagUtil.arrayToList turns the string into
 * maps: each map's 'name' becomes a box's value and its 'value' becomes the label. Each box is
 * rendered by driving a CheckBoxTag through its lifecycle by hand, countFRow boxes per row. Every
 * box shares property as its input name, and the tag body is skipped.
 */
package com.nordano.odin.taglib.commform.html;

import com.nordano.odin.taglib.commform.util.TagConst;
import com.nordano.odin.taglib.util.TagUtil;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

import org.apache.struts.util.ResponseUtils;

public class CheckBoxGroupTag extends BodyTagSupport{
	
	private String data;
	
	private String countFRow;
	
	private String property;
	
	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public String getCountFRow() {
		return countFRow;
	}

	public void setCountFRow(String countFRow) {
		this.countFRow = countFRow;
	}

	public int doEndTag() throws JspException {
		
		return EVAL_PAGE;
	}

	public int doStartTag() throws JspException {
		
		StringBuffer results = new StringBuffer();
		List list=TagUtil.arrayToList(this.data);
		// countFRow is parsed as an int and used as a divisor, so zero or a non-numeric value
		// throws.
		int rowNum=Integer.parseInt((this.countFRow==null?TagConst.CHECKBOXGROUP_COUNTFROW:this.countFRow));
		int  i=0;
		results.append("<table width='100%'>");
		Iterator it=list.iterator();
		while(it.hasNext()){
			if(i==0){
				results.append("<tr>");
			}else if(i%rowNum==0)
			{
				results.append("</tr><tr>");
			}
			// Each cell gets an even share of the width by integer division; for example, 3 per
			// row gives 33%.
			results.append("<td width='"+100/rowNum+"%'>");
			// Pending markup is flushed before the nested tag writes to the same output, which
			// keeps the cells in order.
			ResponseUtils.write(pageContext,results.toString());
			results.delete(0,results.length());
			Map map=(Map)it.next();
			CheckBoxTag checkBox =new CheckBoxTag();
			checkBox.setPageContext(pageContext);
			checkBox.setLabel((String)map.get("value"));
			
			checkBox.setProperty(this.property);
			// each box has its own id, so each Ext Checkbox applies to its own input
			checkBox.setStyleId(this.property+"_"+i);
			checkBox.setValue((String)map.get("name"));
			checkBox.doStartTag();
			checkBox.doAfterBody();
			checkBox.doEndTag();
			results.append("</td>");
			i++;
		}
		if(list!=null&&list.size()>0){
			// A short last row is padded with one spanning cell; for example, 7 boxes at 3 per row
			// leave 1 in the last row and add a cell with colspan 2.
			if(list.size()%rowNum>0)
				results.append("<td colspan='"+(rowNum-list.size()%rowNum)+"'></td>");
			results.append("</tr>");
		}
		results.append("</table>");
		ResponseUtils.write(pageContext,results.toString());
		return SKIP_BODY;
	}

	public String getProperty() {
		return property;
	}

	public void setProperty(String property) {
		this.property = property;
		
	}

}
