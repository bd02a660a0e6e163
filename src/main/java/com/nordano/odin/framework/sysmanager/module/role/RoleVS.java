/*
 * Passes role maintenance and function-tree queries straight through to RoleBS, building a new
 * RoleBS on every call so this class keeps no state between calls. Results come back unchanged,
 * and the AppException thrown by deleteRole, addOrEditRole and saveCAFuncs reaches the caller
 * unhandled.
 */
package com.nordano.odin.framework.sysmanager.module.role;

import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.VSSupport;
import com.nordano.odin.framework.sysmanager.business.role.RoleBS;
import com.nordano.odin.framework.sysmanager.business.role.RoleDTO;

import java.util.List;

public class RoleVS extends VSSupport {
	
    public boolean deleteRole(String roleid) throws AppException{
		RoleBS roleBS = new RoleBS();
		return roleBS.deleteRole(roleid);
	}
    public String addOrEditRole(RoleDTO roleDTO) throws AppException{
		RoleBS roleBS = new RoleBS();
		return roleBS.addOrEditRole(roleDTO);
	}
    /**
     * Children of parentId are looked up within the system given by sysId.
     */
    public List<?> getChildFuncById(String sysId,String parentId){
		RoleBS rolebs=new RoleBS();
		return rolebs.getChildFuncById(sysId, parentId);
	}
    
    /**
     * Unlike the no-argument overload, this one limits the tree to sysId.
     */
    public List<?> getFuncTree(String sysId){
		RoleBS rolebs=new RoleBS();
		return rolebs.getFuncTree(sysId);
	}
    //获得所有功能；
    public List<?> getFuncTree(){
		RoleBS rolebs=new RoleBS();
		return rolebs.getFuncTree();
	}
    
	public boolean isHaveChildFunc(String funcId){
		RoleBS rolebs=new RoleBS();
		return rolebs.isHaveChildFunc(funcId);
	}
	/**
	 * The role's function ids come back packed into one String, not a list.
	 */
	public String getFuncIdsByRoleId(String roleId){
		RoleBS rolebs=new RoleBS();
		return rolebs.getFuncIdsByRoleId(roleId);
	}
	/**
	 * funcIds is passed through as one String, the same form that getFuncIdsByRoleId returns.
	 */
	public boolean saveRoleFuncs(String roleId,String funcIds){
		RoleBS rolebs=new RoleBS();
		return rolebs.saveRoleFuncs(roleId, funcIds);
	}
	public boolean saveCAFuncs(String funcIds) throws AppException{
		RoleBS rolebs=new RoleBS();
		return rolebs.saveCAFuncs(funcIds);
	}
}
