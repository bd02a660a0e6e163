/*
 * Serializable bean pairing an image Blob with an import time, login name, file name and String
 * id.
 */
package com.nordano.odin.framework.sys.entity;

import java.sql.Blob;
import java.util.Date;

public class SbdsTempimg implements java.io.Serializable {

	private String id;
	/**
	 * The Blob reference is stored and returned as given; nothing here reads or copies its
	 * content.
	 */
	private Blob img;
	private Date imptime;
	private String loginname;
	private String filename;

	public SbdsTempimg() {
	}

	public SbdsTempimg(Blob img) {
		this.img = img;
	}

	/**
	 * Sets only img, imptime and loginname; id and filename stay null until their setters run, as
	 * with the other constructors.
	 */
	public SbdsTempimg(Blob img, Date imptime, String loginname) {
		this.img = img;
		this.imptime = imptime;
		this.loginname = loginname;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public Blob getImg() {
		return img;
	}

	public void setImg(Blob img) {
		this.img = img;
	}

	public Date getImptime() {
		return imptime;
	}

	public void setImptime(Date imptime) {
		this.imptime = imptime;
	}

	public String getLoginname() {
		return loginname;
	}

	public void setLoginname(String loginname) {
		this.loginname = loginname;
	}

	public String getFilename() {
		return filename;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}

}
