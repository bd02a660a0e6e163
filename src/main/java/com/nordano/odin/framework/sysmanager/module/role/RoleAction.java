/*
 * Serves the Struts actions behind role maintenance: saving a role, deleting it, storing its
 * function grants and the set of CA-accessible functions, and drawing function trees as XML. Each
 * write action builds an ICommand whose execute creates a RoleVS and makes one call, runs it
 * through TransactionManager.trans, records the result with doSuccess or an AppException with
 * doError, and replies through ajaxResponse. The tree actions write GBK XML straight to the
 * response and return null, so no forward follows. getAllFuncXmlInfo and getCAFuncXmlInfo walk the
 * flat list from getFuncTree with a stack of open items kept in qassist and closed by
 * closeItemsTo.
 */
package com.nordano.odin.framework.sysmanager.module.role;

import com.nordano.odin.framework.ActionSupport;
import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.ICommand;
import com.nordano.odin.framework.persistence.TransactionManager;
import com.nordano.odin.framework.privilege.entity.SmtFunction;
import com.nordano.odin.framework.sysmanager.business.role.RoleDTO;
import com.nordano.odin.framework.util.BeanUtil;
import com.nordano.odin.framework.util.StopWatch;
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

public class RoleAction extends ActionSupport{
	/**
	 * 新增或修改角色信息
	 */
	public ActionForward addOrEditRole(ActionMapping mapping , ActionForm form,
            HttpServletRequest request, HttpServletResponse response) throws Exception{
		RoleForm roleform = (RoleForm) form;
		final RoleDTO dto = new RoleDTO();
		// Fields are copied from the form before the creator is set, so the logged-in user's
		// username always replaces any creator sent by the form.
		BeanUtil.propertyCopy(roleform, dto);
		dto.setCreator(SysUtil.getCacheCurrentUser().getUser().getUsername());
		try{
			String roleid=(String)TransactionManager.trans(
					new ICommand(){
						public Object execute() throws AppException{
							RoleVS vs=new RoleVS();
							// The value from RoleVS.addOrEditRole is wrapped in a String and
							// passed to doSuccess as the role id for the client.
							return new String(vs.addOrEditRole(dto));
						}
					}
			);
			this.doSuccess(request, "成功！", roleid);
		}catch(AppException e){
			this.doError(request, e);
		}
		return this.ajaxResponse(request, response);
	}
    
	public ActionForward deleteRole(ActionMapping mapping , ActionForm form,
            HttpServletRequest request, HttpServletResponse response) throws Exception{
		String roleId = request.getParameter("roleid");
		try{
			// A final copy is needed so the anonymous ICommand can read the parameter.
			final String roleid = roleId;
			boolean rs=((Boolean)TransactionManager.trans(
					new ICommand() {
						public Object execute() throws AppException{
							RoleVS vs=new RoleVS();
							return new Boolean(vs.deleteRole(roleid));
						}
					}
			)).booleanValue();
			this.doSuccess(request, "删除角色信息成功！", rs);
		}catch(AppException e){
			this.doError(request, e);
		}
		return this.ajaxResponse(request, response);
	}
	
	public ActionForward saveRoleFuncs(ActionMapping mapping , ActionForm form,
            HttpServletRequest request, HttpServletResponse response) throws Exception{
		String roleId = request.getParameter("roleid");
		String funcIds = request.getParameter("funcids");
		try{
			final String roleid = roleId;
			final String funcids = funcIds;
			// The boolean from RoleVS is boxed to pass through trans, which returns Object, and is
			// unboxed here for doSuccess.
			boolean rs=((Boolean)TransactionManager.trans(
					new ICommand() {
						public Object execute() throws AppException{
							RoleVS vs=new RoleVS();
							return new Boolean(vs.saveRoleFuncs(roleid,funcids));
						}
					}
			)).booleanValue();
			this.doSuccess(request, "保存角色的权限信息成功！", rs);
		}catch(AppException e){
			this.doError(request, e);
		}
		return this.ajaxResponse(request, response);
	}
	//保存CA可访问模块功能；
	public ActionForward saveCAFuncs(ActionMapping mapping , ActionForm form,
            HttpServletRequest request, HttpServletResponse response) throws Exception{
		String funcIds = request.getParameter("funcids");
		try{
			final String funcids = funcIds;
			boolean rs=((Boolean)TransactionManager.trans(
					new ICommand() {
						public Object execute() throws AppException{
							RoleVS vs=new RoleVS();
							return new Boolean(vs.saveCAFuncs(funcids));
						}
					}
			)).booleanValue();
			this.doSuccess(request, "保存模块是否为CA可访问成功！", rs);
		}catch(AppException e){
			this.doError(request, e);
		}
		return this.ajaxResponse(request, response);
	}
	
	/**
	 * Answers one tree node's expansion by writing only that node's direct children, so the client
	 * loads the tree level by level.
	 */
	public ActionForward getFunctionXmlInfo(ActionMapping mapping , ActionForm form,
            HttpServletRequest request, HttpServletResponse response) throws Exception{
		String roleId = request.getParameter("roleid");
		
		String sysId=request.getParameter("sysid");
		// The id parameter is the parent node; its value is echoed as the tree id so the client
		// knows where to attach the children.
		String parentId = request.getParameter("id");//选中的功能节点的id
		//获取子功能
		RoleVS vs=new RoleVS();
		List<?> all_childFuncs = vs.getChildFuncById(sysId, parentId);//全部的功能包括无权的功能
		//获取某角色的功能
		String cueRoleFuncs=request.getParameter("cueRoleFuncs");
		// A cueRoleFuncs parameter overrides the stored grants, which lets the client keep
		// selections it has not saved yet; only when it is absent is the role's stored list
		// loaded.
		if(cueRoleFuncs==null)
			cueRoleFuncs=vs.getFuncIdsByRoleId(roleId);
		
		response.setContentType("text/xml; charset=GBK");
		PrintWriter out = response.getWriter();
		StringBuffer xml = new StringBuffer();
		xml.append("<?xml version='1.0' encoding='GBK'?>"
				+ "<tree id='"+escapeXmlAttr(parentId)+"'>");
		for(int i=0 ; i<all_childFuncs.size() ; i++){
			SmtFunction func = (SmtFunction)all_childFuncs.get(i);
			String ifLeaf = "child='0'";
			// Under parent "0" every child is marked expandable without a query; deeper nodes ask
			// RoleVS whether they have children.
			if(parentId.equals("0") || vs.isHaveChildFunc(func.getFunctionid()))
				ifLeaf = "child='1'";
			String ifSelect="";
			if(containsFuncId(cueRoleFuncs, func.getFunctionid()))
				ifSelect=" checked='1' ";
			xml.append("<item text='"+escapeXmlAttr(func.getTitle())+"' id='"+escapeXmlAttr(func.getFunctionid())+"' "+ifLeaf+" "+ifSelect+"/>");
		}
		xml.append("</tree>");
		out.write(xml.toString());
		return null;
	}
		
	/**
	 * Builds the whole function tree in one response with checkboxes set from the role's grants,
	 * and prints the time taken.
	 */
	public ActionForward getAllFuncXmlInfo(ActionMapping mapping , 
            ActionForm form,HttpServletRequest request, 
            HttpServletResponse response) throws Exception{
		StopWatch stop=new StopWatch();
		stop.start();
		String roleId=request.getParameter("roleid");
		String sysId=request.getParameter("sysid");
		RoleVS vs=new RoleVS();
		List<?> childFuncs = vs.getFuncTree();
		//获取某角色的功能
		String cueRoleFuncs=request.getParameter("cueRoleFuncs");
		if(cueRoleFuncs==null)
			cueRoleFuncs=vs.getFuncIdsByRoleId(roleId);
		
		response.setContentType("text/xml; charset=GBK");

		PrintWriter out = response.getWriter();
		StringBuffer xml = new StringBuffer();
		xml.append("<?xml version='1.0' encoding='GBK'?>"
				+ "<tree id='"+0+"'>");
		
		SmtFunction currentfunc = new SmtFunction();
		SmtFunction nextfunc = new SmtFunction();
		SmtFunction prefunc = new SmtFunction();
		List<SmtFunction> qassist = new ArrayList<SmtFunction>();
		// duan is the index of the top open item in qassist; count only tells the first pass apart
		// from later ones.
		int duan=0,count=-1;
		// nextfunc starts as a non-null placeholder so the loop runs; each pass reads one item
		// ahead, and the loop stops once that look-ahead comes back null.
		for(Iterator it =childFuncs.iterator();nextfunc!=null;){
			count++;//goto的替代；
			
			if(count==0){
				if(!it.hasNext())
					break;
				// Only the first pass pulls from the iterator here; later passes reuse the item
				// read ahead on the pass before.
				currentfunc=(SmtFunction)it.next();
			}else
				currentfunc = nextfunc;//在判是否有下一条记录，有时把下一条纪录set到了nextfunc里，;
			
			
			if(currentfunc.getParent()==null){
				if(count>0){
					// A new root closes the items still open under the previous root before it is
					// opened at stack index 0.
					this.closeItemsTo(qassist, duan, currentfunc, xml);
					duan=0;
					qassist.add(duan, currentfunc);
					if(it.hasNext())
						nextfunc = (SmtFunction)it.next();
					else
						nextfunc = null;
				}
				else{
					qassist.add(duan, currentfunc);
					if(it.hasNext())
						nextfunc = (SmtFunction)it.next();
					else
						nextfunc = null;
				}
				
				// Roots are opened with open='1' and are never given a checked mark.
				xml.append("<item text='"+currentfunc.getTitle()+"' open='1' id='"+currentfunc.getFunctionid()+"'>");
			}else{
			//判断是否有下一个节点，有则把下一个节点也set到nextfunc里去，然后处理当前节点的信息，当前节点已在currentfunc里面了。
				String ifSelect=" ";
				if(it.hasNext()){
					nextfunc = (SmtFunction)it.next();
					//下一个节点是当前节点的子节点时，当前节点不勾选
					if(nextfunc.getParent()!=null && nextfunc.getParent().equals(currentfunc.getFunctionid())){
						ifSelect=" ";
					}else if(containsFuncId(cueRoleFuncs, currentfunc.getFunctionid())){
						ifSelect=" checked='1' ";
					}
				}else{
					nextfunc = null;
					if(containsFuncId(cueRoleFuncs, currentfunc.getFunctionid()))
						ifSelect=" checked='1' ";
				}
				
				// A child of the item just written nests inside it: the item stays open and is
				// pushed one level deeper.
				if(currentfunc.getParent()!=null && currentfunc.getParent().equals(prefunc.getFunctionid())){
					xml.append("<item text='"+currentfunc.getTitle()+"' id='"+currentfunc.getFunctionid()+"' "+ifSelect+">");
					duan++;
					qassist.add(duan, currentfunc);
					
				}else if(currentfunc.getParent()!=null && !currentfunc.getParent().equals(prefunc.getFunctionid())){
					// Otherwise open items are closed until the stack top is this item's parent.
					// Example: after A, B under A and C under B, item D under A closes C and B,
					// pushes D at index 1 and leaves duan at 1.
					duan = this.closeItemsTo(qassist, duan, currentfunc, xml);
					xml.append("<item text='"+currentfunc.getTitle()+"' id='"+currentfunc.getFunctionid()+"' "+ifSelect+">");
				}
			}
			prefunc = currentfunc;
		}
		
		if(!childFuncs.isEmpty())
			this.closeItemsTo(qassist, duan, (SmtFunction)childFuncs.get(0), xml);
		xml.append("</tree>");
		out.write(xml.toString());
		stop.stop();
		System.out.println("后台生成功能树所需的xml共用时："+stop.elapsedTime());
		return null;
	}
	
	
	/**
	 * Same tree walk as getAllFuncXmlInfo, but no role is read and no item is ever checked; the
	 * client marks CA access itself.
	 */
	public ActionForward getCAFuncXmlInfo(ActionMapping mapping , 
            ActionForm form,HttpServletRequest request, 
            HttpServletResponse response) throws Exception{
		RoleVS vs=new RoleVS();
		List<?> childFuncs = vs.getFuncTree();
		
		response.setContentType("text/xml; charset=GBK");

		PrintWriter out = response.getWriter();
		StringBuffer xml = new StringBuffer();
		xml.append("<?xml version='1.0' encoding='GBK'?>"
				+ "<tree id='"+0+"'>");
		
		SmtFunction currentfunc = new SmtFunction();
		SmtFunction nextfunc = new SmtFunction();
		SmtFunction prefunc = new SmtFunction();
		List<SmtFunction> qassist = new ArrayList<SmtFunction>();
		int duan=0,count=-1;
		for(Iterator it =childFuncs.iterator();nextfunc!=null;){
			count++;//goto的替代；
			
			if(count==0){
				if(!it.hasNext())
					break;
				currentfunc=(SmtFunction)it.next();
			}else
				currentfunc = nextfunc;//在判是否有下一条记录，有时把下一条纪录set到了nextfunc里，;
			
			
			if(currentfunc.getParent()==null){
				if(count>0){
					this.closeItemsTo(qassist, duan, currentfunc, xml);
					duan=0;
					qassist.add(duan, currentfunc);
					if(it.hasNext())
						nextfunc = (SmtFunction)it.next();
					else
						nextfunc = null;
				}
				else{
					qassist.add(duan, currentfunc);
					if(it.hasNext())
						nextfunc = (SmtFunction)it.next();
					else
						nextfunc = null;
				}
				
				xml.append("<item text='"+currentfunc.getTitle()+"' open='1' id='"+currentfunc.getFunctionid()+"'>");
			}else{
			//判断是否有下一个节点，有则把下一个节点也set到nextfunc里去，然后处理当前节点的信息，当前节点已在currentfunc里面了。
				if(it.hasNext()){
					nextfunc = (SmtFunction)it.next();
				}else{
					nextfunc = null;
				}
				String ifSelect=" ";
				
				if(currentfunc.getParent()!=null && currentfunc.getParent().equals(prefunc.getFunctionid())){
					xml.append("<item text='"+currentfunc.getTitle()+"' id='"+currentfunc.getFunctionid()+"' "+ifSelect+">");
					duan++;
					qassist.add(duan, currentfunc);
					
				}else if(currentfunc.getParent()!=null && !currentfunc.getParent().equals(prefunc.getFunctionid())){
					duan = this.closeItemsTo(qassist, duan, currentfunc, xml);
					xml.append("<item text='"+currentfunc.getTitle()+"' id='"+currentfunc.getFunctionid()+"' "+ifSelect+">");
				}
			}
			
			prefunc = currentfunc;
		}
		
		if(!childFuncs.isEmpty())
			this.closeItemsTo(qassist, duan, (SmtFunction)childFuncs.get(0), xml);
		xml.append("</tree>");
		out.write(xml.toString());
		return null;
	}

	/**
	 * 将qassist,中得节点关闭至截至功能点（后面节点的父节点）,重新开启新节点
	 * @param qassist  遍历栈
	 * @param duan  栈顶指针
	 * @param currentNode  截至的父节点（后面节点的父节点）
	 * @return 返回栈顶指针
	 */
	private int closeItemsTo(List<SmtFunction> qassist,int duan ,SmtFunction currentNode,StringBuffer xml){
		String close_item="</item>";
		SmtFunction item=null;
		
		// With more than one item open, the stack is popped and each item closed until the top is
		// the parent of currentNode, which is then pushed; duan comes back as its index, or -1 if
		// no parent was found.
		if(duan>0){
			for(;duan>=0;){
				item = qassist.get(duan);//不判断出队列
				if(currentNode.getParent()!=null && currentNode.getParent().equals(item.getFunctionid()) ){
					duan++;
					qassist.add(duan, currentNode);
					break;
				}else{
					xml.append(close_item);
					qassist.remove(duan);
					duan--;
				}
			}
		}else{
			duan = 0;
			xml.append(close_item);
			qassist.clear();
			qassist.add(0, currentNode);
		}
		return duan;
	}
	
	/**
	 * Escapes the five characters XML reserves so titles and ids cannot end the single-quoted
	 * attribute early; for example O'Neil becomes O&apos;Neil.
	 */
	private static String escapeXmlAttr(String s){
		if(s==null)
			return null;
		StringBuffer sb = new StringBuffer(s.length());
		for(int i=0;i<s.length();i++){
			char c = s.charAt(i);
			switch(c){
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
	
	private static boolean containsFuncId(String funcIds, String funcId){
		// The list is a comma-separated string and each part is trimmed and compared whole, so
		// "12, 3" contains "3" but not "1".
		String[] ids = funcIds.split(",");
		for(int i=0;i<ids.length;i++){
			if(ids[i].trim().equals(funcId))
				return true;
		}
		return false;
	}
	
	/**
	 * Returns the role's stored function id string in the AJAX reply, the same value the tree
	 * actions use when cueRoleFuncs is absent.
	 */
	public ActionForward getRoleFuncIds(ActionMapping mapping , ActionForm form,
            HttpServletRequest request, HttpServletResponse response) throws Exception{
		String roleId = request.getParameter("roleid");
		RoleVS vs=new RoleVS();
		this.doSuccess(request, "获取权限信息成功！", vs.getFuncIdsByRoleId(roleId));
		return this.ajaxResponse(request, response);
	}

	
}
