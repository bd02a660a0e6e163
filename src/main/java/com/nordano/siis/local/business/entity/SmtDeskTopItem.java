/*
 * Serializable bean for one desktop item. It holds seven String fields and a Double order number,
 * and has no logic beyond a no-argument constructor, a constructor that assigns every field, and a
 * getter and setter for each field.
 */
package com.nordano.siis.local.business.entity;

import java.io.Serializable;

public class SmtDeskTopItem implements Serializable{
	
	private String id;
	private String title;
	private String url;
	private String height;
	private String isuseful;
	private String name;
	private String description ;
	/**
	 * A boxed Double, so it is null until set, unlike a primitive double, which would default to
	 * 0.0.
	 */
	private Double orderno;

	public SmtDeskTopItem(){}

	/**
	 * Arguments are assigned in declaration order with no validation or copying, so a null
	 * argument leaves that field null.
	 */
	public SmtDeskTopItem(String id,String title,String url,String height,String isuseful,String name,String description,Double orderno){
		this.id = id;
		this.title = title;
		this.url = url;
		this.height = height;
		this.isuseful = isuseful;
		this.name = name;
		this.description = description;
		this.orderno = orderno;
	}
	
	
	public String getId(){
		return this.id;
	}
	public void setId(String id){
		this.id = id;
	}

	public String getTitle(){
		return this.title;
	}
	public void setTitle(String title){
		this.title = title;
	}

	public String getUrl(){
		return this.url;
	}
	public void setUrl(String url){
		this.url = url;
	}

	public String getHeight(){
		return this.height;
	}
	public void setHeight(String height){
		this.height = height;
	}

	public String getIsuseful(){
		return this.isuseful;
	}
	public void setIsuseful(String isuseful){
		this.isuseful = isuseful;
	}

	public String getName(){
		return this.name;
	}
	public void setName(String name){
		this.name = name;
	}

	public String getDescription(){
		return this.description;
	}
	public void setDescription(String description){
		this.description = description;
	}

	public Double getOrderno(){
		return this.orderno;
	}
	public void setOrderno(Double orderno){
		this.orderno = orderno;
	}

}
