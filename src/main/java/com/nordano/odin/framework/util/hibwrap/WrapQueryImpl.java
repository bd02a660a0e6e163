package com.nordano.odin.framework.util.hibwrap;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import org.hibernate.CacheMode;
import org.hibernate.FlushMode;
import org.hibernate.HibernateException;
import org.hibernate.LockMode;
import org.hibernate.LockOptions;
import org.hibernate.Query;
import org.hibernate.ScrollMode;
import org.hibernate.ScrollableResults;
import org.hibernate.transform.ResultTransformer;

/**
 * 包装Hibernate Query：list/iterate/scroll/uniqueResult/executeUpdate前后把查询语句报给过滤器，
 * 设置参数等构造方法转给被包装的Query后返回本包装对象。
 */
public class WrapQueryImpl implements Query {
	protected Query query = null;
	protected WrapFilter filter = null;

	public WrapQueryImpl(Query query, WrapFilter filter) {
		this.query = query;
		this.filter = filter;
	}

	protected void before() {
		if (filter != null) {
			filter.beforeExecute();
		}
	}

	protected void after(String sql) {
		if (filter != null) {
			filter.afertExecute(sql);
		}
	}

	public int executeUpdate() throws HibernateException {
		before();
		try {
			return query.executeUpdate();
		} finally {
			after(query.getQueryString());
		}
	}

	public String[] getNamedParameters() throws HibernateException {
		return query.getNamedParameters();
	}

	public String getQueryString() {
		return query.getQueryString();
	}

	public String[] getReturnAliases() throws HibernateException {
		return query.getReturnAliases();
	}

	public org.hibernate.type.Type[] getReturnTypes() throws HibernateException {
		return query.getReturnTypes();
	}

	public boolean isReadOnly() {
		return query.isReadOnly();
	}

	public java.util.Iterator iterate() throws HibernateException {
		before();
		try {
			return query.iterate();
		} finally {
			after(query.getQueryString());
		}
	}

	public java.util.List list() throws HibernateException {
		before();
		try {
			return query.list();
		} finally {
			after(query.getQueryString());
		}
	}

	public ScrollableResults scroll() throws HibernateException {
		before();
		try {
			return query.scroll();
		} finally {
			after(query.getQueryString());
		}
	}

	public ScrollableResults scroll(ScrollMode arg0) throws HibernateException {
		before();
		try {
			return query.scroll(arg0);
		} finally {
			after(query.getQueryString());
		}
	}

	public Query setBigDecimal(String arg0, java.math.BigDecimal arg1) {
		query.setBigDecimal(arg0, arg1);
		return this;
	}

	public Query setBigDecimal(int arg0, java.math.BigDecimal arg1) {
		query.setBigDecimal(arg0, arg1);
		return this;
	}

	public Query setBigInteger(String arg0, java.math.BigInteger arg1) {
		query.setBigInteger(arg0, arg1);
		return this;
	}

	public Query setBigInteger(int arg0, java.math.BigInteger arg1) {
		query.setBigInteger(arg0, arg1);
		return this;
	}

	public Query setBinary(String arg0, byte[] arg1) {
		query.setBinary(arg0, arg1);
		return this;
	}

	public Query setBinary(int arg0, byte[] arg1) {
		query.setBinary(arg0, arg1);
		return this;
	}

	public Query setBoolean(String arg0, boolean arg1) {
		query.setBoolean(arg0, arg1);
		return this;
	}

	public Query setBoolean(int arg0, boolean arg1) {
		query.setBoolean(arg0, arg1);
		return this;
	}

	public Query setByte(String arg0, byte arg1) {
		query.setByte(arg0, arg1);
		return this;
	}

	public Query setByte(int arg0, byte arg1) {
		query.setByte(arg0, arg1);
		return this;
	}

	public Query setCacheMode(CacheMode arg0) {
		query.setCacheMode(arg0);
		return this;
	}

	public Query setCacheRegion(String arg0) {
		query.setCacheRegion(arg0);
		return this;
	}

	public Query setCacheable(boolean arg0) {
		query.setCacheable(arg0);
		return this;
	}

	public Query setCalendar(String arg0, java.util.Calendar arg1) {
		query.setCalendar(arg0, arg1);
		return this;
	}

	public Query setCalendar(int arg0, java.util.Calendar arg1) {
		query.setCalendar(arg0, arg1);
		return this;
	}

	public Query setCalendarDate(String arg0, java.util.Calendar arg1) {
		query.setCalendarDate(arg0, arg1);
		return this;
	}

	public Query setCalendarDate(int arg0, java.util.Calendar arg1) {
		query.setCalendarDate(arg0, arg1);
		return this;
	}

	public Query setCharacter(String arg0, char arg1) {
		query.setCharacter(arg0, arg1);
		return this;
	}

	public Query setCharacter(int arg0, char arg1) {
		query.setCharacter(arg0, arg1);
		return this;
	}

	public Query setComment(String arg0) {
		query.setComment(arg0);
		return this;
	}

	public Query setDate(String arg0, java.util.Date arg1) {
		query.setDate(arg0, arg1);
		return this;
	}

	public Query setDate(int arg0, java.util.Date arg1) {
		query.setDate(arg0, arg1);
		return this;
	}

	public Query setDouble(String arg0, double arg1) {
		query.setDouble(arg0, arg1);
		return this;
	}

	public Query setDouble(int arg0, double arg1) {
		query.setDouble(arg0, arg1);
		return this;
	}

	public Query setEntity(String arg0, Object arg1) {
		query.setEntity(arg0, arg1);
		return this;
	}

	public Query setEntity(int arg0, Object arg1) {
		query.setEntity(arg0, arg1);
		return this;
	}

	public Query setFetchSize(int arg0) {
		query.setFetchSize(arg0);
		return this;
	}

	public Query setFirstResult(int arg0) {
		query.setFirstResult(arg0);
		return this;
	}

	public Query setFloat(String arg0, float arg1) {
		query.setFloat(arg0, arg1);
		return this;
	}

	public Query setFloat(int arg0, float arg1) {
		query.setFloat(arg0, arg1);
		return this;
	}

	public Query setFlushMode(FlushMode arg0) {
		query.setFlushMode(arg0);
		return this;
	}

	public Query setInteger(String arg0, int arg1) {
		query.setInteger(arg0, arg1);
		return this;
	}

	public Query setInteger(int arg0, int arg1) {
		query.setInteger(arg0, arg1);
		return this;
	}

	public Query setLocale(String arg0, java.util.Locale arg1) {
		query.setLocale(arg0, arg1);
		return this;
	}

	public Query setLocale(int arg0, java.util.Locale arg1) {
		query.setLocale(arg0, arg1);
		return this;
	}

	public Query setLockMode(String arg0, LockMode arg1) {
		query.setLockMode(arg0, arg1);
		return this;
	}

	public Query setLockOptions(LockOptions arg0) {
		query.setLockOptions(arg0);
		return this;
	}

	public Query setLong(String arg0, long arg1) {
		query.setLong(arg0, arg1);
		return this;
	}

	public Query setLong(int arg0, long arg1) {
		query.setLong(arg0, arg1);
		return this;
	}

	public Query setMaxResults(int arg0) {
		query.setMaxResults(arg0);
		return this;
	}

	public Query setParameter(String arg0, Object arg1, org.hibernate.type.Type arg2) {
		query.setParameter(arg0, arg1, arg2);
		return this;
	}

	public Query setParameter(String arg0, Object arg1) throws HibernateException {
		query.setParameter(arg0, arg1);
		return this;
	}

	public Query setParameter(int arg0, Object arg1, org.hibernate.type.Type arg2) {
		query.setParameter(arg0, arg1, arg2);
		return this;
	}

	public Query setParameter(int arg0, Object arg1) throws HibernateException {
		query.setParameter(arg0, arg1);
		return this;
	}

	public Query setParameterList(String arg0, Object[] arg1, org.hibernate.type.Type arg2) throws HibernateException {
		query.setParameterList(arg0, arg1, arg2);
		return this;
	}

	public Query setParameterList(String arg0, Object[] arg1) throws HibernateException {
		query.setParameterList(arg0, arg1);
		return this;
	}

	public Query setParameterList(String arg0, java.util.Collection arg1, org.hibernate.type.Type arg2) throws HibernateException {
		query.setParameterList(arg0, arg1, arg2);
		return this;
	}

	public Query setParameterList(String arg0, java.util.Collection arg1) throws HibernateException {
		query.setParameterList(arg0, arg1);
		return this;
	}

	public Query setParameters(Object[] arg0, org.hibernate.type.Type[] arg1) throws HibernateException {
		query.setParameters(arg0, arg1);
		return this;
	}

	public Query setProperties(Object arg0) throws HibernateException {
		query.setProperties(arg0);
		return this;
	}

	public Query setProperties(java.util.Map arg0) throws HibernateException {
		query.setProperties(arg0);
		return this;
	}

	public Query setReadOnly(boolean arg0) {
		query.setReadOnly(arg0);
		return this;
	}

	public Query setResultTransformer(org.hibernate.transform.ResultTransformer arg0) {
		query.setResultTransformer(arg0);
		return this;
	}

	public Query setSerializable(String arg0, java.io.Serializable arg1) {
		query.setSerializable(arg0, arg1);
		return this;
	}

	public Query setSerializable(int arg0, java.io.Serializable arg1) {
		query.setSerializable(arg0, arg1);
		return this;
	}

	public Query setShort(String arg0, short arg1) {
		query.setShort(arg0, arg1);
		return this;
	}

	public Query setShort(int arg0, short arg1) {
		query.setShort(arg0, arg1);
		return this;
	}

	public Query setString(String arg0, String arg1) {
		query.setString(arg0, arg1);
		return this;
	}

	public Query setString(int arg0, String arg1) {
		query.setString(arg0, arg1);
		return this;
	}

	public Query setText(String arg0, String arg1) {
		query.setText(arg0, arg1);
		return this;
	}

	public Query setText(int arg0, String arg1) {
		query.setText(arg0, arg1);
		return this;
	}

	public Query setTime(String arg0, java.util.Date arg1) {
		query.setTime(arg0, arg1);
		return this;
	}

	public Query setTime(int arg0, java.util.Date arg1) {
		query.setTime(arg0, arg1);
		return this;
	}

	public Query setTimeout(int arg0) {
		query.setTimeout(arg0);
		return this;
	}

	public Query setTimestamp(String arg0, java.util.Date arg1) {
		query.setTimestamp(arg0, arg1);
		return this;
	}

	public Query setTimestamp(int arg0, java.util.Date arg1) {
		query.setTimestamp(arg0, arg1);
		return this;
	}

	public Object uniqueResult() throws HibernateException {
		before();
		try {
			return query.uniqueResult();
		} finally {
			after(query.getQueryString());
		}
	}
}
