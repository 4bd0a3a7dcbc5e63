/*
 * Builds each REST endpoint URL by appending a fixed relative path to a base URL, either the main
 * API base or the middleware base. debugMode chooses the debug or release member of each pair. The
 * base fields are public, non-final and read on every call, so reassigning one changes every URL
 * built after that.
 */
package com.fenvator.stocknews.util;

import com.fenvator.common.utils.BuildUtils;

@SuppressWarnings("CanBeFinal")
public class ApiUrls {
    /**
     * Each base ends with a slash, so the relative paths below are appended without one.
     */
    public static String releaseBaseUrl = "https://api.newsapp.example/api/v1/";
    public static String debugBaseUrl = "https://api.newsapp.example/api/v1/";
    public static String releaseMiddlewareBaseUrl = "http://rpc.middleware.example/middleware/";
    public static String debugMiddlewareBaseUrl = "http://rpc.middleware.example/middleware/";
    /**
     * Set once from BuildUtils.isDebug when the class initialises and never reassigned in this
     * class.
     */
    private static boolean debugMode = BuildUtils.isDebug();

    private static String getBaseUrl() {
        return debugMode ? debugBaseUrl : releaseBaseUrl;
    }

    private static String getMiddlewareBaseUrl() {
        return debugMode ? debugMiddlewareBaseUrl : releaseMiddlewareBaseUrl;
    }

    public static String getFastRegisterUrl() {
        return getBaseUrl() + "account/reg/fast";
    }

    public static String getRegisterUrl() {
        return getBaseUrl() + "account/reg";
    }

    public static String getResetPasswordUrl() {
        return getBaseUrl() + "account/reset";
    }

    public static String getConversationUrl() {
        return getBaseUrl() + "system/conversation";
    }

    public static String getConversationsUrl() {
        // Appends a plural "s" to the single-conversation path, giving base +
        // "system/conversations".
        return getConversationUrl() + "s";
    }

    public static String getPhoneLoginUrl() {
        return getBaseUrl() + "account/login/phone";
    }

    public static String getTokenLoginUrl() {
        return getBaseUrl() + "account/login/token";
    }

    public static String getInfoListUrl() {
        return getBaseUrl() + "info/list";
    }

    public static String getSubscriptionFocusUrl(String subscriptionId) {
        // The id is inserted as-is through %s with no URL encoding, and a null id becomes the text
        // "null". For example, id "7" gives base + "info/subscriptions/7/focus".
        return getBaseUrl() + String.format("info/subscriptions/%s/focus", subscriptionId);
    }

    public static String getInfoDetailsUrl(String infoId) {
        return getBaseUrl() + String.format("info/%s/details", infoId);
    }

    public static String getInfoCommentsUrl(String infoId) {
        return getBaseUrl() + String.format("info/%s/comments", infoId);
    }

    public static String getSubscriptionUrl(String subscriptionId) {
        return getBaseUrl() + String.format("info/subscriptions/%s", subscriptionId);
    }

    public static String getSubscriptionArticlesUrl(String subscriptionId) {
        return getBaseUrl() + String.format("info/subscriptions/%s/arts", subscriptionId);
    }

    public static String getSubscriptionSearchUrl() {
        return getBaseUrl() + "info/subscriptions/search";
    }

    public static String getSubscriptionRecommendUrl() {
        return getBaseUrl() + "info/subscriptions/recommend";
    }

    public static String getInfoSearchUrl() {
        return getBaseUrl() + "info/list/search";
    }

    /**
     * Builds the same path as getSubscriptionRecommendUrl.
     */
    public static String getRecommendUrl() {
        return getBaseUrl() + "info/subscriptions/recommend";
    }

    public static String getLatestSubscriptionsUrl() {
        return getBaseUrl() + "info/subscriptions/latest";
    }

    public static String getMySubscriptionsUrl() {
        return getBaseUrl() + "info/subscriptions/mine";
    }

    public static String getAccountUpdateUrl() {
        return getBaseUrl() + "account/update";
    }

    public static String getCommentPostUrl(String infoId) {
        // Uses the singular "comment", which is a different path from the "comments" path built by
        // getInfoCommentsUrl.
        return getBaseUrl() + String.format("info/%s/comment", infoId);
    }

    public static String getSubscriptionAddUrl() {
        return getBaseUrl() + "info/subscriptions/add";
    }

    public static String getCailianNewsUrl() {
        // Uses the middleware base rather than the main API base, as getCailianReadUrl does.
        return getMiddlewareBaseUrl() + "cailian/news";
    }

    public static String getCailianReadUrl() {
        return getMiddlewareBaseUrl() + "cailian/news/incr_read";
    }

    public static String getSystemCheckUrl() {
        return getBaseUrl() + "system/check";
    }

    public static String getShareListUrl() {
        return getBaseUrl() + "share/list";
    }

    public static String getShareTotalUrl() {
        return getBaseUrl() + "share/total";
    }

    public static String getShareSaveUrl() {
        return getBaseUrl() + "share/save";
    }
}
