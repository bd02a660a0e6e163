package com.nordano.odin.framework.radow.bean;

import com.nordano.odin.framework.radow.event.EventRtnType;
import com.nordano.odin.framework.radow.event.NextEvent;

import java.util.List;

/**
 * 页面事件处理后的返回
 */
public class EventResBean {
	
	/**
	 *   处理结果
	 */
	public int resType = EventRtnType.NORMAL_SUCCESS;
	
	/**
	 *   提交到页面脚本（要执行）
	 */
	public String elementsScript = "";
	
	/**
	 *   页面初始模型
	 */
	public String pageModel    = "";
	
	/**
	 *   页面事件（可由某些事件触发）
	 */
	public String pageEvents   = "";
	
	/**
	 *   返回的元素数据，用于局部更新
	 */
	public String elements     = "";
	
	/**  
	 * 	 消息框类型
	 * 	 odin.error 错误时使用
	 *   odin.alert 操作成功信息使用
	 */
	public String messageType = "odin.alert";
	
	/**
	 * 是否显示信息提示框
	 */
	public boolean isShowMsg = true;
	
	/**
	 *   下一页面事件
	 */
	public List<NextEvent> nextEvents = null;
	/**  
	 * 	 操作成功或错误编码
	 *   0 错误时
	 *   1 成功
	 */
	public String messageCode = "1";
	
	/** 主要信息，操作成功主要提示信息 */
	public String mainMessage = "操作成功！";
	
	/** 详细信息，若操作成功，可不返回 */
	public String detailMessage;
	
	/** 返回的数据 */
	public Object data = new Object();
	
	/** 自定义响应方法 */
	public String selfResponseFunc = null;
	
	/**
	 * 得到处理结果
	 * @return
	 */
	public int getResType() {
		// A new bean starts at EventRtnType.NORMAL_SUCCESS and reports success until this is
		// changed.
		return resType;
	}
	
	/**
	 * 设置处理结果
	 * @param resType
	 */
	public void setResType(int resType) {
		this.resType = resType;
	}
	
	/**
	 * 得到提交到页面脚本（要执行）
	 * @return
	 */
	public String getElementsScript() {
		// The text fields start empty rather than null. All fields are public, so setters are not
		// the only way to change them.
		return elementsScript;
	}
	
	/**
	 * 设置提交到页面脚本（要执行）
	 * @param elementsScript
	 */
	public void setElementsScript(String elementsScript) {
		this.elementsScript = elementsScript;
	}
	
	/**
	 * 页面初始模型
	 */
	public String getPageModel() {
		return pageModel;
	}
	
	/**
	 * 页面初始模型
	 */
	public void setPageModel(String pageModel) {
		this.pageModel = pageModel;
	}
	
	/**
	 * 页面事件（可由某些事件触发）
	 */
	public String getPageEvents() {
		return pageEvents;
	}
	
	/**
	 * 页面事件（可由某些事件触发）
	 */
	public void setPageEvents(String pageEvents) {
		this.pageEvents = pageEvents;
	}
	
	/**
	 *   返回的元素数据，用于局部更新
	 */
	public String getElements() {
		return elements;
	}
	
	/**
	 *   返回的元素数据，用于局部更新
	 */
	public void setElements(String elements) {
		this.elements = elements;
	}

	/**  
	 * 	 消息框类型
	 * 	 odin.error 错误时使用
	 *   odin.alert 操作成功信息使用
	 */
	public String getMessageType() {
		return messageType;
	}
	
	/**  
	 * 	 消息框类型
	 * 	 odin.error 错误时使用
	 *   odin.alert 操作成功信息使用
	 */
	public void setMessageType(String messageType) {
		// Changing this leaves messageCode and mainMessage untouched, so an error response must
		// set all three.
		this.messageType = messageType;
	}
	
	/**  
	 * 得到操作成功或错误编码
	 */
	public String getMessageCode() {
		return messageCode;
	}
	
	/**   
	 * 设置操作成功或错误编码
	 */
	public void setMessageCode(String messageCode) {
		// Stored as text, "1" by default, not as a number.
		this.messageCode = messageCode;
	}
	
	/**
	 * 获取主要信息
	 * @return   主要信息
	 */
	public String getMainMessage() {
		// Defaults to a success text, so a failure must overwrite it, or the success text still
		// goes out.
		return mainMessage;
	}
	
	/**
	 * 设置主要信息
	 * @param mainMessage   主要信息
	 */
	public void setMainMessage(String mainMessage) {
		this.mainMessage = mainMessage;
	}
	
	/**
	 * 获取详细信息
	 * @return
	 */
	public String getDetailMessage() {
		// Starts null, unlike the other text fields, which start empty.
		return detailMessage;
	}
	
	/**
	 * 设置详细信息
	 * @param detailMessage
	 */
	public void setDetailMessage(String detailMessage) {
		this.detailMessage = detailMessage;
	}
	
	/**
	 * 获取返回的数据
	 * @return data 返回的数据
	 */
	public Object getData() {
		// Starts as a plain new Object, not null, so a null check does not detect "no data".
		return data;
	}
	
	/**
	 * 设置返回的数据
	 * @param data  返回的数据
	 */
	public void setData(Object data) {
		this.data = data;
	}

	/**
	 * 是否显示信息提示框
	 * @return
	 */
	public boolean isShowMsg() {
		// Starts true, so the message box shows unless this is turned off.
		return isShowMsg;
	}

	/**
	 * 设置是否显示信息提示框
	 * @param isShowMsg
	 */
	public void setShowMsg(boolean isShowMsg) {
		this.isShowMsg = isShowMsg;
	}

	/**
	 * 下一页面事件
	 * @return
	 */
	public List<NextEvent> getNextEvents() {
		// Starts null, not empty; returns the stored list itself, so changes made through it reach
		// this bean.
		return nextEvents;
	}

	/**
	 * 设置下一页面事件
	 * @param nextEvents
	 */
	public void setNextEvents(List<NextEvent> nextEvents) {
		this.nextEvents = nextEvents;
	}

	/**
	 * @return the selfResponseFunc
	 */
	public String getSelfResponseFunc() {
		// Null by default.
		return selfResponseFunc;
	}

	/**
	 * @param selfResponseFunc the selfResponseFunc to set
	 */
	public void setSelfResponseFunc(String selfResponseFunc) {
		this.selfResponseFunc = selfResponseFunc;
	}
	
	
}
