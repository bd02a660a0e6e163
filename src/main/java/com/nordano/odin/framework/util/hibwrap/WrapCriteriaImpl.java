/*
 * Decorates a Hibernate Criteria so each query it runs is bracketed by the filter. list, scroll
 * and uniqueResult call beforeExecute, run the wrapped criteria, then call afertExecute with the
 * criteria's toString in a finally block. Builder methods forward and return this, and
 * createCriteria wraps each sub-criteria with the same filter, so chained and nested queries stay
 * inside the wrapper.
 */
package com.nordano.odin.framework.util.hibwrap;

import java.util.List;

import org.hibernate.CacheMode;
import org.hibernate.Criteria;
import org.hibernate.FetchMode;
import org.hibernate.FlushMode;
import org.hibernate.HibernateException;
import org.hibernate.LockMode;
import org.hibernate.ScrollMode;
import org.hibernate.ScrollableResults;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projection;
import org.hibernate.transform.ResultTransformer;

public class WrapCriteriaImpl implements Criteria {
	/**
	 * May be null; each execute method checks it and then simply runs the query.
	 */
	private WrapFilter filter = null;
	private Criteria criteria = null;
	public WrapCriteriaImpl(Criteria criteria,WrapFilter filter){
		this.filter = filter;
		this.criteria = criteria;	
	}

	public String getAlias() {
		return criteria.getAlias();
	}

	public Criteria setProjection(Projection projection) {
		criteria.setProjection(projection);
		// Returning this rather than the wrapped criteria's result keeps chained calls on the
		// wrapper, so a later list() still reaches the filter.
		return this;
	}

	public Criteria add(Criterion criterion) {
		criteria.add(criterion);
		return this;
	}

	public Criteria addOrder(Order order) {
		criteria.addOrder(order);
		return this;
	}

	public Criteria setFetchMode(String associationPath, FetchMode mode)
			throws HibernateException {
		criteria.setFetchMode(associationPath, mode);
		return this;
	}

	public Criteria setLockMode(LockMode lockMode) {
		criteria.setLockMode(lockMode);
		return this;
	}

	public Criteria setLockMode(String alias, LockMode lockMode) {
		criteria.setLockMode(alias, lockMode);
		return this;
	}

	public Criteria createAlias(String associationPath, String alias)
			throws HibernateException {

		criteria.createAlias(associationPath, alias);
		return this;
	}

	public Criteria createAlias(String associationPath, String alias,
			int joinType) throws HibernateException {
		criteria.createAlias(associationPath,alias,joinType);
		return this;
	}

	public Criteria createCriteria(String associationPath)
			throws HibernateException {
		// Sub-criteria get their own wrapper sharing this filter; returning the bare Hibernate
		// object would let its list() run with no filter calls.
		return new WrapCriteriaImpl(criteria.createCriteria(associationPath),filter);
	}

	public Criteria createCriteria(String associationPath, int joinType)
			throws HibernateException {
		return new WrapCriteriaImpl(criteria.createCriteria(associationPath,joinType),filter);
	}

	public Criteria createCriteria(String associationPath, String alias)
			throws HibernateException {
		return new WrapCriteriaImpl(criteria.createCriteria(associationPath,alias),filter);
	}

	public Criteria createCriteria(String associationPath, String alias,
			int joinType) throws HibernateException {
		return new WrapCriteriaImpl(criteria.createCriteria(associationPath,alias,joinType),filter);
	}

	public Criteria setResultTransformer(ResultTransformer resultTransformer) {
		criteria.setResultTransformer(resultTransformer);
		return this;
	}

	public Criteria setMaxResults(int maxResults) {
		criteria.setMaxResults(maxResults);
		return this;
	}

	public Criteria setFirstResult(int firstResult) {
		criteria.setFirstResult(firstResult);
		return this;
	}

	public Criteria setFetchSize(int fetchSize) {
		criteria.setFetchSize(fetchSize);
		return this;
	}

	public Criteria setTimeout(int timeout) {
		criteria.setTimeout(timeout);
		return this;
	}

	public Criteria setCacheable(boolean cacheable) {
		criteria.setCacheable(cacheable);
		return this;
	}

	public Criteria setCacheRegion(String cacheRegion) {
		criteria.setCacheRegion(cacheRegion);
		return this;
	}

	public Criteria setComment(String comment) {
		criteria.setComment(comment);
		return this;
	}

	public Criteria setFlushMode(FlushMode flushMode) {
		criteria.setFlushMode(flushMode);
        return this;
	}

	public Criteria setCacheMode(CacheMode cacheMode) {
		criteria.setCacheMode(cacheMode);
        return this;
	}

	@SuppressWarnings("rawtypes")
	public List list() throws HibernateException {
		Object result = null;
		if(filter != null){
			// If beforeExecute throws, the query never runs and the finally block is not reached,
			// so afertExecute is skipped.
			filter.beforeExecute();
		}
		try{
			return criteria.list();
		}finally{
			if(filter != null){
				// Because this is in finally, afertExecute runs after a successful list and also
				// when the query throws, whose exception still propagates afterwards; an exception
				// thrown here replaces the query's.
				filter.afertExecute(criteria.toString());
			}
		}
	}

	public ScrollableResults scroll() throws HibernateException {
		Object result = null;
		if(filter != null){
			filter.beforeExecute();
		}
		try{
			// The callback fires as soon as the cursor is opened, before any row is read or the
			// results are closed.
			return criteria.scroll();
		}finally{
			if(filter != null){
				filter.afertExecute(criteria.toString());
			}
		}
	}

	public ScrollableResults scroll(ScrollMode scrollMode)
			throws HibernateException {
		Object result = null;
		if(filter != null){
			filter.beforeExecute();
		}
		try{
			return criteria.scroll(scrollMode);
		}finally{
			if(filter != null){
				filter.afertExecute(criteria.toString());
			}
		}
	}

	public Object uniqueResult() throws HibernateException {
		Object result = null;
		if(filter != null){
			filter.beforeExecute();
		}
		try{
			// This uses the same bracketing as list; Hibernate's uniqueResult throws when more
			// than one row matches, and afertExecute still runs.
			return criteria.uniqueResult();
		}finally{
			if(filter != null){
				filter.afertExecute(criteria.toString());
			}
		}
	}

	public Criteria setReadOnly(boolean arg0) {
		criteria.setReadOnly(arg0);
		return this;
	}

	public boolean isReadOnly() {
		return criteria.isReadOnly();
	}

	/**
	 * The Criterion overload adds a join condition to the alias; like the shorter forms it returns
	 * this, not a new wrapper.
	 */
	public Criteria createAlias(String arg0, String arg1, int arg2, org.hibernate.criterion.Criterion arg3) throws HibernateException {
		criteria.createAlias(arg0, arg1, arg2, arg3);
		return this;
	}

	public Criteria createCriteria(String arg0, String arg1, int arg2, org.hibernate.criterion.Criterion arg3) throws HibernateException {
		// The join-condition form of createCriteria is also wrapped, so it keeps the filter too.
		return new WrapCriteriaImpl(criteria.createCriteria(arg0, arg1, arg2, arg3), filter);
	}

	public boolean isReadOnlyInitialized() {
		return criteria.isReadOnlyInitialized();
	}
}
