/*
 * Builds the audit statistics page and queries it. For each chosen grouping by business module
 * and/or handler, the page counts finished and unfinished approval work. queryForm assembles an
 * inner aggregate over the user log joined to approval work, then joins the function and user
 * tables only for the chosen grouping columns. clickForm turns a row's link into a tab that opens
 * either the manual approval page or the audit search page. The current filters and the row's keys
 * are passed to that page as an init string, which CmAuditSearchBS.initForm reads.
 */
package com.nordano.siis.local.business.intelligent;

import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.commform.hibernate.HList;
import com.nordano.odin.framework.privilege.PrivilegeManager;
import com.nordano.odin.framework.privilege.util.DefaultPermission;
import com.nordano.odin.framework.radow.util.ObjectUtil;
import com.nordano.odin.framework.util.SysUtil;
import com.nordano.odin.framework.util.commform.BuildUtil;
import com.nordano.odin.framework.util.commform.BuildUtil.Div;
import com.nordano.siis.local.comm.BusinessBSSupport;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.hsqldb.lib.StringUtil;

public class CmAuditStatisBS extends BusinessBSSupport {

	//统计列选择标记
	private static final char ONE_CHAR = '1';//业务模块
	private static final char TWO_CHAR = '2';//经办人
	
	/**
	 * Lays out the toolbar, the filter table div_1 and the result grid div_2. The id columns
	 * functionid and loginname are hidden, but clickForm reads them.
	 */
	public void buildForm() throws AppException {
		form.newToolBar(new Div() {
			public HList config() throws AppException {
				HList rtnHList = BuildUtil.toolbarConfig();
				rtnHList.add(BuildUtil.buttonForToolBarConfig("doQuery"));
				rtnHList.add(BuildUtil.buttonForToolBarConfig("doReset"));
				return rtnHList;
			}
		});
		form.newTable(new Div(){
			public HList config() throws AppException {
				div_1 = BuildUtil.tableConfig("div_1");
				
				div_1.add(BuildUtil.colsConfig("select", "ywmk", "业务模块", "E").set("codeType", "FUNCTIONID").set("isPageSelect", true).set("pageSize", 20).set("allAsItemAndSetDefault", true));
				div_1.add(BuildUtil.colsConfig("date", "time_beg", "经办开始时间", "E").set("width", 100));
				div_1.add(BuildUtil.colsConfig("date", "time_end", "经办结束时间", "E").set("width", 100));
				div_1.add(BuildUtil.colsConfig("select", "suser", "经办人", "E").set("codeType", "USER").set("isPageSelect", true).set("pageSize", 20).set("allAsItemAndSetDefault", true));
				div_1.add(BuildUtil.colsConfig("text", "digest", "摘要信息", "E"));
				div_1.add(BuildUtil.colsConfig("select", "staticolumn", "统计列选择", "E").set("data", "[['1','业务模块',''],['2','经办人','']]").set("multiSelect", true));
				return div_1;
			}
		});
		form.newGrid(new Div() {
			public HList config() throws AppException {
				div_2 = BuildUtil.gridConfig("div_2", -1, "", "pagetoolbar", "20", "智能审核统计", false, false).set("isAlertMsgAfterPageLoadNoResult", true);
				
				div_2.add(BuildUtil.gridColsConfig("text", "functionid", "业务模块id",80,"H"));
				div_2.add(BuildUtil.gridColsConfig("text", "title", "业务模块",120,"H"));
				
				div_2.add(BuildUtil.gridColsConfig("text", "loginname", "经办人loginname",80,"H"));
				div_2.add(BuildUtil.gridColsConfig("text", "username", "经办人",120,"H"));
				
				
				div_2.add(BuildUtil.gridColsConfig("text", "unendsum", "未审核模块数", 120));

				// The applyopt and queryopt cells are drawn by renderClick. queryForm fills them
				// with label,flag,event strings, and the event name comes back to clickForm as the
				// current value.
				div_2.add(BuildUtil.gridColsConfig("text", "applyopt", "人工业务审核模块", 140).set("renderer", "renderClick"));
				
				div_2.add(BuildUtil.gridColsConfig("text", "endsum", "已审核模块数", 100));
				div_2.add(BuildUtil.gridColsConfig("text", "queryopt", "智能审核查询模块", 140).set("renderer", "renderClick"));
				
				return div_2;
			}
		});
	}

	/**
	 * Only a super manager may pick the handler; anyone else is fixed to their own login name.
	 */
	@Override
	public void initForm() throws AppException {		
		if(new DefaultPermission().isSuperManager(PrivilegeManager.getInstance().getCueLoginUser())){
			div_1.setOpItem("suser", "visible", "true");
		}else{
			div_1.setOpItem("suser", "visible", "false");
			div_1.set("suser", SysUtil.getCacheCurrentUser().getLoginname());
		}
	}

	/**
	 * Worked example with staticolumn "1,2": the inner select adds l.functionid and l.aae011
	 * loginname and groups by both. The outer query becomes "from (...) a , smt_function f ,
	 * smt_user u where a.functionid =f.functionid and a.loginname=u.loginname". With no
	 * staticolumn there is one total row, no group by, no extra tables and no where clause.
	 */
	@Override
	public void queryForm() throws AppException {
		String ywmk = div_1.getString("ywmk");//业务模块
		String timeBeg = div_1.getString("time_beg");//经办开始时间
		String timeEnd = div_1.getString("time_end");//经办结束时间
		String suser = div_1.getString("suser");//审批用户
		String digest = div_1.getString("digest");//摘要信息
		String staticolumn = div_1.getString("staticolumn");
		
		StringBuilder whereSql = new StringBuilder();
		StringBuilder selectSql = new StringBuilder();
		selectSql.append("select a.* , '业务审核,1,applyopt' applyopt, '查询,1,queryopt' queryopt");
		whereSql.append(" from (select sum(case when w.endflag='1' then 1 else 0 end) endsum, "
				+"sum(case when w.endflag='0' then 1 else 0 end) unendsum ");
		
		// Both label columns are hidden first on each query, then shown only for the groupings
		// chosen this time.
		div_2.setOpItem("title", "visible", "false");
		div_2.setOpItem("username", "visible", "false");
		
		String endTab = " ,";
		String endCond = null;
		String endGroupBy = null;
		if (!StringUtil.isEmpty(staticolumn)) {
			endGroupBy = " group by ";
			endCond = " where ";
			if (staticolumn.indexOf(ONE_CHAR) > -1) {
				div_2.setOpItem("title", "visible", "true");
				whereSql.append(" ,l.functionid ");
				selectSql.append(" ,f.title");
				endTab += " smt_function f ,";
				endCond += " a.functionid =f.functionid ";
				endGroupBy += " l.functionid ,";
			}
			if (staticolumn.indexOf(TWO_CHAR) > -1) {
				div_2.setOpItem("username", "visible", "true");
				 //经办人 loginname为aae011，username为user表中的username
				whereSql.append(", l.aae011 loginname ");
				selectSql.append(" , u.username ");
				// Seven is the length of " where ", so "and" is added only when the module
				// condition came first.
				endCond =endCond.length()>7? endCond+" and a.loginname=u.loginname" : endCond+" a.loginname=u.loginname";
				endTab += " smt_user u ,";
				endGroupBy += " l.aae011 ,";
			}
		}
		whereSql.append("from sbds_userlog l, smt_au_opauditwork w ");
		whereSql.append("where l.opseno = w.opseno ");
		
		if (!StringUtil.isEmpty(ywmk)&& !ObjectUtil.equals(ywmk, "all"))
			whereSql.append(" and l.functionid ='" + escapeSql(ywmk) + "'"); 
		if (!StringUtil.isEmpty(timeBeg))
			whereSql.append(" and l.aae036 >=to_date('"+escapeSql(timeBeg.subSequence(0, timeBeg.indexOf('T')))+"','yyyy-MM-dd')");
		if (!StringUtil.isEmpty(timeEnd))
			whereSql.append(" and l.aae036 < to_date('"+escapeSql(timeEnd.subSequence(0, timeEnd.indexOf('T')))+"','yyyy-MM-dd') + 1");
		if (!StringUtil.isEmpty(suser) && !ObjectUtil.equals(suser,"all"))
			whereSql.append(" and l.aae011 ='" + escapeSql(suser) + "'");
		if (!StringUtil.isEmpty(digest))
			whereSql.append(" and l.digest like '%" + escapeSql(digest) + "%'");
		// Drops the trailing comma that each grouping left on the group by list; the same trimming
		// is applied to endTab below.
		whereSql.append(endGroupBy == null ? "" : endGroupBy.subSequence(0, endGroupBy.length()-1));
		whereSql.append(") a ");
		selectSql.append(whereSql.toString());
		selectSql.append(endTab.substring(0, endTab.length()-1));
		selectSql.append(endCond == null ? "" :endCond);
		
		div_2.retrieve(selectSql.toString());
	}

	//转义SQL字符串常量中的单引号
	private static String escapeSql(Object value) {
		return value == null ? null : value.toString().replace("'", "''");
	}

	/**
	 * Maps the clicked cell to the page location of its target, then looks that page up in
	 * SmtFunction by location. If the page is not found, nothing happens.
	 */
	@Override
	public void clickForm() throws AppException {
		String ywmk = div_1.getString("ywmk");//业务模块
		String timeBeg = div_1.getString("time_beg");//经办开始时间
		String timeEnd = div_1.getString("time_end");//经办结束时间
		String suser = div_1.getString("suser");//审批用户
		String digest = div_1.getString("digest");//摘要信息
		div_1.getString("staticolumn");
		String renderClickType = this.commParams.getCurrentValue().toString();
		int rowNum = this.commParams.getCurrentRow();
		String skipUrl = null;
		if (ObjectUtil.equals(renderClickType, "applyopt")) { //人工业务审核
			skipUrl = "/radowAction.do?method=doEvent&pageModel=cm&bs=intelligent.CmAudit";
		}else if(ObjectUtil.equals(renderClickType, "queryopt")){ //智能审核查询
			skipUrl = "/radowAction.do?method=doEvent&pageModel=cm&bs=intelligent.CmAuditSearch";
		}
		if (skipUrl != null) {
			HList findFuction = new HList();
			findFuction
					.setSql("from SmtFunction where location=:location");
			findFuction.setSqlType("HQL");
			findFuction.setSqlParam("location", skipUrl);
			HList rtList = findFuction.retrieveUnique();
			if (rtList == null || rtList.getRowCount() == 0) { // 未找到对应功能
				return;
			}
			
			StringBuilder initParams = new StringBuilder();
			String functionid = this.div_2.getString("functionid", rowNum);
			String loginname = this.div_2.getString("loginname", rowNum);
            // appid=cmauditstatic tells CmAuditSearchBS.initForm to parse the keys that follow.
            initParams.append("appid=cmauditstatic");
            // A module chosen in the filter takes precedence over the row's module, and the same
            // holds for the handler below.
            if(!StringUtil.isEmpty(ywmk)&&!ObjectUtil.equals(ywmk, "all")) 
            	initParams.append("&ywmk=").append(ywmk);
            else if(!StringUtil.isEmpty(functionid))
            	initParams.append("&ywmk=").append(functionid);
            
            if (!StringUtil.isEmpty(timeBeg))
    			initParams.append("&time_beg=").append(timeBeg.subSequence(0, timeBeg.indexOf('T')));
    		
    		if (!StringUtil.isEmpty(timeEnd))
    			initParams.append("&time_end=").append(timeEnd.subSequence(0, timeEnd.indexOf('T')));
    		
    		// The handler's login name is sent as suser; the search page puts it into its handler
    		// field, not into its approver field.
    		if (!StringUtil.isEmpty(suser) && !ObjectUtil.equals(suser,"all"))
    			initParams.append("&suser=").append(suser);
    		else if(!StringUtil.isEmpty(loginname)){
    			initParams.append("&suser=").append(loginname);
    		}

    		if (!StringUtil.isEmpty(digest))
    			initParams.append("&digest=").append(digest);
            //转码，跳转时防止中文乱码
            String str = "";
            // The whole init string is GBK-encoded as one URL parameter. If the encoding is not
            // supported, str stays empty and the page opens with an empty initParams.
            try {
                str = URLEncoder.encode(initParams.toString(), "GBK");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }           
            skipUrl += "&initParams=" + str;
            // Opens the target page in a tab, using its function id and title from the lookup.
            form.setOpPage("odin.loadPageInTab('" + rtList.getString("functionid") + "','" + skipUrl + "',false ,'"
                    + rtList.getString("title") + "', true)");
		}
	}
}
