package com.nordano.odin.framework.onlineview.bean;

import java.util.Date;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 附件上传的请求与附件信息：上传根路径、模块编号(mid)、业务键(bid)、大小上限(M)、上传人，
 * 以及上传后文件的名称、存放位置与大小。
 */
public class FileUploadDTO {
	private HttpServletRequest request;
	private HttpServletResponse response;
	private Date uptime;
	private String routePath;
	private String modulId;
	private String busId;
	private int max_size;
	private String userName;
	private Long up_size;
	private String fileName;
	private String path;

	public HttpServletRequest getRequest() {
		return request;
	}

	public void setRequest(HttpServletRequest request) {
		this.request = request;
	}

	public HttpServletResponse getResponse() {
		return response;
	}

	public void setResponse(HttpServletResponse response) {
		this.response = response;
	}

	public Date getUptime() {
		return uptime;
	}

	public void setUptime(Date uptime) {
		this.uptime = uptime;
	}

	public String getRoutePath() {
		return routePath;
	}

	public void setRoutePath(String routePath) {
		this.routePath = routePath;
	}

	public String getModulId() {
		return modulId;
	}

	public void setModulId(String modulId) {
		this.modulId = modulId;
	}

	public String getBusId() {
		return busId;
	}

	public void setBusId(String busId) {
		this.busId = busId;
	}

	public int getMax_size() {
		return max_size;
	}

	public void setMax_size(int max_size) {
		this.max_size = max_size;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public Long getUp_size() {
		return up_size;
	}

	public void setUp_size(Long up_size) {
		this.up_size = up_size;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}
}
