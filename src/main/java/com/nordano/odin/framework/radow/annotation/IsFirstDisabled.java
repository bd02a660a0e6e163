/*
 * Method annotation kept at runtime holding one boolean, read through reflection.
 */
package com.nordano.odin.framework.radow.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 表格第一行是否禁用复选框等操作
 * true: 把第一行禁用掉
 */
@Retention(RetentionPolicy.RUNTIME)  
@Target({ElementType.METHOD}) 
public @interface IsFirstDisabled {
	// A bare @IsFirstDisabled means true.
	public boolean value() default true;
}
