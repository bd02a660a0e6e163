/*
 * Wraps a Hibernate SessionFactory so that every Session it opens, or returns as the current one,
 * comes back inside a WrapSessionImpl. Each of the five methods that produce a session first gets
 * a session from the delegate. It then builds a WrapFilterImpl bound to that session only when
 * DiagnoseHelper.getFxOpen() returns true or forceWrap is true, and passes a null filter
 * otherwise. All other methods, including metadata, cache eviction, statistics, close and
 * stateless sessions, forward straight to the wrapped factory with no filter involved.
 */
package com.nordano.odin.framework.util.hibwrap;

import com.nordano.odin.framework.util.DiagnoseHelper;

import java.io.Serializable;
import java.sql.Connection;
import java.util.Map;
import java.util.Set;

import javax.naming.NamingException;
import javax.naming.Reference;

import org.hibernate.HibernateException;
import org.hibernate.Interceptor;
import org.hibernate.SessionFactory;
import org.hibernate.StatelessSession;
import org.hibernate.classic.Session;
import org.hibernate.engine.FilterDefinition;
import org.hibernate.metadata.ClassMetadata;
import org.hibernate.metadata.CollectionMetadata;
import org.hibernate.stat.Statistics;

public class WrapSessionFactoryImpl implements SessionFactory {
    private static final long serialVersionUID = 8801015558264134921L;
    /**
     * Delegate that receives every call. It is set only in the constructor and never replaced
     * here, so a null argument makes every method fail with NullPointerException.
     */
    private SessionFactory factory = null;
    /**
     * Second switch that attaches a filter to new sessions whatever DiagnoseHelper reports. It
     * starts false and is read by each method that produces a session.
     */
    private boolean forceWrap = false;

    /**
     * The given factory is kept as is; nothing is opened or checked here.
     */
    public WrapSessionFactoryImpl(SessionFactory factory) {
        this.factory = factory;
    }

    public Reference getReference() throws NamingException {
        return factory.getReference();
    }

    public Session openSession(Connection connection) {
        Session session = factory.openSession(connection);
        WrapFilterImpl filter = null;
        // The choice is made once per call, at open time. A session opened while both switches are
        // off keeps a null filter for its whole life, even if a switch turns on later.
        if (DiagnoseHelper.getFxOpen() || this.forceWrap) {
            filter = new WrapFilterImpl(session);
        }
        // A wrapper is returned even without a filter, so callers always get a WrapSessionImpl.
        // With a null filter it only forwards calls.
        return new WrapSessionImpl(session, filter);
    }

    public Session openSession(Interceptor interceptor) throws HibernateException {
        Session session = factory.openSession(interceptor);
        WrapFilterImpl filter = null;
        if (DiagnoseHelper.getFxOpen() || this.forceWrap) {
            filter = new WrapFilterImpl(session);
        }
        return new WrapSessionImpl(session, filter);
    }

    public Session openSession(Connection connection, Interceptor interceptor) {
        Session session = factory.openSession(connection, interceptor);
        WrapFilterImpl filter = null;
        if (DiagnoseHelper.getFxOpen() || this.forceWrap) {
            filter = new WrapFilterImpl(session);
        }
        return new WrapSessionImpl(session, filter);
    }

    public Session openSession() throws HibernateException {
        Session session = factory.openSession();
        WrapFilterImpl filter = null;
        if (DiagnoseHelper.getFxOpen() || this.forceWrap) {
            filter = new WrapFilterImpl(session);
        }
        return new WrapSessionImpl(session, filter);
    }

    /**
     * A new wrapper and, when enabled, a new filter are built on every call. Repeated calls for
     * the same current session therefore return distinct wrapper objects that do not share a
     * filter.
     */
    public Session getCurrentSession() throws HibernateException {
        Session session = factory.getCurrentSession();
        WrapFilterImpl filter = null;
        if (DiagnoseHelper.getFxOpen() || this.forceWrap) {
            filter = new WrapFilterImpl(session);
        }
        return new WrapSessionImpl(session, filter);
    }

    public ClassMetadata getClassMetadata(Class entityClass) throws HibernateException {
        return factory.getClassMetadata(entityClass);
    }

    public ClassMetadata getClassMetadata(String entityName) throws HibernateException {
        return factory.getClassMetadata(entityName);
    }

    public CollectionMetadata getCollectionMetadata(String roleName) throws HibernateException {
        return factory.getCollectionMetadata(roleName);
    }

    public Map getAllClassMetadata() throws HibernateException {
        return factory.getAllClassMetadata();
    }

    public Map getAllCollectionMetadata() throws HibernateException {
        return factory.getAllCollectionMetadata();
    }

    public Statistics getStatistics() {
        return factory.getStatistics();
    }

    /**
     * Closes the delegate factory itself. Sessions already handed out keep their wrappers and
     * filters.
     */
    public void close() throws HibernateException {
        factory.close();
    }

    public boolean isClosed() {
        return factory.isClosed();
    }

    public void evict(Class persistentClass) throws HibernateException {
        factory.evict(persistentClass);
    }

    public void evict(Class persistentClass, Serializable id) throws HibernateException {
        factory.evict(persistentClass, id);
    }

    public void evictEntity(String entityName) throws HibernateException {
        factory.evictEntity(entityName);
    }

    public void evictEntity(String entityName, Serializable id) throws HibernateException {
        factory.evictEntity(entityName, id);
    }

    public void evictCollection(String roleName) throws HibernateException {
        factory.evictCollection(roleName);
    }

    public void evictCollection(String roleName, Serializable id) throws HibernateException {
        factory.evictCollection(roleName, id);
    }

    public void evictQueries() throws HibernateException {
        factory.evictQueries();
    }

    public void evictQueries(String cacheRegion) throws HibernateException {
        factory.evictQueries(cacheRegion);
    }

    /**
     * Stateless sessions are returned as the delegate gives them, with no wrapper or filter, so
     * work done through them is never reported.
     */
    public StatelessSession openStatelessSession() {
        return factory.openStatelessSession();
    }

    public StatelessSession openStatelessSession(Connection connection) {
        return factory.openStatelessSession(connection);
    }

    public Set getDefinedFilterNames() {
        return factory.getDefinedFilterNames();
    }

    public FilterDefinition getFilterDefinition(String filterName) throws HibernateException {
        return factory.getFilterDefinition(filterName);
    }

    public org.hibernate.Cache getCache() {
        return factory.getCache();
    }

    public boolean containsFetchProfileDefinition(String arg0) {
        return factory.containsFetchProfileDefinition(arg0);
    }

    public org.hibernate.TypeHelper getTypeHelper() {
        return factory.getTypeHelper();
    }
}
