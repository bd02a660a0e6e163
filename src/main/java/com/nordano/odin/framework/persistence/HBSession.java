/*
 * Wraps a Hibernate Session, forwarding most calls to it unchanged, and adds operation-log steps
 * when a transaction begins. beginTransaction first opens the Hibernate transaction, then calls
 * either dutab, or cutab followed by saveOpLog, depending on whether OpLogManager has a user log.
 * A failure in those steps rolls the new transaction back and surfaces as AppException. The
 * session must be set, by constructor or setSession, before any forwarding method is used.
 */
package com.nordano.odin.framework.persistence;

import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.sys.oplog.OpLogManager;
import com.lbs.leaf.persistence.HibernateHelper;

import java.io.Serializable;
import java.sql.Connection;

import org.hibernate.Query;
import org.hibernate.SQLQuery;
import org.hibernate.Session;
import org.hibernate.Transaction;

public class HBSession {
	private Session session;
	
	public HBSession(){
		
	}
	
	public HBSession(Session session) {
		this.session = session;
	}

	/**
	 * 获得HBTransaction对象
	 * @return HBTransaction
	 */
	public HBTransaction beginTransaction() throws AppException{
		// The transaction is opened before the log steps so the catch block has something to roll
		// back.
		Transaction tx = session.beginTransaction();
		HBTransaction htx = new HBTransaction(tx);
		try{
			if(OpLogManager.getUserlog() == null)//如果禹标为空，将禹标掩定到0
				OpLogManager.dutab();
			else{//如果禹标不为空，将禹标掩定到opseno
				OpLogManager.cutab();
				OpLogManager.saveOpLog();//保存禹志
			}
		}
		catch(Exception e){
			try{
				// A rollback failure is swallowed so the caller sees the original log exception as
				// the cause.
				tx.rollback();
			}
			catch(RuntimeException re){
			}
			throw new AppException("数据库处理异常！",e);
		}
		
		return htx;
	}
	
	public Connection connection() {
		return session.connection();
	}
	
	public Query createQuery(String hql) {
		return session.createQuery(hql);
	}
	
	public SQLQuery createSQLQuery(String sql) {
		return session.createSQLQuery(sql);
	}

	public void delete(Object o) {
		session.delete(o);
	}

	public void flush() {
		session.flush();
	}

	public Object get(Class theClass, Serializable id) {
		return session.get(theClass,id);
	}

	/**
	 * Unlike get, which returns null for a missing row, Hibernate's load may return a proxy that
	 * fails only when accessed.
	 */
	public Object load(Class theClass, Serializable id) {
		return session.load(theClass,id);
	}

	public void load(Object pojoObj, Serializable id) {
		session.load(pojoObj,id);
	}

	public void refresh(Object o) {
		session.refresh(o);
	}

	public Serializable save(Object o) {
		return session.save(o);
	}

	public void saveOrUpdate(Object o) {
		session.saveOrUpdate(o);
	}

	public void update(Object o) {
		session.update(o);
	}
	
	public Session getSession(){
		return session;
	}
	
	public void setSession(Session session){
		this.session = session;
	}

	public Transaction getTransaction(){
		return session.getTransaction();
	}
	
	public void closeSession(){
		// Releases through HBUtil and HibernateHelper, whereas close only closes the wrapped
		// session.
		HBUtil.closeHBSession();
		HibernateHelper.closeSession();
	}

	public Connection close() {
		return session.close();
	}
}
