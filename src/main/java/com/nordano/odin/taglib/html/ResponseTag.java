/*
 * Looks up a ResponseMessage in the page scopes and writes an Ext.onReady script block that
 * reports it. The message code chooses a success or a failure branch. Each branch either calls a
 * JavaScript function named by the page, passing the message serialized to JSON, or falls back to
 * an alert built from escaped message text. The tag body is included on every path.
 */
package com.nordano.odin.taglib.html;

import com.nordano.odin.framework.ResponseMessage;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

import net.sf.json.JSONObject;

import org.apache.struts.util.ResponseUtils;

public class ResponseTag extends TagSupport {
	
	//服务器端处理成功后执行的js方法
	String onSuccess;
	
	//服务器端处理失败后执行的js方法
	String onFailure;

	public int doStartTag() throws JspException {
		// findAttribute searches the page, request, session and application scopes in that order;
		// when no ResponseMessage is found, nothing is written.
		Object o=pageContext.findAttribute("ResponseMessage");
		if(o==null)
			return EVAL_BODY_INCLUDE;
		if(!(o instanceof ResponseMessage)){
			return EVAL_BODY_INCLUDE;
		}
		ResponseMessage responseMessage=(ResponseMessage)o;
		
		StringBuffer text = new StringBuffer();
		// Only code "0" counts as success and every other code takes the failure branch; a success
		// with neither a callback nor a main message writes nothing.
		if(responseMessage.getMessageCode().equals("0")){//成功
			if(this.getOnSuccess()!=null && !this.getOnSuccess().equals("")){
				text.append("<script language=\"JavaScript\">\nExt.onReady(function(){");
				text.append("\tvar response="+JSONObject.fromObject(responseMessage)+";");
				text.append("\t"+this.getOnSuccess()+"(response);");
				text.append("});\n</script>");
				ResponseUtils.write(pageContext, text.toString());
			}else if(responseMessage.getMainMessage()!=null&& !responseMessage.getMainMessage().equals("")){
				text.append("<script language=\"JavaScript\">\nExt.onReady(function(){");
				text.append("\talert(\""+escapeJs(responseMessage.getMainMessage()) + "\");");
				text.append("});\n</script>");
				ResponseUtils.write(pageContext, text.toString());
			}
			
		}else{//失败
			if(this.getOnFailure()!=null && !this.getOnFailure().equals("")){
				text.append("<script language=\"JavaScript\">\nExt.onReady(function(){");
				text.append("\tvar response="+JSONObject.fromObject(responseMessage)+";");
				text.append("\t"+this.getOnFailure()+"(response);");
				text.append("});\n</script>");
				ResponseUtils.write(pageContext, text.toString());
			}else{
				text.append("<script language=\"JavaScript\">\nExt.onReady(function(){");
				// String.valueOf turns a null main message into the text "null", because escapeJs
				// cannot take null.
				text.append("\talert(\""+escapeJs(String.valueOf(responseMessage.getMainMessage())));
				if(responseMessage.getDetailMessage()!=null && !responseMessage.getDetailMessage().equals(""))
					text.append("\\n详细信息:"+escapeJs(responseMessage.getDetailMessage().replaceAll("\\n", "     \n")));
				text.append("\");");
				text.append("});\n</script>");
				ResponseUtils.write(pageContext, text.toString());
			}
		}
		return EVAL_BODY_INCLUDE;
	}

	private static String escapeJs(String s) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '\\': sb.append("\\\\"); break;
			case '"': sb.append("\\\""); break;
			case '\'': sb.append("\\'"); break;
			case '\n': sb.append("\\n"); break;
			case '\r': sb.append("\\r"); break;
			case '\u2028': sb.append("\\u2028"); break;
			case '\u2029': sb.append("\\u2029"); break;
			case '<': sb.append("\\u003c"); break;
			case '>': sb.append("\\u003e"); break;
			case '&': sb.append("\\u0026"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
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

}
