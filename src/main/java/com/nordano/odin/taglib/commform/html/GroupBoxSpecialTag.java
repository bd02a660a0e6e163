package com.nordano.odin.taglib.commform.html;

import com.nordano.odin.taglib.commform.util.TagConst;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

import org.apache.struts.util.ResponseUtils;

/**
 * 生成 Ext.form.FieldSet 分组框
 * */
public class GroupBoxSpecialTag extends BodyTagSupport {
    private String title;
    private String property;// document的类 为了让生成的js片断赋值给该div
    private String width; //设定分组宽度
    private String height;//设定分组高度
    private String collapsible;//  可折叠的(A value of true will cause a little expand/collapse toggle button to be rendered for the panel's header)
    private String frame;//boolean False by default to render with plain 1px square borders. True to render with 9 element, rounded and themeable borders.
    private String collapsed;//True to render the panel collapsed, false to render it expanded.
    private String contentEl;//区域设置编辑项 本tag知识一个容器  具体的内容还有外部动态指定
    private String checkboxToggle;//checkboxToggle : Boolean/String/Object/Function是否支持多选按钮 checkboxToggle:true或'anEl'或者{tag:'input', type:'checkbox', ...} 添加多选按钮
    
  

    public String getCheckboxToggle() {
		return checkboxToggle;
	}

	public void setCheckboxToggle(String checkboxToggle) {
		this.checkboxToggle = checkboxToggle;
	}

	public String getContentEl() {
		return contentEl;
	}

	public void setContentEl(String contentEl) {
		this.contentEl = contentEl;
	}

	public String getCollapsible() {
		return collapsible;
	}

	public void setCollapsible(String collapsible) {
		this.collapsible = collapsible;
	}

	public String getCollapsed() {
		return collapsed;
	}

	public void setCollapsed(String collapsed) {
		this.collapsed = collapsed;
	}

	public String getFrame() {
		return frame;
	}

	public void setFrame(String frame) {
		this.frame = frame;
	}

	public int doEndTag() throws JspException {
        StringBuffer sb = new StringBuffer();
        
      // 未指定 contentEl 时关闭 doStartTag 中打开的内容 div
      if(contentEl==null){
    	  sb.append("</div>");
      }
      
      sb.append("");
  	  sb.append("");
      sb.append("");
      sb.append("");
      sb.append("");
      sb.append("");
      ResponseUtils.write(pageContext, sb.toString());
        //写内容 END
        return (EVAL_PAGE);
	}

	/**
	 * 生产表单下的 组
	 */
	public int doStartTag() throws JspException {
        //写内容 Start
        StringBuffer sb = new StringBuffer();
        // The inner div is the renderTo target of the FieldSet created below.
        sb.append("<div class='x-form'><div id=\""+property+"_fieldset\"></div></div>");
        sb.append("<script>");
        // The FieldSet is built on onReady, after the page body exists, so the content div is
        // present when contentEl takes it.
        sb.append("Ext.onReady(function(){");
        // property becomes part of a JavaScript variable name and the component id, so it must be
        // identifier-safe.
        sb.append("var fieldSet_"+property+" = new Ext.form.FieldSet({ xtype:'fieldset',");
        sb.append(collapsible==null?"":"collapsible:"+collapsible+",");
        // checkboxToggle is inserted unquoted, so it must be a JavaScript literal such as true or
        // an object. The default is false.
        sb.append("checkboxToggle:"+(checkboxToggle==null?"false,":checkboxToggle+","));
        sb.append("title: '" + (title== null ? "" : title)+"',");
        sb.append(frame==null?"":"frame:" + frame +",");
       
        sb.append("collapsed:"+(collapsed==null?TagConst.COLLAPSED:collapsed)+",");//true为收缩false为伸展
        // Without a width or height, the FieldSet sizes itself automatically.
        sb.append(width==null?"autoWidth : true,":  "width:" + width +",");
        sb.append(height==null?"autoHeight : true,":  "height:" + height +",");
        // With no contentEl, the body goes into a generated property_panel_content div, which the
        // FieldSet moves inside itself.
        sb.append("contentEl: '"+(contentEl==null?property+"_panel_content":contentEl)+"',");
        sb.append("id:'" + property + "',");
        sb.append("renderTo: '"+ property +"_fieldset'");//这个div就是制定组显示的容器位置，所以一定要放到合理的位置
        sb.append("");
        sb.append("");
        sb.append("});");
        sb.append("});");
        sb.append("</script>");
        if(contentEl==null){
        	// This div is opened here and closed in doEndTag under the same contentEl null check,
        	// so the two checks must stay in step.
        	sb.append("<div id='"+property+"_panel_content'>");
        }
        ResponseUtils.write(pageContext, sb.toString());
        //写内容  END
        
       
		return EVAL_BODY_INCLUDE;
	}




	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	

	public String getWidth() {
		return width;
	}

	public void setWidth(String width) {
		this.width = width;
	}

	public String getHeight() {
		return height;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public String getProperty() {
		return property;
	}

	public void setProperty(String property) {
		this.property = property;
	}
}
