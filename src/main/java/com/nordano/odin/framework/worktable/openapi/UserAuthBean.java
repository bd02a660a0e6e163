package com.nordano.odin.framework.worktable.openapi;

import com.nordano.odin.framework.privilege.vo.UserVO;

import java.util.HashMap;
import java.util.List;

/**
 * 应用登录成功后返回的当前用户信息（由CurrentUser复制，去掉功能列表、密码等）
 */
public class UserAuthBean {
	private String id;
	private String loginname;
	private String name;
	private String logonTime;
	private List functionList;
	private UserVO userVO;
	private HashMap userOtherInfo;
	private String passwd;
	private String createdate;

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

	public String getLogonTime() {
		return logonTime;
	}

	public void setLogonTime(String logonTime) {
		this.logonTime = logonTime;
	}

	public List getFunctionList() {
		return functionList;
	}

	public void setFunctionList(List functionList) {
		this.functionList = functionList;
	}

	public UserVO getUserVO() {
		return userVO;
	}

	public void setUserVO(UserVO userVO) {
		this.userVO = userVO;
	}

	public HashMap getUserOtherInfo() {
		return userOtherInfo;
	}

	public void setUserOtherInfo(HashMap userOtherInfo) {
		this.userOtherInfo = userOtherInfo;
	}

	public String getPasswd() {
		return passwd;
	}

	public void setPasswd(String passwd) {
		this.passwd = passwd;
	}

	public String getCreatedate() {
		return createdate;
	}

	public void setCreatedate(String createdate) {
		this.createdate = createdate;
	}
}
