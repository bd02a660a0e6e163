/*
 * Publishes the current module's function record to the page as a script global named MDParam.
 * doStartTag asks SysfunctionManager for the record, copies its fields into an MDParam, lets
 * json-lib turn that bean into a JSON object, and writes a var declaration. Otherwise both methods
 * defer to BodyTagSupport.
 */
package com.nordano.odin.taglib.html;

import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.privilege.vo.FunctionVO;
import com.nordano.odin.framework.sys.MDParam;
import com.nordano.odin.framework.sys.SysfunctionManager;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

import net.sf.json.JSONObject;

import org.apache.struts.util.ResponseUtils;

public class MDParamTag extends BodyTagSupport
{

	public int doEndTag() throws JspException
	{
		return super.doEndTag();
	}

	public int doStartTag() throws JspException
	{
		FunctionVO moduleFunction = null;
		try {
			moduleFunction = SysfunctionManager.getModuleSysfunction();
		} catch (AppException e) {
			e.printStackTrace();
		}
		if(moduleFunction != null){
			MDParam mdParam = new MDParam();
			mdParam.setFunctionid(moduleFunction.getFunctionid());
			mdParam.setTitle(moduleFunction.getTitle());
			mdParam.setAuflag(moduleFunction.getAuflag());
			mdParam.setRpflag(moduleFunction.getRpflag());
			mdParam.setUptype(moduleFunction.getUptype());
			mdParam.setPublicflag(moduleFunction.getPublicflag());
			mdParam.setPrsource(moduleFunction.getPrsource());
			mdParam.setRbflag(moduleFunction.getRbflag());
			mdParam.setParam1(moduleFunction.getParam1());
			mdParam.setParam2(moduleFunction.getParam2());
			mdParam.setLocation(moduleFunction.getLocation());
			mdParam.setLog(moduleFunction.getLog());
			mdParam.setZyxx(moduleFunction.getZyxx());
			mdParam.setYwlx(moduleFunction.getYwlx());
			JSONObject json = JSONObject.fromObject(mdParam);
			StringBuffer sb = new StringBuffer();
			sb.append("<script language=\"JavaScript\">");
	        sb.append("var MDParam="+json);
	        sb.append(";</script>\n");
			ResponseUtils.write(pageContext, sb.toString());
		}
		// BodyTagSupport returns EVAL_BODY_BUFFERED here, so the body is buffered rather than
		// written directly.
		return super.doStartTag();
	}
}
