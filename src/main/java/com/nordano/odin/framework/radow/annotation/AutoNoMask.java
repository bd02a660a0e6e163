/*
 * Method annotation kept at runtime, so its flag can be read from an event method through
 * reflection.
 */
package com.nordano.odin.framework.radow.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 事件方法返回是否自动取消等待光标
 * true: 返回时自动取消等待光标
 * false: 返回时不会自动取消等待光标，需要页面渲染完成后手动取消等待光标
 */
@Retention(RetentionPolicy.RUNTIME)  
@Target({ElementType.METHOD}) 
public @interface AutoNoMask {
	// Writing the annotation bare yields true.
	public boolean value() default true;
}
