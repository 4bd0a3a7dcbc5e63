/*
 * Marks objects for ViewUtils.injectViews; their fields carry ViewInjection with a view id, kept
 * at runtime so reflection can read it.
 */
package com.fenvator.common.utils;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public interface InjectHolder {

	/**
	 * 字段对应的视图id
	 */
	@Target(ElementType.FIELD)
	@Retention(RetentionPolicy.RUNTIME)
	@interface ViewInjection {
		int viewId();
	}

}
