package com.fenvator.common.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import java.lang.reflect.Field;

/**
 * Static helpers for looking up views by id and for filling annotated fields of an InjectHolder.
 */
public class ViewUtils2{
    
    @SuppressWarnings("unchecked")
    public static <T extends View> T findView(View parent, int id){
        return (T) parent.findViewById(id);
    }
    
    /**
     * A null Activity yields null instead of throwing; the View overload has no such guard.
     */
    @SuppressWarnings("unchecked")
    public static <T extends View> T findView(Activity context, int id){
        return (context == null) ? null : (T) context.findViewById(id);
    }
    
    @SuppressWarnings("unchecked")
    public static <T extends View> T findView(Dialog context, int id){
        return (context == null) ? null : (T) context.findViewById(id);
    }
    public static void injectViews(InjectHolder ih, View rootView) {
        if (ih == null || rootView == null) {
            return;
        }
        // Only fields declared on the holder's own class are scanned, so annotated fields
        // inherited from a superclass stay unset.
        Field[] fields = ih.getClass().getDeclaredFields();
        try {
            for (Field f : fields) {
                if (!f.isAccessible()) {
                    f.setAccessible(true);
                }
                // 获取注解
                InjectHolder.ViewInjection viewId = f.getAnnotation(InjectHolder.ViewInjection.class);
                View viewSearchId = null;
                if (viewId != null) {
                    viewSearchId = findView(rootView, viewId.viewId());
                    // A missing view leaves the field at its previous value rather than
                    // overwriting it with null.
                    if (viewSearchId != null) {
                        f.set(ih, viewSearchId);
                    }
                }
            }

        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }
    
}
