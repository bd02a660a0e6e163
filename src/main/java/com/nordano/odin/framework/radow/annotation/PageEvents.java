/*
 * Method annotation kept at runtime that binds several event names to one method.
 */
package com.nordano.odin.framework.radow.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 页面响应事件
 */
@Retention(RetentionPolicy.RUNTIME)  
@Target({ ElementType.METHOD }) 
public @interface PageEvents {
	// Array value; a single name may be written without braces.
	public String[] value();
}
