/*
 * Adds users to the privilege store, logs them into an HTTP session, and rebuilds a menu from the
 * functions saved in that session. Login, with or without an MD5 password check, copies the user
 * record into a CurrentUser and loads the scene's functions and the user's groups. It then stores
 * the user and the function list as session attributes, so getBusinessFuncs only returns entries
 * after a successful login has set that list. Each Map-returning method reports its outcome under
 * "rtn" (a Boolean) and "msg" (empty on success, otherwise the error text) instead of throwing.
 * The menu is made by linking flat function records into a tree by parent id and walking that tree
 * depth first.
 */
package com.nordano.odin.framework.sys.cap.businesssys;

import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.persistence.HBUtil;
import com.nordano.odin.framework.privilege.PrivilegeManager;
import com.nordano.odin.framework.privilege.vo.FunctionVO;
import com.nordano.odin.framework.privilege.vo.SceneVO;
import com.nordano.odin.framework.privilege.vo.UserVO;
import com.nordano.odin.framework.util.BeanUtil;
import com.nordano.odin.framework.util.CurrentUser;
import com.nordano.odin.framework.util.GlobalNames;
import com.nordano.odin.framework.util.LogHelper;
import com.nordano.odin.framework.util.MD5;
import com.nordano.odin.framework.util.SysUtil;
import com.nordano.odin.framework.util.tree.TreeNode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class InsiisCommBusinessSys2  implements ICommLoginBusinessSys
{
	protected static LogHelper sysLog = LogHelper.getLogger(InsiisCommBusinessSys2.class);
	

	/**
	 * Type codes of a function record: "0" becomes a leaf TreeNode carrying a link, "1" becomes an
	 * inner node, and toTreeNode drops any other type.
	 */
	protected static final String NODETYPE_LEAF = "0";
	
	
	protected static final String NODETYPE_NODE = "1";
	
	/**
	 * 如果用户不存在则添加用户
	 * 如果用户存在则判断姓名是否一致，如果不一致则返回失败信息
	 */
	@SuppressWarnings("unchecked")
	@Override
	public Map<String, Object> commAddUser(String userName,String name,Map<String, Object> other) 
	{
		// The result starts as success; any exception, including the AppException thrown on a name
		// mismatch, sets it to false and puts the exception message in "msg".
		boolean flag = true;
		String msg = "";
		Map<String,Object> result = new HashMap<String,Object>();
		
		try
		{
			List<UserVO> userlist = PrivilegeManager.getInstance().getIUserControl().queryByName(userName, true);
			// Only the first user found for the login name is compared; if that user has the same
			// name, the call succeeds without writing anything.
			if(userlist!=null && userlist.size()>0)
			{
				UserVO user = userlist.get(0);
				if(!user.getName().equals(name))
				{
					throw new AppException("社保系统中已经存在了登录名为"+userName+"但姓名为"+user.getName()+"的用户，请进行核对！");
				}
			}else
			{
				// The transaction is begun only on the new-user path and covers just the insert.
				HBUtil.getHBSession().getSession().beginTransaction();
				Date now = new Date(); 
				UserVO user = new UserVO();
				user.setCreatedate(now);
				user.setLoginname(userName);
				user.setStatus("1");
				user.setName(name);
				// With no extra map the password defaults to the login name; with a map, only a
				// non-empty "passwd" value is set.
				if(other!=null)
				{
					Object o = other.get("passwd");
					if(o!=null && !o.toString().equals(""))
					{
						user.setPasswd(o.toString());
					}
				}else
				{
					user.setPasswd(userName);
				}
				
				// The owner is "U001" unless a user named "admin" exists, in which case the first
				// such user's id replaces it.
				user.setOwnerId("U001");
				List<UserVO> admins = PrivilegeManager.getInstance().getIUserControl().queryByName("admin", true);
				if(admins!=null && admins.size()>0)
				{
					user.setOwnerId(admins.get(0).getId());
				}
				
				PrivilegeManager.getInstance().getIUserControl().saveUser(user);
				HBUtil.getHBSession().getSession().getTransaction().commit();
			}
			
		} catch (Exception e)
		{
			e.printStackTrace();
			msg = e.getMessage();
			flag = false;
		}
		
		result.put("msg", msg);
		result.put("rtn", flag);
		return result;
	}
	
	/**
	 * Logs a user in by login name alone, with no password check. A status of "0" blocks login;
	 * otherwise the session gets CURRENT_USER and FUNCTION_LIST, the user is cached through
	 * SysUtil, and a logon log entry is written.
	 */
	@SuppressWarnings("unchecked")
	public Map<String,Object> autoLogin(String username,HttpServletRequest request,String sceneName)
	{
		boolean flag = true;
		String msg = "";
		Map<String,Object> result = new HashMap<String,Object>();
		
		PrivilegeManager manager = PrivilegeManager.getInstance();
		try 
		{
			List<UserVO> userlist = manager.getIUserControl().queryByName(username, true);
			if(userlist!=null && userlist.size()!=0)
			{
				UserVO uservo = userlist.get(0);
				if(uservo.getStatus().equals("0"))//如果是失效状态，不能登录
				{
					msg = "登录名为【"+username+"】的用户已经被注销了！";
					flag =false;
				}else
				{
					CurrentUser user = new CurrentUser(); 
					BeanUtil.propertyCopy(uservo, user);
					// The first scene named sceneName supplies the id used to pick the user's
					// functions; if no scene matches, get(0) throws and the catch below reports
					// failure.
					SceneVO scene = (SceneVO) PrivilegeManager.getInstance().getISceneControl().queryByName(sceneName, true).get(0);
					List functionList = PrivilegeManager.getInstance().getIResourceControl().getUserFunctions(uservo, scene.getSceneid(),false);
					List userGroups = PrivilegeManager.getInstance().getIGroupControl().getGroupsByUserId(uservo.getId());
					user.setIplist(request.getRemoteAddr());
					user.setFunctionList(functionList);
					user.setUserGroups(userGroups);
					user.setUserVO(uservo);
					user.setSceneVO(scene);
					// Both attributes are read later: isHaveLogin checks CURRENT_USER and
					// getBusinessFuncs builds the menu from FUNCTION_LIST.
					request.getSession().setAttribute(GlobalNames.CURRENT_USER, user);
					request.getSession().setAttribute(GlobalNames.FUNCTION_LIST, functionList);
					SysUtil.setCacheCurrentUser(user);
					sysLog.doLogonLog(user);
				}
			}else
			{
				msg = "登录名为【"+username+"】的用户不存在";
				flag =false;
			}
		} catch (Exception e) 
		{
			e.printStackTrace();
			flag = false;
			msg = e.getMessage();
		}
		result.put("msg", msg);
		result.put("rtn", flag);
		return  result;
	}

	/**
	 * Works like autoLogin, but first hashes the given password with MD5 and compares it with the
	 * stored password; on a mismatch nothing is put in the session.
	 */
	@SuppressWarnings("unchecked")
	public Map<String,Object> autoLoginByPassword(String username,String password,HttpServletRequest request,String sceneName)
	{
		boolean flag = true;
		String msg = "";
		Map<String,Object> result = new HashMap<String,Object>();
		
		PrivilegeManager manager = PrivilegeManager.getInstance();
		try 
		{
			List<UserVO> userlist = manager.getIUserControl().queryByName(username, true);
			if(userlist!=null && userlist.size()!=0)
			{
				UserVO uservo = userlist.get(0);
				if(uservo.getStatus().equals("0"))//如果是失效状态，不能登录
				{
					msg = "登录名为【"+username+"】的用户已经被注销了！";
					flag =false;
				}else
				{
					String passwd2 = uservo.getPasswd();
					if(MD5.MD5(password).equals(passwd2))
					{
						CurrentUser user = new CurrentUser(); 
						BeanUtil.propertyCopy(uservo, user);
						SceneVO scene = (SceneVO) PrivilegeManager.getInstance().getISceneControl().queryByName(sceneName, true).get(0);
						List functionList = PrivilegeManager.getInstance().getIResourceControl().getUserFunctions(uservo, scene.getSceneid(),false);
						List userGroups = PrivilegeManager.getInstance().getIGroupControl().getGroupsByUserId(uservo.getId());
						user.setIplist(request.getRemoteAddr());
						user.setFunctionList(functionList);
						user.setUserGroups(userGroups);
						user.setUserVO(uservo);
						user.setSceneVO(scene);
						request.getSession().setAttribute(GlobalNames.CURRENT_USER, user);
						request.getSession().setAttribute(GlobalNames.FUNCTION_LIST, functionList);
						SysUtil.setCacheCurrentUser(user);
						sysLog.doLogonLog(user);
					}else
					{
						msg = "录入的密码不正确！";
						flag = false;
					}
				}
			}else
			{
				msg = "登录名为【"+username+"】的用户不存在";
				flag =false;
			}
		} catch (Exception e) 
		{
			e.printStackTrace();
			flag = false;
			msg = e.getMessage();
		}
		result.put("msg", msg);
		result.put("rtn", flag);
		return  result;
	}
	
	/**
	 * Writes a logoff log entry for the session's user, then invalidates the session; the result
	 * is always true.
	 */
	public boolean autoLoginout(HttpServletRequest request)
	{
		HttpSession session = request.getSession();
		sysLog.doLogoffLog((CurrentUser)session.getAttribute(GlobalNames.CURRENT_USER));
		if(session!=null)
		{
			session.invalidate();
		}
		return true;
	}
	/**
	 * 判断用户是否已经登录
	 */
	public boolean isHaveLogin(HttpServletRequest request)
	{
		CurrentUser user = (CurrentUser) request.getSession().getAttribute(GlobalNames.CURRENT_USER);
		if(user!=null)
		{
			return true;
		}else
		{
			return false;
		}
	}
	
	/**
	 * 获取功能，拼装树
	 */
	@SuppressWarnings("unchecked")
	public List<CommAppFunc> getBusinessFuncs(String sceneName, HttpServletRequest request)
	{
		// FUNCTION_LIST is set at login; when it is absent the menu is empty.
		List functionList = (List) request.getSession().getAttribute(GlobalNames.FUNCTION_LIST);
		List<CommAppFunc> menuList = new ArrayList<CommAppFunc>();
		if(functionList==null)
		{
			return menuList;
		}
		TreeNode root = buildTree(functionList);
		// buildTree returns null when no record has an empty parent id, which also gives an empty
		// menu.
		if(root!=null) collectFunctions(root,menuList);
		return menuList;
	}
	
	/**
	 * Appends the children of node in their sorted order, each one followed by its own
	 * descendants, so the list is a pre-order walk that leaves out the root. For example, if child
	 * A sorts before child B and A has a child A1, the list gets A, A1, B. Nodes without children
	 * and nodes marked as leaves add nothing.
	 */
	private void collectFunctions(TreeNode node,List<CommAppFunc> menuList)
    {
	  List<TreeNode> list = node.getChildren();
	  if (list.size() <= 0) 
	  {
		  return;
      }
	  if (node.isLeaf())
	  {
	       return;
	  }
	  Collections.sort(list);
	  for (int i = 0; i < list.size(); i++) 
	  {
	    TreeNode t = list.get(i);
	    CommAppFunc func = new CommAppFunc();
	    func.setId(t.getId());
	    func.setParent(t.getParentid());
	    func.setTitle(t.getText());
	    func.setUrl(t.getLink());
	    func.setSpeInfo("EPINSIIS");
	    func.setOrderno(t.getOrderno());
	    menuList.add(func);
	    collectFunctions(t,menuList);
	   }
    }
	
	/**
	 * 根据取得的功能列表(没有树状结构)生成树
	 * 
	 * @param cList
	 *            List
	 * @return TreeNode
	 */
	private TreeNode buildTree(List cList)
	{
	    // Converts each FunctionVO into a TreeNode and skips records of unknown type. It then
	    // compares every pair of nodes and attaches a node as a child wherever its parent id
	    // equals another node's id. That is n squared checks, so 50 functions take 2,500
	    // comparisons.
	    List<TreeNode> list = new ArrayList<TreeNode>();
	    TreeNode root = null;
	    // 将资源列表List转化成TreeNode列表,并找出根节点
	    for (int i = 0; i < cList.size(); i++)
	    {
	        TreeNode node = toTreeNode((FunctionVO)cList.get(i));
	        if (node != null)
	        {
	            list.add(node);
	            // If several records have an empty parent id, the last one becomes the root; the
	            // others are still linked but are not reachable from it.
	            if (node.getParentid().equals(""))
	            {
	                root = node;
	            }
	        }
	    }
	
	    // 给TreeNode加上节点关系
	    for (int i = 0; i < list.size(); i++)
	    {
	        TreeNode node = list.get(i);
	        for (int j = 0; j < list.size(); j++)
	        {
	            TreeNode oldNode = list.get(j);
	            if (oldNode.getParentid().equals(node.getId()))
	            {
	                node.addChild(oldNode);
	                oldNode.setParent(node);
	            }
	        }
	    }
	    return root;
	}
	/**
	 * Returns null for a missing or unknown type. Null parent and location become "", so the
	 * parentid comparisons in buildTree never see null. The order number is narrowed to a short.
	 */
	private TreeNode toTreeNode(FunctionVO resource)
	{
	    TreeNode node = null;
	    String type = resource.getType() == null ? "" :  resource.getType(); 
	    if (type.equals(NODETYPE_LEAF))
	    {// 如果是功能菜单
	        node = new TreeNode();
	        node.setId(resource.getFunctionid());
	        node.setText(resource.getTitle());
	        node.setLink(resource.getLocation() == null ? "" : resource.getLocation());
	        node.setLeaf(true);
	        node.setParentid(resource.getParent() == null ? "" : resource.getParent());
	        node.setOrderno(resource.getOrderno().shortValue());
	    }
	    else if (type.equals(NODETYPE_NODE))
	    {// 如果是节点
	        node = new TreeNode();
	        node.setId(resource.getFunctionid());
	        node.setText(resource.getTitle());
	        node.setLink("");
	        node.setLeaf(false);
	        node.setParentid(resource.getParent() == null ? "" : resource.getParent());
	        node.setOrderno(resource.getOrderno().shortValue());
	    }
	    return node;
	}

}
