/*
 * Writes the current MDParams as a JSON object into a page script variable named MDParam. Before
 * the lookup, it registers the request's function key with SysfunctionManager, with the shared
 * comm.jsp path rewritten to the commAction.do path.
 */
package com.nordano.odin.taglib.commform.html;

import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.sys.SysfunctionManager;
import com.nordano.siis.comm.MDParams;
import com.lbs.leaf.util.LeafHttpUtil;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

import net.sf.json.JSONObject;

import org.apache.struts.util.ResponseUtils;

public class MDParamTag extends BodyTagSupport {
	@Override
	public int doEndTag() throws JspException
	{
		return super.doEndTag();
	}

	@Override
	public int doStartTag() throws JspException
	{
		String key = LeafHttpUtil.calcReqFunction((HttpServletRequest) pageContext.getRequest());
		if(key.startsWith("/commform/commpages/comm/comm.jsp?"))
		{
			// Only the path part is swapped, so the query string after the question mark stays in
			// the registered key.
			SysfunctionManager.setCurrentRequestFunctionCache(key.replace("/commform/commpages/comm/comm.jsp?", "/pages/commAction.do?"));
		}

		MDParams mdp = null;
		try
		{
			mdp = MDParams.getCurrentMDParams();
		}
		catch(AppException e)
		{
			e.printStackTrace();
		}
		// If the lookup threw or returned null, no script is written; a thrown exception only has
		// its stack trace printed.
		if(mdp != null)
		{

			JSONObject json = JSONObject.fromObject(mdp);
			StringBuffer sb = new StringBuffer();
			sb.append("<script language=\"JavaScript\">");
			sb.append("var MDParam=" + json);
			sb.append(";</script>\n");
			ResponseUtils.write(pageContext, sb.toString());
		}
		return super.doStartTag();
	}
}
