package com.fenvator.stocknews.main;

import android.app.Activity;
import android.os.Bundle;

import com.fenvator.common.utils.StringUtils;
import com.fenvator.stocknews.preference.AccountManager;
import com.fenvator.stocknews.user.UserManager;
import com.fenvator.stocknews.util.ActivityNavigator;

/**
 * The launcher: logs a returning user in again with the kept token, off the main thread, and
 * opens the home screen.
 */
public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a user with a kept uid is logged in again; others go straight to home.
        if (!StringUtils.isEmpty(AccountManager.getInstance().getUid())) {
            // Home opens without waiting, so the login may finish after home is shown.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The application context is used because this activity finishes right away.
                    UserManager.getInstance().autoLogin(getApplicationContext());
                }
            }).start();
        }
        ActivityNavigator.openHome(this);
        // Finished so that back from home does not return here.
        finish();
    }
}
