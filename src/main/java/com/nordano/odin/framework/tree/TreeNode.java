/*
 * Plain data holder for one tree node, linked to its parent through the parent's id string.
 * TreeUtil.buildTree reads id and parent, then fills in children and leaf.
 */
package com.nordano.odin.framework.tree;

import java.util.ArrayList;
import java.util.List;

/**
 * 开发平台树节点类
 */
public class TreeNode {

	public TreeNode() {
		super();
	}


    private String text; // 节点名称
	private String id; // 主键id
	/**
	 * Starts true. buildTree switches it to false once a child is attached and never sets it back.
	 */
	private boolean leaf = true; // 是否为是叶子节点， 默认是叶子节点
	private String parent; // 父节点ID
    /**
     * Starts as an empty list so buildTree can append to it without a null check. setChildren
     * replaces this reference outright.
     */
    private List<TreeNode> children = new ArrayList<>(); // 子节点集合

	public String getParent() {
		return parent;
	}

	public void setParent(String parent) {
		this.parent = parent;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public boolean isLeaf() {
		return leaf;
	}

	public void setLeaf(boolean leaf) {
		this.leaf = leaf;
	}

    public List<TreeNode> getChildren() {
		return children;
	}

    public void setChildren(List<TreeNode> children) {
		this.children = children;
	}

}
