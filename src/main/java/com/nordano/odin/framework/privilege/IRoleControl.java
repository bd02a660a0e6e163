package com.nordano.odin.framework.privilege;

/**
 * 角色管理（角色授予用户或组，见表SMT_ACT；角色拥有的功能见表SMT_ACL）
 */
public interface IRoleControl {
}
