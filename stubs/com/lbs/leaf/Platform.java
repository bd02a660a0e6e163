package com.lbs.leaf;

import com.nordano.odin.framework.persistence.HBUtil;

import java.io.Serializable;

import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.hibernate.Transaction;

/**
 * Stand-in for the Leaf platform's entry point com.lbs.leaf.Platform (outside code, not served by
 * any registry). Its persistence works on the application's thread-bound Hibernate session
 * (HBUtil), the one session factory of the program.
 */
public class Platform {
	private static final IPersistence persistence = new HibernatePersistence();

	public static IPersistence getPersistence() {
		return persistence;
	}

	private static class HibernatePersistence implements IPersistence {

		public void saveObj(Object obj) {
			Session session = HBUtil.getHBSession().getSession();
			Transaction tx = session.getTransaction().isActive() ? null : session.beginTransaction();
			try {
				session.save(obj);
				session.flush();
				if (tx != null) {
					tx.commit();
				}
			} catch (HibernateException e) {
				if (tx != null) {
					tx.rollback();
				}
				throw e;
			}
		}

		public Object retrieveObj(Class clazz, Serializable id) {
			return HBUtil.getHBSession().get(clazz, id);
		}

		public void updateObj(Object obj) {
			Session session = HBUtil.getHBSession().getSession();
			Transaction tx = session.getTransaction().isActive() ? null : session.beginTransaction();
			try {
				session.update(obj);
				session.flush();
				if (tx != null) {
					tx.commit();
				}
			} catch (HibernateException e) {
				if (tx != null) {
					tx.rollback();
				}
				throw e;
			}
		}
	}
}
