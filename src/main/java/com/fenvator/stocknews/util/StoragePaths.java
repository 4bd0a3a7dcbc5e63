/*
 * Builds a fixed tree of directory path strings rooted at the external storage directory; each
 * constant is composed from its parent constant, so changing a parent moves every folder beneath
 * it.
 */
package com.fenvator.stocknews.util;

import android.os.Environment;

public class StoragePaths
{
    /**
     * Read once when the class is initialized, so every derived path is fixed for the life of the
     * process.
     */
    public static final String externalStorageDir = Environment.getExternalStorageDirectory().toString();

    public static final String stockNewsDir = externalStorageDir + "/StockNews/";

    public static final String logDir = stockNewsDir + "log/";

    public static final String shareDir = stockNewsDir + "share/";

    public static final String cacheDir = stockNewsDir + "cache/";

    /**
     * A leading dot keeps folders such as this one hidden in ordinary Unix-style listings.
     */
    public static final String cameraCropDir = cacheDir + ".camera_crop/";

    public static final String cacheImageDir = cacheDir + ".image/";

    @Deprecated
    public static final String cacheLogoDir = cacheImageDir + "logo/";

    @Deprecated
    public static final String cacheAvatarDir = cacheImageDir + "avatar/";
    @Deprecated
    public static final String cacheAvatarHdDir = cacheImageDir + "avatar_hd/";
    @Deprecated
    public static final String cacheNewsDir = cacheImageDir + "news/";

    public static final String downloadDir = stockNewsDir + "download/";

    public static final String uploadDir = stockNewsDir + "upload/";

    public static final String apkDir = downloadDir + "apk/";

    public static final String imageDir = stockNewsDir + "image/";

    /**
     * The per-view stock caches (detail, minute, daily, weekly, monthly) all sit under this folder
     * inside the cache tree.
     */
    public static final String stockCacheDir = cacheDir + ".stock/";

    public static final String stockDetailDir = stockCacheDir + "detail/";

    public static final String stockMinuteDir = stockCacheDir + "minute/";

    public static final String stockDailyDir = stockCacheDir + "daily/";

    public static final String stockWeeklyDir = stockCacheDir + "weekly/";

    public static final String stockMonthlyDir = stockCacheDir + "monthly";
}
