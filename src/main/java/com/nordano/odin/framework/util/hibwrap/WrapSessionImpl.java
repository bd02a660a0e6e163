/*
 * Decorates a classic Hibernate Session so that reads, writes and the string-query operations are
 * reported to an optional WrapFilter around each delegate call. An instrumented method calls
 * filter.beforeExecute(), runs the delegate inside try, and calls filter.afertExecute in finally.
 * That last call gets either a numeric code with an entity or query name and an id, entity or
 * values, or the query text with its bound values. Criteria, HQL and SQL queries, JDBC connections
 * and sessions for another entity mode are wrapped with the same filter, so their later work can
 * reach it too. When the filter is null, every method is plain delegation.
 */
package com.nordano.odin.framework.util.hibwrap;

import java.io.Serializable;
import java.sql.Connection;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.hibernate.CacheMode;
import org.hibernate.Criteria;
import org.hibernate.EntityMode;
import org.hibernate.Filter;
import org.hibernate.FlushMode;
import org.hibernate.HibernateException;
import org.hibernate.LockMode;
import org.hibernate.Query;
import org.hibernate.ReplicationMode;
import org.hibernate.SQLQuery;
import org.hibernate.SessionFactory;
import org.hibernate.Transaction;
import org.hibernate.classic.Session;
import org.hibernate.stat.SessionStatistics;
import org.hibernate.type.Type;

public class WrapSessionImpl implements Session {
    /**
     * Both fields are assigned only in the constructors, so a wrapper keeps one delegate and one
     * filter for its whole life.
     */
    private Session session = null;
    private WrapFilter filter = null;

    /**
     * This form leaves the filter null, which makes the wrapper a pure pass-through. The cast to
     * the classic Session interface throws ClassCastException if the given session does not
     * implement it.
     */
    public WrapSessionImpl(org.hibernate.Session session) {
        this.session = (Session) session;
    }

    /**
     * WrapSessionImpl is built this way by WrapSessionFactoryImpl. The filter may be null and is
     * shared with every criteria, query and connection wrapper this session creates.
     */
    public WrapSessionImpl(org.hibernate.Session session, WrapFilter filter) {
        this.session = (Session) session;
        this.filter = filter;
    }

    public EntityMode getEntityMode() {
        return session.getEntityMode();
    }

    public org.hibernate.Session getSession(EntityMode entityMode) {
        // The session for another entity mode is wrapped again with this same filter, so its
        // operations are reported just as this one's are.
        return new WrapSessionImpl(session.getSession(entityMode), this.filter);
    }

    public void flush() throws HibernateException {
        session.flush();
    }

    public void setFlushMode(FlushMode flushMode) {
        session.setFlushMode(flushMode);
    }

    public FlushMode getFlushMode() {
        return session.getFlushMode();
    }

    public void setCacheMode(CacheMode cacheMode) {
        session.setCacheMode(cacheMode);
    }

    public CacheMode getCacheMode() {
        return session.getCacheMode();
    }

    public SessionFactory getSessionFactory() {
        return session.getSessionFactory();
    }

    public Connection connection() throws HibernateException {
        // The delegate's JDBC connection is returned inside a WrapConnetionImpl that receives this
        // session's filter, which may be null.
        return new WrapConnetionImpl(session.connection(), this.filter);
    }

    public Connection close() throws HibernateException {
        // Closing makes no filter calls. Any connection the delegate returns is passed back
        // unwrapped, unlike in connection().
        return session.close();
    }

    public void cancelQuery() throws HibernateException {
        session.cancelQuery();
    }

    public boolean isOpen() {
        return session.isOpen();
    }

    public boolean isConnected() {
        return session.isConnected();
    }

    public boolean isDirty() throws HibernateException {
        return session.isDirty();
    }

    public Serializable getIdentifier(Object object) throws HibernateException {
        return session.getIdentifier(object);
    }

    public boolean contains(Object object) {
        return session.contains(object);
    }

    public void evict(Object object) throws HibernateException {
        session.evict(object);
    }

    /**
     * Every instrumented method follows the same pattern. afertExecute sits in finally, so each
     * beforeExecute that returns normally is matched by one afertExecute even when the delegate
     * throws; the exception then propagates and obj is never returned. This overload reports code
     * 1 with the class name and the requested id.
     */
    public Object load(Class theClass, Serializable id, LockMode lockMode) throws HibernateException {
        Object obj = null;
        if (this.filter != null) {
            this.filter.beforeExecute();
        }
        try {
            obj = session.load(theClass, id, lockMode);
        } finally {
            if (this.filter != null) {
                // This runs only when a filter is set. theClass.getName() is evaluated inside
                // finally, so a null theClass raises NullPointerException here, and that exception
                // replaces any the delegate threw.
                this.filter.afertExecute(1, theClass.getName(), id);
            }
        }
        return obj;
    }

    /**
     * The entity-name overloads report the caller's entityName string instead of a class name.
     */
    public Object load(String entityName, Serializable id, LockMode lockMode) throws HibernateException {
        Object obj = null;
        if (this.filter != null) {
            this.filter.beforeExecute();
        }
        try {
            obj = session.load(entityName, id, lockMode);
        } finally {
            if (this.filter != null) {
                this.filter.afertExecute(1, entityName, id);
            }
        }
        return obj;
    }

    public Object load(Class theClass, Serializable id) throws HibernateException {
        Object obj = null;
        if (this.filter != null) {
            this.filter.beforeExecute();
        }
        try {
            obj = session.load(theClass, id);
        } finally {
            if (this.filter != null) {
                this.filter.afertExecute(1, theClass.getName(), id);
            }
        }
        return obj;
    }

    public Object load(String entityName, Serializable id) throws HibernateException {
        Object obj = null;
        if (this.filter != null) {
            this.filter.beforeExecute();
        }
        try {
            obj = session.load(entityName, id);
        } finally {
            if (this.filter != null) {
                this.filter.afertExecute(1, entityName, id);
            }
        }
        return obj;
    }

    /**
     * This overload fills the given instance instead of returning one. afertExecute receives the
     * instance itself as its last argument rather than the id, unlike the other load overloads.
     */
    public void load(Object object, Serializable id) throws HibernateException {
        if (this.filter != null) {
            this.filter.beforeExecute();
        }
        try {
            session.load(object, id);
        } finally {
            if (this.filter != null) {
                this.filter.afertExecute(1, object.getClass().getName(), object);
            }
        }
    }

    /**
     * Replication is forwarded with no filter calls.
     */
    public void replicate(Object object, ReplicationMode replicationMode) throws HibernateException {
        session.replicate(object, replicationMode);
    }

    public void replicate(String entityName, Object object, ReplicationMode replicationMode) throws HibernateException {
        session.replicate(entityName, object, replicationMode);
    }

    /**
     * Reports code 3 with the entity's runtime class name and the entity. The generated id is
     * captured inside try and returned only after afertExecute has run; if the delegate throws,
     * null is never returned.
     */
    public Serializable save(Object object) throws HibernateException {
        Serializable id = null;
        if (this.filter != null) {
            this.filter.beforeExecute();
        }
        try {
            id = session.save(object);
        } finally {
            if (this.filter != null) {
                this.filter.afertExecute(3, object.getClass().getName(), object);
            }
        }
        return id;
    }

    /**
     * Reports the given entityName rather than the runtime class name, together with the entity.
     */
    public Serializable save(String entityName, Object object) throws HibernateException {
        Serializable id = null;
        if (this.filter != null) {
            this.filter.beforeExecute();
        }
        try {
            id = session.save(entityName, object);
        } finally {
            if (this.filter != null) {
                this.filter.afertExecute(3, entityName, object);
            }
        }
        return id;
    }

    /**
     * Code 5 is shared by both saveOrUpdate overloads, both persist overloads and every
     * saveOrUpdateCopy overload. The filter therefore cannot tell these operations apart by code.
     */
    public void saveOrUpdate(Object object) throws HibernateException {
        if (this.filter != null) {
            this.filter.beforeExecute();
        }
        try {
            session.saveOrUpdate(object);
        } finally {
            if (this.filter != null) {
                this.filter.afertExecute(5, object.getClass().getName(), object);
            }
        }
    }

    public void saveOrUpdate(String entityName, Object object) throws HibernateException {
        if (this.filter != null) {
            this.filter.beforeExecute();
        }
        try {
            session.saveOrUpdate(entityName, object);
        } finally {
            if (this.filter != null) {
                this.filter.afertExecute(5, entityName, object);
            }
        }
    }

    /**
     * Update reports code 2 with the runtime class name and the entity.
     */
    public void update(Object object) throws HibernateException {
        if (this.filter != null) {
            this.filter.beforeExecute();
        }
        try {
            session.update(object);
        } finally {
            if (this.filter != null) {
                this.filter.afertExecute(2, object.getClass().getName(), object);
            }
        }
    }

    public void update(String entityName, Object object) throws HibernateException {
        if (this.filter != null) {
            this.filter.beforeExecute();
        }
        try {
            session.update(entityName, object);
        } finally {
            if (this.filter != null) {
                this.filter.afertExecute(2, entityName, object);
            }
        }
    }

    /**
     * Merge is not instrumented. Both overloads forward without filter calls, so merges never
     * reach the filter.
     */
    public Object merge(Object object) throws HibernateException {
        return session.merge(object);
    }

    public Object merge(String entityName, Object object) throws HibernateException {
        return session.merge(entityName, object);
    }

    /**
     * Persist reports the same code 5 as saveOrUpdate, with the runtime class name and the entity.
     */
    public void persist(Object object) throws HibernateException {
        if (this.filter != null) {
            this.filter.beforeExecute();
        }
        try {
            session.persist(object);
        } finally {
            if (this.filter != null) {
                this.filter.afertExecute(5, object.getClass().getName(), object);
            }
        }
    }

    public void persist(String entityName, Object object) throws HibernateException {
        if (this.filter != null) {
            this.filter.beforeExecute();
        }
        try {
            session.persist(entityName, object);
        } finally {
            if (this.filter != null) {
                this.filter.afertExecute(5, entityName, object);
            }
        }
    }

    /**
     * Delete of a single entity reports code 4 with the runtime class name and the entity.
     */
    public void delete(Object object) throws HibernateException {
        if (this.filter != null) {
            this.filter.beforeExecute();
        }
        try {
            session.delete(object);
        } finally {
            if (this.filter != null) {
                this.filter.afertExecute(4, object.getClass().getName(), object);
            }
        }
    }

    public void delete(String entityName, Object object) throws HibernateException {
        if (this.filter != null) {
            this.filter.beforeExecute();
        }
        try {
            session.delete(entityName, object);
        } finally {
            if (this.filter != null) {
                this.filter.afertExecute(4, entityName, object);
            }
        }
    }

    /**
     * Lock and refresh are forwarded with no filter calls.
     */
    public void lock(Object object, LockMode lockMode) throws HibernateException {
        session.lock(object, lockMode);
    }

    public void lock(String entityName, Object object, LockMode lockMode) throws HibernateException {
        session.lock(entityName, object, lockMode);
    }

    public void refresh(Object object) throws HibernateException {
        session.refresh(object);
    }

    public void refresh(Object object, LockMode lockMode) throws HibernateException {
        session.refresh(object, lockMode);
    }

    public LockMode getCurrentLockMode(Object object) throws HibernateException {
        return session.getCurrentLockMode(object);
    }

    /**
     * Transactions are returned unwrapped. The filter sees individual operations, not begin or
     * commit.
     */
    public Transaction beginTransaction() throws HibernateException {
        return session.beginTransaction();
    }

    public Transaction getTransaction() {
        return session.getTransaction();
    }

    /**
     * Nothing is reported when a criteria is only built. It is wrapped in a WrapCriteriaImpl
     * carrying this filter, and its execution happens later through that wrapper.
     */
    public Criteria createCriteria(Class persistentClass) {
        return new WrapCriteriaImpl(session.createCriteria(persistentClass), this.filter);
    }

    public Criteria createCriteria(Class persistentClass, String alias) {
        return new WrapCriteriaImpl(session.createCriteria(persistentClass, alias), this.filter);
    }

    public Criteria createCriteria(String entityName) {
        return new WrapCriteriaImpl(session.createCriteria(entityName), this.filter);
    }

    public Criteria createCriteria(String entityName, String alias) {
        return new WrapCriteriaImpl(session.createCriteria(entityName, alias), this.filter);
    }

    /**
     * HQL queries are wrapped in a WrapQueryImpl with this filter, like collection filters and
     * named queries below. Nothing is reported at creation time.
     */
    public Query createQuery(String queryString) throws HibernateException {
        return new WrapQueryImpl(session.createQuery(queryString), this.filter);
    }

    /**
     * Native SQL from this overload goes into a WrapSQLQueryImpl with this filter.
     */
    public SQLQuery createSQLQuery(String queryString) throws HibernateException {
        return new WrapSQLQueryImpl(session.createSQLQuery(queryString), this.filter);
    }

    public Query createFilter(Object collection, String queryString) throws HibernateException {
        return new WrapQueryImpl(session.createFilter(collection, queryString), this.filter);
    }

    public Query getNamedQuery(String queryName) throws HibernateException {
        return new WrapQueryImpl(session.getNamedQuery(queryName), this.filter);
    }

    public void clear() {
        session.clear();
    }

    /**
     * For a missing row Hibernate's get returns null where load returns a proxy or fails. In
     * either case afertExecute receives code 1, the class name and the requested id, never the
     * result.
     */
    public Object get(Class clazz, Serializable id) throws HibernateException {
        Object obj = null;
        if (this.filter != null) {
            this.filter.beforeExecute();
        }
        try {
            obj = session.get(clazz, id);
        } finally {
            if (this.filter != null) {
                this.filter.afertExecute(1, clazz.getName(), id);
            }
        }
        return obj;
    }

    /**
     * The LockMode overloads of get are instrumented exactly like the plain ones.
     */
    public Object get(Class clazz, Serializable id, LockMode lockMode) throws HibernateException {
        Object obj = null;
        if (this.filter != null) {
            this.filter.beforeExecute();
        }
        try {
            obj = session.get(clazz, id, lockMode);
        } finally {
            if (this.filter != null) {
                this.filter.afertExecute(1, clazz.getName(), id);
            }
        }
        return obj;
    }

    public Object get(String entityName, Serializable id) throws HibernateException {
        Object obj = null;
        if (this.filter != null) {
            this.filter.beforeExecute();
        }
        try {
            obj = session.get(entityName, id);
        } finally {
            if (this.filter != null) {
                this.filter.afertExecute(1, entityName, id);
            }
        }
        return obj;
    }

    public Object get(String entityName, Serializable id, LockMode lockMode) throws HibernateException {
        Object obj = null;
        if (this.filter != null) {
            this.filter.beforeExecute();
        }
        try {
            obj = session.get(entityName, id, lockMode);
        } finally {
            if (this.filter != null) {
                this.filter.afertExecute(1, entityName, id);
            }
        }
        return obj;
    }

    public String getEntityName(Object object) throws HibernateException {
        return session.getEntityName(object);
    }

    /**
     * Hibernate's own named filters have nothing to do with the WrapFilter field and are forwarded
     * as is.
     */
    public Filter enableFilter(String filterName) {
        return session.enableFilter(filterName);
    }

    public Filter getEnabledFilter(String filterName) {
        return session.getEnabledFilter(filterName);
    }

    public void disableFilter(String filterName) {
        session.disableFilter(filterName);
    }

    public SessionStatistics getStatistics() {
        return session.getStatistics();
    }

    public void setReadOnly(Object entityOrProxy, boolean readOnly) {
        session.setReadOnly(entityOrProxy, readOnly);
    }

    /**
     * Disconnect and reconnect pass connections through unwrapped.
     */
    public Connection disconnect() throws HibernateException {
        return session.disconnect();
    }

    public void reconnect() throws HibernateException {
        session.reconnect();
    }

    public void reconnect(Connection connection) throws HibernateException {
        session.reconnect(connection);
    }

    /**
     * Returns the persistent copy produced by the delegate. It reports code 5 with the runtime
     * class name and the object passed in.
     */
    public Object saveOrUpdateCopy(Object object) throws HibernateException {
        Object obj = null;
        if (this.filter != null) {
            this.filter.beforeExecute();
        }
        try {
            obj = session.saveOrUpdateCopy(object);
        } finally {
            if (this.filter != null) {
                this.filter.afertExecute(5, object.getClass().getName(), object);
            }
        }
        return obj;
    }

    /**
     * This overload passes the id rather than the object as the last argument to afertExecute.
     */
    public Object saveOrUpdateCopy(Object object, Serializable id) throws HibernateException {
        Object obj = null;
        if (this.filter != null) {
            this.filter.beforeExecute();
        }
        try {
            obj = session.saveOrUpdateCopy(object, id);
        } finally {
            if (this.filter != null) {
                this.filter.afertExecute(5, object.getClass().getName(), id);
            }
        }
        return obj;
    }

    /**
     * Reports object.getClass().getName(), not the given entityName, together with the object.
     */
    public Object saveOrUpdateCopy(String entityName, Object object) throws HibernateException {
        Object obj = null;
        if (this.filter != null) {
            this.filter.beforeExecute();
        }
        try {
            obj = session.saveOrUpdateCopy(entityName, object);
        } finally {
            if (this.filter != null) {
                this.filter.afertExecute(5, object.getClass().getName(), object);
            }
        }
        return obj;
    }

    /**
     * Like the overload above, it reports the runtime class name and the object, not the id.
     */
    public Object saveOrUpdateCopy(String entityName, Object object, Serializable id) throws HibernateException {
        Object obj = null;
        if (this.filter != null) {
            this.filter.beforeExecute();
        }
        try {
            obj = session.saveOrUpdateCopy(entityName, object, id);
        } finally {
            if (this.filter != null) {
                this.filter.afertExecute(5, object.getClass().getName(), object);
            }
        }
        return obj;
    }

    /**
     * 下面是过时的查询的方法
     */

    @SuppressWarnings("unchecked")
    public List find(String query) throws HibernateException {
        // The string-query methods below report through the overloads of afertExecute that take
        // query text, not a numeric code. result stays null if the delegate throws.
        List result = null;
        if (filter != null)
            filter.beforeExecute();
        try {
            result = session.find(query);
        } finally {
            if (filter != null)
                filter.afertExecute(query);
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    public List find(String query, Object value, Type type) throws HibernateException {
        // The single-parameter form passes the bound value along with the query text.
        List result = null;
        if (filter != null)
            filter.beforeExecute();
        try {
            result = session.find(query, value, type);
        } finally {
            if (filter != null)
                filter.afertExecute(query, value);
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    public List find(String query, Object[] values, Type[] types) throws HibernateException {
        // The array form reports only the query text; the values array is not passed to
        // afertExecute.
        List result = null;
        if (filter != null)
            filter.beforeExecute();
        try {
            result = session.find(query, values, types);
        } finally {
            if (filter != null)
                filter.afertExecute(query);
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    public Iterator iterate(String query) throws HibernateException {
        // The iterator is returned after afertExecute has run. Entities that Hibernate loads
        // lazily while the caller iterates are loaded outside the before/after pair.
        Iterator result = null;
        if (filter != null)
            filter.beforeExecute();
        try {
            result = session.iterate(query);
        } finally {
            if (filter != null)
                filter.afertExecute(query);
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    public Iterator iterate(String query, Object value, Type type) throws HibernateException {
        Iterator result = null;
        if (filter != null)
            filter.beforeExecute();
        try {
            result = session.iterate(query, value, type);
        } finally {
            if (filter != null)
                filter.afertExecute(query, value);
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    public Iterator iterate(String query, Object[] values, Type[] types) throws HibernateException {
        // The array form of iterate passes the whole values array along with the query text.
        Iterator result = null;
        if (filter != null)
            filter.beforeExecute();
        try {
            result = session.iterate(query, values, types);
        } finally {
            if (filter != null)
                filter.afertExecute(query, values);
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    public Collection filter(Object collection, String filter) throws HibernateException {
        // The parameter named filter hides the field, so the field is reached only as this.filter.
        // afertExecute gets code 1, the filter string as its second argument, and null as its
        // last.
        Collection result = null;
        if (this.filter != null)
            this.filter.beforeExecute();
        try {
            result = session.filter(collection, filter);
        } finally {
            if (this.filter != null)
                this.filter.afertExecute(1, filter, null);
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    public Collection filter(Object collection, String filter, Object value, Type type) throws HibernateException {
        // The single-value collection filter also reports null as the last argument; the bound
        // value is not passed on.
        Collection result = null;
        if (this.filter != null)
            this.filter.beforeExecute();
        try {
            result = session.filter(collection, filter, value, type);
        } finally {
            if (this.filter != null)
                this.filter.afertExecute(1, filter, null);
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    public Collection filter(Object collection, String filter, Object[] values, Type[] types)
            throws HibernateException {
        // The array form passes the values array as the last argument.
        Collection result = null;
        if (this.filter != null)
            this.filter.beforeExecute();
        try {
            result = session.filter(collection, filter, values, types);
        } finally {
            if (this.filter != null)
                this.filter.afertExecute(1, filter, values);
        }
        return result;
    }

    public int delete(String query) throws HibernateException {
        // Bulk delete by query returns the delegate's count of deleted objects. result starts at 0
        // and is assigned only when the delegate returns normally.
        int result = 0;
        if (filter != null)
            filter.beforeExecute();
        try {
            result = session.delete(query);
        } finally {
            if (filter != null)
                filter.afertExecute(query);
        }
        return result;
    }

    /**
     * Delete with one bound value passes that value along with the query text.
     */
    public int delete(String query, Object value, Type type) throws HibernateException {
        int result = 0;
        if (filter != null)
            filter.beforeExecute();
        try {
            result = session.delete(query, value, type);
        } finally {
            if (filter != null)
                filter.afertExecute(query, value);
        }
        return result;
    }

    /**
     * Delete with bound values passes the whole values array along with the query text.
     */
    public int delete(String query, Object[] values, Type[] types) throws HibernateException {
        int result = 0;
        if (filter != null)
            filter.beforeExecute();
        try {
            result = session.delete(query, values, types);
        } finally {
            if (filter != null)
                filter.afertExecute(query, values);
        }
        return result;
    }

    /**
     * These two createSQLQuery overloads return the delegate's Query directly, with no
     * WrapQueryImpl around it, so their execution is not reported.
     */
    public Query createSQLQuery(String sql, String returnAlias, Class returnClass) {
        return session.createSQLQuery(sql, returnAlias, returnClass);
    }

    public Query createSQLQuery(String sql, String[] returnAliases, Class[] returnClasses) {
        return session.createSQLQuery(sql, returnAliases, returnClasses);
    }

    /**
     * Save with an explicit id reports code 3 with the runtime class name and the entity, not the
     * id.
     */
    public void save(Object object, Serializable id) throws HibernateException {
        if (this.filter != null) {
            this.filter.beforeExecute();
        }
        try {
            session.save(object, id);
        } finally {
            if (this.filter != null) {
                this.filter.afertExecute(3, object.getClass().getName(), object);
            }
        }
    }

    public void save(String entityName, Object object, Serializable id) throws HibernateException {
        if (this.filter != null) {
            this.filter.beforeExecute();
        }
        try {
            session.save(entityName, object, id);
        } finally {
            if (this.filter != null) {
                this.filter.afertExecute(3, entityName, object);
            }
        }
    }

    /**
     * Update with an explicit id reports code 2 with the runtime class name and the entity, not
     * the id.
     */
    public void update(Object object, Serializable id) throws HibernateException {
        if (this.filter != null) {
            this.filter.beforeExecute();
        }
        try {
            session.update(object, id);
        } finally {
            if (this.filter != null) {
                this.filter.afertExecute(2, object.getClass().getName(), object);
            }
        }
    }

    public void update(String entityName, Object object, Serializable id) throws HibernateException {
        if (this.filter != null) {
            this.filter.beforeExecute();
        }
        try {
            session.update(entityName, object, id);
        } finally {
            if (this.filter != null) {
                this.filter.afertExecute(2, entityName, object);
            }
        }
    }

    /**
     * The LockOptions overloads of get and load forward with no filter calls, unlike the LockMode
     * overloads above.
     */
    public Object get(Class arg0, Serializable arg1, org.hibernate.LockOptions arg2) throws HibernateException {
        return session.get(arg0, arg1, arg2);
    }

    public Object get(String arg0, Serializable arg1, org.hibernate.LockOptions arg2) throws HibernateException {
        return session.get(arg0, arg1, arg2);
    }

    public Object load(Class arg0, Serializable arg1, org.hibernate.LockOptions arg2) throws HibernateException {
        return session.load(arg0, arg1, arg2);
    }

    public Object load(String arg0, Serializable arg1, org.hibernate.LockOptions arg2) throws HibernateException {
        return session.load(arg0, arg1, arg2);
    }

    public boolean isReadOnly(Object arg0) {
        return session.isReadOnly(arg0);
    }

    /**
     * Refresh with LockOptions and the read-only settings are forwarded unchanged.
     */
    public void refresh(Object arg0, org.hibernate.LockOptions arg1) throws HibernateException {
        session.refresh(arg0, arg1);
    }

    public boolean isDefaultReadOnly() {
        return session.isDefaultReadOnly();
    }

    public void setDefaultReadOnly(boolean arg0) {
        session.setDefaultReadOnly(arg0);
    }

    public LockRequest buildLockRequest(org.hibernate.LockOptions arg0) {
        return session.buildLockRequest(arg0);
    }

    /**
     * Work runs on the delegate session's own connection, not on the WrapConnetionImpl that
     * connection() returns.
     */
    public void doWork(org.hibernate.jdbc.Work arg0) throws HibernateException {
        session.doWork(arg0);
    }

    /**
     * Fetch profile checks and toggles are forwarded; the delegate throws UnknownProfileException
     * for unknown names.
     */
    public boolean isFetchProfileEnabled(String arg0) throws org.hibernate.UnknownProfileException {
        return session.isFetchProfileEnabled(arg0);
    }

    public void enableFetchProfile(String arg0) throws org.hibernate.UnknownProfileException {
        session.enableFetchProfile(arg0);
    }

    public void disableFetchProfile(String arg0) throws org.hibernate.UnknownProfileException {
        session.disableFetchProfile(arg0);
    }

    /**
     * Type and LOB helpers come straight from the delegate.
     */
    public org.hibernate.TypeHelper getTypeHelper() {
        return session.getTypeHelper();
    }

    public org.hibernate.LobHelper getLobHelper() {
        return session.getLobHelper();
    }
}
