package com.nordano.odin.framework.util.commform;

import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.persistence.HBUtil;
import com.nordano.odin.framework.privilege.PrivilegeException;
import com.nordano.odin.framework.privilege.PrivilegeManager;
import com.nordano.odin.framework.privilege.entity.SmtFunction;
import com.nordano.odin.framework.privilege.util.PrivilegeUtil;
import com.nordano.odin.framework.privilege.vo.FunctionVO;
import com.nordano.odin.framework.privilege.vo.UserVO;
import com.nordano.odin.framework.util.CurrentUser;
import com.nordano.odin.framework.util.SysUtil;
import com.nordano.odin.framework.util.tree.TreeNode;
import com.lbs.cp.sysmanager.function.bp.FunctionDTO;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.log4j.Logger;
import org.apache.struts.util.ResponseUtils;

/**
 * 菜单构造类：由功能列表（FunctionDTO）构造菜单树，或生成Ext树节点的页面脚本
 */
public class MenuBuilder {
	private static Logger log = Logger.getLogger(MenuBuilder.class);

	// 节点类型：0功能（叶子），1目录
	protected static final String NODETYPE_LEAF = "0";
	protected static final String NODETYPE_NODE = "1";

	/** 取用户菜单时没有登录场景所用的场景ID */
	protected static final String DEFAULT_SCENEID = "S001";

	// 序列号，用于定义树的节点js id
	protected int seq = 0;

	public MenuBuilder() {
	}

	/**
	 * 用户的菜单功能（FunctionDTO列表）：用户在当前登录场景（没有时为S001）下可使用的功能；
	 * 用户不存在或查询出错时返回null
	 */
	public List getMenuList(String userId) {
		try {
			UserVO user = PrivilegeManager.getInstance().getIUserControl().findUserByUserId(userId);
			if (user == null) {
				return null;
			}
			String sceneid = DEFAULT_SCENEID;
			CurrentUser currentUser = SysUtil.getCacheCurrentUser();
			if (currentUser != null && currentUser.getSceneVO() != null) {
				sceneid = currentUser.getSceneVO().getSceneid();
			}
			List functions = PrivilegeManager.getInstance().getIResourceControl().getUserFunctions(user, sceneid, false);
			List menuList = new ArrayList();
			for (int i = 0; i < functions.size(); i++) {
				menuList.add(toFunctionDTO(functions.get(i)));
			}
			return menuList;
		} catch (PrivilegeException e) {
			log.error("取用户" + userId + "的菜单功能时发生异常！", e);
			return null;
		}
	}

	/**
	 * 菜单树：各根节点（上级为空的目录）的下级节点，各级按排序号排列
	 * 
	 * @param menuList FunctionDTO列表
	 * @return TreeNode列表
	 */
	public List buildTreeList(List menuList) {
		List treeList = new ArrayList();
		List roots = buildTree(menuList);
		for (int i = 0; i < roots.size(); i++) {
			TreeNode root = (TreeNode) roots.get(i);
			sortTree(root);
			treeList.addAll(root.getChildren());
		}
		return treeList;
	}

	/**
	 * 菜单的页面脚本：第一个根节点为menuroot，其余根节点依次为menuroot1、menuroot2……；
	 * menuList为null时返回null
	 * 
	 * @param menuList FunctionDTO列表
	 */
	public String buildMenu(List menuList) {
		if (menuList == null) {
			return null;
		}
		List roots = buildTree(menuList);
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < roots.size(); i++) {
			TreeNode root = (TreeNode) roots.get(i);
			root.setJsid(i == 0 ? "menuroot" : "menuroot" + i);
			appendRoot(root, buffer);
		}
		return buffer.toString();
	}

	/**
	 * 全部功能菜单的页面脚本：根节点为allmenuroot，其下为各功能树
	 */
	public String getMenuAll() {
		List roots = buildTree(toFunctionDTOList(HBUtil.getHBSession().getSession()
				.createQuery("from SmtFunction f order by f.orderno, f.functionid").list()));
		StringBuffer buffer = new StringBuffer();
		buffer.append("var allmenuroot=new Ext.tree.TreeNode({text:'全部功能',draggable:false,id:'allmenuroot'});");
		TreeNode all = new TreeNode();
		all.setJsid("allmenuroot");
		for (int i = 0; i < roots.size(); i++) {
			all.addChild((TreeNode) roots.get(i));
		}
		appendNodes(all, buffer);
		return buffer.toString();
	}

	/**
	 * 各用户组的菜单（授予用户组的角色所拥有的功能）的页面脚本，节点加在页面已有的menuroot下
	 */
	public String getMenuGroupAll() {
		List functions = HBUtil.getHBSession().getSession()
				.createQuery("from SmtFunction f where f.functionid in (select l.resourceid from SmtAcl l, SmtAct a, SmtGroup g"
						+ " where l.roleid=a.roleid and a.objectid=g.groupid)").list();
		return buildGroupMenu(functions);
	}

	/**
	 * 当前用户所在各组的菜单（授予这些组的角色所拥有的功能）的页面脚本，节点加在页面已有的menuroot下
	 */
	public String getMenuGroupCurrent() throws AppException {
		String userId = SysUtil.getCacheCurrentUser().getId();
		List functions = HBUtil.getHBSession().getSession()
				.createQuery("from SmtFunction f where f.functionid in (select l.resourceid from SmtAcl l, SmtAct a"
						+ " where l.roleid=a.roleid and a.objectid in (select r.groupid from SmtUsergroupref r where r.userid=:userid))")
				.setString("userid", userId).list();
		return buildGroupMenu(functions);
	}

	private String buildGroupMenu(List functions) {
		List roots = buildTree(toFunctionDTOList(PrivilegeUtil.withParents(functions)));
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < roots.size(); i++) {
			TreeNode root = (TreeNode) roots.get(i);
			root.setJsid("menuroot");
			appendNodes(root, buffer);
		}
		return buffer.toString();
	}

	private List toFunctionDTOList(List functions) {
		List list = new ArrayList();
		for (int i = 0; i < functions.size(); i++) {
			list.add(toFunctionDTO(functions.get(i)));
		}
		return list;
	}

	/**
	 * 功能（FunctionVO或SmtFunction）转成FunctionDTO
	 */
	private FunctionDTO toFunctionDTO(Object function) {
		FunctionDTO dto = new FunctionDTO();
		if (function instanceof FunctionVO) {
			FunctionVO vo = (FunctionVO) function;
			dto.setFunctionid(vo.getFunctionid());
			dto.setTitle(vo.getTitle());
			dto.setLocation(vo.getLocation());
			dto.setParent(vo.getParent());
			dto.setOrderno(vo.getOrderno());
			dto.setType(vo.getType());
		} else {
			SmtFunction f = (SmtFunction) function;
			dto.setFunctionid(f.getFunctionid());
			dto.setTitle(f.getTitle());
			dto.setLocation(f.getLocation());
			dto.setParent(f.getParent());
			dto.setOrderno(f.getOrderno());
			dto.setType(f.getType());
		}
		return dto;
	}

	/**
	 * 构造树，返回各根节点（上级为空的节点）
	 */
	private List buildTree(List menuList) {
		List nodeList = new ArrayList();
		List roots = new ArrayList();
		for (int i = 0; i < menuList.size(); i++) {
			TreeNode node = toTreeNode((FunctionDTO) menuList.get(i));
			if (node != null) {
				nodeList.add(node);
				if (node.getParentid().equals("")) {
					roots.add(node);
				}
			}
		}
		for (int i = 0; i < nodeList.size(); i++) {
			TreeNode parentNode = (TreeNode) nodeList.get(i);
			for (int j = 0; j < nodeList.size(); j++) {
				TreeNode childNode = (TreeNode) nodeList.get(j);
				if (childNode.getParentid().equals(parentNode.getId())) {
					parentNode.addChild(childNode);
					childNode.setParent(parentNode);
				}
			}
		}
		return roots;
	}

	// 将FunctionDTO转成TreeNode对象，类型不是功能或目录的返回null
	private TreeNode toTreeNode(FunctionDTO dto) {
		String type = dto.getType() == null ? "" : dto.getType();
		if (!type.equals(NODETYPE_LEAF) && !type.equals(NODETYPE_NODE)) {
			return null;
		}
		TreeNode node = new TreeNode();
		node.setId(dto.getFunctionid());
		node.setText(dto.getTitle());
		node.setLeaf(type.equals(NODETYPE_LEAF));
		node.setLink(type.equals(NODETYPE_LEAF) && dto.getLocation() != null ? dto.getLocation() : "");
		node.setParentid(dto.getParent() == null ? "" : dto.getParent());
		node.setOrderno(dto.getOrderno() == null ? 0 : dto.getOrderno().shortValue());
		node.setJsid("n" + (seq++));
		return node;
	}

	private void sortTree(TreeNode node) {
		List children = node.getChildren();
		Collections.sort(children);
		for (int i = 0; i < children.size(); i++) {
			sortTree((TreeNode) children.get(i));
		}
	}

	// 根节点及其下级节点的脚本
	private void appendRoot(TreeNode root, StringBuffer buffer) {
		buffer.append("var " + root.getJsid() + "=new Ext.tree.TreeNode({text:'" + root.getText()
				+ "',draggable:false,id:'" + root.getId() + "'});");
		appendNodes(root, buffer);
	}

	// 下级节点的脚本，按排序号排列
	private void appendNodes(TreeNode parentNode, StringBuffer buffer) {
		List list = parentNode.getChildren();
		Collections.sort(list);
		for (int i = 0; i < list.size(); i++) {
			TreeNode node = (TreeNode) list.get(i);
			buffer.append("var " + node.getJsid() + "=" + parentNode.getJsid());
			buffer.append(".appendChild(new Ext.tree.TreeNode({text:");
			String nodeText = node.getText();
			try {
				if (nodeText.getBytes("GBK").length > 24) {
					nodeText = nodeText.substring(0, 11) + "..";
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			buffer.append("'<span title=\"" + escapeJs(ResponseUtils.filter(node.getText())) + "\">" + escapeJs(ResponseUtils.filter(nodeText)) + "</span>',");
			buffer.append("id:'" + node.getId() + "',");
			if (!node.getLink().equals("")) {
				buffer.append("href:'javascript:loadPage(" + node.getJsid() + ",\\'" + escapeJs(escapeJs(node.getLink())) + "\\',\\'"
						+ escapeJs(escapeJs(node.getText())) + "\\')',");
			}
			buffer.append(node.isLeaf() ? "leaf:true" : "leaf:false");
			buffer.append("}));");
			appendNodes(node, buffer);
		}
	}

	// 转义为可放入单引号脚本字符串的文本
	private static String escapeJs(String s) {
		if (s == null) {
			return "";
		}
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '\\') {
				sb.append("\\\\");
			} else if ("'\"<>&%\r\n".indexOf(c) >= 0) {
				sb.append("\\x").append(c < 16 ? "0" : "").append(Integer.toHexString(c));
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}
}
