/*
 * Serializable bean with a String id and eight more fields (name, price, ptype, description,
 * status, createdate, makedate and effectmonths), each with a getter and setter.
 */
package com.nordano.siis.local.business.entity;

import java.io.Serializable;
import java.util.Date;

public class Products  implements Serializable {

     private String id;
     private String name;
     /**
      * price is a boxed Double and effectmonths a boxed Long, so either may be null when unset.
      */
     private Double price;
     private String ptype;
     private String description;
     private String status;
     /**
      * Both dates are java.util.Date references, stored exactly as passed to the constructor or
      * setters.
      */
     private Date createdate;
     private Date makedate;
     private Long effectmonths;

    /**
     * Leaves every field null.
     */
    public Products() {
    }

	
    /**
     * Sets every field except id, which stays null until setId is called.
     */
    public Products(String name, Double price, String ptype, String description, String status, Date createdate, Date makedate, Long effectmonths) {
        this.name = name;
        this.price = price;
        this.ptype = ptype;
        this.description = description;
        this.status = status;
        this.createdate = createdate;
        this.makedate = makedate;
        this.effectmonths = effectmonths;
    }
   
    /**
     * Returns null unless setId has supplied a value, since no constructor sets id.
     */
    public String getId() {
        return this.id;
    }
    
    public void setId(String id) {
        this.id = id;
    }
    public String getName() {
        return this.name;
    }
    
    public void setName(String name) {
        this.name = name;
    }
    public Double getPrice() {
        return this.price;
    }
    
    public void setPrice(Double price) {
        this.price = price;
    }
    public String getPtype() {
        return this.ptype;
    }
    
    public void setPtype(String ptype) {
        this.ptype = ptype;
    }
    public String getDescription() {
        return this.description;
    }
    
    public void setDescription(String description) {
        this.description = description;
    }
    public String getStatus() {
        return this.status;
    }
    
    public void setStatus(String status) {
        this.status = status;
    }
    public Date getCreatedate() {
        return this.createdate;
    }
    
    public void setCreatedate(Date createdate) {
        this.createdate = createdate;
    }
    public Date getMakedate() {
        return this.makedate;
    }
    
    public void setMakedate(Date makedate) {
        this.makedate = makedate;
    }
    public Long getEffectmonths() {
        return this.effectmonths;
    }
    
    public void setEffectmonths(Long effectmonths) {
        this.effectmonths = effectmonths;
    }

}
