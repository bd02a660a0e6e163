/*
 * Turns a flat list of nodes into a forest by matching each node's parent against the ids of all
 * nodes. The nodes themselves are edited in place.
 */
package com.nordano.odin.framework.tree;

import java.util.ArrayList;
import java.util.List;

/**
 * 开发平台树工具类
 */
public class TreeUtil {

    private TreeUtil() {
        // 避免工具类默认的构造函数
    }

    /**
     * 组装出树形结构的集合
     * 
     * @param nodeList
     *            树形结构
     * @return 根节点（无父节点）的集合
     */
    public static List<TreeNode> buildTree(List<TreeNode> nodeList) {
        // Every node is compared with every node, itself included, so the work grows with the
        // square of the list size. Children are appended, so calling this twice on the same nodes
        // adds them twice.
        List<TreeNode> resultTreeNodeList = new ArrayList<TreeNode>();
        for (TreeNode node : nodeList) {
            for (TreeNode child : nodeList) {
                // Example: A(id "1", parent null) and B(id "2", parent "1") give A.children = [B],
                // A.leaf = false and a result of [A]. A null id throws NullPointerException here.
                if (node.getId().equals(child.getParent()))
                    node.getChildren().add(child);
            }
            if (node.getChildren().size() > 0)
                node.setLeaf(false);
            // Only a null parent makes a root. A node whose parent id matches no node ends up in
            // no returned tree.
            if (node.getParent() == null)
                resultTreeNodeList.add(node);
        }
        return resultTreeNodeList;
    }
}
