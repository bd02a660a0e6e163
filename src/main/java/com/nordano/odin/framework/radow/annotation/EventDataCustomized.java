/*
 * Method annotation kept at runtime that attaches one required string of custom event data.
 */
package com.nordano.odin.framework.radow.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 事件方法上标记的自定义事件数据
 */
@Retention(RetentionPolicy.RUNTIME)  
@Target({ElementType.METHOD}) 
public @interface EventDataCustomized {
	// Has no default; every use must supply the string.
	public String value();
}
