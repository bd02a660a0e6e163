/*
 * Builds an operation-log button whose handler opens odin.openWzOpLogList with two inputs: the
 * sqlInfo attribute encrypted by SQLUtil, and a JSON array of that query's column information from
 * SQLManager. Text defaults when blank. No id is set here, so the button gets one only if the page
 * supplies it.
 */
package com.nordano.odin.taglib.ss.html.toolbar;

import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.comm.SQLManager;
import com.nordano.odin.framework.util.commform.SQLUtil;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;

import net.sf.json.JSONArray;

public class WzOpLogButtonForToolBarTag extends
		ButtonForToolBarTag {
	
	 private String sqlInfo;
	    
	    public String getSqlInfo()
	    {
	        return sqlInfo;
	    }
	    
	    public void setSqlInfo(String sqlInfo)
	    {
	        this.sqlInfo = sqlInfo;
	    }

	
	public int doStartTag() throws JspException {
		HttpServletRequest request = (HttpServletRequest)this.pageContext.getRequest();		
		if(this.getText()==null||"".equals(this.getText().trim()))
			this.setText("操作日志");
	    // Without sqlInfo, colInfo stays "[]" and encSql keeps the raw attribute value.
	    String colInfo = "[]";
	    String encSql = this.sqlInfo;
	    if(this.sqlInfo!=null&&!"".equals(this.sqlInfo)){
	        try {
                // The SQL is encrypted into a local copy first; the column lookup uses the plain
                // SQL. On AppException the stack trace is printed and rendering continues with
                // colInfo "[]".
                encSql = SQLUtil.encrypt(this.sqlInfo);
                JSONArray dataArray=JSONArray.fromObject(SQLManager.getSqlColInfo(this.sqlInfo));
                colInfo=dataArray.toString();
            } catch (AppException e) {
                e.printStackTrace();
            }
	        
	    }
		// The icon path is prefixed with the request context path, unlike the relative icons used
		// by the other buttons.
		this.setIcon(request.getContextPath()+"/images/icon/oplog.gif");
		this.setCls("x-btn-text-icon");
		// ColInfo is inserted as an unquoted JavaScript literal, while encSql is quoted. For
		// example, with no sqlInfo the handler is function(){odin.openWzOpLogList('null',[])}.
		this.setHandler("function(){odin.openWzOpLogList('"+encSql+"',"+
								 colInfo
				                 +")}");		
		
		super.doStartTag();
		// SKIP_BODY discards any tag body, and the parent's return value is ignored.
		return SKIP_BODY;
	}
}
