/*
 * Reads a ResponseMessage from any page scope and writes a script that reports it once the page is
 * ready. Message code "0" counts as success and anything else as failure. Each case either hands
 * the whole message, serialized to JSON, to a named callback or falls back to a browser alert.
 * Without a ResponseMessage nothing is written.
 */
package com.nordano.odin.taglib.commform.html;

import com.nordano.odin.framework.ResponseMessage;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

import net.sf.json.JSONObject;

import org.apache.struts.util.ResponseUtils;

/**
 * <p>Description: 显示请求结果消息</p>
 * 
 */

public class ResponseTag   extends TagSupport {

	public int doStartTag() throws JspException 
	{
		Object rm = pageContext.findAttribute("ResponseMessage");
		if(rm==null){
			return EVAL_BODY_INCLUDE;
		}
		if(!(rm instanceof ResponseMessage)){
			return EVAL_BODY_INCLUDE;
		}
		ResponseMessage responseMessage = (ResponseMessage)rm;
		StringBuffer sb=new StringBuffer("");
		if(responseMessage.getMessageCode().equals("0")){
			if(this.getOnSuccess()!=null &&  !this.getOnSuccess().equals("")){
				sb.append("<script language=\"JavaScript\">\nExt.onReady(function(){");
				// Replacing "</" with "<\/" keeps a "</script>" inside message text from ending
				// the script block. The onSuccess value is inserted as raw script and called with
				// the object.
				sb.append("\tvar response="+JSONObject.fromObject(responseMessage).toString().replace("</", "<\\/")+";");
				sb.append("\t"+this.getOnSuccess()+"(response);");
				sb.append("});\n</script>");
				ResponseUtils.write(pageContext, sb.toString());
			}else{
				// Without a callback, success only alerts when the main message is non-empty.
				if(responseMessage.getMainMessage()!=null && !responseMessage.getMainMessage().equals("")){
					sb.append("<script language=\"JavaScript\">\nExt.onReady(function(){");
					sb.append("\talert(\""+escapeJs(responseMessage.getMainMessage())+"\");");
					sb.append("});\n</script>");
					ResponseUtils.write(pageContext, sb.toString());
				}
			}
		}else{
			if(this.getOnFailure()!=null &&  !this.getOnFailure().equals("")){
				sb.append("<script language=\"JavaScript\">\nExt.onReady(function(){");
				sb.append("\tvar response="+JSONObject.fromObject(responseMessage).toString().replace("</", "<\\/")+";");
				sb.append("\t"+this.getOnFailure()+"(response);");
				sb.append("});\n</script>");
				ResponseUtils.write(pageContext, sb.toString());
			}else{
				sb.append("<script language=\"JavaScript\">\nExt.onReady(function(){");
				// String.valueOf turns a null main message into the text "null". Detail text is
				// appended after a label, with five spaces before each newline.
				String msg = String.valueOf(responseMessage.getMainMessage());
				if(responseMessage.getDetailMessage()!=null && !responseMessage.getDetailMessage().equals(""))
					msg += "\n详细信息:"+responseMessage.getDetailMessage().replace("\n", "     \n");
				sb.append("\talert(\""+escapeJs(msg));
				sb.append("\");");

				sb.append("});\n</script>");
				ResponseUtils.write(pageContext, sb.toString());
			}
		}            
		return EVAL_BODY_INCLUDE;
	}

	private static String escapeJs(String s) {
		StringBuffer out = new StringBuffer(s.length() + 16);
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '\\': out.append("\\\\"); break;
			case '"': out.append("\\\""); break;
			case '\'': out.append("\\'"); break;
			case '\n': out.append("\\n"); break;
			case '\r': out.append("\\r"); break;
			case '<': case '>': case '&': case '\u2028': case '\u2029':
				out.append(String.format("\\u%04x", Integer.valueOf(c)));
				break;
			default: out.append(c);
			}
		}
		return out.toString();
	}

	public String getOnSuccess() {
		return onSuccess;
	}

	public void setOnSuccess(String onSuccess) {
		this.onSuccess = onSuccess;
	}

	public String getOnFailure() {
		return onFailure;
	}

	public void setOnFailure(String onFailure) {
		this.onFailure = onFailure;
	}

	String onSuccess;
	String onFailure;
}
