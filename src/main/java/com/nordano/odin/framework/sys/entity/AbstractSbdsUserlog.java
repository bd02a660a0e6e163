package com.nordano.odin.framework.sys.entity;

import java.io.Serializable;
import java.sql.Blob;
import java.util.Date;

/**
 *
 * Model Class for table "SYS_USERLOG_01".
 *
 */
public abstract class AbstractSbdsUserlog implements Serializable {

	private int hashCodeCache = 0;

	/** nullable persistent field */
	private Long opseno;
	
	/*数据备份签名*/
	private String digest;

	/** nullable persistent field */
	private String functionid;

	/** nullable persistent field */
	private Integer aae002;

	/** nullable persistent field */
	private Long aac001;

	/** nullable persistent field */
	private String aab001;

	/** nullable persistent field */
	private String prcol1;

	/** nullable persistent field */
	private String prcol2;

	/** nullable persistent field */
	private String prcol3;

	/** nullable persistent field */
	private String prcol4;

	/** nullable persistent field */
	private String prcol5;

	/** nullable persistent field */
	private String prcol6;

	/** nullable persistent field */
	private String prcol7;

	/** nullable persistent field */
	private String prcol8;
	
	/** nullable persistent field */
	private String aae011;
	
	/** nullable persistent field */
	private Date aae036;
	
	/** nullable persistent field */
	private String aab034;
	
	
	// 唯一标识
	private String aae013;
	// 数据源表
	private String eae024;
	//删除标识
	private String eae124;
	//删除时间
	private Date eae125;
	/** nullable persistent field */
	private String orisource;
	
	/** nullable persistent field */
	private Blob orisourceb;
	
	public Blob getOrisourceb() {
		return orisourceb;
	}
	public void setOrisourceb(Blob orisourceb) {
		this.orisourceb = orisourceb;
	}
	/** default constructor */
	public AbstractSbdsUserlog() {
	}

	/** constructor with id */
	public AbstractSbdsUserlog(Long opseno) {
		this.setOpseno(opseno);
	}

	/** return id */
	public Long getOpseno() {
		return opseno;
	}

	/**
	 * setter method for id. Cascades primary key data into subobjects if
	 * applicable.
	 * 
	 * @param opseno
	 */
	public void setOpseno(Long opseno) {
		this.hashCodeCache = 0;
		this.opseno = opseno;
	}

	/**
	 * return functionid field
	 * 
	 */
	public String getFunctionid() {
		return functionid;
	}

	/**
	 * setter method for functionid.
	 * 
	 * @param functionid
	 *            the new value for functionid
	 */
	public void setFunctionid(String functionid) {
		this.functionid = functionid;
	}

	/**
	 * return aae002 field
	 * 
	 */
	public Integer getAae002() {
		return aae002;
	}

	/**
	 * setter method for aae002.
	 * 
	 * @param aae002
	 *            the new value for aae002
	 */
	public void setAae002(Integer aae002) {
		this.aae002 = aae002;
	}

	/**
	 * return aac001 field
	 * 
	 */
	public Long getAac001() {
		return aac001;
	}

	/**
	 * setter method for aac001.
	 * 
	 * @param aac001
	 *            the new value for aac001
	 */
	public void setAac001(Long aac001) {
		this.aac001 = aac001;
	}

	/**
	 * return aab001 field
	 * 
	 */
	public String getAab001() {
		return aab001;
	}

	/**
	 * setter method for aab001.
	 * 
	 * @param aab001
	 *            the new value for aab001
	 */
	public void setAab001(String aab001) {
		this.aab001 = aab001;
	}

	/**
	 * return prcol1 field
	 * 
	 */
	public String getPrcol1() {
		return prcol1;
	}

	/**
	 * setter method for prcol1.
	 * 
	 * @param prcol1
	 *            the new value for prcol1
	 */
	public void setPrcol1(String prcol1) {
		this.prcol1 = prcol1;
	}

	/**
	 * return prcol2 field
	 * 
	 */
	public String getPrcol2() {
		return prcol2;
	}

	/**
	 * setter method for prcol2.
	 * 
	 * @param prcol2
	 *            the new value for prcol2
	 */
	public void setPrcol2(String prcol2) {
		this.prcol2 = prcol2;
	}

	/**
	 * return prcol3 field
	 * 
	 */
	public String getPrcol3() {
		return prcol3;
	}

	/**
	 * setter method for prcol3.
	 * 
	 * @param prcol3
	 *            the new value for prcol3
	 */
	public void setPrcol3(String prcol3) {
		this.prcol3 = prcol3;
	}

	/**
	 * return prcol4 field
	 * 
	 */
	public String getPrcol4() {
		return prcol4;
	}

	/**
	 * setter method for prcol4.
	 * 
	 * @param prcol4
	 *            the new value for prcol4
	 */
	public void setPrcol4(String prcol4) {
		this.prcol4 = prcol4;
	}

	/**
	 * return prcol5 field
	 * 
	 */
	public String getPrcol5() {
		return prcol5;
	}

	/**
	 * setter method for prcol5.
	 * 
	 * @param prcol5
	 *            the new value for prcol5
	 */
	public void setPrcol5(String prcol5) {
		this.prcol5 = prcol5;
	}

	/**
	 * return prcol6 field
	 * 
	 */
	public String getPrcol6() {
		return prcol6;
	}

	/**
	 * setter method for prcol6.
	 * 
	 * @param prcol6
	 *            the new value for prcol6
	 */
	public void setPrcol6(String prcol6) {
		this.prcol6 = prcol6;
	}

	/**
	 * return prcol7 field
	 * 
	 */
	public String getPrcol7() {
		return prcol7;
	}

	/**
	 * setter method for prcol7.
	 * 
	 * @param prcol7
	 *            the new value for prcol7
	 */
	public void setPrcol7(String prcol7) {
		this.prcol7 = prcol7;
	}

	/**
	 * return prcol8 field
	 * 
	 */
	public String getPrcol8() {
		return prcol8;
	}

	/**
	 * setter method for prcol8.
	 * 
	 * @param prcol8
	 *            the new value for prcol8
	 */
	public void setPrcol8(String prcol8) {
		this.prcol8 = prcol8;
	}
	
	/**
	 * return aae011 field
	 * 
	 */
	public String getAae011() {
		return aae011;
	}

	/**
	 * setter method for aae011.
	 * 
	 * @param aae011
	 *            the new value for aae011
	 */
	public void setAae011(String aae011) {
		this.aae011 = aae011;
	}
	
	/**
	 * return aae036 field
	 * 
	 */
	public Date getAae036() {
		return aae036;
	}

	/**
	 * setter method for aae036.
	 * 
	 * @param aae036
	 *            the new value for aae036
	 */
	public void setAae036(Date aae036) {
		this.aae036 = aae036;
	}
	
	/**
	 * return aab034 field
	 * 
	 */
	public String getAab034() {
		return aab034;
	}

	/**
	 * setter method for aab034.
	 * 
	 * @param aab034
	 *            the new value for aab034
	 */
	public void setAab034(String aab034) {
		this.aab034 = aab034;
	}
	
	/**
	 * return aae013 field
	 * 
	 */
	public String getAae013() {
		return aae013;
	}

	/**
	 * setter method for aae013.
	 * 
	 * @param aae013
	 *            the new value for aae013
	 */
	public void setAae013(String aae013) {
		this.aae013 = aae013;
	}
	
		
	/**
	 * return eae024 field
	 * 
	 */
	public String getEae024() {
		return eae024;
	}

	/**
	 * setter method for eae024.
	 * 
	 * @param eae024
	 *            the new value for eae024
	 */
	public void setEae024(String eae024) {
		this.eae024 = eae024;
	}
	
	/**
	 * return eae124 field
	 * 
	 */
	public String getEae124() {
		return eae124;
	}

	/**
	 * setter method for eae124.
	 * 
	 * @param eae124
	 *            the new value for eae124
	 */
	public void setEae124(String eae124) {
		this.eae124 = eae124;
	}
	
	/**
	 * return eae125 field
	 * 
	 */
	public Date getEae125() {
		return eae125;
	}

	/**
	 * setter method for eae125.
	 * 
	 * @param eae125
	 *            the new value for eae125
	 */
	public void setEae125(Date eae125) {
		this.eae125 = eae125;
	}

	/**
	 * return orisource field
	 * 
	 */
	public String getOrisource() {
		return orisource;
	}
	/**
	 * setter method for orisource.
	 * 
	 * @param orisource
	 *            the new value for orisource
	 */
	public void setOrisource(String orisource) {
		this.orisource = orisource;
	}
	
	/**
	 * equals method
	 * 
	 * @param rhs
	 */
	public boolean equals(Object rhs) {
		if (rhs == null)
			return false;
		if (!(rhs instanceof SbdsUserlog))
			return false;
		SbdsUserlog that = (SbdsUserlog) rhs;
		if (this.getOpseno() == null || that.getOpseno() == null)
			return false;
		return (this.getOpseno().equals(that.getOpseno()));
	}

	/**
	 * hashCode method
	 * 
	 */
	public int hashCode() {
		if (this.hashCodeCache == 0) {
			int result = 17;
			int opsenoValue = this.getOpseno() == null ? 0 : this.getOpseno()
					.hashCode();
			result = result * 37 + opsenoValue;
			this.hashCodeCache = result;
		}
		return this.hashCodeCache;
	}
	public String getDigest() {
		return digest;
	}
	public void setDigest(String digest) {
		this.digest = digest;
	}
}
