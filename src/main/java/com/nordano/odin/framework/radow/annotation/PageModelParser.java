/*
 * Type annotation kept at runtime that names a page model parser on a class.
 */
package com.nordano.odin.framework.radow.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 页面模型解析器
 */
@Retention(RetentionPolicy.RUNTIME)  
@Target({ ElementType.TYPE }) 
public @interface PageModelParser {
	// Required string with no default.
	public String value();
}
