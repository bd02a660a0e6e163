/*
 * Reflection helpers that test whether classes and methods exist, create instances by class name
 * through the no-argument constructor, and call methods by name. dynaCall looks for declared
 * methods on the object's class and then each superclass in turn. Reflection failures are wrapped
 * in AppException with ERROR_MESSAGE; an exception thrown by the called method comes out as its
 * own AppException or as a new one with a generic request-failure message. The isExistsMethod
 * overloads that take a class name instantiate it first, so any failure there, including a missing
 * no-argument constructor, yields false.
 */
package com.nordano.odin.framework.util.commform;

import com.nordano.odin.framework.AppException;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class InvokeUtil {
	
	final static String ERROR_MESSAGE = "类动态操作出错！";
	
	public static boolean isExistsClass(String className)
	{
		try
		{
			Class.forName(className);
			return true;
		}
		catch(ClassNotFoundException e)
		{
			return false;
		}
	}
	
	public static boolean isExistsMethod(String className, String method)
	{
		try 
		{
			Object obj = newInstance(className);
			return isExistsMethod(obj, method);
		}
		catch(Exception e)
		{
			return false;
		}
	}
	
	public static boolean isExistsMethod(String className, String method, Class<?>[] paramTypes)
	{
		try 
		{
			Object obj = newInstance(className);
			return isExistsMethod(obj, method, paramTypes);
		}
		catch(Exception e)
		{
			return false;
		}
	}
	
	/**
	 * getDeclaredMethod sees only methods declared on the object's own class, not inherited ones,
	 * unlike dynaCall.
	 */
	public static boolean isExistsMethod(Object obj, String method)
	{
		try {
			obj.getClass().getDeclaredMethod(method);
			return true;
		} catch (Exception e) {
			return false;
		} 
	}
	
	public static boolean isExistsMethod(Object obj, String method, Class<?>[] paramTypes)
	{
		try {
			obj.getClass().getDeclaredMethod(method, paramTypes);
			return true;
		} catch (Exception e) {
			return false;
		} 
	}
	
	/**
	 * Needs a no-argument constructor; every failure is rethrown as AppException.
	 */
	public static Object newInstance(String className)
	throws AppException {
		Class<?> cls = null;
		try {
			cls = Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new AppException(ERROR_MESSAGE, e);
		}
		try {
			return cls.newInstance();
		} catch (InstantiationException e) {
			throw new AppException(ERROR_MESSAGE, e);
		} catch (IllegalAccessException e) {
			throw new AppException(ERROR_MESSAGE, e);
		}
		
	}
	
	/**
	 * Instantiates the class, then delegates with parameter types taken from the argument.
	 */
	public static Object dynaCall(String className, String method, Object param)
	throws AppException {
		Object obj = null;
		try {
			obj = Class.forName(className).newInstance();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			throw new AppException(ERROR_MESSAGE, e);
		} catch (InstantiationException e) {
			e.printStackTrace();
			throw new AppException(ERROR_MESSAGE, e);
		} catch (IllegalAccessException e) {
			e.printStackTrace();
			throw new AppException(ERROR_MESSAGE, e);
		}
		
		return dynaCall(obj, method, param);
	}
	
	public static Object dynaCall(Object obj, String method, Object param)
	throws AppException {
		
		// A null type array makes the next overload infer types from the runtime classes of param.
		return dynaCall(obj, method, param, (Class[])null);
	}
	
	public static Object dynaCall(Object obj, String method, Object param, Class<?> paramType)
	throws AppException {
		Class[] paramTypes = new Class[1];
		paramTypes[0] = paramType;
		return dynaCall(obj, method, param, paramTypes);
	}

	/**
	 * Returns null when obj or method is null, or when both param and paramTypes are null. An
	 * Object array param is spread into separate arguments; anything else becomes one argument.
	 */
	public static Object dynaCall(Object obj, String method, Object param, Class<?>[] paramTypes)
	throws AppException {
		if((obj == null) || (method == null) || ((param == null) && (paramTypes == null))) return null;
		Class<?> cls = obj.getClass();
		
		Method m = null;
		
		Object[] paramArr = null;
		if((param != null) && param.getClass().isArray()) paramArr = (Object[]) param;
		else {
			paramArr = new Object[1];
			paramArr[0] = param;
		}
		
		if(paramTypes == null)
		{
			// Inferred types are runtime classes and must match exactly, so a String argument does
			// not find a method declared with Object, and an Integer does not find one declared
			// with int.
			paramTypes = new Class[paramArr.length];
			for(int i = 0; i < paramArr.length; i++)
			paramTypes[i] = paramArr[i].getClass();
		}
		// 沿父类向上查找方法，找不到时抛出首次的异常
		NoSuchMethodException ex = null;
		while(true)
		{
			try {
				m = cls.getDeclaredMethod(method, paramTypes);
				break;
			} catch (NoSuchMethodException e) {
				// The first exception is kept so the error reported names the lookup on the
				// object's own class, not on Object.
				if(ex == null) ex = e;
				cls = cls.getSuperclass();
				if(cls == null) {
					ex.printStackTrace();
					throw new AppException(ERROR_MESSAGE, ex);
				}
			} catch (SecurityException e) {
				e.printStackTrace();
				throw new AppException(ERROR_MESSAGE, e);
			}
		}
		try {
			return m.invoke(obj, paramArr);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			throw new AppException(ERROR_MESSAGE, e);
		} catch (IllegalAccessException e) {
			e.printStackTrace();
			throw new AppException(ERROR_MESSAGE, e);
		} catch (InvocationTargetException e) {
			AppException body = null;
			// An AppException from the called method is rethrown unchanged, keeping its message
			// for the caller.
			if(e.getCause() instanceof AppException) body = (AppException)e.getCause();
			else body = new AppException("请求处理失败，请与系统管理员联系！",e);
			throw body;
		}
	}

	/**
	 * No-argument call with the same superclass search; on failure it reports the exception from
	 * the last class searched.
	 */
	public static Object dynaCall(Object obj, String method)
	throws AppException {
		Class<?> cls = obj.getClass();
		
		Method m = null;
		
		while(true)
		{
			try {
				m = cls.getDeclaredMethod(method);
				break;
			} catch (NoSuchMethodException e) {
				cls = cls.getSuperclass();
				if(cls == null) {
					e.printStackTrace();
					throw new AppException(ERROR_MESSAGE, e);
				}
			} catch (SecurityException e) {
				e.printStackTrace();
				throw new AppException(ERROR_MESSAGE, e);
			}
		}
		
		try {
			return m.invoke(obj);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			throw new AppException(ERROR_MESSAGE, e);
		} catch (IllegalAccessException e) {
			e.printStackTrace();
			throw new AppException(ERROR_MESSAGE, e);
		} catch (InvocationTargetException e) {
			// 取最底层的异常原因，遇到AppException时停止
			Throwable cause = null;
			cause = e;
			while(cause.getCause() != null && !(cause instanceof AppException)) cause = cause.getCause();
			AppException appEx = null;
			if(cause instanceof AppException)
				appEx = (AppException)cause;
			else appEx = new AppException("请求处理失败，请与系统管理员联系！",new Exception(cause));
			throw appEx;
		}
	}
}
