/*
 * Writes the script for a paged ExtJS grid around the tag body, in two halves. doStartTag works
 * out pageUrl and writes the wrapper div. It also opens a script block and an Ext.onReady
 * function, writes the selection-model script and then lets the body run inside that open script.
 * doEndTag appends the data store, the GridPanel config, the toolbars, the initial load and the
 * row event handlers, then closes the function and the script. doStartTag must run first, because
 * doEndTag reads the pageUrl it sets and closes the braces it opened. Every attribute is a String
 * that is pasted verbatim into JavaScript.
 */
package com.nordano.odin.taglib.grid;

import com.nordano.odin.framework.util.GlobalNames;
import com.nordano.odin.taglib.util.TagConst;
import com.nordano.odin.taglib.util.TagUtil;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

import org.apache.struts.util.ResponseUtils;

public class GridWithPagingToolTag extends BodyTagSupport {
	
	private String width;
	
	private String height;
	
	private String title;
	
	/**
	 * Page size used by both paging toolbars and by the first load's limit; null means
	 * GlobalNames.PAGE_SIZE.
	 */
	private String pageSize;
	
	private String url;
	/**
	 * Not a tag attribute: doStartTag fills it with the context path plus url, or plus the default
	 * grid page URL.
	 */
	private String pageUrl;
	
	private String remoteSort;
	
	private String autoExpandCol;
	
	private String applyTo;
		
	/**
	 * Grid key, reused as the Ext component id, the grid_ variable suffix, the forView_ and
	 * gridDiv_ element ids and the cueGridId request parameter.
	 */
	private String property;
	
	private String forceNoScroll;
	
	private String autoFill;
	
	private String collapsible;
	
	/**定义折叠属性
	 * */
	private  String collapsed;
	
	/**
	 * doEndTag replaces null with TagConst.GRID_ISFIRSTLOADDATA before use, so only the exact
	 * value "true" triggers the initial load.
	 */
	private String isFirstLoadData;
	
	/**
	 * Only null versus non-null matters: any value, even "false", switches to a GroupingStore and
	 * a GroupingView.
	 */
	private String grouping;
	
	private String groupCol;
	
	/**
	 * Any non-null value adds the GroupSummary plugin.
	 */
	private String counting;
	
	private String groupSort;
	
	/**
	 * "true" gives a paging toolbar on top; null, "" or "false" give none; any other value is
	 * looked up as a component id.
	 */
	private String topToolBar;
	
	/**
	 * Null or "true" gives the default paging toolbar at the bottom; "" or "false" give none; any
	 * other value is looked up as a component id.
	 */
	private String bottomToolBar;
	
	/**多选型handler的id属性
	 * */
	private String sm;

	private String rowDbClick;
	
	/**定义单击事件
	 * */
	private String rowClick;
	
	private String filterFunc;
	
	/**
	 * Id of a menu that the row context-menu handler looks up; blank or null adds no handler.
	 */
	private String rightMenuId; //右键菜单
	
	/**获取rightMenuId
	 * */
	public String getRightMenuId() {
		return rightMenuId;
	}

	/**设置rightMenuId
	 * */
	public void setRightMenuId(String rightMenuId) {
		this.rightMenuId = rightMenuId;
	}
	
	public String getFilterFunc() {
		return filterFunc;
	}

	public void setFilterFunc(String filterFunc) {
		this.filterFunc = filterFunc;
	}

	public String getTopToolBar() {
		return topToolBar;
	}

	public void setTopToolBar(String topToolBar) {
		this.topToolBar = topToolBar;
	}

	/**获取分组
	 * */
	public String getGrouping() {
		return grouping;
	}

	/**设置分组
	 * */
	public void setGrouping(String grouping) {
		this.grouping = grouping;
	}

	/**获取分组列
	 * */
	public String getGroupCol() {
		return groupCol;
	}

	/**设置分组列
	 * */
	public void setGroupCol(String groupCol) {
		this.groupCol = groupCol;
	}

	/**获取计数
	 * */
	public String getCounting() {
		return counting;
	}

	/**设置计数
	 * */
	public void setCounting(String counting) {
		this.counting = counting;
	}

	/**获取可折叠
	 * */
	public String getCollapsible() {
		return collapsible;
	}

	/**设置可折叠
	 * */
	public void setCollapsible(String collapsible) {
		this.collapsible = collapsible;
	}

	/**获取双击事件
	 * */
	public String getRowDbClick() {
		return rowDbClick;
	}

	/**设置双击事件
	 * */
	public void setRowDbClick(String rowdblclick) {
		this.rowDbClick = rowdblclick;
	}
	
	/**获autoFill属性
	 * */
	public String getAutoFill() {
		return autoFill;
	}

	/**设置autoFill属性
	 * */
	public void setAutoFill(String autoFill) {
		this.autoFill = autoFill;
	}

	/**获取滚动条
	 * */
	public String getForceNoScroll() {
		return forceNoScroll;
	}

	/**设置滚动条
	 * */
	public void setForceNoScroll(String forceNoScroll) {
		this.forceNoScroll = forceNoScroll;
	}

	/**获取高度
	 * */
	public String getHeight() {
		return height;
	}

	/**设置高度
	 * */
	public void setHeight(String height) {
		this.height = height;
	}

	/**获取标题
	 * */
	public String getTitle() {
		return title;
	}

	/**设置标题
	 * */
	public void setTitle(String title) {
		this.title = title;
	}

	/**获取宽度
	 * */
	public String getWidth() {
		return width;
	}

	/**设置宽度
	 * */
	public void setWidth(String width) {
		this.width = width;
	}

	/**标签结束时执行
	 * */
	public int doEndTag() throws JspException {
		StringBuffer sb = new StringBuffer();
		/*分组标签*/
		if(this.grouping == null){
			sb.append("var ds = new Ext.data.Store({");
			sb.append("url: '"+this.pageUrl+"',");
			sb.append("reader: reader,");
			sb.append("baseParams: {cueGridId:'"+this.property+"'},");
			sb.append("remoteSort: "+(remoteSort==null?"false":remoteSort));
		}else{
			sb.append("var ds = new Ext.data.GroupingStore({");
			sb.append("reader: reader,");
			sb.append("baseParams: {cueGridId:'"+this.property+"'},");
			sb.append("url: '"+this.pageUrl+"',");
			// Here a comma follows, because sortInfo and groupField come after. groupCol serves as
			// both the sort field and the group field, and groupSort defaults to ASC.
			sb.append("remoteSort: "+(remoteSort==null?"false":remoteSort)+",");
	        sb.append("sortInfo:{field: '"+this.groupCol+"', direction: \""+(this.groupSort==null?"ASC":this.groupSort)+"\"},");
	        sb.append("groupField:'"+this.groupCol+"'");
		}
		sb.append("});");
		/*填充过滤方法信息*/
		sb.append(TagUtil.getFilterFuncInfo("Ext.getCmp('"+this.property+"')", this.filterFunc));
		// Defaulting here keeps the equals call near the end from meeting null.
		this.isFirstLoadData = this.isFirstLoadData == null?TagConst.GRID_ISFIRSTLOADDATA:this.isFirstLoadData;
		// The generated config refers to reader and colModel, which neither method of this tag
		// writes, so the page script must define them before this point.
		sb.append("var grid_" + this.property + " = new Ext.grid.GridPanel({");
		sb.append("store: ds,");
		sb.append("cm:colModel,");
		// selModel is only added for a non-empty sm, and it refers to a JavaScript variable named
		// sm.
		sb.append((this.sm != null && !this.sm.equals("")?"selModel:sm,":""));
		sb.append("loadMask: true,");
		sb.append("id:'"+this.property+"',");
		sb.append("viewConfig: {forceFit:"+(this.forceNoScroll==null?TagConst.GRID_FORCE_NOSCROLL:this.forceNoScroll)+",autoFill:"+(this.autoFill == null?TagConst.GRID_AUTOFILL:this.autoFill)+"},");
		// When TagUtil.autoWidthSetting returns false, an explicit width is written from the
		// attribute or TagConst.GRID_DEFAULT_WIDTH.
		if(!TagUtil.autoWidthSetting(sb, this.property)){
			sb.append("width: "+(this.width==null?TagConst.GRID_DEFAULT_WIDTH:this.width)+",");
		}
		sb.append("height: "+(this.height==null?TagConst.GRID_DEFAULT_HEIGHT:this.height)+",");
		sb.append("title:'"+(this.title==null?"":this.title)+"',");
		/*分页工具条配置*/
		if(this.bottomToolBar != null && !this.bottomToolBar.equals("true")){
			if(this.bottomToolBar != null && !this.bottomToolBar.equals("") && !this.bottomToolBar.equals("false")){
				sb.append("bbar:Ext.getCmp('"+this.bottomToolBar+"'),");
			}
		}else{
			sb.append("bbar:new Ext.PagingToolbar({");
			sb.append("pageSize: "+(this.pageSize==null? GlobalNames.PAGE_SIZE : this.pageSize)+",");
			sb.append("store: ds,");
			sb.append("displayInfo: true }),");
		}
		/**顶部按钮配置*/
		if(this.topToolBar != null && this.topToolBar.equals("true")){
			sb.append("tbar:new Ext.PagingToolbar({");
			sb.append("pageSize: "+(this.pageSize==null? GlobalNames.PAGE_SIZE : this.pageSize)+",");
			sb.append("store: ds,");
			sb.append("displayInfo: true }),");
		}else if(this.topToolBar != null && !this.topToolBar.equals("") && !this.topToolBar.equals("false")){
			sb.append("tbar:Ext.getCmp('"+this.topToolBar+"'),");
		}
		/*分组标签*/
		if(this.grouping != null){
			// The grouping view fixes forceFit to false whatever forceNoScroll says, and its
			// header shows the row count of each group.
			sb.append("view: new Ext.grid.GroupingView({");
			sb.append("forceFit:false,autoFill:"+(this.autoFill == null?TagConst.GRID_AUTOFILL:this.autoFill)+",");
			sb.append("groupTextTpl: '{text} ({[values.rs.length]} {[values.rs.length > 1 ? \"项\" : \"项\"]})'");
			sb.append("}),");
		}
		/*汇总标签*/
		if(this.counting != null){
			sb.append("plugins: new Ext.grid.GroupSummary(),");
		}
		/*设置可折叠*/
		sb.append("collapsible:"+(this.collapsible==null?TagConst.COLLAPSIBLE:this.collapsible)+",");
	
		/*设置折叠状态*/
		sb.append("collapsed:"+(this.collapsed==null?TagConst.COLLAPSED:this.collapsed)+",");
		
		/*设置自动展开列*/
		if(this.autoExpandCol != null){
			sb.append("autoExpandColumn:'"+this.autoExpandCol+"',");
		}
		// renderTo is the last config entry and has no comma. applyTo goes in unquoted, so it is
		// read as a JavaScript expression; the fallback names the div that doStartTag wrote.
		if(this.applyTo != null && !this.applyTo.equals("")){
			sb.append("renderTo:"+applyTo);
		}else{
			sb.append("renderTo:gridDiv_"+this.property);
		}
		sb.append("});");
		if(this.isFirstLoadData.equals("true")){
			// Loads the first page: start 0 and limit equal to the page size, for example limit:20
			// when pageSize is "20".
			sb.append("ds.load({params:{start:0, limit:"+(this.pageSize==null?GlobalNames.PAGE_SIZE:this.pageSize)+"}});");
		}
		sb.append(TagUtil.getGridEventStr(this.property,"rowdblclick",this.rowDbClick));
		sb.append(TagUtil.getGridEventStr(this.property,"rowclick",this.rowClick));
		if(this.rightMenuId!=null&&!this.rightMenuId.trim().equals("")){
			// The handler suppresses the browser menu, selects the row that was clicked and shows
			// the menu at the mouse position.
			sb.append(TagUtil.getGridEventStr(this.property,"rowcontextmenu","function(grid,rowIndex,e){e.preventDefault();grid.getSelectionModel().selectRow(rowIndex);odin.ext.menu.MenuMgr.get('"+this.rightMenuId+"').showAt(e.getXY());"+"}"));
		}
		// Closes the Ext.onReady function opened in doStartTag, then the script tag.
		sb.append("});");
		sb.append("</script>");
		ResponseUtils.write(this.pageContext, sb.toString());
		return super.doEndTag();
	}

	/**标签开始时执行
	 * */
	public int doStartTag() throws JspException {
		HttpServletRequest request = (HttpServletRequest)pageContext.getRequest();
		// Example: context path "/app" with url "/list.do" gives "/app/list.do".
		this.pageUrl = this.url == null?TagConst.GRID_PAGE_URL:this.url;
		this.pageUrl = request.getContextPath()+this.pageUrl;
		StringBuffer sb = new StringBuffer();
		sb.append("<div id='forView_"+ this.property +"' style='width:100%;'>");
		// The placeholder div is only written when no applyTo target is given, and it matches the
		// renderTo fallback in doEndTag.
		if(this.applyTo == null || this.applyTo.equals("")){
			sb.append("<div id='gridDiv_"+ this.property +"' ></div>");
		}
		sb.append("</div>");
		sb.append("<script>");
		sb.append("Ext.onReady(function(){");
		sb.append(TagUtil.getGridSmInfo(this.sm));
		ResponseUtils.write(this.pageContext, sb.toString());
		// EVAL_BODY_INCLUDE writes the body straight out, so nested tags add their output inside
		// the open onReady function.
		return EVAL_BODY_INCLUDE;
	}

	public String getProperty() {
		return property;
	}

	public void setProperty(String property) {
		this.property = property;
	}

	public String getPageSize() {
		return pageSize;
	}

	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
	
	public String getRemoteSort() {
		return remoteSort;
	}

	public void setRemoteSort(String remoteSort) {
		this.remoteSort = remoteSort;
	}


	public String getApplyTo() {
		return applyTo;
	}

	public void setApplyTo(String applyTo) {
		this.applyTo = applyTo;
	}

	public String getAutoExpandCol() {
		return autoExpandCol;
	}

	public void setAutoExpandCol(String autoExpandCol) {
		this.autoExpandCol = autoExpandCol;
	}

	public String getIsFirstLoadData() {
		return isFirstLoadData;
	}

	public void setIsFirstLoadData(String isFirstLoadData) {
		this.isFirstLoadData = isFirstLoadData;
	}

	/**获取多选属性
	 * */
	public String getSm() {
		return sm;
	}

	/**设置多选属性
	 * */
	public void setSm(String sm) {
		this.sm = sm;
	}
	
	public String getRowClick() {
		return rowClick;
	}

	public void setRowClick(String rowClick) {
		this.rowClick = rowClick;
	}

	public String getBottomToolBar() {
		return bottomToolBar;
	}

	public void setBottomToolBar(String bottomToolBar) {
		this.bottomToolBar = bottomToolBar;
	}
	
	public String getCollapsed() {
		return collapsed;
	}

	public void setCollapsed(String collapsed) {
		this.collapsed = collapsed;
	}

	public String getGroupSort() {
		return groupSort;
	}

	public void setGroupSort(String groupSort) {
		this.groupSort = groupSort;
	}

}
