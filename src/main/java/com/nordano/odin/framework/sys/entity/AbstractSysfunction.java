/*
 * Serializable bean holding the attributes of one function record, mostly as strings, with orderno
 * as a Short. Identity rests only on functionid: equals compares it and hashCode is derived from
 * it alone, so every other field can change without affecting equality or hashing. The hash is
 * cached in hashCache, and setFunctionid clears that cache, so the id should be set before the
 * object is put in a hash-based collection. Sysfunction extends this class and is the type equals
 * accepts.
 */
package com.nordano.odin.framework.sys.entity;

public abstract class AbstractSysfunction  implements java.io.Serializable {


    private String functionid;

    private String location;

    private String title;

    private String parent;

    private Short orderno;

    private String type;

    private String description;

    private String log;

    private String owner;

    private String active;

    private String functiondesc;

    private String auflag;

    private String rpflag;

    private String uptype;

    private String publicflag;

    private String prsource;

    private String rbflag;

    private String param1;

    private String param2;

    private String vsclass;

    public AbstractSysfunction() {
    }

    /**
     * Goes through setFunctionid rather than assigning the field directly, so the hash cache reset
     * applies here too.
     */
    public AbstractSysfunction(String functionid) {
        this.setFunctionid(functionid);
    }



    public String getFunctionid() {
        return this.functionid;
    }

    /**
     * Clearing hashCache first makes the next hashCode call recompute from the new id instead of
     * returning the value cached for the old one.
     */
    public void setFunctionid(String functionid) {
        this.hashCache = 0;
        this.functionid = functionid;
    }


    public String getLocation() {
        return this.location;
    }

    public void setLocation(String location) {
        this.location = location;
    }


    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    public String getParent() {
        return this.parent;
    }

    public void setParent(String parent) {
        this.parent = parent;
    }


    public Short getOrderno() {
        return this.orderno;
    }

    public void setOrderno(Short orderno) {
        this.orderno = orderno;
    }


    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }


    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }


    public String getLog() {
        return this.log;
    }

    public void setLog(String log) {
        this.log = log;
    }


    public String getOwner() {
        return this.owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }


    public String getActive() {
        return this.active;
    }

    public void setActive(String active) {
        this.active = active;
    }


    public String getFunctiondesc() {
        return this.functiondesc;
    }

    public void setFunctiondesc(String functiondesc) {
        this.functiondesc = functiondesc;
    }


    public String getAuflag() {
        return this.auflag;
    }

    public void setAuflag(String auflag) {
        this.auflag = auflag;
    }


    public String getRpflag() {
        return this.rpflag;
    }

    public void setRpflag(String rpflag) {
        this.rpflag = rpflag;
    }


    public String getUptype() {
        return this.uptype;
    }

    public void setUptype(String uptype) {
        this.uptype = uptype;
    }


    public String getPublicflag() {
        return this.publicflag;
    }

    public void setPublicflag(String publicflag) {
        this.publicflag = publicflag;
    }


    public String getPrsource() {
        return this.prsource;
    }

    public void setPrsource(String prsource) {
        this.prsource = prsource;
    }


    public String getRbflag() {
        return this.rbflag;
    }

    public void setRbflag(String rbflag) {
        this.rbflag = rbflag;
    }


    public String getParam1() {
        return this.param1;
    }

    public void setParam1(String param1) {
        this.param1 = param1;
    }


    public String getParam2() {
        return this.param2;
    }

    public void setParam2(String param2) {
        this.param2 = param2;
    }


    /**
     * Equal to itself, or to a Sysfunction with the same non-null functionid. An object whose
     * functionid is null equals only itself.
     */
    public boolean equals(Object other) {
        if ( (this == other) ) return true;
        if ( (other == null) ) return false;
        // The test names the subclass Sysfunction, so only Sysfunction instances, including its
        // own subclasses, can compare equal; any other AbstractSysfunction subclass stops here.
        if ( !(other instanceof Sysfunction) ) return false;
        Sysfunction castOther = ( Sysfunction ) other;
        // Both ids must be non-null, and equal ids give equal hashes, which keeps equals
        // consistent with hashCode.
        if (this.getFunctionid() != null && castOther.getFunctionid() != null)
            return (this.getFunctionid().equals(castOther.getFunctionid()));
        else
            return false;

    }

    /**
     * Zero marks the hash as not yet computed; it is written only by hashCode and reset only by
     * setFunctionid.
     */
    private int hashCache = 0;

    public int hashCode() {
        // If the computed result is itself 0, the cache stays at its unset value and the hash is
        // recomputed on every call.
        if (hashCache == 0) {
            // Worked example: with a null functionid the result is 37 * 17 + 0 = 629; otherwise it
            // is 629 plus the string's hash, with int overflow wrapping.
            int result = 17;
            result = 37 * result + (getFunctionid() == null ? 0 : this.getFunctionid().hashCode());
            hashCache = result;
        }
        return this.hashCache;
    }

	/**
	 * vsclass, like every field except functionid, plays no part in equals or hashCode.
	 */
	public String getVsclass() {
		return vsclass;
	}

	public void setVsclass(String vsclass) {
		this.vsclass = vsclass;
	}


}
