/*
 * Mutable settings bag describing how one event is exposed to a page, with plain getters and
 * setters and no checks. The grid range reuses GridDataRange.GridData, and every field starts
 * non-null, so an unset bean reads as empty strings, false flags and cuerow.
 */
package com.nordano.odin.framework.radow.bean;

import com.nordano.odin.framework.radow.annotation.GridDataRange;

/**
 * 事件到页面的配置
 */
public class EventToPageBean {
	
	/**
	 * Empty string, not null, until set.
	 */
	private String event = "";
	private String eventDataRank = "";
	private String eventDataSelfDefine = "";
	/**
	 * Every boolean flag starts false, while the annotations OpLog, AutoNoMask, NoRequiredValidate
	 * and IsFirstDisabled all default to true.
	 */
	private boolean oplog = false;
	private boolean autoNoMask = false;
	private boolean noRequiredValidate = false;
	/**
	 * Starts at cuerow, whereas GridDataRange defaults to allrow.
	 */
	private GridDataRange.GridData gridDataRank = GridDataRange.GridData.cuerow;
	/**
	 * Starts false, which matches the Synchronous annotation default.
	 */
	private boolean synchronous = false;
	private boolean firstDisabled = false;
	
	public String getEvent() {
		return event;
	}
	
	public void setEvent(String event) {
		this.event = event;
	}
	
	public String getEventDataRank() {
		return eventDataRank;
	}
	
	public void setEventDataRank(String eventDataRank) {
		this.eventDataRank = eventDataRank;
	}

	public String getEventDataSelfDefine() {
		return eventDataSelfDefine;
	}

	public void setEventDataSelfDefine(String eventDataSelfDefine) {
		this.eventDataSelfDefine = eventDataSelfDefine;
	}

	public boolean isOplog() {
		return oplog;
	}

	public void setOplog(boolean oplog) {
		this.oplog = oplog;
	}

	public boolean isAutoNoMask() {
		return autoNoMask;
	}

	public void setAutoNoMask(boolean autoNoMask) {
		this.autoNoMask = autoNoMask;
	}

	public GridDataRange.GridData getGridDataRank() {
		return gridDataRank;
	}

	/**
	 * Accepts null; no check is made.
	 */
	public void setGridDataRank(GridDataRange.GridData gridDataRank) {
		this.gridDataRank = gridDataRank;
	}

	public boolean isNoRequiredValidate() {
		return noRequiredValidate;
	}

	public void setNoRequiredValidate(boolean noRequiredValidate) {
		this.noRequiredValidate = noRequiredValidate;
	}

	/**
	 * @return the synchronous
	 */
	public boolean isSynchronous() {
		return synchronous;
	}

	/**
	 * @param synchronous the synchronous to set
	 */
	public void setSynchronous(boolean synchronous) {
		this.synchronous = synchronous;
	}

	/**
	 * @return the firstDisabled
	 */
	public boolean isFirstDisabled() {
		return firstDisabled;
	}

	/**
	 * @param firstDisabled the firstDisabled to set
	 */
	public void setFirstDisabled(boolean firstDisabled) {
		this.firstDisabled = firstDisabled;
	}
	
}
