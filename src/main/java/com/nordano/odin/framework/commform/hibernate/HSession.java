package com.nordano.odin.framework.commform.hibernate;

import com.nordano.odin.framework.persistence.HBSession;

import org.hibernate.Session;
import org.hibernate.Transaction;

/**
 * commform使用的Hibernate会话，与persistence.HBSession相同（对org.hibernate.Session的简单包装），
 * 另提供不写操作日志的Hibernate事务：beginHTransaction/getHTransaction。
 */
public class HSession extends HBSession {

	public HSession(Session session) {
		super(session);
	}

	/**
	 * 开启Hibernate事务（不做操作日志处理）
	 */
	public Transaction beginHTransaction() {
		return getSession().beginTransaction();
	}

	/**
	 * 当前会话的Hibernate事务
	 */
	public Transaction getHTransaction() {
		return getSession().getTransaction();
	}
}
