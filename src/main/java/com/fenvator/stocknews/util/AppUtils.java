/*
 * Gathers app-level helpers: reading the version and manifest meta-data through PackageManager,
 * converting dip to pixels, opening a URL in an external viewer, copying text to the clipboard and
 * asking the launcher to add a home-screen shortcut. The version getters and getMetaData return
 * fixed defaults when the package lookup throws NameNotFoundException. dipToPx keeps the first
 * DisplayMetrics it sees in a static field, and UiUtils relies on it for divider and page-margin
 * sizes.
 */
package com.fenvator.stocknews.util;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.fenvator.common.utils.StringUtils;
import com.fenvator.stocknews.R;
import com.fenvator.stocknews.main.SplashActivity;

import java.util.HashMap;
import java.util.Map;

public class AppUtils {
    public static int getVersionCode(Context context) {
        int versionCode = -1;
        try {
            // ---get the package info---
            PackageManager pm = context.getPackageManager();
            // Looks up a fixed package name, not context.getPackageName(). If that package is not
            // installed, -1 is returned.
            PackageInfo pi = pm.getPackageInfo("com.fenvator.stocknews",
                    PackageManager.GET_CONFIGURATIONS);
            versionCode = pi.versionCode;
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }
        return versionCode;
    }

    public static String getVersionName(Context context) {
        // Returned unchanged when the package lookup fails.
        String version = "1.0";
        try {
            // ---get the package info---
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo("com.fenvator.stocknews",
                    PackageManager.GET_CONFIGURATIONS);
            version = pi.versionName;
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }
        return version;
    }

    /**
     * An int is tried before a string; a missing key falls back to the default. A missing metaData
     * bundle makes bundle.get throw a NullPointerException, which is not caught.
     */
    public static String getMetaData(Context context, String metaKey) {
        String metaValue = "";
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);

            Bundle bundle = appInfo.metaData;
            //metaData值可能为string或int类型,进行一次转换.
            metaValue = bundle.get(metaKey) instanceof Integer ? String.valueOf(bundle.getInt(metaKey)) : null;
            if (StringUtils.isEmpty(metaValue)) {
                metaValue = bundle.getString(metaKey);
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        if (StringUtils.isEmpty(metaValue)) {
            // Used both when the key is absent or empty and when the application info lookup
            // throws.
            metaValue = "32529";
        }
        return metaValue;
    }

    private static DisplayMetrics displayMetrics = null;

    public static int dipToPx(Context context, int dipValue) {
        // Captured from the first context passed in and reused afterwards, so later configuration
        // changes are not picked up. At density 2.0, 5 dip gives 10.0, and the int cast drops any
        // fraction.
        if (displayMetrics == null)
            displayMetrics = context.getResources().getDisplayMetrics();

        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue,
                displayMetrics);
    }

    public static void openUrl(Context context, String url) {
        if (StringUtils.isBlank(url)) {
            return;
        }
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            // NEW_TASK lets this start from a non-Activity context. If no app handles the URI,
            // ActivityNotFoundException is thrown, caught and only logged.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressWarnings("deprecation")
    public static void copyToClipboard(Context context, String label, CharSequence text) {
        try {
            // Before Honeycomb only the text-only android.text.ClipboardManager exists and the
            // label is unused. From Honeycomb on, the text is stored as a labelled ClipData. Any
            // exception is ignored.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                ClipboardManager clipMan = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                clipMan.setText(text);
            } else {
                android.content.ClipboardManager clipMan = (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText(label, text);
                clipMan.setPrimaryClip(clip);
            }
        } catch (Exception ex) {

        }
    }

    private static final Map cache = new HashMap();
    private static final R.drawable drawables = new R.drawable();

    private static int cachedValue = -1;

    public static void createShortcut(Context ctx) {

        Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");

        //是否需要和已经存在的重复
        shortcut.putExtra("duplicate", false);

        //设置名字
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, ctx.getResources().getString(R.string.app_name));

        //设置图标
        Intent.ShortcutIconResource iconRes = Intent.ShortcutIconResource.fromContext(ctx, R.mipmap.ic_launcher);

        shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconRes);

        // MAIN and LAUNCHER make the shortcut open SplashActivity the same way the normal launcher
        // entry does.
        Intent launchIntent = new Intent(ctx, SplashActivity.class);

        launchIntent.setAction(Intent.ACTION_MAIN);

        launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);



        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launchIntent);

        // Sent as a broadcast to launchers that listen for the install-shortcut action. Nothing
        // reports back whether a shortcut was created.
        ctx.sendBroadcast(shortcut);

    }
}
