/*
 * Extends AbstractSbdsUserlog with a further set of columns: identifiers and counters as Long,
 * czdate as a Date, a form Blob and string flags. Apart from kfff, which starts as "9", each added
 * field starts null and changes only through its setter. SELECT_COLS is a fixed column list for
 * reads that skip the form blob; each name in it from aaa027 onward matches a field declared here,
 * in declaration order, so a new column must be added to that string by hand as well. The second
 * constructor hands opseno to the superclass.
 */
package com.nordano.odin.framework.sys.entity;

import java.sql.Blob;
import java.util.Date;

public class SbdsUserlog extends AbstractSbdsUserlog implements java.io.Serializable {
    private String aaa027;
    /**
     * Holds the Blob reference as set; getForm returns that same object.
     */
    private Blob form; 
    private Long opseno2;
    private String sbzt;
    private Long shpch;
    private Long aaz001;
    /**
     * The initializer runs after the superclass constructor returns and before the constructor
     * body, so both constructors leave kfff at "9" until setKfff is called.
     */
    private String kfff = "9";   
    private String ywlx;
    private String dzfl;
    private String czcode;
    private Date czdate;
    private String tbgyy;
    private Long frontver;
    private Long backver;
    private Long htseno;
    private String auflag;
    private String rbflag;
    private String netdeclare;
    private String ldseno;
    private Long sxgzlsh;
    private Long htgzlsh;
    private String zcgx;
    private String tyht;
    private Long opseno3;

    // column list for selects that leave out the form blob
    public static final String SELECT_COLS = "opseno,functionid,aae002,aac001,aab001,digest,prcol1,prcol2,prcol3,prcol4,prcol5,prcol6,prcol7,prcol8,aae011,aae036,aab034,aae013,eae024,eae124,eae125,aaa027,opseno2,sbzt,shpch,aaz001,kfff,ywlx,dzfl,czcode,czdate,tbgyy,frontver,backver,htseno,auflag,rbflag,netdeclare,ldseno,sxgzlsh,htgzlsh,tyht";

	/**
	 * frontver and backver are Long, so an unset version is null rather than 0.
	 */
	public Long getFrontver() {
		return frontver;
	}

	public void setFrontver(Long frontver) {
		this.frontver = frontver;
	}

	public Long getBackver() {
		return backver;
	}

	public void setBackver(Long backver) {
		this.backver = backver;
	}

	public String getAaa027() {
		return aaa027;
	}

	public void setAaa027(String aaa027) {
		this.aaa027 = aaa027;
	}

    public SbdsUserlog() {
    }

    /**
     * Only opseno is passed up; every field declared here keeps its initial value.
     */
    public SbdsUserlog(Long opseno) {
        super(opseno);
    }

	public Blob getForm() {
		return form;
	}

	public void setForm(Blob form) {
		this.form = form;
	}

	public Long getOpseno2() {
		return opseno2;
	}

	public void setOpseno2(Long opseno2) {
		this.opseno2 = opseno2;
	}

	public String getSbzt() {
		return sbzt;
	}

	public void setSbzt(String sbzt) {
		this.sbzt = sbzt;
	}

	public Long getShpch() {
		return shpch;
	}

	public void setShpch(Long shpch) {
		this.shpch = shpch;
	}

	public Long getAaz001() {
		return aaz001;
	}

	public void setAaz001(Long aaz001) {
		this.aaz001 = aaz001;
	}

	public String getKfff() {
		return kfff;
	}

	public void setKfff(String kfff) {
		this.kfff = kfff;
	}

	public String getYwlx() {
		return ywlx;
	}

	public void setYwlx(String ywlx) {
		this.ywlx = ywlx;
	}

	public String getDzfl() {
		return dzfl;
	}

	public void setDzfl(String dzfl) {
		this.dzfl = dzfl;
	}

	public String getCzcode() {
		return czcode;
	}

	public void setCzcode(String czcode) {
		this.czcode = czcode;
	}

	public Date getCzdate() {
		return czdate;
	}

	/**
	 * Keeps the caller's Date object, so later changes to it show through getCzdate.
	 */
	public void setCzdate(Date czdate) {
		this.czdate = czdate;
	}

	public String getTbgyy() {
		return tbgyy;
	}

	public void setTbgyy(String tbgyy) {
		this.tbgyy = tbgyy;
	}

	public Long getHtseno() {
		return htseno;
	}

	public void setHtseno(Long htseno) {
		this.htseno = htseno;
	}

	public String getAuflag() {
		return auflag;
	}

	public void setAuflag(String auflag) {
		this.auflag = auflag;
	}

	public String getRbflag() {
		return rbflag;
	}

	public void setRbflag(String rbflag) {
		this.rbflag = rbflag;
	}

	public String getNetdeclare() {
		return netdeclare;
	}

	public void setNetdeclare(String netdeclare) {
		this.netdeclare = netdeclare;
	}

	public String getLdseno() {
		return ldseno;
	}

	public void setLdseno(String ldseno) {
		this.ldseno = ldseno;
	}

	public Long getSxgzlsh() {
		return sxgzlsh;
	}

	public void setSxgzlsh(Long sxgzlsh) {
		this.sxgzlsh = sxgzlsh;
	}

	public Long getHtgzlsh() {
		return htgzlsh;
	}

	public void setHtgzlsh(Long htgzlsh) {
		this.htgzlsh = htgzlsh;
	}

	public String getZcgx() {
		return zcgx;
	}

	public void setZcgx(String zcgx) {
		this.zcgx = zcgx;
	}

	public String getTyht() {
		return tyht;
	}

	public void setTyht(String tyht) {
		this.tyht = tyht;
	}

	public Long getOpseno3() {
		return opseno3;
	}

	/**
	 * opseno2 and opseno3 are independent Long fields; nothing in this class ties them to the
	 * opseno passed to the constructor.
	 */
	public void setOpseno3(Long opseno3) {
		this.opseno3 = opseno3;
	}
}
