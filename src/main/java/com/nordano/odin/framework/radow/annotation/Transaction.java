/*
 * Method annotation kept at runtime holding one transaction flag.
 */
package com.nordano.odin.framework.radow.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 事务管理
 * true: 开启事务管理
 * false: 不开启事务管理
 */
@Retention(RetentionPolicy.RUNTIME)  
@Target({ElementType.METHOD}) 
public @interface Transaction {
	// A bare @Transaction yields true; write false to run without it.
	public boolean value() default true;
}
