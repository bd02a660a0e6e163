package com.nordano.odin.taglib;

import com.nordano.odin.framework.TestWebApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.nordano.odin.framework.persistence.HBUtil;
import com.nordano.odin.framework.privilege.PrivilegeManager;
import com.nordano.odin.framework.privilege.vo.UserVO;
import com.nordano.odin.framework.sys.SysfunctionManager;
import com.nordano.odin.framework.util.BeanUtil;
import com.nordano.odin.framework.util.CurrentUser;
import com.nordano.odin.framework.util.GlobalNames;
import com.nordano.odin.framework.util.MenuBuilder;
import com.nordano.odin.framework.webcontroller.CacheResourceFilter;
import com.lbs.leaf.util.LeafHttpUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.EnumSet;
import java.util.List;

import javax.servlet.DispatcherType;
import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.FilterHolder;
import org.eclipse.jetty.util.resource.ResourceCollection;
import org.eclipse.jetty.webapp.WebAppContext;
import org.eclipse.jetty.util.IO;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The tag families render from real pages (src/main/webapp/pages/taglib) through the application's
 * web.xml, TLDs and seeded database in an embedded Jetty; the HTML and script the server sends are
 * checked. src/test/webapp adds two test-only pages.
 */
public class TagLibPagesTest {
	private static Server server;
	private static String base;

	@BeforeClass
	public static void start() throws Exception {
		server = new Server();
		ServerConnector connector = new ServerConnector(server);
		connector.setHost("127.0.0.1");
		server.addConnector(connector);
		WebAppContext context = new WebAppContext();
		context.setContextPath("/");
		context.setBaseResource(new ResourceCollection(new String[] { "src/main/webapp", "src/test/webapp" }));
		// JSP support: the annotation configuration finds the JSP engine's initializer
		TestWebApp.configure(context);
		context.addFilter(new FilterHolder(new AfterLicenceCheck()), "/pages/*", EnumSet.of(DispatcherType.REQUEST));
		context.addFilter(new FilterHolder(new CacheResourceFilter()), "/pages/*", EnumSet.of(DispatcherType.REQUEST));
		base = TestWebApp.start(server, context);
	}

	@AfterClass
	public static void stop() throws Exception {
		server.stop();
	}

	/**
	 * The pages sit behind LicenseValidateSafetyFilter, whose licence check refuses every request
	 * here. This filter starts each request at the first step after that check, with what that filter
	 * has done by then: the requested function cached in SysfunctionManager and, as its logon step
	 * leaves it, the session of the logged-in administrator with his functions and menu. After the
	 * request the thread's Hibernate session is closed, as the application's Hibernate filter does.
	 */
	static class AfterLicenceCheck implements Filter {
		public void init(FilterConfig config) {
		}

		public void destroy() {
		}

		public void doFilter(ServletRequest req, ServletResponse res, FilterChain chain)
				throws IOException, ServletException {
			HttpServletRequest request = (HttpServletRequest) req;
			SysfunctionManager.setCurrentRequestFunctionCache(LeafHttpUtil.calcReqFunction(request));
			SysfunctionManager.setModuleSysfunctionidCache(request.getParameter("_modulesysfunctionid"));
			try {
				HttpSession ssn = request.getSession(true);
				if (ssn.getAttribute(GlobalNames.CURRENT_USER) == null) {
					UserVO user = (UserVO) PrivilegeManager.getInstance().getIUserControl().queryByName("admin", true).get(0);
					CurrentUser currentUser = new CurrentUser();
					BeanUtil.propertyCopy(user, currentUser);
					List functions = PrivilegeManager.getInstance().getIResourceControl().getUserFunctions(user, "S001", false);
					currentUser.setFunctionList(functions);
					currentUser.setUserVO(user);
					ssn.setAttribute(GlobalNames.CURRENT_USER, currentUser);
					ssn.setAttribute(GlobalNames.FUNCTION_LIST, functions);
					ssn.setAttribute("EPMenuData", new MenuBuilder().getMenu(request));
				}
			} catch (Exception e) {
				throw new ServletException(e);
			}
			try {
				chain.doFilter(req, res);
			} finally {
				HBUtil.closeHBSession();
			}
		}
	}

	static String get(String path, int expectedStatus) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(base + path).openConnection();
		assertEquals(expectedStatus, conn.getResponseCode());
		InputStream in = expectedStatus < 400 ? conn.getInputStream() : conn.getErrorStream();
		byte[] out = in == null ? new byte[0] : IO.readBytes(in);
		return new String(out, "UTF-8");
	}

	private static void assertHas(String page, String... parts) {
		for (String part : parts) {
			assertTrue("missing: " + part, page.contains(part));
		}
	}

	@Test
	public void odinFamilyRendersFieldsLayoutGridAndMenu() throws Exception {
		String page = get("/pages/taglib/odin.jsp", 200);
		assertHas(page,
				// page base, module and system parameters from the seeded function and database
				"document.onkeydown = odin.onKeyDown;", "\"functionid\":\"FT01\"", "var SysParam={sysdate:\"",
				// fields: label and required flag carried into the input, the code table and literal combos
				"<input type=\"text\" name=\"aac011\" maxlength=\"\" label=\"工资\" value=\"\" id=\"aac011\">",
				"new Ext.form.NumberField({ decimalPrecision:2", "<option value=\"01\">汉族</option>",
				"<font style='color:red;font-weight:900;'>*</font>&nbsp;性别", "<option value=\"1\">男</option>",
				"new Ext.form.HtmlEditor(", "name=\"aae140\" value=\"410\"", "<td colspan='2'></td>",
				// each box of the group is applied to its own input; a single box keeps its property as id
				"id:'aae140_3', applyTo:'aae140_3'", "id:'aac008', applyTo:'aac008'",
				"<input type=\"hidden\" name=\"aac001\" value=\"1001\"", "new Ext.Button({text: '保存',id:'saveBtn',handler: doSave",
				// tabs: the item model declares the array the tab panel uses
				"var mainTabTabItem = [", "{contentEl:'tab2_CEL',id:'tab2',title:'第二页'}\n", "items:mainTabTabItem,",
				"new Ext.KeyMap(odin.ext.get(document.body),[", "id=\"floatBar\"",
				// toolbar with a menu, separator, text and fill
				"new Ext.Toolbar.Button({disabled:false,menu:Ext.menu.MenuMgr.get('fileMenu'),text:'文件'}),",
				"new Ext.menu.CheckItem({disabled:false,checked:true,text:'只读'}),", "new Ext.Toolbar.Fill(),",
				// grid: reader, column model with row numbers, the checkbox column and a code-table editor
				"var sm = new Ext.grid.CheckboxSelectionModel();",
				"var reader = new Ext.data.JsonReader({root: 'data',totalProperty: 'totalCount'},[",
				"var colModel = new Ext.grid.ColumnModel([\n\t\tnew Ext.grid.RowNumberer({width:23}),\n\t\tsm,",
				"editor: new Ext.form.TextField({allowBlank:false})", "data:[['1','男',''],['2','女','']]",
				"url: '/common/pageQueryAction.do?method=query'", "bbar:new Ext.PagingToolbar({pageSize: 20,store: ds",
				"width: Ext.get('forView_personGrid').getWidth(),",
				"ds.on('load',function(store){store.filterBy(onlyActive,Ext.getCmp('personGrid'));});",
				"Ext.getCmp('personGrid').on('rowdblclick',openPerson);", "var gridData=[['1001','张三','1']",
				"Ext.getCmp('personGrid').addListener('beforeedit'",
				// property grid, tree, menu from the administrator's functions, border layout, window
				"\"日期\":Date.parseDate('2024-01-02','Y-m-d')", "'级别':new Ext.grid.GridEditor(select_level)",
				"Ext.getCmp('orgTree').on('click',openOrg);",
				"menuroot.appendChild(new Ext.tree.TreeNode({text:'<span title=\"系统管理\">系统管理</span>'",
				"new Ext.Viewport({layout:'border'", "{title:'菜单',contentEl: 'navDiv',border:false,iconCls:'settings'}",
				"win_personWin = new Ext.Window({html:'<iframe");
	}

	@Test
	public void commformFamilyRendersItsEditorsToolbarsAndMenuTrees() throws Exception {
		String page = get("/pages/taglib/commform.jsp", 200);
		assertHas(page, "\"proc\":\"P1\"", "\"functionid\":\"FT02\"",
				// float toolbar: default icon from the handler, the code-click button last
				"renderTo:'floatBarFloatDiv'", "icon:'/commform/images/icon/baocun.gif',id:\"doSave\",text:'保存'}),",
				"radow.cm.iscodeClick(this,'clickAudit','false');", "var aac004_comboData = [['1','男'],['2','女']];",
				"new Ext.form.DateField({ width:160,id:'aac006'",
				"id='aae140_1SpanId'", "applyTo:'aae140_1'", "applyTo:'aac008'",
				// the query field is required under the module's process P1 (p="P1:R,P2:D")
				"id=\"psquery\" label=\"人员查询\" isRequired=\"true\"", "new Ext.form.QueryField({ allowBlank:false",
				"new Ext.form.CKEditor({ id:'aae014',width:400,height:200", "var tabItem = [", "items:tabItem,",
				"url: '/common/commfromPageQueryAction.do?method=query'",
				"var allmenuroot=new Ext.tree.TreeNode(", "\\'/pages/taglib/commform.jsp\\'",
				"var menuroot = new Ext.tree.TreeNode({text: '菜单'");
		// the pooled tab panel tag writes its handler once on the next rendering too
		String again = get("/pages/taglib/commform.jsp", 200);
		assertTrue(again, !again.contains("doTabPanelLayout(item);function("));
	}

	@Test
	public void ssFamilyFollowsTheModuleProcess() throws Exception {
		String page = get("/pages/taglib/ss.jsp", 200);
		assertHas(page,
				// toolbar buttons joined by the toolbar's own commas
				"items:[\n\tnew Ext.Toolbar.Button({id:'doSaveBtn',cls:'x-btn-text-icon',disabled:false,handler:radow.cm.doSave",
				"\t,new Ext.Toolbar.Button({id:'QueryBtn'", "radow.cm.pagesRoload()", "handler:radow.cm.doPrint",
				"handler:radow.cm.doExp", "radow.cm.doBeforeCommImpForm(btn,e)", "radow.cm.doBeforeImpForm(btn,e,null,false)",
				"radow.cm.doClick(this,'null','false')", "\t,new Ext.Toolbar.Fill()\n", "handler:openOpLogWin",
				// hListDiv lays the fields out in rows of cols cells
				"<tr style=\"height:0\"><td></td><td width=\"50%\"></td><td></td><td width=\"50%\"></td></tr>",
				// module process P1: P1:R required, P2:E,P1:D disabled, P1:H hidden
				"label=\"姓名\" isRequired=\"true\"", "new Ext.form.TextField({ allowBlank:false ,width:160,id:'aac003',required:true,disabled:false,",
				"new Ext.form.NumberField({ width:160,id:'aac011',disabled:true,", "id:'aac002',disabled:true,hidden:true,",
				"var aac004_comboData = [['1','男',''],['2','女','']];", "inputMask=\"9999-99-99\"",
				"radow.cm.doOpenImgUploadWin(this)", "name=\"aac009\" value=\"1\"",
				// batch edit: one field per code row
				"id='z_amt_aac004_1SpanId' >金额男</span>", "id='z_amt_aac004_2SpanId' >金额女</span>",
				"<div id=\"p1Only\">",
				// grid columns collected into the reader and column model
				"[{name: 'aac003'},{name: 'aac004'},{name: 'aae036'}]",
				"var colModel = new Ext.grid.ColumnModel([new Ext.grid.RowNumberer({width:23}),{header: \"<font",
				"radow.renderAlt(v,b,c,d,e,f,\"aae036>'2024'\")", "enterAutoAddRow:false");
		assertFalse(page.contains("p2Only"));
	}

	@Test
	public void toolbarButtonsMenusColumnsAndCheckBoxesFollowTheirOwnAttributes() throws Exception {
		assertHas(get("/pages/taglibtest/attributes.jsp", 200),
				// the second button of the pooled tag takes its defaults from its own handler
				"id:\"doSave\",text:'保存'}),", "id:\"doQuery\",text:'查询'}),",
				"hidden:false,text:'新建'", "handler:pickDate,", "dateFormat: 'Y-m-d'",
				// the body text is the box's label
				"id='aac009SpanId' >兼职</span>");
	}

	@Test
	public void responseTagShowsTheActionsMessage() throws Exception {
		assertHas(get("/pages/taglibtest/response.jsp?messageCode=1&mainMessage=" + URLEncoder.encode("保存失败", "UTF-8")
				+ "&detailMessage=" + URLEncoder.encode("编号\"1\"重复", "UTF-8"), 200),
				"alert(\"保存失败\\n详细信息:编号\\\"1\\\"重复\");");
		assertFalse(get("/pages/taglibtest/response.jsp?messageCode=0", 200).contains("alert("));
	}

	@Test
	public void aRequiredAttributeLeftOutGivesTheTagsError() throws Exception {
		// the page compiles; hListDiv itself fails at run time on the missing id
		assertHas(get("/pages/taglibtest/missingAttr.jsp", 500),
				"An exception occurred processing [/pages/taglibtest/missingAttr.jsp] at line [5]");
	}
}
