package com.nordano.odin.framework.comm.entity;

/**
 * 代码表视图（V_AA10）：代码类别aaa100下的代码值aaa102及名称aaa103
 */
public class VAa10 implements java.io.Serializable {

	/** 主键：代码类别、代码值、代码名称 */
	private VAa10Key id;

	/** 上级代码或分类 */
	private String aaa105;

	/** 说明 */
	private String eaa101;

	public VAa10() {
	}

	public VAa10Key getId() {
		return id;
	}

	public void setId(VAa10Key id) {
		this.id = id;
	}

	public String getAaa105() {
		return aaa105;
	}

	public void setAaa105(String aaa105) {
		this.aaa105 = aaa105;
	}

	public String getEaa101() {
		return eaa101;
	}

	public void setEaa101(String eaa101) {
		this.eaa101 = eaa101;
	}
}
