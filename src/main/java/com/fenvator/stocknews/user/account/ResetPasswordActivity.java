/*
 * Password-reset page. submitResetPassword runs from the action button or the verification field's
 * editor action. It stores the trimmed phone number, transforms the new password with ShNative,
 * and passes the code to SMSSDK along with the country code minus its plus. When message 1002004
 * arrives on the background handler, RegisterApi.resetPassword is called with the stored values
 * and the device id. Success logs the user in and saves the country before posting 1002005. A
 * refused response posts 1002006 with its error, and an ApiException posts -1.
 */
package com.fenvator.stocknews.user.account;

import android.os.Bundle;
import android.os.Message;

import butterknife.OnClick;

import cn.smssdk.SMSSDK;

import com.fenvator.common.utils.DeviceUtils;
import com.fenvator.stocknews.R;
import com.fenvator.stocknews.exception.ApiException;
import com.fenvator.stocknews.util.ShNative;
import com.fenvator.stocknews.user.UserManager;
import com.fenvator.stocknews.preference.AccountManager;

public class ResetPasswordActivity extends AccountPageActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.user_account_reset_psw);
        showMainView();
    }

    @Override
    protected PageType getPageType() {
        return PageType.RESET_PSW;
    }

    @Override
    protected void setupEditorAction() {
        mEtVerification.setOnEditorActionListener(new ResetPasswordEditorListener(this));
    }

    @OnClick(R.id.action_btn)
    void resetPassword() {
        submitResetPassword();
    }

    final boolean submitResetPassword() {
        boolean ok = false;
        // When checkInput fails nothing is stored or sent, and the method returns false.
        if (checkInput()) {
            showLoadingDlg(R.string.resett_psw_loading);
            String countryCode = mCountryCode;
            if (countryCode.startsWith("+")) {
                countryCode = countryCode.substring(1);
            }

            showLoadingDlg(R.string.resett_psw_loading);
            // mPhoneNumber is read from the field at submit time, so the later reset request uses
            // the number whose code was checked.
            mPhoneNumber = mEtPhone.getText().toString().trim();
            String psw = mEtPassword.getText().toString().trim();
            String vc = mEtVerification.getText().toString().trim();
            // Only trimmed, so spaces inside the new password are kept before the transform.
            mEncryptedPassword = ShNative.transformSecondary(psw).toUpperCase().toCharArray();
            // The reset request waits until message 1002004 arrives.
            SMSSDK.submitVerificationCode(countryCode, mPhoneNumber, vc);
            ok = true;
        }
        return ok;
    }

    @Override
    protected void handleBackgroundMessage(Message msg) {
        switch (msg.what) {
            case 1002004:
                try {
                    String countryCode = mCountryCode;
                    if (countryCode.startsWith("+")) {
                        countryCode = countryCode.substring(1);
                    }
                    RegisterApi api = new RegisterApi();
                    String devId = DeviceUtils.getDeviceId(this);
                    // The device id and the bare country code go with the stored number and
                    // transformed password.
                    AccountInfo info = api.resetPassword(mPhoneNumber, String.valueOf(mEncryptedPassword), devId, countryCode);
                    if (info.isOk()) {
                        // A successful reset also signs the user in with the returned account
                        // info.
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
