/*
 * Struts dispatch actions for role administration: creating or editing a role, deleting one,
 * saving the function permissions of a role or of a user within a role, and serving function trees
 * as XML. The write actions run a RoleVS call inside TransactionManager.trans, report its result
 * through doSuccess or an AppException through doError, and then return ajaxResponse. The tree
 * actions write GBK-encoded XML straight to the response and return null. A node is marked checked
 * when its id is in a comma-separated id list, which comes from the request or is loaded through
 * RoleVS.
 */
package com.nordano.odin.framework.sys.manager.sysmanager.module.role;

import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.ICommand;
import com.nordano.odin.framework.commform.ActionSupport;
import com.nordano.odin.framework.persistence.TransactionManager;
import com.nordano.odin.framework.sys.manager.sysmanager.business.role.RoleDTO;
import com.nordano.odin.framework.sys.entity.Sysfunction;
import com.nordano.odin.framework.util.BeanUtil;
import com.nordano.odin.framework.util.StopWatch;
import com.nordano.odin.framework.util.commform.ObjectUtil;
import com.lbs.leaf.cp.util.SysUtil;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class RoleAction extends ActionSupport {

    public RoleAction() {}

    public ActionForward addOrEditRole(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response)
            throws Exception {
        RoleForm roleForm = (RoleForm)form;
        final RoleDTO dto = new RoleDTO();
        // The DTO is filled from the form before the creator is set, so the current cached user's
        // username always wins over any creator value the form carried.
        BeanUtil.propertyCopy(roleForm, dto);
        dto.setCreator(SysUtil.getCacheCurrentUser().getUser().getUsername());
        try {
            // The save runs as one transactional command, and its return value becomes the success
            // payload; an AppException thrown inside skips doSuccess and goes to doError instead.
            doSuccess(request, "成功！", (String)TransactionManager.trans(new ICommand() {
                public Object execute() throws AppException {
                    return new String((new RoleVS()).addOrEditRole(dto));
                }

            }
            ));
        }
        catch (AppException e) {
            doError(request, e);
        }
        // Reached on both success and AppException, so the client always gets an ajax reply; any
        // other exception propagates out of the action.
        return ajaxResponse(request, response);
    }

    public ActionForward deleteRole(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response)
            throws Exception {
        // A missing roleid parameter is passed on to RoleVS.deleteRole as null.
        final String roleId = request.getParameter("roleid");
        try {
            doSuccess(request, "删除角色信息成功！", (Boolean)TransactionManager.trans(new ICommand() {
                public Object execute() throws AppException {
                    return new Boolean((new RoleVS()).deleteRole(roleId));
                }
            }
            ));
        }
        catch (AppException e) {
            doError(request, e);
        }
        return ajaxResponse(request, response);
    }

    public ActionForward saveRoleFuncs(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
            throws Exception {
        final String roleId = request.getParameter("roleid");
        final String funcIds = request.getParameter("funcids");
        final String userId = request.getParameter("userid");
        try {
	        doSuccess(request, "保存角色的权限信息成功！", (Boolean)TransactionManager.trans(new ICommand() {
	            public Object execute() throws AppException {
	            	// Picks the role-level save when ObjectUtil.equals treats userid as equal to
	            	// the empty string; any other userid saves the function list for that user
	            	// under the role.
	            	if(ObjectUtil.equals(userId, "")){
	            		return new Boolean((new RoleVS()).saveRoleFuncs(roleId, funcIds));
	            	}else{
	            		return new Boolean(new RoleVS().saveUserRoleFuncs(roleId, funcIds, userId));
	            	}
	            }
	        }
	        ));
        }
        catch (AppException e) {
            doError(request, e);
        }
        return ajaxResponse(request, response);
    }
    
	/**
	 * Always takes the user-level path, whatever userid holds, unlike saveRoleFuncs, which
	 * switches on it.
	 */
	public ActionForward saveUserRoleFuncs(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response)throws Exception {
		final String roleId = request.getParameter("roleid");
        final String funcIds = request.getParameter("funcids");
        final String userId = request.getParameter("userid");
        try {
	        doSuccess(request, "保存用户角色的权限信息成功！", (Boolean)TransactionManager.trans(new ICommand() {
	            public Object execute() throws AppException {
            	    return new Boolean(new RoleVS().saveUserRoleFuncs(roleId, funcIds, userId));
	            }
	        }
	        ));
        }
        catch (AppException e) {
            doError(request, e);
        }
        return ajaxResponse(request, response);
	}
	
	 /**
	  * Returns one level of the function tree: the children of the node whose id is in the id
	  * parameter, under system sysid. This suits a tree that loads its branches on demand.
	  */
	 public ActionForward getFunctionXmlInfo(ActionMapping mapping, ActionForm form, 
    			HttpServletRequest request, HttpServletResponse response)
    			throws Exception {
    		String roleid = request.getParameter("roleid");
    		String sysid = request.getParameter("sysid");
    		String parentid = request.getParameter("id");
    		RoleVS roleVs = new RoleVS();
    		List<?> funcList = roleVs.getChildFuncById(sysid, parentid);
    		// A cueRoleFuncs value present in the request, even an empty one, is used instead of
    		// the role's stored function ids; only an absent parameter triggers the lookup.
    		String checkFuncIds = request.getParameter("cueRoleFuncs");
    		if(checkFuncIds == null){
				checkFuncIds = roleVs.getFuncIdsByRoleId(roleid);
    		}
    		
			response.setContentType("text/xml; charset=GBK");
    		PrintWriter out = response.getWriter();
    		StringBuffer buffer = new StringBuffer();
    		String xml = "<?xml version='1.0' encoding='GBK'?><tree id='"+escapeXmlAttr(parentid)+"'>";
    		buffer.append(xml);
    		Sysfunction funcBean = null;
    		String property = "child='0'";
    		String checkFlag = "";
    		String padLeft = "";
    		for(Iterator<?> iter = funcList.iterator(); iter.hasNext(); ){
    			funcBean = (Sysfunction)iter.next();
    			//判断该功能节点下是否含子节点
    			if(parentid.equals("0")||roleVs.isHaveChildFunc(funcBean.getFunctionid())){
    				property = "child='1'";
    			}else{
    				property = "child='0'";
    			}
    			// Wrapping both sides in commas makes the match whole-id only: with checkFuncIds
    			// "3,12", id "12" finds ",12," in ",3,12," while id "1" finds nothing.
    			if (("," + checkFuncIds + ",").indexOf("," + funcBean.getFunctionid() + ",") >= 0) {
    				checkFlag = " checked='1' ";
    			}else{
    				checkFlag = "";
    			}
    			padLeft = "";
    			if(padLeft.length() == 4){
    				padLeft = padLeft.substring(padLeft.length() - 2);
    			}else if(padLeft.length() == 8){
    				if(ObjectUtil.equals(padLeft, "00000000")){
    					padLeft = "";
    				}else{
    					padLeft = padLeft.substring(padLeft.length() - 4);
    				}
    			}
	    		// Title and id are escaped because they are placed inside single-quoted
	    		// attributes.
	    		xml = "<item text='"+ padLeft + escapeXmlAttr(funcBean.getTitle()) 
	    				+ "' id='" + escapeXmlAttr(funcBean.getFunctionid()) + "' "+ property +" "+checkFlag+"/>";
	    		buffer.append(xml);
    		}
    		xml = "</tree>";
    		buffer.append(xml);
    		out.write(buffer.toString());
    		return null;
    	}
    
    /**
     * Builds the whole function tree for system sysid in one response. getFuncTree's order has to
     * put each node right after its parent or an earlier sibling's subtree for the nesting logic
     * below to open and close items correctly.
     */
    public ActionForward getAllFuncXmlInfo(ActionMapping mapping, ActionForm form, HttpServletRequest request,
    	HttpServletResponse res)throws Exception {
		StopWatch funcWatch = new StopWatch();
		funcWatch.start();
    	String roleid = request.getParameter("roleid");
    	String sysid = request.getParameter("sysid");
    	String curUserId = request.getParameter("userid");
		RoleVS roleVs = new RoleVS();
		List<?> funcList = roleVs.getFuncTree(sysid);
		String checkFuncIds = request.getParameter("cueRoleFuncs");
		// With no cueRoleFuncs parameter, a userid other than the empty string selects that user's
		// function ids within the role; otherwise the role's own ids are used.
		if(checkFuncIds == null){
			if(!ObjectUtil.equals(curUserId, "")){
				checkFuncIds = roleVs.getUserFuncIdsByRoleId(roleid, curUserId);
			}else{
				checkFuncIds = roleVs.getFuncIdsByRoleId(roleid);
			}
		}
		res.setContentType("text/xml; charset=GBK");
		PrintWriter out = res.getWriter();
		StringBuffer buffer = new StringBuffer();
		String xml = "<?xml version='1.0' encoding='GBK'?><tree id='0'>";
		buffer.append(xml);			
		Sysfunction funcBean = new Sysfunction();
		Sysfunction preBean = new Sysfunction();
		Sysfunction nextBean = new Sysfunction();
		String checkFlag = "";
		String padLeft = "";
		//栈中存放已打开的树节点
		ArrayList<Sysfunction> msFuncList = new ArrayList<Sysfunction>();
		int stackPointer = 0;
		int index = -1;
		Iterator<?> iter = funcList.iterator();
		// nextBean is a one-node lookahead that starts non-null only to enter the loop; the node
		// read ahead in one pass becomes funcBean in the next, and the loop ends once the iterator
		// is exhausted.
		while(nextBean != null){
			index++;
			if(index == 0){
				// An empty function list breaks out here, so the output is just an empty tree
				// element.
				if(!iter.hasNext()){
					break;
				}
				funcBean = (Sysfunction)iter.next();
			}else{
				funcBean = nextBean;
			}
			padLeft = "";
			if(padLeft.length() == 4){
				padLeft = padLeft.substring(padLeft.length() - 2);
			}else if(padLeft.length() == 8){
    			if(ObjectUtil.equals(padLeft, "00000000")){
    				padLeft = "";
    			}else{
    				padLeft = padLeft.substring(padLeft.length() - 4);
    			}
    		}
			//是一级节点
			if(funcBean.getParent() == null){
				// A top-level node after the first one closes the items still open on the stack;
				// the first one just seeds the stack at index 0.
				if(index > 0){
					stackPointer = closeItems(msFuncList, stackPointer, funcBean, buffer);
				}else{
					msFuncList.add(stackPointer, funcBean);
				}
				if(iter.hasNext()){
					nextBean = (Sysfunction)iter.next();
				}else{
					nextBean = null;
				}
				// Top-level items are written open='1' and without a checked flag.
				xml = "<item text='"+ padLeft +funcBean.getTitle() 
        			+"' open='1' id='"+funcBean.getFunctionid()+"'>";
				buffer.append(xml);
			}else{
				if(iter.hasNext()){
					nextBean = (Sysfunction)iter.next();
					//未拿取到下层BEAN
					if(nextBean.getParent() != null && !nextBean.getParent().equals(funcBean.getFunctionid()))
					{
						if (("," + checkFuncIds + ",").indexOf("," + funcBean.getFunctionid() + ",") >= 0) {
							checkFlag = " checked='1' ";
	    				}else{
	    					checkFlag = " ";
	    				}
	    			}else{
	    				checkFlag = " ";
	    			}
				}else{
	    			nextBean = null;
	    			if (("," + checkFuncIds + ",").indexOf("," + funcBean.getFunctionid() + ",") >= 0) {
						checkFlag = " checked='1' ";
    				}else{
    					checkFlag = " ";
    				}
	    		}
				//属于栈顶对象的子节点
				if(funcBean.getParent()!=null && funcBean.getParent().equals(preBean.getFunctionid())){
		    		xml = "<item text='"+ padLeft +funcBean.getTitle() +"' id='"+funcBean.getFunctionid()+"' "+checkFlag+">";
		    		buffer.append(xml);
		    		stackPointer++;
		    		msFuncList.add(stackPointer, funcBean);
				}else if(funcBean.getParent()!=null && !funcBean.getParent().equals(preBean.getFunctionid())){
					//属于栈内某个文件夹的子节点
					stackPointer = closeItems(msFuncList, stackPointer, funcBean, buffer);
					xml = "<item text='"+ padLeft +funcBean.getTitle() +"' id='"+funcBean.getFunctionid()+"' "+checkFlag+">";
					buffer.append(xml);
				}
			}				
			// preBean records the last node written so that the next node can tell whether it is a
			// direct child.
			preBean = funcBean;
		}
		if(!funcList.isEmpty()){
			// The final closeItems call writes closing tags for what remains open. Its funcBean
			// argument only matters for the stack, which is discarded afterwards.
			closeItems(msFuncList, stackPointer, (Sysfunction)funcList.get(0), buffer);
		}
		xml = "</tree>";
		buffer.append(xml);
		out.write(buffer.toString());
		funcWatch.stop();
		// Writes the elapsed build time to standard output on every call.
		System.out.println("后台生成功能树所需的xml共用时："+funcWatch.elapsedTime());
		return null;
	}
    
    /**
     * 关闭节点功能
     * @param msFuncList
     * @param stackPointer
     * @param funcBean
     * @param buffer
     * @return int
     */
    private int closeItems(ArrayList<Sysfunction> msFuncList, int stackPointer, Sysfunction funcBean, StringBuffer buffer){
    	//最小的文件夹序号
    	int minStackNo = 0;
    	Sysfunction topBean = null;
  		// When stackPointer is above zero, entries are popped from the top down until funcBean's
  		// parent is found, with one closing tag per pop. For example, stack [A, A1] with
  		// stackPointer 1 and funcBean A2 under A writes one </item> and leaves [A, A2], returning
  		// 1. If no entry matches, the whole stack is emptied and -1 is returned.
  		if(stackPointer > minStackNo){
    		for(; stackPointer >= minStackNo; stackPointer--){
    			topBean = msFuncList.get(stackPointer);
    			if(funcBean.getParent()!=null && funcBean.getParent().equals(topBean.getFunctionid())){
    				msFuncList.add(++stackPointer, funcBean);
    				break;
    			}else{
    				buffer.append("</item>");
    				msFuncList.remove(stackPointer);
    			}
    		}
    	}else{
    		// At depth zero, exactly one closing tag is written and the stack is reset to hold
    		// only funcBean, so 0 is returned.
    		stackPointer = 0;
    		buffer.append("</item>");
    		msFuncList.clear();
			msFuncList.add(0, funcBean);
    	}
    	return stackPointer;
    }
    
    
    /**
     * Replaces the five XML-special characters with entities, so "R&D" becomes "R&amp;D". A null
     * input returns null, and string concatenation then shows it as the text null.
     */
    private static String escapeXmlAttr(String value) {
    	if (value == null) {
    		return null;
    	}
    	StringBuilder sb = new StringBuilder(value.length());
    	for (int i = 0; i < value.length(); i++) {
    		char c = value.charAt(i);
    		switch (c) {
    			case '&': sb.append("&amp;"); break;
    			case '<': sb.append("&lt;"); break;
    			case '>': sb.append("&gt;"); break;
    			case '\'': sb.append("&apos;"); break;
    			case '"': sb.append("&quot;"); break;
    			default: sb.append(c);
    		}
    	}
    	return sb.toString();
    }
    
    public ActionForward getRoleFuncIds(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception { 
    	String roleid = request.getParameter("roleid");
    	// This read is called directly, outside TransactionManager.trans and without an
    	// AppException handler.
    	doSuccess(request, "获取权限信息成功！", (new RoleVS()).getFuncIdsByRoleId(roleid));
    	return ajaxResponse(request, response);
    }


}
