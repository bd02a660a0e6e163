package com.nordano.odin.framework.onlineview.comm;

/**
 * 在线查看的处理结果，放在请求属性"CRR"中交给fileLookArea.jsp：
 * type "0"上传、"1"查看；code 0成功、1失败；message 附加信息（查看时为附件fid）。
 */
public class CommResponseResult {
	private String type;
	private int code;
	private String message;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
