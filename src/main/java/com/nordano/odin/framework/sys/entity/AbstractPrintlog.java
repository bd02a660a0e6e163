package com.nordano.odin.framework.sys.entity;

import java.io.Serializable;

/**
 * This is an object that contains data related to the SYS_PRINTLOG table.
 * 
 * @hibernate.class table="SYS_PRINTLOG"
 */
public abstract class AbstractPrintlog implements Serializable {

	private int hashCodeCache = 0;

	/** nullable persistent field */
	private PrintlogKey id;

	/** nullable persistent field */
	private String queryname;

	/** nullable persistent field */
	private String param;

	/** nullable persistent field */
	private String preview;
	/** nullable persistent field */
	private Integer ordnum;

	/** default constructor */
	public AbstractPrintlog() {
	}

	/** constructor with id */
	public AbstractPrintlog(PrintlogKey id) {
		this.setId(id);
	}

	/** return id */
	public PrintlogKey getId() {
		return id;
	}

	/**
	 * setter method for id. Cascades primary key data into subobjects if
	 * applicable.
	 * 
	 * @param id
	 */
	public void setId(PrintlogKey id) {
		this.hashCodeCache = 0;
		this.id = id;
	}

	/**
	 * return queryname field
	 * 
	 */
	public String getQueryname() {
		return queryname;
	}

	/**
	 * setter method for queryname.
	 * 
	 * @param queryname
	 *            the new value for queryname
	 */
	public void setQueryname(String queryname) {
		this.queryname = queryname;
	}

	/**
	 * return param field
	 * 
	 */
	public String getParam() {
		return param;
	}

	/**
	 * setter method for param.
	 * 
	 * @param param
	 *            the new value for param
	 */
	public void setParam(String param) {
		this.param = param;
	}

	/**
	 * return preview field
	 * 
	 */
	public String getPreview() {
		return preview;
	}

	/**
	 * setter method for preview.
	 * 
	 * @param preview
	 *            the new value for preview
	 */
	public void setPreview(String preview) {
		this.preview = preview;
	}

	/**
	 * equals method
	 * 
	 * @param rhs
	 */
	public boolean equals(Object rhs) {
		if (rhs == null)
			return false;
		if (!(rhs instanceof Printlog))
			return false;
		Printlog that = (Printlog) rhs;
		if (this.getId() == null || that.getId() == null)
			return false;
		return (this.getId().equals(that.getId()));
	}

	/**
	 * return ordnum field
	 * @return
	 */
	public Integer getOrdnum() {
		return ordnum;
	}

	/**
	 * setter method for ordnum
	 * @param ordnum
	 */
	public void setOrdnum(Integer ordnum) {
		this.ordnum = ordnum;
	}

	/**
	 * hashCode method
	 * 
	 */
	public int hashCode() {
		if (this.hashCodeCache == 0) {
			int result = 17;
			int idValue = this.getId() == null ? super.hashCode() : this
					.getId().hashCode();
			this.hashCodeCache = idValue;
		}
		return this.hashCodeCache;
	}
}
