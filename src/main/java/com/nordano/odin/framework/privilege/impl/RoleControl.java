package com.nordano.odin.framework.privilege.impl;

import com.nordano.odin.framework.privilege.IRoleControl;

/**
 * 角色管理：表SMT_ROLE，角色的授予见表SMT_ACT，角色拥有的功能见表SMT_ACL
 */
public class RoleControl implements IRoleControl {
}
