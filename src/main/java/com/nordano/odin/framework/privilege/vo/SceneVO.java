package com.nordano.odin.framework.privilege.vo;

/**
 * 登录场景信息（SmtScene的值对象）
 */
public class SceneVO implements java.io.Serializable {
	private static final long serialVersionUID = 1L;

	/** 场景ID */
	private String sceneid;
	/** 场景名称 */
	private String name;
	/** 状态：0注销，其它有效 */
	private String status;

	public SceneVO() {
	}

	public String getSceneid() {
		return sceneid;
	}

	public void setSceneid(String sceneid) {
		this.sceneid = sceneid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
