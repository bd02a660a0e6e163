/*
 * Tree node that adds a checked flag, false until set, to the id, parent, text and children it
 * inherits from TreeNode.
 */
package com.nordano.odin.framework.tree;

/**
 * 开发平台树节点类
 * 增加check属性
 */
public class CheckTreeNode extends TreeNode {

    public CheckTreeNode() {
        super();
    }

    private boolean checked;

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
