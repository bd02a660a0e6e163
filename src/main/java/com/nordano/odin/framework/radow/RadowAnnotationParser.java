/*
 * Reads framework annotations from a page model class or event method and turns them into settings
 * and helper objects. Each class-level annotation names an implementation by fully qualified class
 * name, loaded with Class.forName and created through its no-argument constructor. Without the
 * annotation, a default implementation is used. Any failure, from a missing class to a failed
 * cast, becomes a RadowException.
 */
package com.nordano.odin.framework.radow;

import com.nordano.odin.framework.radow.annotation.DataStore;
import com.nordano.odin.framework.radow.annotation.PageExecuteSeqGenarator;
import com.nordano.odin.framework.radow.annotation.Transaction;
import com.nordano.odin.framework.radow.data.DefaultDataStore;
import com.nordano.odin.framework.radow.data.IDataStore;

import java.lang.reflect.Method;

public class RadowAnnotationParser {

    /**
     * Without the annotation, ExecuteSeqGenaratorFactory supplies the generator. The engine calls
     * this for every request and again after an event method fails.
     */
    public static IExecuteSeqGenerator parserPESG(PageModel pm)
            throws RadowException {
        try {
            Class pmClass = pm.getClass();
            if (pmClass.isAnnotationPresent(PageExecuteSeqGenarator.class)) {
                PageExecuteSeqGenarator pesg = (PageExecuteSeqGenarator) pmClass
                        .getAnnotation(PageExecuteSeqGenarator.class);
                String pesgClass = pesg.value();
                return (IExecuteSeqGenerator) Class.forName(
                        pesgClass).newInstance();
            } else {
                return ExecuteSeqGenaratorFactory.getInstance()
                        .getIExecuteSeqGenerator();
            }
        } catch (Exception e) {
            throw new RadowException("解析PageModel的序列生成器标注异常！", e);
        }
    }

    /**
     * The annotation shares its simple name with the default PageModelParser class, so it is
     * referred to by its fully qualified name.
     */
    public static IPageModelParser parserPMP(PageModel pm)
            throws RadowException {
        try {
            Class pmClass = pm.getClass();
            if (pmClass.isAnnotationPresent(com.nordano.odin.framework.radow.annotation.PageModelParser.class)) {
                com.nordano.odin.framework.radow.annotation.PageModelParser pmp = (com.nordano.odin.framework.radow.annotation.PageModelParser) pmClass
                        .getAnnotation(com.nordano.odin.framework.radow.annotation.PageModelParser.class);
                String className = pmp.value();
                return (IPageModelParser) Class.forName(
                        className).newInstance();
            } else {
                return new PageModelParser();
            }
        } catch (Exception e) {
            throw new RadowException("解析PageModel的页面模型解析器标注异常！", e);
        }
    }

    /**
     * Falls back to a new DefaultDataStore when the model class has no DataStore annotation.
     */
    public static IDataStore parserDataStore(PageModel pm) throws RadowException {
        try {
            Class pmClass = pm.getClass();
            if (pmClass.isAnnotationPresent(DataStore.class)) {
                DataStore ds = (DataStore) pmClass
                        .getAnnotation(DataStore.class);
                String className = ds.value();
                return (IDataStore) Class.forName(className)
                        .newInstance();
            } else {
                return new DefaultDataStore();
            }
        } catch (Exception e) {
            throw new RadowException("解析PageModel的数据存储和处理器标注异常！", e);
        }
    }

    public static boolean parserTransaction(Method method)
            throws RadowException {
        try {
            if (!method.isAnnotationPresent(Transaction.class))
                return false;
            Transaction tx = method
                    .getAnnotation(Transaction.class);
            return tx.value();
        } catch (Exception e) {
            throw new RadowException("解析PageModel的数据存储和处理器标注异常！", e);
        }
    }
}
