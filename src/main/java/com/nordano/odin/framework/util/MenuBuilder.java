/*
 * Turns a flat list of menu functions into JavaScript that builds an Ext tree. Entries become
 * TreeNode objects and are linked by matching each node's parent id against every other node's id,
 * then walked depth-first from the root. Each walk step emits one "var x=parent.appendChild(new
 * Ext.tree.TreeNode({...}));" statement per child. The root's JS variable is "menuroot"; other
 * nodes get "n" plus a counter that lives in the instance and is never reset, so reusing a builder
 * keeps numbering upward.
 */
package com.nordano.odin.framework.util;

import com.nordano.odin.framework.privilege.vo.FunctionVO;
import com.nordano.odin.framework.util.tree.TreeNode;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

/**
 * 菜单构造类
 */
public class MenuBuilder {
	
    protected ArrayList treeNodeList;
	
	//定义节点类型	
    protected static final String NODETYPE_LEAF = "0";   
    protected static final String NODETYPE_NODE = "1"; 
	
    //序列号，用于定义树的节点js id
    protected int seq = 0;
	
	public MenuBuilder(){
		treeNodeList = new ArrayList();
	}
	
	public String getMenu(HttpServletRequest req){
		List funcList = (List)req.getSession().getAttribute(GlobalNames.FUNCTION_LIST);
		return buildMenuHtml(funcList);
		
	}
	/**
	 * Uses the caller's nodes and root as given. Every node needs a non-null parent id, or the
	 * equals call throws. The root itself emits no statement: its children are appended to the
	 * variable "menuroot".
	 */
	public String getMenu(List<TreeNode> funcList,TreeNode root){
		 for (int i=0;i<funcList.size();i++){
			TreeNode parentNode = funcList.get(i);			
			//找出下级节点加入
			for (int j=0;j<funcList.size();j++){
				TreeNode childNode = funcList.get(j);
				if (childNode.getParentid().equals(parentNode.getId())){
					parentNode.addChild(childNode);
					childNode.setParent(parentNode);
				}
			}
        }
		StringBuffer strBuffer  = new StringBuffer();
		
		if (root!=null){
			root.setJsid("menuroot");
			appendNodes(root,strBuffer);
			
			return strBuffer.toString();
		}else{
			return "";
		}
	}
    
    private String buildMenuHtml(List menuList){
    	TreeNode root = buildTree(menuList);
    	
    	StringBuffer strBuffer  = new StringBuffer();
    	if (root!=null){
    		root.setJsid("menuroot");
    		appendNodes(root,strBuffer);
	    	
	    	return strBuffer.toString();
    	}else{
    		return "";
    	}
    }
    
    private TreeNode buildTree(List menuList){
    	
    	ArrayList buffer = new ArrayList();
    	TreeNode root = null;
    	for (int i=0;i<menuList.size();i++){
    		// Types other than "0" (leaf) and "1" (branch), including null, yield null and are
    		// dropped, so any children of such entries are never attached to the tree.
    		TreeNode node = toTreeNode((FunctionVO)menuList.get(i));
    		if (node==null){
                continue;
            }
    		buffer.add(node);
    		
    		//寻找根节点，父id为空
    		if (node.getParentid().equals("")){
    			root = node;	
    		}
    	}
    	
    	//构造树结构
		for (int i=0;i<buffer.size();i++){
			TreeNode parentNode = (TreeNode)buffer.get(i);			
			//找出下级节点加入
			for (int j=0;j<buffer.size();j++){
				TreeNode childNode = (TreeNode)buffer.get(j);
				if (childNode.getParentid().equals(parentNode.getId())){
					parentNode.addChild(childNode);
					childNode.setParent(parentNode);
				}
			}
        }
		return root;
    }
    
    private TreeNode toTreeNode(FunctionVO function){
    	TreeNode node = null;
    	String type = (function.getType()==null?"":function.getType());
    	if (type.equals(NODETYPE_LEAF)){
    		node = new TreeNode();
    		node.setId(function.getFunctionid());
    		node.setText(function.getTitle());
    		node.setLink(function.getLocation()==null?"":function.getLocation());
    		node.setLeaf(true);
    		node.setParentid(function.getParent()==null?"":function.getParent());
    		// The order number must be non-null, or unboxing throws.
    		node.setOrderno(function.getOrderno().shortValue());
    		// Post-increment gives the first converted node "n0" and the next "n1".
    		node.setJsid("n"+(new Integer(seq++)).toString());
    	}else if (type.equals(NODETYPE_NODE)){
    		node = new TreeNode();
    		node.setId(function.getFunctionid());
    		node.setText(function.getTitle());
    		node.setLink("");
    		node.setLeaf(false);
    		node.setParentid(function.getParent()==null?"":function.getParent());
    		node.setOrderno(function.getOrderno().shortValue());
    		node.setJsid("n"+(new Integer(seq++)).toString());
    	}
    	return node;
    }
    
    private void appendNodes(TreeNode parentNode,StringBuffer buffer){
    	List list = parentNode.getChildren();
    	// Leaves end the recursion here.
    	if (list.size()<=0){
    		return;
    	}
    	// Sorts the child list in place by TreeNode's natural ordering, so siblings are emitted in
    	// that order.
    	Collections.sort(list);
    	for (int i=0;i<list.size();i++){
    		TreeNode node = (TreeNode)list.get(i);
    		
    		buffer.append("var "+node.getJsid());
    		buffer.append("=");
    		buffer.append(parentNode.getJsid());
    		buffer.append(".appendChild(new Ext.tree.TreeNode({");
    		buffer.append("text:");
    		
    		String nodeText = node.getText();
    		try {
    		    // Labels longer than 24 GBK bytes are cut to 11 characters plus "..". For example,
    		    // 13 Chinese characters take 26 bytes, so 11 are kept. The full text stays in the
    		    // span's title as a tooltip.
    		    if (nodeText.getBytes("GBK").length > 24) {
                    nodeText = nodeText.substring(0, 11) +"..";
                } 
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
    		
    		buffer.append("'<span title=\""+escapeText(node.getText())+"\">"+escapeText(nodeText)+"</span>',");
    		buffer.append("id:");
    		buffer.append("'"+node.getId()+"',");
    		
    		if (!node.getLink().equals("")){
	    		buffer.append("href:");
	    		// The title sits in a string nested inside the single-quoted href string. Writing
	    		// \\x5c, \\x27 and \\x22 leaves \x escapes after the outer literal is read, so
	    		// quotes in the title cannot end either string.
	    		buffer.append("'javascript:loadPage("+node.getJsid()+",\\'"+node.getLink()+"\\',\\'"+node.getText().replace("\\","\\\\x5c").replace("'","\\\\x27").replace("\"","\\\\x22")+"\\')',");
    		}
    		if (node.isLeaf()){
	    		buffer.append("leaf:true");
    		}else{
    			buffer.append("leaf:false");
    		}
    		buffer.append("}));");
    		
    		appendNodes(node,buffer);
    	}
    }
    
    /**
     * Escapes markup characters as HTML entities and backslashes and line breaks as JS escapes.
     * The result can then sit inside the span's HTML and the single-quoted JS text literal. Null
     * becomes an empty string.
     */
    private static String escapeText(String s){
    	if (s==null){
    		return "";
    	}
    	StringBuffer sb = new StringBuffer();
    	for (int i=0;i<s.length();i++){
    		char c = s.charAt(i);
    		switch (c){
    			case '&': sb.append("&amp;"); break;
    			case '<': sb.append("&lt;"); break;
    			case '>': sb.append("&gt;"); break;
    			case '"': sb.append("&quot;"); break;
    			case '\'': sb.append("&#39;"); break;
    			case '\\': sb.append("\\\\"); break;
    			case '\n': sb.append("\\n"); break;
    			case '\r': sb.append("\\r"); break;
    			default: sb.append(c);
    		}
    	}
    	return sb.toString();
    }
}
