/*
 * Method annotation kept at runtime that binds one event name to a method.
 */
package com.nordano.odin.framework.radow.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 页面事件
 */
@Retention(RetentionPolicy.RUNTIME)  
@Target({ ElementType.METHOD }) 
public @interface PageEvent {
	// Required; PageEvents takes several names instead.
	public String value();
}
