package com.nordano.odin.framework.privilege;

import com.nordano.odin.framework.persistence.HBUtil;
import com.nordano.odin.framework.privilege.impl.AppControl;
import com.nordano.odin.framework.privilege.impl.DataGroupControl;
import com.nordano.odin.framework.privilege.impl.GroupControl;
import com.nordano.odin.framework.privilege.impl.ResourceControl;
import com.nordano.odin.framework.privilege.impl.RoleControl;
import com.nordano.odin.framework.privilege.impl.SceneControl;
import com.nordano.odin.framework.privilege.impl.UserControl;
import com.nordano.odin.framework.privilege.vo.UserVO;
import com.nordano.odin.framework.util.CurrentUser;
import com.nordano.odin.framework.util.SysUtil;

import org.hibernate.Session;

/**
 * 权限管理入口：用户、组、角色、资源、场景、数据组、应用各部分的操作
 */
public class PrivilegeManager {

	private static final PrivilegeManager instance = new PrivilegeManager();

	private final IUserControl userControl = new UserControl();
	private final IGroupControl groupControl = new GroupControl();
	private final IRoleControl roleControl = new RoleControl();
	private final IResourceControl resourceControl = new ResourceControl();
	private final ISceneControl sceneControl = new SceneControl();
	private final IDataGroupControl dataGroupControl = new DataGroupControl();
	private final IAppControl appControl = new AppControl();

	private PrivilegeManager() {
	}

	public static PrivilegeManager getInstance() {
		return instance;
	}

	public IUserControl getIUserControl() {
		return userControl;
	}

	public IGroupControl getIGroupControl() {
		return groupControl;
	}

	public IRoleControl getIRoleControl() {
		return roleControl;
	}

	public IResourceControl getIResourceControl() {
		return resourceControl;
	}

	public ISceneControl getISceneControl() {
		return sceneControl;
	}

	public IDataGroupControl getIDataGroupControl() {
		return dataGroupControl;
	}

	public IAppControl getIAppControl() {
		return appControl;
	}

	/**
	 * 当前线程中的登录用户：登录时保存的UserVO，没有时由当前用户的ID、登录名、名称组成；没有登录用户时返回null
	 */
	public UserVO getCueLoginUser() {
		CurrentUser currentUser = SysUtil.getCacheCurrentUser();
		if (currentUser == null) {
			return null;
		}
		if (currentUser.getUserVO() != null) {
			return currentUser.getUserVO();
		}
		UserVO user = new UserVO();
		user.setId(currentUser.getId());
		user.setLoginname(currentUser.getLoginname());
		user.setName(currentUser.getName());
		return user;
	}

	/**
	 * 当前线程的Hibernate会话
	 */
	public Session getHbSession() {
		return HBUtil.getHBSession().getSession();
	}
}
