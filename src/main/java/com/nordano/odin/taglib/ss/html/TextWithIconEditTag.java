/*
 * Renders a labelled text input as table cells and turns it into an Ext TriggerField with a search
 * trigger icon. doStartTag resolves p through SsTagUtil and derives required from it. It then
 * opens a row with SsTagUtil.doAutoStartTr, writes the label cell and three wrapper divs, and lets
 * the Struts TextTag write the input. doEndTag closes those divs and emits an onReady script that
 * builds the TriggerField on the input whose id equals property. The script wires the trigger
 * click and the invalid handler, and doEndTag then closes the row with SsTagUtil.doAutoEndTr.
 */
package com.nordano.odin.taglib.ss.html;

import com.nordano.odin.taglib.ss.util.SsTagUtil;
import com.nordano.odin.taglib.util.TagConst;
import com.nordano.odin.taglib.util.TagUtil;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;

import org.apache.struts.taglib.html.TextTag;
import org.apache.struts.util.ResponseUtils;

public class TextWithIconEditTag extends TextTag {
    

   
    private String label;
  
    private String labelSpanId;
    
    /**
     * Replaced in doStartTag by "true" or "false" taken from p.
     */
    private String required;
    
    /**
     * Passed to the Ext field as its vtype.
     */
    private String mask;
    
    
    /**
     * Total columns for the label and value cells as a number string; it is parsed when a label is
     * present.
     */
    private String colspan;
    
    /**
     * Ext width used only when size is null; otherwise TagConst.TEXT_WIDTH is the default.
     */
    private String width;
    
    /**
     * A JavaScript expression written unquoted as onTriggerClick.
     */
    private String iconClick;
    
    /**
     * Id of the trigger icon, defaulting to property plus "_icon".
     */
    private String iconId;
    
    private String validator;
    
    private String invalidText;
    
    private String selectOnFocus;
    
    private String p;
    
    /**
     * Emitted as the nextElement option only when non-empty.
     */
    private String nextElement;
    
    
    
    public String getNextElement() {
        return nextElement;
    }



    
    public void setNextElement(String nextElement) {
        this.nextElement = nextElement;
    }



    public String getValidator() {
        return validator;
    }



    
    public void setValidator(String validator) {
        this.validator = validator;
    }



    public String getInvalidText() {
        return invalidText;
    }



    
    public void setInvalidText(String invalidText) {
        this.invalidText = invalidText;
    }



    public String getSelectOnFocus() {
        return selectOnFocus;
    }

    

    public void setSelectOnFocus(String selectOnFocus) {
        this.selectOnFocus = selectOnFocus;
    }

    public String getIconId() {
        return iconId;
    }



    
    public void setIconId(String iconId) {
        this.iconId = iconId;
    }



    public String getIconClick() {
        return iconClick;
    }



    
    public void setIconClick(String iconClick) {
        this.iconClick = iconClick;
    }



    public String getWidth() {
        return width;
    }



    
    public void setWidth(String width) {
        this.width = width;
    }



    public String getColspan() {
        return colspan;
    }



    
    public void setColspan(String colspan) {
        this.colspan = colspan;
    }



    
    public String getLabel() {
        return label;
    }


    
    public void setLabel(String label) {
        this.label = label;
    }


    
    public String getMask() {
        return mask;
    }


    
    public void setMask(String mask) {
        this.mask = mask;
    }


    
    public String getRequired() {
        return required;
    }


    
    public void setRequired(String required) {
        this.required = required;
    }


    /**
     * 
     * <b>社保统一风格的标签封装</b>
     *    <p style='color:red'>1、多页面公用js编写  2、文字文本放在left后 3、通用trTable模式</p>
     * 
     */
    @Override
    public int doStartTag() throws JspException {
        //计算当前p
        String p=SsTagUtil.getRedhWithProc(getP(), pageContext);
        setP(p);
        // Only "R" gives required "true"; every other result gives "false".
        if("R".equals(p)){
            setRequired("true");
        }else{
            setRequired("false");
        }
        // The literal "true" becomes a radow.cm.doCheck call for this property.
        if(this.getOnchange()!=null&&this.getOnchange().equals("true")){
            this.setOnchange("radow.cm.doCheck('"+this.getProperty()+"')");
        }
        StringBuffer buffer = new StringBuffer();       
        SsTagUtil.doAutoStartTr(this, buffer, getColspan());
        ResponseUtils.write(this.pageContext, buffer.toString());
        // The id equals property so that the script's applyTo and getCmp find the input.
        setStyleId(property);
        // A null or empty size together with a set colspan gives a CSS width of
        // TagConst.TEXT_STYLE_WIDTH.
        if((getSize()==null||getSize().equals(""))&&this.colspan!=null){
            setStyle("width:"+TagConst.TEXT_STYLE_WIDTH);
        }
        StringBuffer temps=new StringBuffer();
        // Without label or colspan, the lone value cell spans 2 columns.
        if(this.getLabel()==null&&this.colspan==null){
            this.colspan="2";   
        }
        
        if(this.getLabel()!=null){

            // The span id is derived and then cleared, so doEndTag rebuilds it as property plus
            // "SpanId".
            labelSpanId=labelSpanId==null?property +"SpanId":labelSpanId;
            temps.append("<td nowrap align='right' "+("H".equals(p)?"style='display:none;'":"")+"><span style='font-size:12px' id='"+labelSpanId+"' >");
            setLabelSpanId(null);
            temps.append(TagUtil.getLabelString(this.getLabel(), this.getRequired()));
            temps.append("</span>&nbsp;</td>");
            
            // The label takes one column: colspan "3" leaves 2 for the value cell, and a missing
            // colspan gives 1.
            temps.append("<td nowrap "+("H".equals(p)?"style='display:none;'":"")+" colspan=\""+(getColspan()==null?"1":Integer.parseInt(getColspan())-1)+"\">");
        }else{
            temps.append("<td nowrap "+("H".equals(p)?"style='display:none;'":"")+" colspan=\""+getColspan()+"\">");
        }
        temps.append("\r\n<div class=\"x-form-item\">");
        temps.append("<div class=\"x-form-element\">");
        // This third wrapper div is why doEndTag closes three divs.
        temps.append("<div class=\"x-form-field-wrap\">");
        
        ResponseUtils.write(this.pageContext,temps.toString());
        try{
        // Appends the TagUtil.getNewPropertysStr text to maxlength, or to an empty string when
        // maxlength is unset.
        setMaxlength((maxlength==null?"":maxlength)+TagUtil.getNewPropertysStr(label,required ));
        super.doStartTag();      
        }catch(Exception e){
            // On any failure, value is cleared and the input is written again.
            value="";
            super.doStartTag();      
        }
        return (EVAL_BODY_INCLUDE);  
    }
    
    @Override
    public int doEndTag() throws JspException {
        final HttpServletRequest hsr=(HttpServletRequest)pageContext.getRequest();
        String basePath=hsr.getContextPath();
        StringBuffer buffer=new StringBuffer();
        // Extra Ext options derived from p, inserted just before applyTo.
        String config=SsTagUtil.getRedhConfig(getP());
        buffer.append("</div></div></div>\r\n");
        buffer.append("<script type=\"text/javascript\">");
        
        
        buffer.append("Ext.onReady(function(){");
        
        buffer.append("var "+property+" = new Ext.form.");
        buffer.append("TriggerField");
        buffer.append("({ ");
        
        if(nextElement!=null&&!nextElement.equals("")) {
            buffer.append("nextElement:'" + nextElement + "' ,");
        }
        if(this.getRequired()!=null&&"true".equals(this.getRequired())){
            buffer.append("allowBlank:false ,");
        }
        if(getMask()!=null){
            buffer.append("vtype:'"+getMask()+"',");
        }
        // An Ext width is set only when no size was given; a set size leaves width to the input
        // itself.
        if(getSize()==null){
            buffer.append("width:"+(width==null?TagConst.TEXT_WIDTH:width)+",");
            
        }
        buffer.append("triggerClass:'x-form-search-trigger',");
        buffer.append("triggerIconId:'"+(iconId==null?property+"_icon":iconId)+"',");
        if(this.iconClick!=null){   
            buffer.append("onTriggerClick:"+this.iconClick+",");
        }
        // Read-only and disabled flags from the Struts tag are carried over to the Ext field.
        if(this.getReadonly()){
            buffer.append("readOnly:true,");
        }
        if(this.getDisabled()){
            buffer.append("disabled:true,");
        }
        buffer.append("id:'"+property+"',");
        buffer.append(this.validator==null?"":"validator:"+this.validator+",");     
        buffer.append(this.invalidText==null?"":"invalidText:'"+this.invalidText+"',");
        buffer.append(this.selectOnFocus==null||this.selectOnFocus.equals("")?"":"selectOnFocus:"+this.selectOnFocus+",");
       
        buffer.append(config);
       
        // As the last entry it has no trailing comma; every entry above ends with one.
        buffer.append(" applyTo:'"+property+"'");
        buffer.append("});");
        // Invalid events on the field go to odin.trrigerCommInvalid.
        buffer.append("Ext.getCmp('"+property+"').addListener('invalid',odin.trrigerCommInvalid);");
        buffer.append("});");
        
        
        
        
        // Hides the label span outside onReady when p is "H" and a label exists.
        if(this.getLabel()!=null&&"H".equals(this.getP())){
            String spanId=this.getLabelSpanId()==null?property+"SpanId":this.getLabelSpanId();
            buffer.append("var "+spanId+" = document.getElementById('"+spanId+"');"+spanId+".style.display='none';");
        }
        buffer.append("</script>");
        
        buffer.append("</td>");
        //结束
        
        SsTagUtil.doAutoEndTr(this, buffer);
        
     
        
        ResponseUtils.write(this.pageContext, buffer.toString());
        super.release();      
        return (EVAL_BODY_INCLUDE);
    }

    
    public String getLabelSpanId() {
        return labelSpanId;
    }


    
    public void setLabelSpanId(String labelSpanId) {
        this.labelSpanId = labelSpanId;
    }


    
    public String getP() {
        return p;
    }


    
    public void setP(String p) {
        this.p = p;
    }
}
