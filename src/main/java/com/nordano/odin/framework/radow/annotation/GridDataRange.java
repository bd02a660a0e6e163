/*
 * Method annotation kept at runtime that picks one of two grid data ranges.
 */
package com.nordano.odin.framework.radow.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 表格事件数据范围
 */
@Retention(RetentionPolicy.RUNTIME)  
@Target({ElementType.METHOD}) 
public @interface GridDataRange {
	// Two choices exist: allrow and cuerow.
	public static enum GridData {allrow, cuerow};
	
	// Omitting the value gives allrow, unlike EventToPageBean's own starting value of cuerow.
	public GridData value() default GridData.allrow;
}
