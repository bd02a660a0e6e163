/*
 * Builds a toolbar button that opens an operation-log list for a given SQL statement. Before
 * handing rendering to the parent button tag, it stores the raw statement in the session and looks
 * up column details for it. It then sets the button's text, icon, style and a click handler that
 * carries the encrypted statement and the column array.
 */
package com.nordano.odin.taglib.html.toolbar;

import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.comm.SQLManager;
import com.nordano.odin.framework.radow.bean.SQLInfo;
import com.nordano.odin.framework.util.commform.SQLUtil;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;

import net.sf.json.JSONArray;

/**
 * PM库操作日志
 * 
 */

public class WzPMOpLogButtonForToolBarTag extends ButtonForToolBarTag {

	private String sqlInfo; // sql语句
	private String colJsonInfo; // 列的json信息

	public String getColJsonInfo() {
		return colJsonInfo;
	}

	public void setColJsonInfo(String colJsonInfo) {
		this.colJsonInfo = colJsonInfo;
	}

	public String getSqlInfo() {
		return sqlInfo;
	}

	public void setSqlInfo(String sqlInfo) {
		this.sqlInfo = sqlInfo;
	}

	public int doStartTag() throws JspException {
		HttpServletRequest request = (HttpServletRequest) pageContext
				.getRequest();
		// 将sql放置到session里面
		SQLInfo info = new SQLInfo();
		info.setSql(sqlInfo);
		info.setSqlType("SQL");
		// The session gets the plain statement, because sqlInfo is only replaced by its encrypted
		// form further down.
		request.getSession().setAttribute("10967@div_1", info);
		request.getSession().setAttribute("10967@div_1@r", "1");

		// 默认按钮文字
		if (this.getText() == null || "".equals(this.getText().trim())) {
			this.setText("操作日志");
		}

		// Stays "[]" when sqlInfo is empty, so the handler still
		// receives a script array.
		String colInfo = "[]";
		if (sqlInfo != null && !"".equals(sqlInfo)) {
			try {
				List lst = SQLManager.getSqlColInfoByPM(sqlInfo, colJsonInfo);

				colInfo = JSONArray.fromObject(lst).toString();
				// Encryption comes after the column lookup, which needs the plain statement. The
				// field itself is overwritten, so the handler below receives the encrypted text.
				sqlInfo = SQLUtil.encrypt(sqlInfo);
			} catch (AppException e) {
				throw new JspException(e);
			}

		}
		this.setIcon(request.getContextPath() + "/images/icon/oplog.gif");
		this.setCls("x-btn-text-icon");
		this.setHandler("function(){odin.openPMWzOpLogList('" + sqlInfo + "',"
				+ colInfo + ")}");
		super.doStartTag();
		return SKIP_BODY;
	}

}
