/*
 * Method annotation kept at runtime holding one request flag.
 */
package com.nordano.odin.framework.radow.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 同步请求
 * true: 同步
 * false: 不同步
 */
@Retention(RetentionPolicy.RUNTIME)  
@Target({ElementType.METHOD}) 
public @interface Synchronous {
	// Unlike the other boolean annotations here, the default is false, so a bare @Synchronous
	// yields false; write true to enable it.
	public boolean value() default false;
}
