package com.nordano.odin.framework.util;

import com.nordano.odin.framework.privilege.vo.SceneVO;
import com.nordano.odin.framework.privilege.vo.UserVO;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * 当前登录用户，登录后保存在session的GlobalNames.CURRENT_USER中
 */
public class CurrentUser implements Serializable {
	private static final long serialVersionUID = 1L;

	private String id;
	private String loginname;
	private String name;
	private String iplist;
	private String logId;
	private String logonTime;
	private boolean tsFlag;
	private List functionList;
	private List userGroups;
	/** 登录用户的用户信息 */
	private UserVO userVO;
	/** 登录场景 */
	private SceneVO sceneVO;
	/** 用户的其它信息，如统筹区、数据组、sessionid */
	private HashMap userOtherInfo = new HashMap();

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getLoginname() {
		return loginname;
	}

	public void setLoginname(String loginname) {
		this.loginname = loginname;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIplist() {
		return iplist;
	}

	public void setIplist(String iplist) {
		this.iplist = iplist;
	}

	public String getLogId() {
		return logId;
	}

	public void setLogId(String logId) {
		this.logId = logId;
	}

	public String getLogonTime() {
		return logonTime;
	}

	public void setLogonTime(String logonTime) {
		this.logonTime = logonTime;
	}

	public boolean getTsFlag() {
		return tsFlag;
	}

	public void setTsFlag(boolean tsFlag) {
		this.tsFlag = tsFlag;
	}

	public List getFunctionList() {
		return functionList;
	}

	public void setFunctionList(List functionList) {
		this.functionList = functionList;
	}

	public List getUserGroups() {
		return userGroups;
	}

	public void setUserGroups(List userGroups) {
		this.userGroups = userGroups;
	}

	public UserVO getUserVO() {
		return userVO;
	}

	public void setUserVO(UserVO userVO) {
		this.userVO = userVO;
	}

	public SceneVO getSceneVO() {
		return sceneVO;
	}

	public void setSceneVO(SceneVO sceneVO) {
		this.sceneVO = sceneVO;
	}

	public HashMap getUserOtherInfo() {
		return userOtherInfo;
	}

	public void putUserOtherInfo(String key, Object value) {
		userOtherInfo.put(key, value);
	}
}
