/*
 * Renders a numeric input as a Struts text field inside a table cell, then turns it into an Ext JS
 * field by writing a script after it. doStartTag resolves the p mode through SsTagUtil and stores
 * it back into mode, then derives required from it. It writes the row start, the label cell and
 * the input cell, and has TextTag emit the input with an id set through maxlength. doEndTag closes
 * the wrappers and writes an onReady script that builds the field from the attributes and applies
 * it to that id. doStartTag must run first, because it rewrites the mode, required and labelSpanId
 * values that doEndTag reads.
 */
package com.nordano.odin.taglib.ss.html;

import com.nordano.odin.framework.util.commform.ObjectUtil;
import com.nordano.odin.taglib.commform.util.TagConst;
import com.nordano.odin.taglib.util.TagUtil;
import com.nordano.odin.taglib.ss.util.SsTagUtil;

import javax.servlet.jsp.JspException;

import org.apache.struts.taglib.html.TextTag;
import org.apache.struts.util.ResponseUtils;

public class NumberEditTag extends TextTag {
    /**
     * Holds the raw p attribute until doStartTag replaces it with the result of
     * SsTagUtil.getRedhWithProc; the tag itself tests only "R" and "H".
     */
    private String mode = "";

	public String getNextElement() {
		return nextElement;
	}

	public void setNextElement(String nextElement) {
		this.nextElement = nextElement;
	}

	private String label;

    private String labelSpanId;

    /**
     * Any value set from the page is overwritten in doStartTag with "true" or "false", depending
     * on the resolved mode.
     */
    private String required;

    private String mask;

    private String colspan;

    private String decimalPrecision;

    private String width;

    // 校验的方式
    private String validator;

    // 校验错误时响应的text
    private String invalidText;

    // 获得焦点时是否全选
    private String selectOnFocus;

    private String align;

    /**
     * Only one Ext class is emitted, so if several flags are "true" the order of checks in
     * doEndTag decides which one wins.
     */
    private String isMoney;
    private String isPercent;
    private String isPercentOrNot;
    // 是否是隐含字段
    private String hidden;

    /**
     * Both bounds are written unquoted into the script, so each must be a JavaScript numeric
     * literal.
     */
    private String maxValue;

    private String minValue;

	/**
	 * Placed inside double quotes in the tooltip config, so an unescaped double quote would break
	 * the script.
	 */
	private String tooltip;
	
	private String nextElement;
    
	
	public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getLabelSpanId() {
        return labelSpanId;
    }

    public void setLabelSpanId(String labelSpanId) {
        this.labelSpanId = labelSpanId;
    }

    public String getRequired() {
        return required;
    }

    public void setRequired(String required) {
        this.required = required;
    }

    public String getMask() {
        return mask;
    }

    public void setMask(String mask) {
        this.mask = mask;
    }

    public String getColspan() {
        return colspan;
    }

    public void setColspan(String colspan) {
        this.colspan = colspan;
    }

    public String getDecimalPrecision() {
        return decimalPrecision;
    }

    public void setDecimalPrecision(String decimalPrecision) {
        this.decimalPrecision = decimalPrecision;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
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


    public String getAlign() {
        return align;
    }

    public void setAlign(String align) {
        this.align = align;
    }

    public String getIsMoney() {
        return isMoney;
    }

    public void setIsMoney(String isMoney) {
        this.isMoney = isMoney;
    }

    public String getIsPercent() {
		return isPercent;
	}

	public void setIsPercent(String isPercent) {
		this.isPercent = isPercent;
	}

    public String getIsPercentOrNot() {
		return isPercentOrNot;
	}

	public void setIsPercentOrNot(String isPercentOrNot) {
		this.isPercentOrNot = isPercentOrNot;
	}

	public String getHidden() {
        return hidden;
    }

    public void setHidden(String hidden) {
        this.hidden = hidden;
    }

    public String getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(String maxValue) {
        this.maxValue = maxValue;
    }

    public String getMinValue() {
        return minValue;
    }

    public void setMinValue(String minValue) {
        this.minValue = minValue;
    }

    public String getTooltip() {
		return tooltip;
	}

	public void setTooltip(String tooltip) {
		this.tooltip = tooltip;
	}

	public NumberEditTag() {
	}

	/**
	 * Exposes mode under the tag attribute name p.
	 */
	public String getP() {
		return this.mode;
	}

	public void setP(String mode) {
		this.mode = mode;
	}

    public int doEndTag() throws JspException {
        StringBuffer results = new StringBuffer();
        // Extra config text chosen from the mode already resolved by doStartTag.
        String redhConfig = SsTagUtil.getRedhConfig(this.getP());

        // Closes the two divs opened at the end of doStartTag.
        results.append("</div></div>\r\n");
        results.append("<script type=\"text/javascript\">");

        results.append("Ext.onReady(function(){");
        // The script variable and the field id both use property, so property must be a valid
        // JavaScript identifier.
        results.append("var " + property + " = new Ext.form.");
        // 根据类型选择对应的Ext字段
        if ("true".equals(this.getIsMoney())) {
            // Checks go money, then percent, then percent-or-not; NumberField is used when none of
            // them is "true".
            results.append("MoneyField");
        }else if ("true".equals(this.getIsPercent())) {
        	results.append("PercentField");
        }else if ("true".equals(this.getIsPercentOrNot())) {
        	results.append("PercentOrNotField");
        } else {
            results.append("NumberField");
        }
        results.append("({ ");
        // Every option ends in a comma so the next option can follow; the object closes with
        // applyTo, which has no trailing comma.
        if(nextElement!=null && !nextElement.equals("")){
        	 results.append("nextElement:'"+nextElement+"' ,");
        }
        // 由required决定是否allowBlank
        if (this.getRequired() != null
                && "true".equals(this.getRequired())) {
            results.append("allowBlank:false ,");
        }
		//设置字段disabled属性
		//ext中设置值为false的disabled属性无效
		//所以在此做排除，防止所有字段变为禁用 
		if(this.getDisabled()){
			results.append("disabled:true,");
		}

        // Both mask and validator emit a vtype key; if both are set, the later validator key wins
        // in the JavaScript object literal.
        if (this.getMask() != null) {
            results.append("vtype:'" + this.getMask() + "',");
        }
        if (this.getMaxValue() != null
                && !this.getMaxValue().trim().equals("")) {
            results
                    .append("maxValue:" +this.getMaxValue()+ ",");
        }
        if (this.getMinValue() != null
                && !this.getMinValue().trim().equals("")) {
            results
            .append("minValue:" +this.getMinValue()+ ",");
        }
        if (this.getDecimalPrecision() != null
                && !this.getDecimalPrecision().trim().equals("")) {
            results
                    .append("decimalPrecision:" +this.getDecimalPrecision()+ ",");
        }

        // Width is set only when no size is given; for example, with no size and no width
        // attribute it becomes TagConst.TEXT_WIDTH.
        if (this.getSize() == null) {
        	results
            .append("width:" + (this.getWidth() == null?TagConst.TEXT_WIDTH:this.getWidth()) + ",");
        }
        results.append("id:'" + property + "',");
        results.append(this.getValidator() == null ? "" : "vtype:'" + this.getValidator() + "',");
        results.append(this.getInvalidText() == null ? "" : "invalidText:'" + this.getInvalidText() + "',");
        // Written unquoted, so "true" reaches Ext as a boolean.
        results.append(this.getSelectOnFocus() == null || this.getSelectOnFocus().equals("")? "" : "selectOnFocus:" + this.getSelectOnFocus() + ",");
        // redhConfig is spliced straight before applyTo, so it must be empty or end with a comma for
        // the object literal to stay valid.
        results.append(redhConfig+" applyTo:'"+property+"'");
        results.append("});");//ext的field结束
        if(!ObjectUtil.equals(this.getTooltip(), "")){
			//tooltip
			results.append("var tooltip_"+property+" = new Ext.ToolTip({");
			results.append("target:'"+property+"',");
			results.append("renderTo:Ext.getBody(),");
			results.append("mouseOffset:[5,5],");
			results.append("html:\""+this.getTooltip()+"\"");
			results.append("});");
		}
        results.append("});");//ext初始化结束
       
        // In mode "H" the label span is hidden; the fallback id matches the default that
        // doStartTag builds and then clears.
        if(this.getLabel()!=null && "H".equals(this.getP()))
        {
        	String spanId = this.getLabelSpanId() == null ?  property+"SpanId" : this.getLabelSpanId();
			results.append("var "+spanId+" = document.getElementById('"+spanId+"');"+spanId+".style.display='none';");
        }
        results.append("</script>");
        results.append("</td>");
        // Lets SsTagUtil close the table row that doAutoStartTr opened, where it applies.
        SsTagUtil.doAutoEndTr(this, results);

        ResponseUtils.write(pageContext, results.toString());
        // Resets inherited TextTag attributes only after all output has been written.
        super.release();
        return EVAL_PAGE;
    }

    public int doStartTag() throws JspException {
        // 加载权限
        String redh = SsTagUtil.getRedhWithProc(this.getP(),
                pageContext);
        this.setP(redh);
        if ("R".equals(redh)) {
            this.setRequired("true");
        } else {
        	this.setRequired("false");
        }
		
		// An onchange of "true" becomes a call to radow.cm.doCheck with this property after 100
		// ms; the doubled backslashes emit \' so the quotes survive inside the setTimeout string.
		if(this.getOnchange()!=null&&this.getOnchange().equals("true")){
			this.setOnchange("window.setTimeout('radow.cm.doCheck(\\'" + getProperty() + "\\')',100)");
		}
        StringBuffer results = new StringBuffer();
        // The row start is written before any cell so that the cells land inside it.
        SsTagUtil.doAutoStartTr(this, results, this.getColspan());

        // 不设置size并且设置了colspan属性时，宽度根据colspan和标签个数自动确定
        ResponseUtils.write(pageContext, results.toString());
        // With no size but a colspan, a fixed CSS width is used so the input fills the spanned
        // cell.
        if ((this.getSize() == null || this.getSize().equals("")) && colspan != null) {
            this.setStyle("width:" + TagConst.TEXT_STYLE_WIDTH);
        }
        // 缺省为right
        if (this.align == null) {
            this.align = "right";
        }
        if (this.align != null) {

            // align is never null by this point, so text-align is always appended, right-aligned
            // by default.
            this.setStyle(this.getStyle() + ";text-align:" + this.align);
        }
        results = new StringBuffer();
        // 没有标签，自动colspan补齐空格
        String cellColspan = this.colspan;
        // With no label and no colspan, the input cell spans 2 so it also covers the empty label
        // column.
        if (this.getLabel() == null && this.colspan == null) {
            cellColspan = "2";
        }
        // 标签生成
        if (this.getLabel() != null) {
            // Default label id; doEndTag rebuilds the same id when it hides the label.
            if (this.labelSpanId == null) {
                this.labelSpanId = property+"SpanId";
            } 
            // Mode "H" hides the label cell, while hidden="true" hides the cell and makes the span
            // invisible.
            results.append("<td nowrap id='"+labelSpanId + "TdId' "+("H".equals(redh) ? "style='display:none;'" : "")+" align='right' style=\"" +
            		(ObjectUtil.equals(this.hidden, "true")?"display:none;":"")+"\"><span style='font-size:12px;vertical-align:text-top;" + (ObjectUtil.equals(this.hidden, "true")?"visibility:hidden;":"") + "' id='" + labelSpanId + "' >");
            // A default id is cleared after use, so doEndTag falls back to property plus "SpanId".
            if (labelSpanId.equals(property+"SpanId")) labelSpanId = null;

            results.append(TagUtil.getLabelString(this.getLabel(), this.getRequired()));
            results.append("</span>&nbsp;</td>");
            // The label takes one column, so the input gets colspan minus one; for example, "4"
            // gives 3, and no colspan gives 1. A non-numeric colspan throws NumberFormatException.
            results.append("<td nowrap id='"+property+"TdId' "+("H".equals(redh) ? "style='display:none;'" : "")+" colspan=\"" + (this.getColspan() == null ? "1" : (Integer.parseInt(this.getColspan()) - 1)+"") + "\" style=\"" +
            		(ObjectUtil.equals(this.hidden, "true")?"display:none;":"") +"\">");
        }else{
        	results.append("<td nowrap id='"+property+"TdId' "+("H".equals(redh) ? "style='display:none;'" : "")+" colspan=\"" + cellColspan + "\" style=\"" +
            		(ObjectUtil.equals(this.hidden, "true")?"display:none;":"") +"\">");
        }
        // These two divs stay open until doEndTag closes them after the script.
        results.append("\r\n<div class=\"x-form-item\" style=\""+(ObjectUtil.equals(this.hidden, "true")?"visibility:hidden;":"")+"\">");
        results.append("<div class=\"x-form-element\">");
        ResponseUtils.write(pageContext, results.toString());
        try {
        	// The value first closes the maxlength attribute's quote, then adds id="property" and
        	// TagUtil's extra attributes. For example, maxlength "10" and property amt produce
        	// maxlength="10" id="amt…", the id that applyTo targets.
        	this.setMaxlength((this.maxlength == null ? "" : this.maxlength) + 
                    "\" id=\"" + this.property + 
		            TagUtil.getNewPropertysStr(label, required));
            super.doStartTag();
        } catch (Exception e) {
            this.value = "";
            super.doStartTag();
            
        }
        // The body is processed before doEndTag writes the script.
        return EVAL_BODY_INCLUDE;
    }
}
