package com.nordano.odin.framework.persistence;

import com.nordano.odin.framework.AppException;

import java.util.Date;
import java.util.List;

import org.apache.log4j.Logger;
import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.Transaction;
import org.hibernate.cfg.Configuration;

/**
 * Hibernate会话工具类：一个SessionFactory（读取/hibernate.cfg.xml），每个线程一个会话，
 * 请求结束时由过滤器关闭。
 */
public class HBUtil {
	private static Logger log = Logger.getLogger(HBUtil.class);

	private static SessionFactory sessionFactory;

	private static final ThreadLocal<HBSession> sessionHolder = new ThreadLocal<HBSession>();

	private HBUtil() {
	}

	public static synchronized SessionFactory getSessionFactory() {
		if (sessionFactory == null) {
			log.info("创建Hibernate SessionFactory...");
			// 允许HSQLDB调用import.sql中以Java实现的数据库函数
			System.setProperty("hsqldb.method_class_names", SqlFunctions.class.getName() + ".*");
			sessionFactory = new Configuration().configure().buildSessionFactory();
		}
		return sessionFactory;
	}

	/**
	 * 获取当前线程的会话，没有或已关闭时新开一个
	 */
	public static HBSession getHBSession() {
		HBSession hbs = sessionHolder.get();
		if (hbs == null || !hbs.getSession().isOpen()) {
			hbs = new HBSession(getSessionFactory().openSession());
			sessionHolder.set(hbs);
		}
		return hbs;
	}

	/**
	 * 关闭当前线程的会话，未提交的事务回滚
	 */
	public static void closeHBSession() {
		HBSession hbs = sessionHolder.get();
		sessionHolder.remove();
		if (hbs != null && hbs.getSession().isOpen()) {
			if (hbs.getTransaction().isActive()) {
				hbs.getTransaction().rollback();
			}
			hbs.close();
		}
	}

	/**
	 * 执行SQL更新语句；当前会话没有事务时在自己的事务中执行并提交
	 */
	public static int executeUpdate(String sql) throws AppException {
		Session session = getHBSession().getSession();
		Transaction tx = session.getTransaction().isActive() ? null : session.beginTransaction();
		try {
			int count = session.createSQLQuery(sql).executeUpdate();
			if (tx != null) {
				tx.commit();
			}
			return count;
		} catch (HibernateException e) {
			if (tx != null) {
				tx.rollback();
			}
			throw new AppException("执行SQL语句出错：" + sql, e);
		}
	}

	/**
	 * 数据库当前时间
	 */
	public static Date getSysdate() throws AppException {
		return (Date) uniqueValue("select sysdate from dual");
	}

	/**
	 * 取序列的下一个值
	 */
	public static String getSequence(String seqName) throws AppException {
		return String.valueOf(uniqueValue("select " + seqName + ".nextval from dual"));
	}

	/**
	 * 取表tab中满足条件where的第一行的column列的值，没有时返回null
	 */
	public static String getValueFromTab(String column, String tab, String where) throws AppException {
		Object value = uniqueValue("select " + column + " from " + tab + " where " + where);
		return value == null ? null : value.toString();
	}

	private static Object uniqueValue(String sql) throws AppException {
		try {
			List list = getHBSession().createSQLQuery(sql).list();
			return list.isEmpty() ? null : list.get(0);
		} catch (HibernateException e) {
			throw new AppException("执行SQL语句出错：" + sql, e);
		}
	}
}
