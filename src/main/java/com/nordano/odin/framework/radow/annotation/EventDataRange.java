/*
 * Method annotation kept at runtime that carries a string naming an event's data range.
 */
package com.nordano.odin.framework.radow.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 事件调用时，数据范围
 */
@Retention(RetentionPolicy.RUNTIME)  
@Target({ElementType.METHOD}) 
public @interface EventDataRange {
	// Required: there is no default.
	public String value();
}
