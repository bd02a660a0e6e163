package com.nordano.odin.framework.comm.entity;

/**
 * 代码表视图V_AA10的主键：代码类别aaa100、代码值aaa102、代码名称aaa103
 */
public class VAa10Key implements java.io.Serializable {

	/** 代码类别 */
	private String aaa100;

	/** 代码值 */
	private String aaa102;

	/** 代码名称 */
	private String aaa103;

	public VAa10Key() {
	}

	public String getAaa100() {
		return aaa100;
	}

	public void setAaa100(String aaa100) {
		this.aaa100 = aaa100;
	}

	public String getAaa102() {
		return aaa102;
	}

	public void setAaa102(String aaa102) {
		this.aaa102 = aaa102;
	}

	public String getAaa103() {
		return aaa103;
	}

	public void setAaa103(String aaa103) {
		this.aaa103 = aaa103;
	}

	public boolean equals(Object other) {
		if (this == other) {
			return true;
		}
		if (!(other instanceof VAa10Key)) {
			return false;
		}
		VAa10Key key = (VAa10Key) other;
		return same(aaa100, key.aaa100) && same(aaa102, key.aaa102) && same(aaa103, key.aaa103);
	}

	public int hashCode() {
		int result = 17;
		result = 37 * result + (aaa100 == null ? 0 : aaa100.hashCode());
		result = 37 * result + (aaa102 == null ? 0 : aaa102.hashCode());
		result = 37 * result + (aaa103 == null ? 0 : aaa103.hashCode());
		return result;
	}

	private static boolean same(String a, String b) {
		return a == null ? b == null : a.equals(b);
	}
}
