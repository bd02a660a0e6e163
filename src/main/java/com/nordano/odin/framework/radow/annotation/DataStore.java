/*
 * Type annotation kept at runtime that attaches one required string to a class.
 */
package com.nordano.odin.framework.radow.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 类上标记的DataStore
 */
@Retention(RetentionPolicy.RUNTIME)  
@Target({ElementType.TYPE}) 
public @interface DataStore {
	// No default, so each use must give a value.
	public String value();
}
