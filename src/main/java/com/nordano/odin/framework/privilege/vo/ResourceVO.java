package com.nordano.odin.framework.privilege.vo;

/**
 * 资源信息：访问路径与公共标志
 */
public class ResourceVO implements java.io.Serializable {
	private static final long serialVersionUID = 1L;

	/** 访问路径 */
	private String url;
	/** 公共标志：1公共资源，2半公共资源 */
	private String publicflag;

	public ResourceVO() {
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getPublicflag() {
		return publicflag;
	}

	public void setPublicflag(String publicflag) {
		this.publicflag = publicflag;
	}
}
