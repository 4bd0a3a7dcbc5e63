/*
 * Static helpers that start the app's screens from a Context and read typed extras back out of an
 * Intent. openStockDetail stores the stock under the key "stock", and getStockExtra reads it back
 * through getSerializableExtra under that same key. The statistic bundle is read the same way
 * under its own key. Each getter returns null when the intent, its extras or the key is absent.
 */
package com.fenvator.stocknews.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.fenvator.stocknews.analytics.EventTracker;
import com.fenvator.stocknews.base.BaseFragment;
import com.fenvator.stocknews.main.HomeActivity;
import com.fenvator.stocknews.model.StockBase;
import com.fenvator.stocknews.model.UserProfile;
import com.fenvator.stocknews.news.StockDetailActivity;
import com.fenvator.stocknews.user.account.LoginActivity;
import com.fenvator.stocknews.user.account.RegisterActivity;

import java.io.Serializable;

public class ActivityNavigator {
    /**
     * Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
     * context. Neither this method nor the other open methods set it, so ctx is expected to be an
     * Activity.
     */
    public static void openStockDetail(Context ctx, StockBase stock) {
        Intent intent = new Intent(ctx, StockDetailActivity.class);
        intent.putExtra("stock", stock);
        ctx.startActivity(intent);
        // The event is logged only after startActivity returns without throwing.
        EventTracker.logEvent(ctx, "art_stock");
    }

    public static void openArticle(Context ctx, UserProfile user) {
    }

    public static Serializable getSerializableExtra(Intent intent, String key) {
        Serializable p = null;
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null && bundle.containsKey(key))
                p = bundle.getSerializable(key);
        }

        return p;
    }

    public static BaseFragment findFragment(FragmentActivity activity, Class clazz) {
        // Finds a fragment only if it was added with its class name as the tag. A found fragment
        // that is not a BaseFragment throws ClassCastException.
        return (BaseFragment) activity.getSupportFragmentManager().findFragmentByTag(clazz.getName());
    }

    public static void openLogin(Context ctx) {
        ctx.startActivity(new Intent(ctx, LoginActivity.class));
    }

    public static void openRegister(Context ctx) {
        ctx.startActivity(new Intent(ctx, RegisterActivity.class));
    }

    public static EventTracker.KeyValue getStatisticBundle(Intent intent) {
        return (EventTracker.KeyValue)getSerializableExtra(intent, "statistic_bundle");
    }

    public static StockBase getStockExtra(Intent intent) {
        return (StockBase) getSerializableExtra(intent, "stock");
    }

    public static void openHome(Context ctx) {
        ctx.startActivity(new Intent(ctx, HomeActivity.class));
    }
}
