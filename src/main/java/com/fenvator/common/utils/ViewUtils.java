/*
 * View lookup and injection helpers: findView casts the found view to the caller's type, and
 * injectViews fills ViewInjection fields by reflection. setBackgroundCompat picks the background
 * setter by API level.
 */
package com.fenvator.common.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

import java.lang.reflect.Field;

public class ViewUtils {

	@SuppressWarnings("unchecked")
	public static <T extends View> T findView(View parent, int id) {
		// The cast is unchecked, so a wrong target type fails with ClassCastException at the
		// caller's assignment rather than here.
		return (T) parent.findViewById(id);
	}

	@SuppressWarnings("unchecked")
	public static <T extends View> T findView(Activity context, int id) {
		return (context == null) ? null : (T) context.findViewById(id);
	}

	@SuppressWarnings("unchecked")
	public static <T extends View> T findView(Dialog context, int id) {
		return (context == null) ? null : (T) context.findViewById(id);
	}

	public static void injectViews(InjectHolder ih, View rootView) {
		if (ih == null || rootView == null) {
			return;
		}
		// Only fields declared on the holder's own class are scanned, not inherited ones.
		Field[] fields = ih.getClass().getDeclaredFields();
		try {
			for (Field f : fields) {
				if (!f.isAccessible()) {
					f.setAccessible(true);
				}
				// 获取注解
				InjectHolder.ViewInjection injection = f.getAnnotation(InjectHolder.ViewInjection.class);
				if (injection != null) {
					View view = findView(rootView, injection.viewId());
					// A missing view leaves the field's current value in place.
					if (view != null) {
						f.set(ih, view);
					}
				}
			}

		} catch (IllegalAccessException e) {
			// Either exception, for example from a field whose type doesn't accept the view, ends
			// the loop and leaves later fields unset.
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 因为View.setBackgroundDrawable方法在JellyBean版本中变成了setBackground， <br/>
	 * JellyBean中还是可以调用老版本的setBackgroundDrawable方法，但是会报lint错误
	 * 
	 * @param view
	 * @param drawable
	 */
	public static void setBackgroundCompat(View view, Drawable drawable) {
		if (Build.VERSION.SDK_INT >= 16) {
			BackgroundApi16.setBackground(view, drawable);
		} else {
			view.setBackgroundDrawable(drawable);
		}
	}

	/**
	 * Keeps the API 16 call in its own class, so it is reached only when SDK_INT is 16 or higher.
	 */
	@TargetApi(16)
	static class BackgroundApi16 {

		public static void setBackground(View view, Drawable drawable) {
			view.setBackground(drawable);
		}

	}
}
