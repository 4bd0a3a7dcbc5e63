package com.fenvator.stocknews.main;

import android.os.Handler;
import android.os.Looper;

import com.fenvator.common.base.BaseApplication;
import com.fenvator.stocknews.model.TokenInfo;
import com.fenvator.stocknews.preference.AccountManager;
import com.fenvator.stocknews.util.AppInitializer;
import com.fenvator.stocknews.util.ShNative;

/**
 * The application: initializes the libraries and the native library at start, and holds the
 * session of the running process (token info and the cookie string sent with API requests).
 */
public class StockNewsApplication extends BaseApplication {

	/** appended to image urls to ask the image server for a variant; none by default */
	private static String imageSuffix = "";

	/**
	 * Bound to the main looper, so post works from any thread.
	 */
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private TokenInfo tokenInfo = new TokenInfo();
	/**
	 * Starts as "" rather than null (see getCookie).
	 */
	private String cookie = "";

	public static StockNewsApplication getInstance() {
		// The cast holds only when this class is the running application.
		return (StockNewsApplication) BaseApplication.getInstance();
	}

	public static String getImageSuffix() {
		return imageSuffix;
	}

	@Override
	public void onCreate() {
		// super first, so getInstance already works for the initializers below.
		super.onCreate();
		// the token of the last login, kept by ActivityObserverHub.notifyTokenChanged
		tokenInfo.setToken(AccountManager.getInstance().getToken());
		AppInitializer.init(this);
		System.loadLibrary("shnative");
		ShNative.init(this);
	}

	@Override
	public void onTerminate() {
		// Android calls onTerminate only in emulated processes, so this cleanup does not run on
		// real devices.
		ShNative.destroy(this);
		super.onTerminate();
	}

	/**
	 * Runs the task on the main thread.
	 */
	public void post(Runnable task) {
		mainHandler.post(task);
	}

	public TokenInfo getTokenInfo() {
		return tokenInfo;
	}

	public void setTokenInfo(TokenInfo tokenInfo) {
		// Replaces the whole object; setToken below changes the current one in place.
		this.tokenInfo = tokenInfo;
	}

	public void setToken(String token) {
		tokenInfo.setToken(token);
	}

	/**
	 * @return the cookie string, "" before any login gave one (request headers cannot hold null)
	 */
	public String getCookie() {
		return cookie;
	}

	public void setCookies(String cookies) {
		this.cookie = cookies;
	}
}
