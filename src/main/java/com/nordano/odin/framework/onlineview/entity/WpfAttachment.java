/*
 * Holds one attachment record as a serializable bean with ids, location, file name, size, a user
 * name and a time, read and written only through plain getters and setters.
 */
package com.nordano.odin.framework.onlineview.entity;

import java.io.Serializable;
import java.util.Date;

/** 附件 */
public class WpfAttachment implements Serializable {

	/**
	 * No constructor sets uptime, so it stays null until setUptime is called.
	 */
	public Date getUptime() {
		return uptime;
	}

	public void setUptime(Date uptime) {
		this.uptime = uptime;
	}

	// Fields

	/** 唯一标识 */
	private Long fid;
	/** 模块编号 */
	private String mid;
	/** 主业务键 */
	private String bid;
	/** 文件位置 */
	private String loca;
	/** 文件名称 */
	private String filename;
	/** 文件大小 */
	private Long fsize;

	private String username;
	
	private Date uptime;

	// Constructors

	/** default constructor */
	public WpfAttachment() {
	}

	/** minimal constructor */
	public WpfAttachment(Long fid, String filename, Long fsize) {
		// Leaves mid, bid, loca, username and uptime null.
		this.fid = fid;
		this.filename = filename;
		this.fsize = fsize;
	}

	/** full constructor */
	public WpfAttachment(Long fid, String mid, String bid, String loca, String filename, Long fsize, String username) {
		// Sets every field except uptime.
		this.fid = fid;
		this.mid = mid;
		this.bid = bid;
		this.loca = loca;
		this.filename = filename;
		this.fsize = fsize;
		this.username = username;
	}

	// Property accessors

	public Long getFid() {
		return this.fid;
	}

	public void setFid(Long fid) {
		this.fid = fid;
	}

	public String getMid() {
		return this.mid;
	}

	public void setMid(String mid) {
		this.mid = mid;
	}

	public String getBid() {
		return this.bid;
	}

	public void setBid(String bid) {
		this.bid = bid;
	}

	public String getLoca() {
		return this.loca;
	}

	public void setLoca(String loca) {
		this.loca = loca;
	}

	public String getFilename() {
		return this.filename;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}

	public Long getFsize() {
		return this.fsize;
	}

	public void setFsize(Long fsize) {
		this.fsize = fsize;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	
}
