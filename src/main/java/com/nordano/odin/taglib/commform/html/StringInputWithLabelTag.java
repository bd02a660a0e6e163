/*
 * Writes a label cell and an input cell for a table row. doStartTag emits everything up to an
 * opened, single-quoted value attribute, and doEndTag supplies the value and closes the input and
 * cell. The two calls must always pair.
 */
package com.nordano.odin.taglib.commform.html;

import com.nordano.odin.taglib.commform.util.BaseTextTag;

import javax.servlet.jsp.JspException;

import org.apache.struts.util.ResponseUtils;

public class StringInputWithLabelTag extends BaseTextTag {

	/**
	 * The value comes from body content when it exists; otherwise it is getValue() passed through
	 * ResponseUtils.filter, which escapes HTML special characters. The closing "' />" ends the
	 * value attribute left open by doStartTag.
	 */
	public int doEndTag() throws JspException {

		super.doEndTag();
		StringBuffer buf = new StringBuffer();
		if (getBodyContent() != null) {
			buf.append(bodyContent.toString());
		} else {
			buf.append(ResponseUtils.filter(getValue()));
		}
		buf.append("' /> </td>");

		ResponseUtils.write(pageContext, buf.toString());

		return EVAL_PAGE;
	}

	public int doStartTag() throws JspException {
		StringBuffer buffer = new StringBuffer();
		buffer.append("<td  width='12%' height='0' align='right' nowrap>");

		buffer.append(this.getLabel());

		// Only the exact string "true" adds the red asterisk.
		if (this.getRequired()!=null&&this.getRequired().equals("true"))
			buffer.append("<font color='#FF0000'>*</font>");
		buffer.append("：");
		buffer.append("</td>");
		buffer.append("<td ");
		// A non-empty colspan replaces the fixed 21% width.
		if (getColspan()!=null&&!this.getColspan().equals(""))
			buffer.append(" colspan='" + getColspan() + "'");
		else
			buffer.append(" width='21%'");
		buffer.append(" align='left' ");

		buffer.append(">");
		buffer
				.append("<input name=\""
						+ this.getName()
						+ "\" id=\""
						+ this.getId()
						+ "\" type=\"text\" size=\""
						+this.getSize() + "\"  class=\"x-form-text x-form-field\" "
						+ "onclick=\"this.style.borderColor ='#99bbe8'\" "
						+ " onblur=\"this.className='x-form-text x-form-field';this.style.borderColor='#B5B8C8'\" " + " value='");
		
		ResponseUtils.write(pageContext, buffer.toString());

		return EVAL_BODY_INCLUDE;

	}

}
