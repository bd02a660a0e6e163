/*
 * Passes role requests from the view layer straight to RoleBS: each method builds a fresh RoleBS,
 * makes one call and returns its result unchanged, so no state is kept between calls.
 */
package com.nordano.odin.framework.sys.manager.sysmanager.module.role;

import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.VSSupport;
import com.nordano.odin.framework.sys.manager.sysmanager.business.role.RoleBS;
import com.nordano.odin.framework.sys.manager.sysmanager.business.role.RoleDTO;

import java.util.List;

public class RoleVS extends VSSupport {

	/**
	 * Returns the business layer's boolean as is; any AppException from it reaches the caller.
	 */
	public boolean deleteRole(String roleId) throws AppException {
		return (new RoleBS()).deleteRole(roleId);
	}

	public String addOrEditRole(RoleDTO dto) throws AppException {
		return (new RoleBS()).addOrEditRole(dto);
	}

	public List<?> getChildFuncById(String sysId, String funcId) {
		return (new RoleBS()).getChildFuncById(sysId, funcId);
	}

	public List<?> getFuncTree(String sysId) {
		return (new RoleBS()).getFuncTree(sysId);
	}

	public boolean isHaveChildFunc(String funcId) {
		return (new RoleBS()).isHaveChildFunc(funcId);
	}

	public String getFuncIdsByRoleId(String roleId) {
		return (new RoleBS()).getFuncIdsByRoleId(roleId);
	}

	/**
	 * Forwards to getUserRoleFuncIds, whose name differs from this method's.
	 */
	public String getUserFuncIdsByRoleId(String roleId, String userId) throws AppException {
		return (new RoleBS()).getUserRoleFuncIds(roleId, userId);
	}

	/**
	 * funcIds stays one string and is passed through untouched; unlike saveUserRoleFuncs, this
	 * declares no AppException.
	 */
	public boolean saveRoleFuncs(String roleId, String funcIds) {
		return (new RoleBS()).saveRoleFuncs(roleId, funcIds);
	}
	
	public boolean saveUserRoleFuncs(String roleId, String funcIds, String userId) throws AppException{
		return (new RoleBS()).saveUserRoleFuncs(roleId, funcIds, userId);
	}

}
