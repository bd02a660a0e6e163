/*
 * Records one audit action as a serializable bean: the Long keys auopseno, opseno, seno and
 * ruleid, the aae fields, aulevel, auflag and the bsbzt/asbzt pair. Nothing is computed or
 * checked; each setter overwrites its field and each getter returns it, null until set. The class
 * implements Serializable without declaring serialVersionUID, so the JVM derives one from the
 * class shape, and adding or removing members changes it.
 */
package com.nordano.odin.framework.sys.audit.intelligent.entity;

import java.io.Serializable;
import java.util.Date;

public class OpauditAction implements Serializable {

    // Fields
    private  Long auopseno;
    private  Long opseno;
    private  Long seno;
    private  String aae011;
    /**
     * aae036 is a java.util.Date, which is mutable; the getter and setter pass the same object
     * without copying, so changes made through either reference show up in this bean.
     */
    private  Date aae036;
    private  String aae013;
    /**
     * aulevel is a boxed Long, so an unset level is null, and unboxing it to long throws
     * NullPointerException.
     */
    private  Long aulevel;
    private  String auflag;
    private Long ruleid;
    private String bsbzt;
    private String asbzt;

    public String getBsbzt() {
        return bsbzt;
    }

    public void setBsbzt(String bsbzt) {
        this.bsbzt = bsbzt;
    }

    public String getAsbzt() {
        return asbzt;
    }

    public void setAsbzt(String asbzt) {
        this.asbzt = asbzt;
    }

	public Long getAuopseno() {
		return auopseno;
	}
	public void setAuopseno(Long auopseno) {
		this.auopseno = auopseno;
	}
	public Long getOpseno() {
		return opseno;
	}
	public void setOpseno(Long opseno) {
		this.opseno = opseno;
	}
	public Long getSeno() {
		return seno;
	}
	public void setSeno(Long seno) {
		this.seno = seno;
	}
	public String getAae011() {
		return aae011;
	}
	public void setAae011(String aae011) {
		this.aae011 = aae011;
	}
	public Date getAae036() {
		return aae036;
	}
	public void setAae036(Date aae036) {
		this.aae036 = aae036;
	}
	public String getAae013() {
		return aae013;
	}
	public void setAae013(String aae013) {
		this.aae013 = aae013;
	}
	public Long getAulevel() {
		return aulevel;
	}
	public void setAulevel(Long aulevel) {
		this.aulevel = aulevel;
	}
	public String getAuflag() {
		return auflag;
	}
	public void setAuflag(String auflag) {
		this.auflag = auflag;
	}
	public Long getRuleid() {
		return ruleid;
	}
	public void setRuleid(Long ruleid) {
		this.ruleid = ruleid;
	}
}
