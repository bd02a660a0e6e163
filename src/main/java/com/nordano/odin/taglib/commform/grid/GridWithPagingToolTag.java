/*
 * Emits a paged Ext JS grid into a JSP page in two halves around the tag body. doStartTag writes
 * an optional placeholder div, opens a script block and an Ext.onReady function, and writes what
 * TagUtil.getGridSmInfo returns for sm. doEndTag then writes the data store, the GridPanel, an
 * optional first-page load and the row event handlers, and closes the function and the script. The
 * generated script uses the names reader and colModel without declaring them, so the tag body or
 * earlier script must define them in scope. doStartTag must run first because it sets pageUrl,
 * which doEndTag reads.
 */
package com.nordano.odin.taglib.commform.grid;

import com.nordano.odin.framework.util.GlobalNames;
import com.nordano.odin.taglib.commform.util.TagConst;
import com.nordano.odin.taglib.util.TagUtil;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

import org.apache.struts.util.ResponseUtils;

public class GridWithPagingToolTag extends BodyTagSupport
{
    private String width;
    private String height;
    private String title;
    private String pageSize;
    /**
     * Null or "true" builds a paging toolbar at the bottom, while "" or "false" gives none. Any
     * other value is used as the id of an existing Ext component.
     */
    private String bottomToolBar;
    /**
     * Unlike bottomToolBar, null gives no top bar. Only the exact value "true" builds a paging
     * toolbar, and any other non-empty value except "false" is used as a component id.
     */
    private String topToolBar;
    /**
     * Any non-null value, even "false", adds the GroupSummary plugin.
     */
    private String counting;
    /**
     * Read only when grouping is set, where it becomes both the sort field and the group field.
     */
    private String groupCol;
    /**
     * Only null versus non-null matters: any value switches to GroupingStore and GroupingView.
     */
    private String grouping;
    /**
     * Compared with "true" in doEndTag. When null, doEndTag fills it with
     * TagConst.GRID_ISFIRSTLOADDATA and stores that default back into this field.
     */
    private String isFirstLoadData;
    private String collapsed;
    private String collapsible;
    private String autoFill;
    private String forceNoScroll;
    private String property;
    /**
     * When non-empty, it is written unquoted after renderTo, so it is taken as script text rather
     * than as a string literal.
     */
    private String applyTo;
    private String autoExpandCol;
    private String remoteSort;
    private String url;
    /**
     * Not a tag attribute. doStartTag computes it as the context path followed by url, or
     * TagConst.GRID_PAGE_URL when url is null.
     */
    private String pageUrl;
    /**
     * Null or empty leaves selModel out. Otherwise the grid config names the script variable sm,
     * and the value itself goes to TagUtil.getGridSmInfo in doStartTag.
     */
    private String sm;
    private String rowDbClick;
    /**
     * Passed with the event name "rowclick" to TagUtil.getGridEventStr, as rowDbClick is with
     * "rowdblclick".
     */
    private String rowClick;
    /**
     * Passed to TagUtil.getFilterFuncInfo together with an Ext.getCmp lookup of the grid by its
     * property id.
     */
    private String filterFunc;

    /**
     * @return the filterFunc
     */
    public String getFilterFunc()
    {
        return filterFunc;
    }

    /**
     * @param filterFunc
     *            the filterFunc to set
     */
    public void setFilterFunc(String filterFunc)
    {
        this.filterFunc = filterFunc;
    }

    public String getTopToolBar()
    {
        return topToolBar;
    }

    public void setTopToolBar(String topToolBar)
    {
        this.topToolBar = topToolBar;
    }

    public String getGrouping()
    {
        return grouping;
    }

    public void setGrouping(String grouping)
    {
        this.grouping = grouping;
    }

    public String getGroupCol()
    {
        return groupCol;
    }

    public void setGroupCol(String groupCol)
    {
        this.groupCol = groupCol;
    }

    public String getCounting()
    {
        return counting;
    }

    public void setCounting(String counting)
    {
        this.counting = counting;
    }

    /**
     * @param collapsible
     *            the collapsible to set
     */
    public void setCollapsible(String collapsible)
    {
        this.collapsible = collapsible;
    }

    /**
     * @param rowDbClick
     *            the rowDbClick to set
     */
    public void setRowDbClick(String rowDbClick)
    {
        this.rowDbClick = rowDbClick;
    }

    /**
     * @return the autoFill
     */
    public String getAutoFill()
    {
        return autoFill;
    }

    /**
     * @param autoFill
     *            the autoFill to set
     */
    public void setAutoFill(String autoFill)
    {
        this.autoFill = autoFill;
    }

    /**
     * @return the rowDbClick
     */
    public String getRowDbClick()
    {
        return rowDbClick;
    }

    /**
     * @return the collapsible
     */
    public String getCollapsible()
    {
        return collapsible;
    }

    /**
     * @return the forceNoScroll
     */
    public String getForceNoScroll()
    {
        return forceNoScroll;
    }

    /**
     * @param forceNoScroll
     *            the forceNoScroll to set
     */
    public void setForceNoScroll(String forceNoScroll)
    {
        this.forceNoScroll = forceNoScroll;
    }

    /**
     * @return the height
     */
    public String getHeight()
    {
        return height;
    }

    /**
     * @param height
     *            the height to set
     */
    public void setHeight(String height)
    {
        this.height = height;
    }

    /**
     * @return the title
     */
    public String getTitle()
    {
        return title;
    }

    /**
     * @param title
     *            the title to set
     */
    public void setTitle(String title)
    {
        this.title = title;
    }

    /**
     * @return the width
     */
    public String getWidth()
    {
        return width;
    }

    /**
     * @param width
     *            the width to set
     */
    public void setWidth(String width)
    {
        this.width = width;
    }

    /**
     * Builds the whole closing script in one buffer and writes it in a single ResponseUtils.write
     * call. Each config entry ends with a comma so the next can follow, and renderTo comes last
     * without one.
     */
    @Override
    public int doEndTag() throws JspException
    {
        StringBuffer sb = new StringBuffer();
        // 声明store对象
        if (grouping == null)
        {
            // Both branches leave the store config open; the shared closing brace follows the
            // if/else. remoteSort defaults to false in either case.
            sb.append("var ds = new Ext.data.Store({");
            sb.append("url: '" + pageUrl + "',");
            sb.append("reader: reader,");
            sb.append("remoteSort: " + (remoteSort == null ? "false" : remoteSort));
        }
        else
        {
            // Rows are sorted ascending on groupCol and grouped on the same column.
            sb.append("var ds = new Ext.data.GroupingStore({");
            sb.append("reader: reader,");
            sb.append("url: '" + pageUrl + "',");
            sb.append("remoteSort: " + (remoteSort == null ? "false" : remoteSort) + ",");
            sb.append("sortInfo:{field: '" + groupCol + "', direction: \"ASC\"},");
            sb.append("groupField:'" + groupCol + "'");
        }
        sb.append("});");

        // The filter script finds the grid by id at run time, so it depends on the id set to
        // property below.
        sb.append(TagUtil.getFilterFuncInfo("Ext.getCmp('" + this.property + "')",this.filterFunc));
        
        // Defaulted here rather than in the setter. Example: a null attribute becomes
        // TagConst.GRID_ISFIRSTLOADDATA, and the first-page load below runs only if that equals
        // "true".
        isFirstLoadData = isFirstLoadData == null ? TagConst.GRID_ISFIRSTLOADDATA : isFirstLoadData;
        // 声明gridPanel对象
        sb.append("var grid_" + this.property + " = new Ext.grid.GridPanel({");
        sb.append("store: ds,");
        sb.append("cm:colModel,");
        // The entry refers to the variable sm, so it is written only when the sm attribute is
        // non-empty.
        sb.append((sm == null || sm.equals("")) ? "" : "selModel:sm,");
        sb.append("loadMask: true,");
        // The grid id equals property, and the filter script, the row event scripts and any
        // Ext.getCmp lookup rely on that match.
        sb.append("id:'" + property + "',");
        // forceFit takes the forceNoScroll attribute, and both forceFit and autoFill fall back to
        // TagConst defaults when null.
        sb.append("viewConfig: {forceFit:" + (forceNoScroll == null ? TagConst.GRID_FORCE_NOSCROLL : forceNoScroll)
                + ",autoFill:" + (autoFill == null ? TagConst.GRID_AUTOFILL : autoFill)
                + "},");
        sb.append("width: " + (width == null ? TagConst.GRID_DEFAULT_WIDTH : width) + ",");
        sb.append("height: " + (height == null ? TagConst.GRID_DEFAULT_HEIGHT : height) + ",");
        // The title is placed inside single quotes, and a null title becomes an empty string.
        sb.append("title:'" + (title == null ? "" : title) + "',");

        // Example: bottomToolBar null with pageSize "20" gives bbar:new
        // Ext.PagingToolbar({pageSize: 20,...}), while "myBar" gives bbar:Ext.getCmp('myBar').
        if (bottomToolBar == null || bottomToolBar.equals("true"))
        {// 默认为true
            sb.append("bbar:new Ext.PagingToolbar({");
            sb.append("pageSize: " + (pageSize == null ? GlobalNames.PAGE_SIZE : pageSize) + ",");
            sb.append("store: ds,");
            sb.append("displayInfo: true }),");
        }
        else if (bottomToolBar != null && !bottomToolBar.equals("") && !bottomToolBar.equals("false"))
        {// 自定义ID时
            sb.append("bbar:Ext.getCmp('" + bottomToolBar + "'),");
        }

        if (topToolBar != null && topToolBar.equals("true"))
        {// 默认为false
            sb.append("tbar:new Ext.PagingToolbar({");
            // The same pageSize fallback as the bottom bar, GlobalNames.PAGE_SIZE, keeps both
            // toolbars paging in step with the store load.
            sb.append("pageSize: " + (pageSize == null ? GlobalNames.PAGE_SIZE : pageSize) + ",");
            sb.append("store: ds,");
            sb.append("displayInfo: true }),");
        }
        else if (topToolBar != null && !topToolBar.equals("") && !topToolBar.equals("false"))
        {// 自定义ID时
            sb.append("tbar:Ext.getCmp('" + topToolBar + "'),");
        }

        if (grouping != null)
        {
            // 渲染成分组样式
            sb.append("view: new Ext.grid.GroupingView({");
            // In grouping mode forceFit is always written as false, whatever forceNoScroll holds;
            // only autoFill follows the attribute.
            sb.append("forceFit:false,autoFill:" + (autoFill == null ? TagConst.GRID_AUTOFILL : autoFill)
                    + ",");
            sb
                    .append("groupTextTpl: '{text} ({[values.rs.length]} {[values.rs.length > 1 ? \"项\" : \"项\"]})'");
            sb.append("}),");
        }

        if (counting != null)
        {
            // 进行分组求和等字段操作
            sb.append("plugins: new Ext.grid.GroupSummary(),");
        }

        sb.append("collapsible:" + (collapsible == null ? TagConst.COLLAPSIBLE : collapsible)
                + ",");
        sb.append("collapsed:" + (collapsed == null ? TagConst.COLLAPSED : collapsed) + ",");
        if (autoExpandCol != null)
        {
            sb.append("autoExpandColumn:'" + autoExpandCol + "',");
        }
        // renderTo is written last and without a trailing comma, because the closing brace follows
        // directly. An empty applyTo falls back to the div named gridDiv_ plus property that
        // doStartTag writes.
        if (applyTo != null && !applyTo.equals(""))
        {
            sb.append("renderTo:" + applyTo);
        }
        else
        {
            sb.append("renderTo:gridDiv_" + property);
        }
        sb.append("});");
        // Example: pageSize "20" writes ds.load({params:{start:0, limit:20}}), which requests the
        // first page when the page loads.
        if (isFirstLoadData.equals("true"))
        {// 首次加载第一页的数据
            sb
                    .append("ds.load({params:{start:0, limit:"
                            + (pageSize == null ? GlobalNames.PAGE_SIZE : pageSize) + "}});");
        }
        // 事件，表格的每行被双击时处理
        sb.append(TagUtil
                .getGridEventStr(this.property, "rowdblclick", this.rowDbClick));
        // 事件，表格的每行单击时处理
        sb.append(TagUtil.getGridEventStr(this.property, "rowclick", this.rowClick));
        // Closes the Ext.onReady function opened in doStartTag, and the next line closes its
        // script tag.
        sb.append("});");
        sb.append("</script>");
        ResponseUtils.write(this.pageContext, sb.toString());
        return super.doEndTag();
    }

    /**
     * Resolves pageUrl and writes the opening half of the markup, and only this half includes the
     * placeholder div.
     */
    @Override
    public int doStartTag() throws JspException
    {
        HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();
        // The full url is resolved into pageUrl before doEndTag reads it. For example, context
        // path /app and url /grid.do give /app/grid.do.
        pageUrl = (url == null) ? TagConst.GRID_PAGE_URL : url;
        pageUrl = request.getContextPath() + pageUrl;
        // 复选框以及编号列的渲染
        StringBuffer sb = new StringBuffer();
        // The div id gridDiv_ plus property matches the renderTo fallback in doEndTag, so both use
        // the same applyTo test.
        if (applyTo == null || applyTo.equals(""))
        {
            sb
                    .append("<table width='100%' align='center'><tr><td><div id='gridDiv_"
                            + property + "' style='width:100%'></div></td><tr/></table>");
        }
        // The script tag and the onReady function stay open through the tag body, so the body's
        // output lands inside this function.
        sb.append("<script>");
        sb.append("Ext.onReady(function(){");
        sb.append(TagUtil.getGridSmInfo(sm));
        ResponseUtils.write(this.pageContext, sb.toString());
        // EVAL_BODY_INCLUDE writes the body straight to the page, in place between the opening and
        // closing script.
        return BodyTagSupport.EVAL_BODY_INCLUDE;
    }

    public String getProperty()
    {
        return property;
    }

    public void setProperty(String property)
    {
        this.property = property;
    }

    public String getPageSize()
    {
        return pageSize;
    }

    public void setPageSize(String pageSize)
    {
        this.pageSize = pageSize;
    }

    public String getUrl()
    {
        return url;
    }

    public void setUrl(String url)
    {
        this.url = url;
    }

    public String getRemoteSort()
    {
        return remoteSort;
    }

    public void setRemoteSort(String remoteSort)
    {
        this.remoteSort = remoteSort;
    }

    public String getApplyTo()
    {
        return applyTo;
    }

    public void setApplyTo(String applyTo)
    {
        this.applyTo = applyTo;
    }

    public String getAutoExpandCol()
    {
        return autoExpandCol;
    }

    public void setAutoExpandCol(String autoExpandCol)
    {
        this.autoExpandCol = autoExpandCol;
    }

    public String getIsFirstLoadData()
    {
        return isFirstLoadData;
    }

    public void setIsFirstLoadData(String isFirstLoadData)
    {
        this.isFirstLoadData = isFirstLoadData;
    }

    public String getSm()
    {
        return sm;
    }

    public void setSm(String sm)
    {
        this.sm = sm;
    }

    public String getRowClick()
    {
        return rowClick;
    }

    public void setRowClick(String rowClick)
    {
        this.rowClick = rowClick;
    }

    public String getBottomToolBar()
    {
        return bottomToolBar;
    }

    public void setBottomToolBar(String bottomToolBar)
    {
        this.bottomToolBar = bottomToolBar;
    }

    public String getCollapsed()
    {
        return collapsed;
    }

    public void setCollapsed(String collapsed)
    {
        this.collapsed = collapsed;
    }

}
