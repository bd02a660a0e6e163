package com.nordano.odin.framework.util.hibwrap;

import org.hibernate.LockMode;
import org.hibernate.MappingException;
import org.hibernate.SQLQuery;

/**
 * 包装Hibernate SQLQuery：执行方法继承自WrapQueryImpl，SQLQuery自有的方法转给被包装的SQLQuery。
 */
public class WrapSQLQueryImpl extends WrapQueryImpl implements SQLQuery {
	private SQLQuery sqlQuery = null;

	public WrapSQLQueryImpl(SQLQuery query, WrapFilter filter) {
		super(query, filter);
		this.sqlQuery = query;
	}

	public SQLQuery addEntity(Class arg0) {
		sqlQuery.addEntity(arg0);
		return this;
	}

	public SQLQuery addEntity(String arg0, Class arg1, LockMode arg2) {
		sqlQuery.addEntity(arg0, arg1, arg2);
		return this;
	}

	public SQLQuery addEntity(String arg0, Class arg1) {
		sqlQuery.addEntity(arg0, arg1);
		return this;
	}

	public SQLQuery addEntity(String arg0, String arg1, LockMode arg2) {
		sqlQuery.addEntity(arg0, arg1, arg2);
		return this;
	}

	public SQLQuery addEntity(String arg0, String arg1) {
		sqlQuery.addEntity(arg0, arg1);
		return this;
	}

	public SQLQuery addEntity(String arg0) {
		sqlQuery.addEntity(arg0);
		return this;
	}

	public SQLQuery.FetchReturn addFetch(String arg0, String arg1, String arg2) {
		return sqlQuery.addFetch(arg0, arg1, arg2);
	}

	public SQLQuery addJoin(String arg0, String arg1, String arg2) {
		sqlQuery.addJoin(arg0, arg1, arg2);
		return this;
	}

	public SQLQuery addJoin(String arg0, String arg1, LockMode arg2) {
		sqlQuery.addJoin(arg0, arg1, arg2);
		return this;
	}

	public SQLQuery addJoin(String arg0, String arg1) {
		sqlQuery.addJoin(arg0, arg1);
		return this;
	}

	public SQLQuery.RootReturn addRoot(String arg0, Class arg1) {
		return sqlQuery.addRoot(arg0, arg1);
	}

	public SQLQuery.RootReturn addRoot(String arg0, String arg1) {
		return sqlQuery.addRoot(arg0, arg1);
	}

	public SQLQuery addScalar(String arg0, org.hibernate.type.Type arg1) {
		sqlQuery.addScalar(arg0, arg1);
		return this;
	}

	public SQLQuery addScalar(String arg0) {
		sqlQuery.addScalar(arg0);
		return this;
	}

	public SQLQuery addSynchronizedEntityClass(Class arg0) throws MappingException {
		sqlQuery.addSynchronizedEntityClass(arg0);
		return this;
	}

	public SQLQuery addSynchronizedEntityName(String arg0) throws MappingException {
		sqlQuery.addSynchronizedEntityName(arg0);
		return this;
	}

	public SQLQuery addSynchronizedQuerySpace(String arg0) {
		sqlQuery.addSynchronizedQuerySpace(arg0);
		return this;
	}

	public SQLQuery setResultSetMapping(String arg0) {
		sqlQuery.setResultSetMapping(arg0);
		return this;
	}
}
