/*
 * A serializable bean with nine fields and a getter and a setter for each. Accessors only read or
 * write their field, with no checks, so any of them may be null. It does not override equals or
 * hashCode, so two instances compare by identity even when all their fields match.
 */
package com.nordano.odin.framework.sys.userdesktop.entity;

import java.io.Serializable;
import java.util.Date;

public class SmtUsercenter implements Serializable {


     private String usercenterid;
     private String name;
     private String isactive;
     /**
      * dorder and amount are Long wrappers, so they can hold null as well as a number.
      */
     private Long dorder;
     private Long amount;
     private String otherinfo;
     /**
      * The Date is kept by reference, so changing the object passed in or returned by
      * getCreatedate also changes this bean.
      */
     private Date createdate;
     private String owner;
     /**
      * This field is plain data and is separate from Object.hashCode, which the class does not
      * override.
      */
     private String hashcode;



    /**
     * The no-argument constructor leaves every field null.
     */
    public SmtUsercenter() {
    }
    
    /**
     * Sets only usercenterid; the other eight fields stay null.
     */
    public SmtUsercenter(String usercenterid) {
        this.usercenterid = usercenterid;
    }
    
    /**
     * Assigns all nine fields in declaration order.
     */
    public SmtUsercenter(String usercenterid, String name, String isactive, Long dorder, Long amount, String otherinfo, Date createdate, String owner, String hashcode) {
        this.usercenterid = usercenterid;
        this.name = name;
        this.isactive = isactive;
        this.dorder = dorder;
        this.amount = amount;
        this.otherinfo = otherinfo;
        this.createdate = createdate;
        this.owner = owner;
        this.hashcode = hashcode;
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

    public Date getCreatedate() {
        return this.createdate;
    }
    
    public void setCreatedate(Date createdate) {
        this.createdate = createdate;
    }

    public String getOwner() {
        return this.owner;
    }
    
    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getHashcode() {
        return this.hashcode;
    }
    
    public void setHashcode(String hashcode) {
        this.hashcode = hashcode;
    }
   
}
