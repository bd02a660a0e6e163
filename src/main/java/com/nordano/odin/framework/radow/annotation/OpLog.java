/*
 * Method annotation kept at runtime, holding a single logging flag.
 */
package com.nordano.odin.framework.radow.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 记录方法日志
 * true: 记录日志
 * false: 不记录日志
 */
@Retention(RetentionPolicy.RUNTIME)  
@Target({ElementType.METHOD}) 
public @interface OpLog {
	// A bare @OpLog means true; write false to opt out explicitly.
	public boolean value() default true;
}
