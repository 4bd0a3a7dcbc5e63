package com.fenvator.stocknews.testing;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.fenvator.stocknews.main.StockNewsApplication;
import com.fenvator.stocknews.user.UserManager;
import com.fenvator.stocknews.user.account.AccountApi;
import com.fenvator.stocknews.util.ShNative;

import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/** Drives the app the way it runs: its main looper and its worker threads. */
public final class App {

    /**
     * The app's singletons outlive a test's application in the shared sandbox: clear them, as a
     * new process would have them.
     */
    public static void resetProcess() throws Exception {
        clear(com.fenvator.stocknews.preference.AccountManager.class, "instance");
        clear(com.fenvator.stocknews.db.dao.UserDao.class, "instance");
        clear(com.fenvator.stocknews.db.dao.DownloadDao.class, "instance");
        clear(com.fenvator.stocknews.setting.update.UpdateManager.class, "instance");
        clear(com.fenvator.stocknews.news.ReadHistory.class, "readIds");
        clear(com.fenvator.stocknews.util.WindowToast.class, "appContext");
        clear(com.fenvator.stocknews.util.download.DownloadManager.class, "downloadService");
        // An instance is passed here, so the field is cleared on that object, not statically.
        clear(com.fenvator.stocknews.main.ActivityObserverHub.getInstance(), "downloadHandle");
        clear(UserManager.getInstance(), "user");
        // Clears the click debounce so a test's first tap is not dropped because of the last
        // test's tap.
        java.lang.reflect.Field lastClick = com.fenvator.stocknews.util.UiUtils.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.set(null, 0L);
        // a tap's re-enabling, posted to the last test's looper, is gone with it
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
        // Handlers registered by an earlier test's screens stay in this static list until it is
        // cleared.
        java.lang.reflect.Field handlers = cn.smssdk.SMSSDK.class.getDeclaredField("handlers");
        handlers.setAccessible(true);
        ((java.util.List<?>) handlers.get(null)).clear();
        // An empty token info leaves no token for a login at start.
        StockNewsApplication.getInstance().setTokenInfo(new com.fenvator.stocknews.model.TokenInfo());
        UserManager.getInstance().setLoggedIn(false);
        // the host phone's device id, which the account requests send
        org.robolectric.Shadows.shadowOf((android.telephony.TelephonyManager) StockNewsApplication.getInstance()
                .getSystemService(android.content.Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
    }

    /** A new process of the app: the singletons gone, the application started again, the stored settings kept. */
    public static void restartProcess() throws Exception {
        resetProcess();
        // A new process has no cookies, but the stored token stays, which the token-login test
        // relies on.
        StockNewsApplication.getInstance().setCookies("");
        StockNewsApplication.getInstance().onCreate();
    }

    private static void clear(Object owner, String name) throws Exception {
        // A Class means a static field; anything else means an instance field declared directly on
        // the object's own class.
        Class<?> cls = owner instanceof Class ? (Class<?>) owner : owner.getClass();
        java.lang.reflect.Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        field.set(owner instanceof Class ? null : owner, null);
    }

    /** Runs the main looper, time advancing, until the check holds (the workers get real time). */
    public static void await(Callable<Boolean> check) throws Exception {
        // The limit is 10 s of wall time, not looper time.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // Each round moves the main looper 100 ms so delayed posts run, and the 30 ms sleep
            // gives worker threads real time.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            if (check.call()) {
                return;
            }
            Thread.sleep(30);
        }
        // The last toast usually carries the app's error, so it goes into the failure.
        throw new AssertionError("timed out; last toast: " + lastToast());
    }

    /** The texts of the toasts on screen, oldest first (WindowToast adds each as a window). */
    public static java.util.List<String> toasts() {
        java.util.List<String> texts = new java.util.ArrayList<String>();
        // Only bare TextView windows count as toasts, and all other windows are skipped.
        for (android.view.View window : android.view.WindowManagerGlobal.getInstance().getWindowViews()) {
            if (window instanceof android.widget.TextView) {
                texts.add(((android.widget.TextView) window).getText().toString());
            }
        }
        return texts;
    }

    /** The text of the latest toast the app showed. */
    public static String lastToast() {
        java.util.List<String> toasts = toasts();
        // Null when no toast is on screen.
        return toasts.isEmpty() ? null : toasts.get(toasts.size() - 1);
    }

    /** Logs a seeded user in through the app's own account code. */
    public static void login(String phone) throws Exception {
        // The password goes through the same transform and upper-casing as the app's own login.
        UserManager.getInstance().login(StockNewsApplication.getInstance(),
                AccountApi.login(phone, ShNative.transformSecondary("123456").toUpperCase(), "test-device", "86"), 1);
    }

    /** Follows an author for the logged-in user, as another device would. */
    public static void follow(String authorId) throws Exception {
        java.util.LinkedHashMap<String, Object> params = new java.util.LinkedHashMap<String, Object>();
        params.put("is_focus", 1);
        com.fenvator.stocknews.api.ApiClient.postList(com.fenvator.stocknews.util.ApiUrls.getSubscriptionFocusUrl(authorId), params,
                com.fenvator.stocknews.api.EmptyResponse.class, true);
    }

    /** The first view of this class in the tree, or null. */
    public static <T extends android.view.View> T first(android.view.View view, Class<T> cls) {
        // A null view yields null, because casting null gives null.
        if (view == null || cls.isInstance(view)) {
            return cls.cast(view);
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                T found = first(((android.view.ViewGroup) view).getChildAt(i), cls);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The fragment of this class among the activity's fragments and their children. */
    public static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> cls) {
        return find(activity.getSupportFragmentManager().getFragments(), cls);
    }

    private static <T extends Fragment> T find(java.util.List<Fragment> fragments, Class<T> cls) {
        for (Fragment f : fragments) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
            // Null entries and a null child list are skipped instead of searched.
            T child = f == null || f.getChildFragmentManager().getFragments() == null ? null
                    : find(f.getChildFragmentManager().getFragments(), cls);
            if (child != null) {
                return child;
            }
        }
        return null;
    }
}
