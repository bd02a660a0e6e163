/*
 * Base class for business-logic beans, offering generic persistence helpers over Hibernate. Each
 * method takes a session from HBUtil.getHBSession() and works on it directly. The helpers run HQL
 * queries whose named parameters are bound by value type, save, update, delete or look up a single
 * object by id, and delete in bulk by query. Writes are flushed right after each operation, and no
 * method here opens or commits a transaction.
 */
package com.nordano.odin.framework;

import com.nordano.odin.framework.persistence.HBSession;
import com.nordano.odin.framework.persistence.HBUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;
import org.hibernate.Query;

/**
 * 逻辑层（Bean）的基类，提供公共高效的访问方法
 * 
 */
public  class  BSSupport {
	public static Logger  log = Logger.getLogger(BSSupport.class);

	public BSSupport() {
	}

	public void finalize() throws Throwable {
	}

	/**
	 * 删除对象
	 * @param sql
	 */
	public void delete(String sql){
		  // Every entity the HQL matches is loaded and deleted one at a time with a flush after
		  // each, so a failure partway leaves the earlier deletions already flushed.
		  HBSession s = HBUtil.getHBSession();
	          Query query = s.createQuery(sql);
	      	  List list = query.list();
	  	Iterator itor = list.iterator();
		while (itor.hasNext()) {
		  Object o = itor.next();
	      s.delete(o);
	      s.flush();
		}
	}
	
	/**
	 * 查询对象 通过传入的 hql 来返回集合对象列表。
	 * @param hql
	 * @return
	 */
	public List<Object> query(String hql,HashMap para){
		HBSession s = HBUtil.getHBSession();
        Query query = s.createQuery(hql);
        // Keys must be Strings naming the HQL's named parameters. Values are bound according to
        // their type, and a value of any other type, or null, is skipped and its parameter left
        // unbound.
        if(para!=null){
	        Set keys = para.keySet();
	        Iterator it = keys.iterator();
	        while(it.hasNext()){
	         	Object key = it.next();
	         	Object value = para.get(key);
	         	if (value instanceof String)
				{
					query.setString((String) key, (String)value);
				}
				else if (value instanceof Long)
				{
					query.setLong((String) key, ((Long) value).longValue());
				}
				else if (value instanceof Date)
				{
					query.setDate((String) key, (Date)value);
				}
				else if (value instanceof Double)
				{
					query.setDouble((String) key, ((Double) value).doubleValue());
				}
				else if (value instanceof Integer)
				{
					query.setInteger((String) key, ((Integer) value).intValue());
				}
	        }      
        }
	    return query.list();
	}
	/**
	 * 查询对象 通过传入的 hql 来返回集合对象列表。
	 * @param hql
	 * @return
	 */
	public List<Object> query(String hql,HashMap para,boolean isUnique){
        List list = null;
		HBSession s = HBUtil.getHBSession();
        Query query = s.createQuery(hql);
        if(para!=null){
	        Set keys = para.keySet();
	        Iterator it = keys.iterator();
	        while(it.hasNext()){
	         	Object key = it.next();
	         	Object value = para.get(key);
	         	if (value instanceof String)
				{
					query.setString((String) key, (String)value);
				}
				else if (value instanceof Long)
				{
					query.setLong((String) key, ((Long) value).longValue());
				}
				else if (value instanceof Date)
				{
					query.setDate((String) key, (Date)value);
				}
				else if (value instanceof Double)
				{
					query.setDouble((String) key, ((Double) value).doubleValue());
				}
				else if (value instanceof Integer)
				{
					query.setInteger((String) key, ((Integer) value).intValue());
				}
	        }      
        }
      	// With isUnique set, uniqueResult is used, so more than one row makes Hibernate throw. No
      	// row leaves the result null rather than an empty list, and a single row is wrapped in a
      	// one-element list.
      	if(isUnique){
      		Object result = query.uniqueResult();
      		if(result != null){
      			list = new ArrayList();
      			list.add(result);
      		}
      	}else{
      		list = query.list();
      	}
	    return list;
	}
	
	/**
	 * 保存对象周期
	 */
	public boolean save(Object object) throws AppException{
		// Always returns true; failures surface as exceptions from the session, never as a false
		// result.
		boolean bFlag = true;
		HBSession s = HBUtil.getHBSession();
		s.save(object);
		s.flush();
		return bFlag;  
	}
	/**
	 * 更新对象周期
	 */
	public boolean update(Object object) throws AppException{
		boolean bFlag = true;
		HBSession s = HBUtil.getHBSession();
		s.update(object);
        s.flush();
		return bFlag;  
	}
	/**
	 * 删除对象
	 * @param object
	 * @return
	 */
	public boolean delete(Object object){
		boolean bFlag = true;
		HBSession s = HBUtil.getHBSession();
        s.delete(object);
        s.flush();
		return bFlag;
	}
	/**
	 * 通过对像ID 取得对象实例
	 * @param id
	 * @return
	 */
	public Object get(Class objClass,Object id){
		HBSession s = HBUtil.getHBSession();
		// id must be Serializable, such as a Long or String key, or this cast throws
		// ClassCastException.
		return s.get(objClass,(Serializable)id);
	}
	
}
