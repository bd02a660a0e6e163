package com.nordano.odin.framework.commform.hibernate;

import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.persistence.HBUtil;

import java.util.Date;

import org.hibernate.HibernateException;
import org.hibernate.Transaction;

/**
 * commform的会话工具类：与persistence.HBUtil共用同一个SessionFactory和同一个线程会话，
 * 请求结束时由过滤器一并关闭。
 */
public class HUtil {

	private HUtil() {
	}

	/**
	 * 当前线程的会话（即HBUtil.getHBSession()所持有的会话）
	 */
	public static HSession getHSession() {
		return new HSession(HBUtil.getHBSession().getSession());
	}

	/**
	 * 提交当前线程会话的事务
	 */
	public static void commit() throws AppException {
		try {
			getHSession().getHTransaction().commit();
		} catch (HibernateException e) {
			throw new AppException("提交事务出错！", e);
		}
	}

	/**
	 * 回滚当前线程会话的事务，没有进行中的事务时什么也不做
	 */
	public static void rollback() {
		Transaction tx = getHSession().getHTransaction();
		if (tx.isActive()) {
			tx.rollback();
		}
	}

	/**
	 * 数据库当前时间
	 */
	public static Date getSysdate() throws AppException {
		return HBUtil.getSysdate();
	}

	/**
	 * 取序列seqName的下一个值
	 */
	public static Long getSequenceNumber(String seqName) throws AppException {
		return Long.valueOf(HBUtil.getSequence(seqName));
	}
}
