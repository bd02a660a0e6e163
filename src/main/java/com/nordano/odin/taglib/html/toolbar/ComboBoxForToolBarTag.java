/*
 * Writes a JavaScript expression that creates an Ext form combo box from the tag attributes, as
 * one element of a toolbar items array. Several settings fall back to defaults when absent, while
 * tpl, onSelect and minChars are left out unless set. Output happens only in doStartTag; doEndTag
 * writes an empty string.
 */
package com.nordano.odin.taglib.html.toolbar;

import com.nordano.odin.framework.util.GlobalNames;
import com.nordano.odin.taglib.util.TagConst;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

import org.apache.struts.util.ResponseUtils;

public class ComboBoxForToolBarTag extends BodyTagSupport
{
  private String property;
  private String store;
  private String isLast;
  private String width;
  private String loadingText;
  private String displayField;
  private String pageSize;
  private String hideTrigger;
  private String tpl;
  private String onSelect;
  private String minChars;
  
  public String getWidth()
  {
    return this.width;
  }
  
  public void setWidth(String width)
  {
    this.width = width;
  }
  
  public String getLoadingText()
  {
    return this.loadingText;
  }
  
  public void setLoadingText(String loadingText)
  {
    this.loadingText = loadingText;
  }
  
  public String getDisplayField()
  {
    return this.displayField;
  }
  
  public void setDisplayField(String displayField)
  {
    this.displayField = displayField;
  }
  
  public String getPageSize()
  {
    return this.pageSize;
  }
  
  public void setPageSize(String pageSize)
  {
    this.pageSize = pageSize;
  }
  
  public String getHideTrigger()
  {
    return this.hideTrigger;
  }
  
  public void setHideTrigger(String hideTrigger)
  {
    this.hideTrigger = hideTrigger;
  }
  
  public String getTpl()
  {
    return this.tpl;
  }
  
  public void setTpl(String tpl)
  {
    this.tpl = tpl;
  }
  
  public String getOnSelect()
  {
    return this.onSelect;
  }
  
  public void setOnSelect(String onSelect)
  {
    this.onSelect = onSelect;
  }
  
  public String getIsLast()
  {
    return this.isLast;
  }
  
  public void setIsLast(String isLast)
  {
    this.isLast = isLast;
  }
  
  public int doEndTag()
    throws JspException
  {
    StringBuffer buffer = new StringBuffer();
    ResponseUtils.write(this.pageContext, buffer.toString());
    return EVAL_PAGE;
  }
  
  public int doStartTag()
    throws JspException
  {
    StringBuffer buffer = new StringBuffer();
    
    buffer.append("new Ext.form.ComboBox({");
    // property becomes the component id and is always emitted, so an unset property yields
    // id:'null'.
    buffer.append("id:'" + this.property + "',");
    // Without a store attribute, the config refers to a JavaScript variable named ds, which must
    // already exist in the page script.
    buffer.append(this.store == null ? "store: ds," : new StringBuilder("store: ").append(this.store).append(",").toString());
    // displayField is always emitted in quotes, even when unset.
    buffer.append("displayField:'" + this.displayField + "',");
    buffer.append("typeAhead: false,");
    buffer.append("loadingText: '" + (this.loadingText == null ? "Searching..." : this.loadingText) + "',");
    // An absent width falls back to the TEXT_WIDTH constant. A given width is inserted unquoted,
    // so it should be a plain number.
    buffer.append("width: " + (this.width == null ? Integer.valueOf(TagConst.TEXT_WIDTH) : this.width) + ",");
    // The default page size comes from GlobalNames.PAGE_SIZE; like width, a given value is written
    // raw.
    buffer.append("pageSize:" + (this.pageSize == null ? Integer.valueOf(GlobalNames.PAGE_SIZE) : this.pageSize) + ",");
    // Without the attribute the trigger is hidden. A given value is written raw, so it should be
    // true or false.
    buffer.append("hideTrigger:" + (this.hideTrigger == null ? "true" : this.hideTrigger) + ",");
    // tpl is raw JavaScript and must evaluate to a template object; onSelect and minChars below
    // are written raw as well.
    buffer.append(this.tpl == null ? "" : new StringBuilder("tpl: ").append(this.tpl).append(",").toString());
    buffer.append(this.onSelect == null ? "" : new StringBuilder("onSelect:").append(this.onSelect).append(",").toString());
 
    buffer.append(this.minChars == null ? "" : new StringBuilder("minChars:").append(this.minChars).append(",").toString());
    // itemSelector is fixed and written last without a comma, so the rows rendered by tpl should
    // be div elements with the search-item class.
    buffer.append("itemSelector: 'div.search-item'");
    buffer.append("})");
    // Only exactly "true" suppresses the separating comma, as in the other toolbar tags.
    if ((this.isLast == null) || (!this.isLast.equals("true"))) {
      buffer.append(",");
    }
    ResponseUtils.write(this.pageContext, buffer.toString());
    return EVAL_BODY_INCLUDE;
  }
  
  public String getProperty()
  {
    return this.property;
  }
  
  public void setProperty(String property)
  {
    this.property = property;
  }
  
  public String getStore()
  {
    return this.store;
  }
  
  public void setStore(String store)
  {
    this.store = store;
  }
  
  public String getMinChars()
  {
    return this.minChars;
  }
  
  public void setMinChars(String minChars)
  {
    this.minChars = minChars;
  }
}
