package com.nordano.odin.framework.privilege.entity;

/**
 * 登录场景，表SMT_SCENE
 */
public class SmtScene implements java.io.Serializable {
	private static final long serialVersionUID = 1L;

	/** 场景ID */
	private String sceneid;
	/** 场景名称 */
	private String name;
	/** 状态：0注销，其它有效 */
	private String status;

	public SmtScene() {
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
