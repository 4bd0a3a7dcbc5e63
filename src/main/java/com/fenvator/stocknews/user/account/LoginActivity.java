/*
 * Phone-and-password login page. Tapping the action button, or pressing the editor action on the
 * password field, runs submitLogin. submitLogin validates the input, shows a loading dialog,
 * stores the whitespace-free phone number and the ShNative-transformed password, and posts message
 * 82 to the background handler. There AccountApi.login is called with the country code minus its
 * leading plus. On success the user is logged in, the country is saved and 1002005 is posted to
 * the UI. Otherwise 1002006 is posted with the error, and an ApiException posts -1.
 */
package com.fenvator.stocknews.user.account;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import butterknife.OnClick;

import com.fenvator.common.utils.DeviceUtils;
import com.fenvator.common.utils.StringUtils;
import com.fenvator.stocknews.R;
import com.fenvator.stocknews.exception.ApiException;
import com.fenvator.stocknews.preference.AccountManager;
import com.fenvator.stocknews.analytics.EventTracker;
import com.fenvator.stocknews.user.UserManager;
import com.fenvator.stocknews.util.NetworkCheck;
import com.fenvator.stocknews.util.ShNative;

public class LoginActivity extends AccountPageActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBtnAction.setText(R.string.login);
        // The password field is the last input on this page, so its keyboard offers Done, and
        // setupEditorAction submits from there.
        mEtPassword.setImeOptions(EditorInfo.IME_ACTION_DONE);
        showMainView();
    }

    @Override
    public void setupEditorAction() {
        mEtPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returns false once a request has started, leaving the event to default handling.
                // Returns true when the input was rejected, which consumes the action.
                return !submitLogin();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_account, menu);
        MenuItem menuAccount = menu.findItem(R.id.action_account);
        // The menu item titled 注册 opens RegisterActivity and finishes this page, so the two pages
        // do not pile up on the back stack.
        menuAccount.setTitle("注册").setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
                finish();
                return true;
            }
        });
        setTitle(R.string.login);
        return true;
    }
    @Override
    protected PageType getPageType() {
        return PageType.LOGIN;
    }

    @OnClick(R.id.reset_psw_tv)
    void startResetPswPage() {
        // Without a network connection the tap does nothing.
        if (NetworkCheck.isNetworkReady(this)) {
            Intent intent = new Intent(this, ResetPasswordActivity.class);
            String phone = mEtPhone.getText().toString().trim();
            // Removes every whitespace character, not only the ends. For example, " 138 0013 8000
            // " becomes "13800138000".
            phone = phone.trim().replaceAll("\\s*", "");

            // The number is added as extra phone_num only when something remains after stripping.
            if (!StringUtils.isEmpty(phone)) {
                intent.putExtra("phone_num", phone);
            }
            startActivity(intent);
        }
    }

    @OnClick(R.id.action_btn)
    void login() {
       submitLogin();
    }

    /**
     * Returns true only when checkInput passed and message 82 was posted. The editor listener
     * depends on this result.
     */
    final boolean submitLogin() {
        boolean ok = false;
        if (checkInput()) {
            showLoadingDlg(R.string.login_loading);
            mPhoneNumber = mEtPhone.getText().toString().trim().replaceAll("\\s*", "");
            // The password loses all whitespace before ShNative.transformSecondary. The
            // upper-cased result is kept as a char array until the request is made.
            mEncryptedPassword = ShNative.transformSecondary(mEtPassword.getText().toString().trim().replaceAll("\\s*", "")).toUpperCase().toCharArray();
            // 82: login request, handled in handleBackgroundMessage
            sendEmptyBackgroundMessage(82);
            EventTracker.logEvent(this, "account_tip_login");
            ok = true;
        }
        return ok;
    }

    @Override
    protected void handleBackgroundMessage(Message msg) {
        switch (msg.what) {
            case 82:
                try {
                    String countryCode = mCountryCode;
                    // The API gets the country code without the plus: "+86" becomes "86".
                    if (countryCode.startsWith("+")) {
                        countryCode = countryCode.substring(1);
                    }
                    AccountApi api = new AccountApi();
                    // The stored char array is turned back into a String and sent together with
                    // the device id.
                    AccountInfo info = api.login(mPhoneNumber, String.valueOf(mEncryptedPassword), DeviceUtils.getDeviceId(this), countryCode);
                    if (info.isOk()) {
                        // The user is logged in with the returned info before 1002005 reaches the
                        // UI.
                        UserManager.getInstance().login(this, info, 1);
                        AccountManager.getInstance().setCountry(mCountry);
                        sendEmptyUiMessage(1002005);
                    } else {
                        Message rawResponse = Message.obtain();
                        rawResponse.what = 1002006;
                        // The error from the response travels to the UI as the message object.
                        rawResponse.obj = info.getError();
                        sendUiMessage(rawResponse);
                    }
                } catch (ApiException e) {
                    e.printStackTrace();
                    sendEmptyUiMessage(-1);
                }
                break;
            default:
                // Other codes go to the parent class.
                super.handleBackgroundMessage(msg);
        }
    }
}
