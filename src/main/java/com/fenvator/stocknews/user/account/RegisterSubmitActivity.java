/*
 * Final registration step, where the user enters a password and the SMS verification code.
 * submitVerificationCode runs from the action button or the verification field's editor action. It
 * transforms the password with ShNative and hands the code to SMSSDK, together with the country
 * code without its plus and the mPhoneNumber already held. When message 1002004 reaches the
 * background handler, RegisterApi.register is called. Success logs the user in, saves the country
 * and posts 1002005. A refused response posts 1002006 with its error, and an ApiException posts
 * -1.
 */
package com.fenvator.stocknews.user.account;

import android.os.Bundle;
import android.os.Message;

import butterknife.OnClick;

import cn.smssdk.SMSSDK;

import com.fenvator.common.utils.DeviceUtils;
import com.fenvator.stocknews.R;
import com.fenvator.stocknews.analytics.EventTracker;
import com.fenvator.stocknews.exception.ApiException;
import com.fenvator.stocknews.util.ShNative;
import com.fenvator.stocknews.user.UserManager;
import com.fenvator.stocknews.preference.AccountManager;

public class RegisterSubmitActivity extends AccountPageActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.user_register_by_phone);
        // Message 71 and initVerification run only on a fresh start, so recreating the activity
        // does not repeat them.
        if (savedInstanceState == null) {
            sendEmptyUiMessage(71);
            initVerification();
        }
        mBtnAction.setText(R.string.user_register);

        showMainView();
    }

    @Override
    protected PageType getPageType() {
        return PageType.REG_SUBMIT;
    }

    @Override
    protected void setupEditorAction() {
        mEtVerification.setOnEditorActionListener(new RegisterSubmitEditorListener(this));
    }

    @OnClick(R.id.action_btn)
    void register() {
        submitVerificationCode();
    }

    final boolean submitVerificationCode() {
        boolean ok = false;
        if (checkInput()) {
            showLoadingDlg(getString(R.string.register_loading));
            String countryCode = mCountryCode;
            if (countryCode.startsWith("+")) {
                countryCode = countryCode.substring(1);
            }
            // The password is trimmed but keeps any inner spaces before
            // ShNative.transformSecondary. The upper-cased result waits in mEncryptedPassword
            // until registration runs.
            mEncryptedPassword = ShNative.transformSecondary(mEtPassword.getText().toString().trim()).toUpperCase().toCharArray();
            // SMSSDK checks the code here. The register request itself runs later, when message
            // 1002004 arrives.
            SMSSDK.submitVerificationCode(countryCode, mPhoneNumber, mEtVerification.getText().toString().trim());
            EventTracker.logEvent(this, "account_tip_reg");

            // true means the code was handed over for checking, not that registration succeeded.
            ok = true;
        }
        return ok;

    }

    @Override
    protected void handleBackgroundMessage(Message msg) {
        switch (msg.what) {
            case 1002004:
                String countryCode = mCountryCode;
                // The plus is dropped again here because the API takes the bare code, for example
                // "86".
                if (countryCode.startsWith("+")) {
                    countryCode = countryCode.substring(1);
                }
                RegisterApi api = new RegisterApi();
                String devId = DeviceUtils.getDeviceId(this);
                try {
                    // Sends the transformed password that was stored at submit time, together with
                    // the device id.
                    AccountInfo info = api.register(mPhoneNumber, String.valueOf(mEncryptedPassword), devId, countryCode);
                    if (info.isOk()) {
                        // On success the new account is logged in right away, and the country is
                        // saved before the UI is told.
                        UserManager.getInstance().login(this, info, 1);
                        AccountManager.getInstance().setCountry(mCountry);
                        sendEmptyUiMessage(1002005);
                    } else {
                        Message rawResponse = Message.obtain();
                        rawResponse.what = 1002006;
                        rawResponse.obj = info.getError();
                        sendUiMessage(rawResponse);
                    }
                } catch (ApiException e) {
                    e.printStackTrace();
                    sendEmptyUiMessage(-1);
                }
                break;
            default:
                super.handleBackgroundMessage(msg);
        }
    }
}
