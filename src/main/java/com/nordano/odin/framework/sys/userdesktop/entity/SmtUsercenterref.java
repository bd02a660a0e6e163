/*
 * A serializable bean with ten fields and a getter and a setter for each. It has the usercenterid,
 * name, isactive, dorder, amount, otherinfo and hashcode fields of SmtUsercenter, plus its own id,
 * userid and changedate. Accessors only copy values in and out, with no checks. It does not
 * override equals or hashCode, so instances compare by identity.
 */
package com.nordano.odin.framework.sys.userdesktop.entity;

import java.io.Serializable;
import java.util.Date;

public class SmtUsercenterref implements Serializable {


     /**
      * A String distinct from usercenterid; the two-argument constructor requires both.
      */
     private String id;
     private String usercenterid;
     private String name;
     private String isactive;
     /**
      * dorder and amount are Long wrappers and may be null.
      */
     private Long dorder;
     private Long amount;
     private String otherinfo;
     /**
      * The Date is stored by reference, so changes to the caller's object show through
      * getChangedate.
      */
     private Date changedate;
     private String userid;
     /**
      * This string is separate from Object.hashCode, which the class does not override.
      */
     private String hashcode;



    /**
     * The no-argument constructor leaves every field null.
     */
    public SmtUsercenterref() {
    }
    
    /**
     * Sets only id and usercenterid; the other eight fields stay null.
     */
    public SmtUsercenterref(String id, String usercenterid) {
        this.id = id;
        this.usercenterid = usercenterid;
    }
    
    /**
     * Assigns all ten fields in declaration order.
     */
    public SmtUsercenterref(String id, String usercenterid, String name, String isactive, Long dorder, Long amount, String otherinfo, Date changedate, String userid, String hashcode) {
        this.id = id;
        this.usercenterid = usercenterid;
        this.name = name;
        this.isactive = isactive;
        this.dorder = dorder;
        this.amount = amount;
        this.otherinfo = otherinfo;
        this.changedate = changedate;
        this.userid = userid;
        this.hashcode = hashcode;
    }

   

    public String getId() {
        return this.id;
    }
    
    public void setId(String id) {
        this.id = id;
    }

    public String getUsercenterid() {
        return this.usercenterid;
    }
    
    public void setUsercenterid(String usercenterid) {
        this.usercenterid = usercenterid;
    }

    public String getName() {
        return this.name;
    }
    
    public void setName(String name) {
        this.name = name;
    }

    public String getIsactive() {
        return this.isactive;
    }
    
    public void setIsactive(String isactive) {
        this.isactive = isactive;
    }

    public Long getDorder() {
        return this.dorder;
    }
    
    public void setDorder(Long dorder) {
        this.dorder = dorder;
    }

    public Long getAmount() {
        return this.amount;
    }
    
    public void setAmount(Long amount) {
        this.amount = amount;
    }

    public String getOtherinfo() {
        return this.otherinfo;
    }
    
    public void setOtherinfo(String otherinfo) {
        this.otherinfo = otherinfo;
    }

    public Date getChangedate() {
        return this.changedate;
    }
    
    public void setChangedate(Date changedate) {
        this.changedate = changedate;
    }

    public String getUserid() {
        return this.userid;
    }
    
    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getHashcode() {
        return this.hashcode;
    }
    
    public void setHashcode(String hashcode) {
        this.hashcode = hashcode;
    }
   
}
