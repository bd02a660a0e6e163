/*
 * A bean for one function entry returned to the platform: id, parent id, title, url, leaf flag, a
 * free-form speInfo tag and an order number.
 */
package com.nordano.odin.framework.sys.cap.businesssys;

/**
 * 类描述：统一平台层向业务系统返回自己的功能
 */
public class CommAppFunc implements Comparable{
  private String title;
  private String url;
  private String id;
  private String parent;
  private boolean isleaf;
  private String speInfo;
  private int orderno;
  
  public CommAppFunc(){
	  
  }
  
  public int getOrderno() {
	return orderno;
}

public void setOrderno(int orderno) {
	this.orderno = orderno;
}


  
  public String getSpeInfo() {
	return speInfo;
}

public void setSpeInfo(String speInfo) {
	this.speInfo = speInfo;
}

public boolean isIsleaf() {
	return isleaf;
  }

  public void setIsleaf(boolean isleaf) {
	this.isleaf = isleaf;
  }

  public String getTitle() {
	return title;
  }
  
  public void setTitle(String title) {
	this.title = title;
  }

  public String getUrl() {
	return url;
  }

  public void setUrl(String url) {
	this.url = url;
  }

  public String getId() {
	return id;
  }

  public void setId(String id) {
	this.id = id;
  }

  public String getParent() {
	return parent;
  }

  public void setParent(String parent) {
	this.parent = parent;
  }

/**
 * Orders only siblings: two entries with the same non-null parent compare by orderno, so orderno 3
 * against 5 gives -2. Any other pair, a null parent or an argument of another type gives 0. If the
 * two ordernos differ by more than the int range, the subtraction wraps.
 */
public int compareTo(Object o) {
    if(o instanceof CommAppFunc){
    	CommAppFunc cf=(CommAppFunc)o;
    	if(null==this.getParent()||null==cf.getParent()){
    		return 0;
    	}
    	if(this.getParent().equals(cf.getParent())){
    		return this.getOrderno()-cf.getOrderno();
    	}else{
    		return 0;
    	}
    	
    }else{
    	return 0;
    }
  
}
  
  
}
