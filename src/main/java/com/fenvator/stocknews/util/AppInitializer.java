/*
 * Sets up analytics, the Fresco image pipeline and the WeChat SDK once through init, then reports
 * each activity's resume and pause to EventTracker. Page tracking pairs a startPage on resume with
 * an endPage on pause under the activity's class name, so both hooks must be called from the same
 * activity's lifecycle.
 */
package com.fenvator.stocknews.util;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;

import com.fenvator.stocknews.analytics.EventTracker;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class AppInitializer {

    /**
     * 统计的调试模式开关，为false时记录页面访问。
     */
    private static boolean debugMode = false;

    public static void init(Context context) {
        initAnalytics();
        // 图片缓存
        initImageLoader(context);
        // 微信分享
        initWeChat(context);
    }

    // 统计设置
    private static void initAnalytics() {
        EventTracker.setDebugMode(debugMode);
    }

    private static void initImageLoader(Context context) {
        // Must run before any Fresco view or ImagePipeline use, such as ImageUtil's methods.
        Fresco.initialize(context);
    }

    private static void initWeChat(Context context) {
        String wxId = "YOUR_WX_APP_ID";
        IWXAPI wxApi = WXAPIFactory.createWXAPI(context, wxId);
        wxApi.registerApp(wxId);
    }

    //根据activity类名记录activity调用情况
    public static void onActivityResumed(Activity activity) {
        if (!debugMode) {
            EventTracker.startPage(activity.getClass().getName());
        }
        EventTracker.onResume(activity);
    }

    public static void onActivityPaused(Activity activity) {
        if (!debugMode) {
            EventTracker.endPage(activity.getClass().getName());
        }
        EventTracker.onPause(activity);
    }

    public static void onUserInteraction(Activity activity, MotionEvent ev) {
    }
}
