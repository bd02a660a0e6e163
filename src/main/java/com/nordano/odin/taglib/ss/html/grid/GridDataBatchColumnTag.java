package com.nordano.odin.taglib.ss.html.grid;

import com.nordano.odin.framework.commform.hibernate.HList;
import com.nordano.odin.framework.commform.local.sys.LoginManager;
import com.nordano.odin.framework.privilege.util.BeanUtil;
import com.nordano.odin.framework.util.commform.ObjectUtil;
import com.nordano.odin.taglib.grid.GridDataColTag;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

/**
 * 批量grid列标签
 * 
 *
 */
public class GridDataBatchColumnTag extends BodyTagSupport {

	/**
	 * 字段名
	 */
	private String name;	
	/**
	 * 字段类型
	 */
	private String type;	
	/**
	 * 日期格式
	 */
	private String dateFormat;	
	/**
	 * 是否是最后一列
	 */
	private String isLast;
	/**
	 * 列名映射
	 */
	private String mapping;
	/**
	 * 值列，用于拼装列名
	 */	
	private String valueCol;
	/**
	 * 代码类别(aaa100)，用于查询及拼装列名
	 */	
	private String keyCol;
	/**
	 * 附加过滤条件，或以select开头的完整查询语句
	 */
	private String batchFilter;
	
	/**
	 * Writes one data field per row of the code query, named from valueCol, keyCol and each row's
	 * aaa102. keyCol must be non-null because it is upper-cased.
	 */
	public int doStartTag() throws JspException
	{
//-----1. 查询AA10;
		String sql="select aaa102,aaa103 from sbdv_aa10 where aaa100='"+keyCol.toUpperCase()+"' and aaa027='"+LoginManager.getCurrentAaa027()+"'";
		// A non-empty batchFilter is added as an extra AND condition on the code query.
		if(!ObjectUtil.equals(batchFilter, "")){
			sql=sql+" and ("+batchFilter+")";
		}
		
		sql=sql+" order by eaa236,aaa102";
		// A batchFilter starting with lower-case "select" after trimming replaces the whole query,
		// including the keyCol condition and the ordering.
		if(!ObjectUtil.equals(this.batchFilter, "") && this.batchFilter.trim().startsWith("select")){
			sql=this.batchFilter;
		}
		try {
			HList hl=new HList(sql);
			for(int i=0;i<hl.getRowCount();i++)
			{
//-----2. 拼装GridDataColTag
				GridDataColTag gridTag = new GridDataColTag();
				// Each generated field starts as a copy of this tag's attributes, isLast included.
				BeanUtil.propertyCopy(this,gridTag);
				// The copied isLast is kept only on the final row.
				// Otherwise it is cleared so a comma follows.
				if(i==hl.getRowCount()-1)
				{	
					;
				}
				else
				{	
					gridTag.setIsLast(null);
				}
//-----3. name的拼装 z_valueCol_keyCol_aaa102
				gridTag.setPageContext(this.pageContext);
				// valueCol "amt", keyCol "AAB301" and code "01" give "z_amt_aab301_01".
				gridTag.setName(("z_"+this.valueCol+"_"+this.keyCol+"_"+hl.getString("aaa102",i)).toLowerCase());
				gridTag.doStartTag();
				gridTag.doEndTag();
			} 
		} catch (Exception e) {
			e.printStackTrace();
		}
		return super.doStartTag();
	}
	
	
	
	
	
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
	/**
	 * @return the dateFormat
	 */
	public String getDateFormat() {
		return dateFormat;
	}
	/**
	 * @param dateFormat the dateFormat to set
	 */
	public void setDateFormat(String dateFormat) {
		this.dateFormat = dateFormat;
	}
	/**
	 * @return the isLast
	 */
	public String getIsLast() {
		return isLast;
	}
	/**
	 * @param isLast the isLast to set
	 */
	public void setIsLast(String isLast) {
		this.isLast = isLast;
	}



	/**
	 * @return the mapping
	 */
	public String getMapping() {
		return mapping;
	}



	/**
	 * @param mapping the mapping to set
	 */
	public void setMapping(String mapping) {
		this.mapping = mapping;
	}

	public String getValueCol() {
		return valueCol;
	}

	public void setValueCol(String valueCol) {
		this.valueCol = valueCol;
	}

	public String getKeyCol() {
		return keyCol;
	}

	public void setKeyCol(String keyCol) {
		this.keyCol = keyCol;
	}

	public String getBatchFilter() {
		return batchFilter;
	}

	public void setBatchFilter(String batchFilter) {
		this.batchFilter = batchFilter;
	}
}
