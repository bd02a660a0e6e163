/*
 * Method annotation kept at runtime holding one boolean.
 */
package com.nordano.odin.framework.radow.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 设置事件自定义字段的必填性效验
 * 默认true
 */
@Retention(RetentionPolicy.RUNTIME)  
@Target({ElementType.METHOD}) 
public @interface NoRequiredValidate {
	// Default true, so a bare @NoRequiredValidate turns the flag on.
	public boolean value() default true;
}
