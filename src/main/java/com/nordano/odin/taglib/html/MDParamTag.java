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

	/**
	 * Copies the current module function's fields into an MDParam and writes it as the JSON global
	 * MDParam. If the lookup throws AppException or returns null, nothing is written and the page
	 * continues.
	 */
	public int doStartTag() throws JspException
	{
		FunctionVO f = null;
		try {
			f = SysfunctionManager.getModuleSysfunction();
		} catch (AppException e) {
			e.printStackTrace();
		}
		if(f != null){
			MDParam p = new MDParam();
			p.setFunctionid(f.getFunctionid());
			p.setTitle(f.getTitle());
			p.setAuflag(f.getAuflag());
			p.setRpflag(f.getRpflag());
			p.setUptype(f.getUptype());
			p.setPublicflag(f.getPublicflag());
			p.setPrsource(f.getPrsource());
			p.setRbflag(f.getRbflag());
			p.setParam1(f.getParam1());
			p.setParam2(f.getParam2());
			p.setLocation(f.getLocation());
			p.setLog(f.getLog());
			p.setZyxx(f.getZyxx());
			p.setYwlx(f.getYwlx());
			JSONObject jo = JSONObject.fromObject(p);
			StringBuffer sb = new StringBuffer();
			sb.append("<script language=\"JavaScript\">");
	        sb.append("var MDParam="+jo);
	        sb.append(";</script>\n");
			ResponseUtils.write(pageContext, sb.toString());
		}
		return super.doStartTag();
	}
}
