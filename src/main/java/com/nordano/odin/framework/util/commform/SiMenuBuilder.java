/*
 * Builds a menu tree for the user stored in the session. The user's FunctionDTO list is fetched
 * through MenuBuilder, and only type "0" (leaf) and type "1" (node) entries become TreeNodes,
 * while other types are dropped. Each node is then linked to the node whose id equals its parent
 * id. The node with an empty parent id is returned as the root, and the result is null when there
 * is no user or no list.
 */
package com.nordano.odin.framework.util.commform;

import com.nordano.odin.framework.util.CurrentUser;
import com.nordano.odin.framework.util.tree.TreeNode;
import com.lbs.commons.GlobalNames;
import com.lbs.cp.sysmanager.function.bp.FunctionDTO;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

// 菜单构造类
// 功能:根据当前用户从数据库自动构造一个树型菜单
// 步骤:
// 1 创建类
// 2 调用getMenu方法即可获取TreeNode结构的菜单数据
public class SiMenuBuilder {

	/**
	 * Not read by the shown code. Node lists are built locally in buildTree.
	 */
	protected ArrayList treeNodeList;
	protected static final String NODETYPE_LEAF = "0";
	protected static final String NODETYPE_NODE = "1";

	//升序号
	protected int seq = 0;

	public SiMenuBuilder() {
		treeNodeList = new ArrayList();
	}

	public TreeNode getMenu(HttpServletRequest request) {
		// 通过session中的GlobalNames.CURRENT_USER取用户ID
		CurrentUser currentUser = (CurrentUser) request.getSession().getAttribute(GlobalNames.CURRENT_USER);
		String userId = currentUser == null ? "" : currentUser.getId();
		if (!ObjectUtil.equals(userId, "")) {
			List functionList = new MenuBuilder().getMenuList(userId);
			if (functionList != null) {
				return buildTree(functionList);
			}
		}
		return null;
	}

	// 将菜单列表组装成树，返回父节点为空的根节点
	private TreeNode buildTree(List menuList) {
		ArrayList nodeList = new ArrayList();
		TreeNode temp = null;
		for(int i=0;i<menuList.size();i++){
			TreeNode node = toTreeNode((FunctionDTO) menuList.get(i));
			if (node != null) {
				nodeList.add(node);
				// When several nodes have an empty parent, the last one in list order becomes the
				// root.
				if(node.getParentid().equals("")){
					temp = node;
				}
			}
		}
		// Compares every pair of nodes, so linking takes n squared steps. A node whose parent id
		// matches no node stays unlinked.
		for(int i=0;i<nodeList.size();i++){
			TreeNode parentNode = (TreeNode)nodeList.get(i);
			for(int j=0;j<nodeList.size();j++){
				TreeNode childNode = (TreeNode)nodeList.get(j);
				if(childNode.getParentid().equals(parentNode.getId())){
					parentNode.addChild(childNode);
					childNode.setParent(parentNode);
				}
			}
		}
		return temp;
	}

	// 将FunctionDTO转成TreeNode对象
	private TreeNode toTreeNode(FunctionDTO dto) {
		TreeNode node = null;
		// A null type becomes "", which matches neither constant and drops the entry.
		String type = dto.getType() == null ? "" : dto.getType();
		if (type.equals(NODETYPE_LEAF)) {
			node = new TreeNode();
			node.setId(dto.getFunctionid());
			node.setText(dto.getTitle());
			node.setLink(dto.getLocation() == null ? "" : dto.getLocation());
			node.setLeaf(true);
			node.setParentid(dto.getParent() == null ? "" : dto.getParent());
			node.setOrderno(dto.getOrderno());
			node.setJsid("n"+new Integer(seq++).toString());
		} else if (type.equals(NODETYPE_NODE)) {
			node = new TreeNode();
			node.setId(dto.getFunctionid());
			node.setText(dto.getTitle());
			node.setLink("");
			node.setLeaf(false);
			node.setParentid(dto.getParent() == null ? "" : dto.getParent());
			node.setOrderno(dto.getOrderno());
			node.setJsid("n"+new Integer(seq++).toString());
		}
		return node;
	}
}
