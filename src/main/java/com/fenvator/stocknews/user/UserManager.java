/*
 * Process-wide holder of the logged-in flag and the current account. getUser loads the account for
 * the stored uid from UserDao on demand, falling back to an empty UserAccount. login copies the
 * account into AccountManager, publishes a new TokenInfo to observers and the application,
 * switches the provider database when the user changes, and then caches and saves the user. logout
 * clears the uid and token and notifies observers; autoLogin runs a visitor login and routes it
 * through login.
 */
package com.fenvator.stocknews.user;

import android.content.ContentProviderClient;
import android.content.Context;
import android.database.DatabaseUtils;

import com.fenvator.common.utils.StringUtils;
import com.fenvator.stocknews.db.StockNewsProvider;
import com.fenvator.stocknews.db.dao.UserDao;
import com.fenvator.stocknews.exception.ApiException;
import com.fenvator.stocknews.main.ActivityObserverHub;
import com.fenvator.stocknews.main.StockNewsApplication;
import com.fenvator.stocknews.model.TokenInfo;
import com.fenvator.stocknews.model.UserAccount;
import com.fenvator.stocknews.model.UserProfile;
import com.fenvator.stocknews.preference.AccountManager;
import com.fenvator.stocknews.user.account.AccountApi;
import com.fenvator.stocknews.user.account.AccountInfo;
import com.fenvator.stocknews.util.CacheDbNames;

public class UserManager {
    private boolean loggedIn;
    private UserAccount user;

    /**
     * Holder idiom: the instance is created lazily and thread-safely on the first getInstance call
     * through class initialization.
     */
    private static class InstanceHolder {
        private static final UserManager INSTANCE = new UserManager();
    }

    public static UserManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private UserManager() {
    }

    public UserAccount getUser() {
        if (user == null) {
            String userId = AccountManager.getInstance().getUid();
            if (!StringUtils.isEmpty(userId)) {
                // The uid is quoted with sqlEscapeString before it is placed into the where
                // clause.
                String where = "uid=" + DatabaseUtils.sqlEscapeString(userId);
                user = UserDao.getInstance().queryFirst(where, null);
            }
        }
        // The fallback account is cached too, so later calls keep returning it until setUser
        // replaces it or logout clears it.
        if (user == null) {
            user = new UserAccount();
        }
        return user;
    }

    public void login(Context context, AccountInfo account, int type) {
        UserAccount user = account.getUser();
        AccountManager.getInstance().setUid(user.uid);
        AccountManager.getInstance().setLoginType(type);
        AccountManager.getInstance().setPhone(user.phone);
        AccountManager.getInstance().setCountryCode(user.countryCode);
        TokenInfo tokenInfo = new TokenInfo();
        tokenInfo.setToken(account.getToken());
        tokenInfo.setQToken(account.getQnToken());
        tokenInfo.setQUrlPrefix(account.getQnUrlpre());
        ActivityObserverHub.getInstance().notifyTokenChanged(tokenInfo);
        StockNewsApplication.getInstance().setTokenInfo(tokenInfo);
        setLoggedIn(true);
        // Runs before setUser so the comparison still sees the previous user, and the database
        // switches only on a change.
        updateProvider(context, user);
        setUser(user);
    }

    public void updateProvider(Context context, UserProfile userProfile) {
        // With no cached user this compares against null, which is false under the equals
        // contract, so the switch runs.
        if (!userProfile.equals(user)) {
            ContentProviderClient client = context.getContentResolver().acquireContentProviderClient("stocknewsdb");
            StockNewsProvider provider = null;
            if (client != null) {
                // getLocalContentProvider is null when the provider lives in another process, in
                // which case no switch happens.
                provider = (StockNewsProvider) client.getLocalContentProvider();
            }
            if (provider != null) {
                provider.switchDatabase(CacheDbNames.getDbName(userProfile.uid));
            }
            if (client != null) {
                client.release();
            }
        }
    }

    public void logout(Context context) {
        AccountManager.getInstance().setUid(null);
        AccountManager.getInstance().setToken("");
        setLoggedIn(false);
        // Clearing the cache makes the next getUser look the account up again.
        user = null;
        StockNewsApplication.getInstance().setToken("");
        AccountManager.getInstance().setToken("");
        ActivityObserverHub.getInstance().notifyLogout();
        StockNewsApplication.getInstance().setTokenInfo(new TokenInfo());
    }

    public void setUser(UserAccount account) {
        // A null account is ignored; any other account is cached and saved through UserDao.
        if (account != null) {
            user = account;
            UserDao.getInstance().save(user);
        }
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public boolean hasUserId() {
        // May hit the database through getUser when no user is cached.
        return !StringUtils.isEmpty(getUser().uid);
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    public boolean autoLogin(Context context) {
        AccountInfo account = null;
        try {
            // A failing request is printed and treated the same as a rejected login.
            account = AccountApi.loginAsVisitor();
        } catch (ApiException e) {
            e.printStackTrace();
        }
        if (account != null && account.isOk()) {
            // Login type 0 is the value stored for this visitor login.
            UserManager.getInstance().login(context, account, 0);
            return true;
        }
        return false;
    }
}
