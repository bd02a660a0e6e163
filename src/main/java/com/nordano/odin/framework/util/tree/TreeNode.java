package com.nordano.odin.framework.util.tree;

import java.util.List;

/**
 * 菜单树节点：在开发平台树节点（名称、ID、是否叶子、下级节点，上级节点ID见parentid）之上增加
 * 链接、排序号、页面脚本中的变量名（jsid）与上级节点对象；按排序号排序
 */
public class TreeNode extends com.nordano.odin.framework.tree.TreeNode implements Comparable {

	private String link; // 链接地址
	private short orderno; // 排序号
	private String jsid; // 页面脚本中节点的变量名
	private TreeNode parentNode; // 上级节点

	public TreeNode() {
		super();
	}

	/**
	 * 上级节点ID
	 */
	public String getParentid() {
		return getParent();
	}

	public void setParentid(String parentid) {
		setParent(parentid);
	}

	/**
	 * 设置上级节点
	 */
	public void setParent(TreeNode parentNode) {
		this.parentNode = parentNode;
	}

	/**
	 * 增加下级节点
	 */
	public void addChild(TreeNode child) {
		super.getChildren().add(child);
	}

	public List getChildren() {
		return super.getChildren();
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public short getOrderno() {
		return orderno;
	}

	public void setOrderno(short orderno) {
		this.orderno = orderno;
	}

	public String getJsid() {
		return jsid;
	}

	public void setJsid(String jsid) {
		this.jsid = jsid;
	}

	/**
	 * 按排序号比较
	 */
	public int compareTo(Object o) {
		return this.orderno - ((TreeNode) o).getOrderno();
	}
}
