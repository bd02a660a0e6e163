/*
 * Implements the login contract on an existing user and function store. autoLogin puts a
 * CurrentUser and the user's function list into the HTTP session. isHaveLogin, autoLoginout and
 * getBusinessFuncs read those values back. getBusinessFuncs links the stored flat list into a tree
 * by parent id and flattens it depth first into CommAppFunc entries. The class also extends a
 * filter base, but its doFilter only passes requests on.
 */
package com.nordano.odin.framework.sys.cap.businesssys;

import com.nordano.odin.framework.persistence.HBUtil;
import com.nordano.odin.framework.sysmanager.business.user.UserBS;
import com.nordano.odin.framework.sysmanager.business.user.UserDTO;
import com.nordano.odin.framework.util.MD5;
import com.nordano.odin.framework.util.tree.TreeNode;
import com.lbs.commons.GlobalNames;
import com.lbs.cp.security.SecurityUtil;
import com.lbs.cp.sysmanager.entity.SysUser;
import com.lbs.cp.sysmanager.function.bp.FunctionDTO;
import com.lbs.cp.sysmanager.user.bp.UserBSImp;
import com.lbs.cp.util.SysManagerUtil;
import com.lbs.leaf.CurrentUser;
import com.lbs.leaf.webcontroller.AbstractSafetyFilter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class InsiisCommBusinessSys extends AbstractSafetyFilter implements ICommLoginBusinessSys{

	/**
	 * 节点类型：0-叶子节点
	 */
	protected static final String NODETYPE_LEAF = "0";
	
	
	/**
	 * 节点类型：1-父节点
	 */
	protected static final String NODETYPE_NODE = "1";
	public InsiisCommBusinessSys(){
		super();
	}
	
	/**
	 * Inserts a user only when no row matches both username and operatorname, with the MD5 of the
	 * username as password and useful "1". An existing user is left unchanged and still reports
	 * rtn true, while any exception gives rtn false and its message.
	 */
	public Map<String, Object> commAddUser(String username, String operatorname,Map<String, Object> m) {
		boolean rtn=true;
		String msg="";
		Map result=new HashMap();
		try {
			UserBS ubs = new UserBS();
			Map param = new HashMap();
			param.put("username", username);
			param.put("operatorname", operatorname);
			List<?> l = HBUtil.getHBSession().createQuery(
							"from Sysuser u where u.username=:username and u.operatorname=:operatorname")
					.setParameter("username", username)
					.setParameter("operatorname", operatorname).list();
			if (l.size() <= 0) {
				// The transaction covers only the insert, and it is committed right after
				// addOrEditUser.
				HBUtil.getHBSession().getSession().beginTransaction();
				UserDTO ul = new UserDTO();
				ul.setUsername(username);
				ul.setOperatorname(operatorname);
				ul.setPasswd(MD5.MD5(username));
				ul.setUseful("1");

				ubs.addOrEditUser(ul);
				HBUtil.getHBSession().getSession().getTransaction().commit();
			}
		}catch(Exception e){
			msg=e.getMessage();
			rtn=false;
		}
		result.put("msg", msg);
		result.put("rtn", rtn);
		return result;
	}

	public Map<String, Object> autoLogin(String capname,HttpServletRequest request,String speInfo) {
		boolean rtn=true;
		String msg="";
		Map m=new HashMap();
		try{
			      UserBSImp loginBS = new UserBSImp();
			      SysUser user=loginBS.findByUsername(capname);
			      HttpSession session = request.getSession();
			      String regionname=null;


			        // A name missing from the store but recognised as admin gets a new SysUser
			        // named after the first super user. Any other unknown name leaves user null,
			        // so getUserid throws and the catch returns rtn false.
			        if ((user == null) && (SysManagerUtil.isAdmin(capname))) {
			          user = new SysUser();
			          user.setUsername(GlobalNames.SUPER_USERS[0]);
			          user.setPasswd(SecurityUtil.doMD5(GlobalNames.SUPER_USERS[0]));
			        }
			      String userid=user.getUserid();
			        List fl = loginBS.findFunctionListByUserid(userid);
			        List Roleids =null;
			        // Admins receive every data role; other users receive only the roles linked to
			        // their userid.
			        if (SysManagerUtil.isAdmin(user.getUsername())) {
			          Roleids = loginBS.findAllDPPDRoles();
			        }
			        else {
			          Roleids = loginBS.findDPPDRoleListByUserid(userid);
			        }

			        CurrentUser currentUser = new CurrentUser();
			        regionname = loginBS.findRegionname(user.getRegionid());

			        currentUser.setUser(user);
			        currentUser.setGroup(null);
			        currentUser.setRegionid(user.getRegionid());
			        currentUser.setRegionname(regionname);

			        currentUser.setIp(request.getRemoteAddr());
			        currentUser.setDPRoles(Roleids);
			        currentUser.setDPRolesRight(null);

			        // isHaveLogin and getBusinessFuncs later read these two session attributes.
			        session.setAttribute(GlobalNames.CURRENT_USER, currentUser);
			        session.setAttribute(GlobalNames.FUNCTION_LIST, fl);


			        sysLog.doLogonLog(currentUser);
		
		}catch(Exception e){
			rtn=false;
			msg=e.getMessage();
		}
		m.put("msg", msg);
		m.put("rtn", rtn);
		return m;
	}

	public boolean autoLoginout(HttpServletRequest request) {
		HttpSession session = request.getSession();
	    // The logoff entry is written before invalidate, because invalidating drops the
	    // CurrentUser attribute.
	    sysLog.doLogoffLog((CurrentUser)session.getAttribute(GlobalNames.CURRENT_USER));
	    if (session != null)
	    session.invalidate();
		return true;
	}

	public boolean isHaveLogin(HttpServletRequest request) {
		// A user counts as logged in whenever any code has stored a CurrentUser under this session
		// key.
		CurrentUser currentUser=(CurrentUser)request.getSession().getAttribute(GlobalNames.CURRENT_USER);
		if(currentUser!=null){
			return true;
		}else{
			return false;
		}
	}
	
	public void doFilter(final ServletRequest request, final ServletResponse response, 
             final FilterChain chain) throws IOException, ServletException {
        chain.doFilter(request, response);
	}

	public List<CommAppFunc> getBusinessFuncs(String capname, HttpServletRequest request) {
		// capname is not used; without a stored function list the result is an empty list.
		List fl = (List)request.getSession().getAttribute(GlobalNames.FUNCTION_LIST);
		List<CommAppFunc> fl1=new ArrayList<CommAppFunc>();
		if(fl==null){
			return fl1;
		}else{
			TreeNode tn=this.buildFunctionTree(fl);
			this.addFunctionsToList(tn, fl1);
	    }
		return fl1;
	}
	
	// 按排序号深度优先展开功能树
	private void addFunctionsToList(TreeNode t,List<CommAppFunc> fl1){
		// Each child becomes a CommAppFunc with the fixed speInfo tag, added before its own
		// children, so a parent always precedes its descendants. For example, children A then B,
		// with A having child A1, give A, A1, B.
		if(t==null){
			return;
		}
		List l=t.getChildren();
		// A node with no children, or one marked as a leaf, adds nothing.
		if(l.size()<=0){
			return;
		}
		if(t.isLeaf()){
			return;
		}else{
			Collections.sort(l);
			for(int i=0;i<l.size();i++){
				TreeNode child=(TreeNode)l.get(i);
				CommAppFunc cf=new CommAppFunc();
				cf.setId(child.getId());
				cf.setParent(child.getParentid());
				cf.setTitle(child.getText());
				cf.setUrl(child.getLink());
				cf.setSpeInfo("EPINSIIS");
				cf.setOrderno(child.getOrderno());
				fl1.add(cf);
				this.addFunctionsToList(child, fl1);
			}
		}
	}
	
    /**
     * The root is the last converted node with an empty parent id, or null if there is none.
     * Linking compares every node's parentid with every id, so the cost grows with the square of
     * the list size. Nodes not linked up to that root are left out.
     */
    private TreeNode buildFunctionTree(List functionList){
    	List tnl=new ArrayList();
    	TreeNode root=null;
		if (functionList == null) {
			return null;
		} 
			TreeNode node = null;
			for (int i = 0; i < functionList.size(); i++) {
				node = null;
				node = convertFunction((FunctionDTO) functionList.get(i));
				if(node!=null){
				  tnl.add(node);
				  if(node.getParentid().equals("")){
					  root=node;
				  }
				}
			}
			for(int i=0;i<tnl.size();i++){
				TreeNode pn=(TreeNode)tnl.get(i);
				for(int j=0;j<tnl.size();j++){
					TreeNode pj=(TreeNode)tnl.get(j);
					if(pj.getParentid().equals(pn.getId())){
						pn.addChild(pj);
						pj.setParent(pn);
					}
				}
			}
			
    		return root;
			
    }
    
	/**
	 * Type "0" becomes a leaf whose link is the location, and type "1" becomes an inner node with
	 * an empty link. A null location or parent becomes "", and any other type, null included,
	 * returns null.
	 */
	private TreeNode convertFunction(FunctionDTO o1){
		TreeNode tn=null;
	  String type=(o1.getType()==null) ? "" : o1.getType();
	    if (type.equals(NODETYPE_LEAF)) {
	      tn = new TreeNode();
	      tn.setId(o1.getFunctionid());
	      tn.setText(o1.getTitle());
		  tn.setLink((o1.getLocation() == null) ? "" : o1.getLocation());
		  tn.setLeaf(true);
		  tn.setParentid((o1.getParent() == null) ? "" : o1.getParent());
		  tn.setOrderno(o1.getOrderno());
	    }
	    else if (type.equals(NODETYPE_NODE)) {
	      tn = new TreeNode();
	      tn.setId(o1.getFunctionid());
	      tn.setText(o1.getTitle());
	      tn.setLink("");
	      tn.setLeaf(false);
	      tn.setParentid((o1.getParent() == null) ? "" : o1.getParent());
		  tn.setOrderno(o1.getOrderno());
	    }
	    
	    return tn;
	}

 
}
