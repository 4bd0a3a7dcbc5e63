/*
 * Runs four account screens from one layout. Each subclass names its PageType, and onCreate shows
 * only that page's rows, fills the phone and country from the intent, and registers an SMS SDK
 * handler. The SDK's country rules feed the phone-format check in checkInput, and the country
 * picker can replace both the country and the rules. Results come back through the static handle*
 * methods and the UI message switch, which run the resend countdown, confirm dialogs and errors,
 * and the step from registration to code submission.
 */
package com.fenvator.stocknews.user.account;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvator.common.utils.StringUtils;
import com.fenvator.stocknews.R;
import com.fenvator.stocknews.setting.WebViewActivity;
import com.fenvator.stocknews.util.DialogUtil;
import com.fenvator.stocknews.util.LoginAndCountryUtils;
import com.fenvator.stocknews.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;

import cn.smssdk.SMSSDK;
import cn.smssdk.gui.CountryListActivity;

/**
 * The page shared by login, registration (phone, then code and password) and password reset: one
 * layout whose rows each page shows or hides, the country, the SMS code with its resend countdown,
 * and the input checks.
 */
public abstract class AccountPageActivity extends BaseAccountActivity {
    enum PageType {
        LOGIN, REGISTER, REG_SUBMIT, RESET_PSW
    }

    private static final int REQUEST_COUNTRY = 100;
    private static final int RESEND_SECONDS = 60;

    View mVSelectCountry;
    TextView mTvSelectedCountry;
    View mVPhone;
    EditText mEtPhone;
    ImageView mIvClearPhone;
    View mVPassword;
    EditText mEtPassword;
    ImageView mIvClearPassword;
    View mVVerification;
    EditText mEtVerification;
    ImageView mIvClearVerification;
    Button mBtnResend;
    TextView mTvMsgSentTips;
    Button mBtnAction;
    TextView mTvResetPassword;
    View mVProtocol;
    TextView mTvProtocol;

    String mPhoneNumber;
    char[] mEncryptedPassword;
    /** the zone with its plus, e.g. "+86" */
    String mCountryCode;
    /** the SMS SDK's country id */
    String mCountry;
    PageType pageType;

    private SmsEventHandler smsEventHandler;
    /**
     * Maps zone digits, without the plus, to a phone regex. It is empty until the country list
     * arrives, and for a zone with no entry checkInput accepts any non-empty phone.
     */
    private HashMap<String, String> countryRules = new HashMap<String, String>();
    /**
     * Field lengths pushed in through updateInputLength; both start at 0, so the clear buttons
     * start hidden.
     */
    private int phoneLength;
    private int passwordLength;
    private int secondsToResend;

    protected abstract PageType getPageType();

    protected abstract void setupEditorAction();

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_account_page, container, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageType = getPageType();
        Intent intent = getIntent();
        mPhoneNumber = intent.getStringExtra("phone_num");
        setCountry(intent.hasExtra("country_id") ? SMSSDK.getCountry(intent.getStringExtra("country_id"))
                : LoginAndCountryUtils.getCountries(this, "42"));
        if (mPhoneNumber != null) {
            mEtPhone.setText(mPhoneNumber);
        }
        boolean login = pageType == PageType.LOGIN;
        boolean withCode = pageType == PageType.REG_SUBMIT || pageType == PageType.RESET_PSW;
        // Rows per page: LOGIN shows country, phone, password and the reset link; REGISTER shows
        // country, phone and the protocol; REG_SUBMIT shows code, password and the sent tip;
        // RESET_PSW shows country, phone, code and password.
        mVSelectCountry.setVisibility(pageType == PageType.REG_SUBMIT ? View.GONE : View.VISIBLE);
        mVPhone.setVisibility(pageType == PageType.REG_SUBMIT ? View.GONE : View.VISIBLE);
        mVPassword.setVisibility(pageType == PageType.REGISTER ? View.GONE : View.VISIBLE);
        mVVerification.setVisibility(withCode ? View.VISIBLE : View.GONE);
        mTvMsgSentTips.setVisibility(pageType == PageType.REG_SUBMIT ? View.VISIBLE : View.GONE);
        mTvResetPassword.setVisibility(login ? View.VISIBLE : View.GONE);
        mVProtocol.setVisibility(pageType == PageType.REGISTER ? View.VISIBLE : View.GONE);
        mEtPhone.addTextChangedListener(new PhoneTextWatcher(this));
        mEtPassword.addTextChangedListener(new PasswordTextWatcher(this));
        setupEditorAction();
        refreshButtonState();

        smsEventHandler = new SmsEventHandler(this);
        SMSSDK.registerEventHandler(smsEventHandler);
        // The handler is registered first, since the SDK reports results to its registered
        // handlers.
        SMSSDK.getSupportedCountries();
    }

    /** A page under another one stops hearing the SMS SDK, so only the page in front answers. */
    @Override
    protected void onRestart() {
        super.onRestart();
        SMSSDK.registerEventHandler(smsEventHandler);
    }

    @Override
    protected void onStop() {
        SMSSDK.unregisterEventHandler(smsEventHandler);
        super.onStop();
    }

    /**
     * Reads an SDK country array: element 0 is shown as the name, element 1 is the zone digits
     * stored with a leading plus, and element 2 is the id passed on as country_id.
     */
    private void setCountry(String[] country) {
        mCountry = country[2];
        mCountryCode = "+" + country[1];
        mTvSelectedCountry.setText(country[0] + " " + mCountryCode);
    }

    /**
     * Slot 1 stores the phone length and any other slot stores the password length;
     * refreshButtonState reads them.
     */
    static void updateInputLength(AccountPageActivity activity, int slot, int length) {
        if (slot == 1) {
            activity.phoneLength = length;
        } else {
            activity.passwordLength = length;
        }
    }

    /**
     * The clear buttons show while their field has text.
     */
    void refreshButtonState() {
        mIvClearPhone.setVisibility(phoneLength > 0 ? View.VISIBLE : View.INVISIBLE);
        mIvClearPassword.setVisibility(passwordLength > 0 ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Checks the fields this page shows; a failed check shows its toast.
     */
    boolean checkInput() {
        if (mVPhone.getVisibility() == View.VISIBLE) {
            // All whitespace is removed first, so "12 34" is checked as "1234". The rule key drops
            // the plus, so "+86" looks up "86".
            String phone = mEtPhone.getText().toString().replaceAll("\\s*", "");
            String rule = countryRules.get(mCountryCode.substring(1));
            if (StringUtils.isEmpty(phone)) {
                ToastUtils.showToastRes(this, R.string.phone_empty);
                return false;
            }
            // A missing rule skips the format check, so before the country list loads, or for an
            // unlisted zone, only emptiness is checked.
            if (rule != null && !phone.matches(rule)) {
                ToastUtils.showToastRes(this, R.string.phone_invalid);
                return false;
            }
        }
        if (mVVerification.getVisibility() == View.VISIBLE && StringUtils.isEmpty(mEtVerification.getText().toString().trim())) {
            ToastUtils.showToastRes(this, R.string.verification_empty);
            return false;
        }
        // Surrounding spaces don't count: "  abcde " trims to length 5 and fails.
        if (mVPassword.getVisibility() == View.VISIBLE && mEtPassword.getText().toString().trim().length() < 6) {
            ToastUtils.showToastRes(this, R.string.password_too_short);
            return false;
        }
        return true;
    }

    /**
     * Starts the resend countdown after a code was sent.
     */
    void initVerification() {
        secondsToResend = RESEND_SECONDS;
        mTvMsgSentTips.setText(getString(R.string.msg_sent_tips, mCountryCode, mPhoneNumber));
        mBtnResend.setEnabled(false);
    }

    void selectCountry() {
        Intent intent = new Intent(this, CountryListActivity.class);
        intent.putExtra("country_id", mCountry);
        intent.putExtra("country_rules", countryRules);
        startActivityForResult(intent, REQUEST_COUNTRY);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 100 with data changes the country. Rules are replaced only when the
        // result carries them; otherwise the loaded ones stay.
        if (requestCode == REQUEST_COUNTRY && resultCode == 100 && data != null) {
            setCountry(SMSSDK.getCountry(data.getStringExtra("country_id")));
            HashMap rules = (HashMap) data.getSerializableExtra("country_rules");
            if (rules != null) {
                countryRules = rules;
            }
        }
    }

    void clearPhoneNumber() {
        mEtPhone.setText("");
    }

    void clearPassword() {
        mEtPassword.setText("");
    }

    void clearVerification() {
        mEtVerification.setText("");
    }

    void resendVerification() {
        // On REG_SUBMIT the phone row is hidden, so the number from the intent is used; elsewhere
        // the typed number, trimmed, replaces it.
        if (mVPhone.getVisibility() == View.VISIBLE) {
            mPhoneNumber = mEtPhone.getText().toString().trim();
        }
        new SendCodeClickListener(this, mCountryCode.substring(1), mPhoneNumber).onClick(mBtnResend);
        initVerification();
        // The first tick is sent at once, so the button shows the full count straight away.
        sendEmptyUiMessage(71);
    }

    void showLicence() {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("type", 0);
        startActivity(intent);
    }

    /**
     * Each list item is read as a map with zone and rule entries; a repeated zone keeps the last
     * rule.
     */
    static void handleCountryList(AccountPageActivity activity, ArrayList countries) {
        for (Object item : countries) {
            HashMap country = (HashMap) item;
            activity.countryRules.put((String) country.get("zone"), (String) country.get("rule"));
        }
    }

    static void handleCodeResult(AccountPageActivity activity, int status, Object data) {
        activity.hideLoadingDlg();
        // Only REGISTER moves on here: it opens RegisterSubmitActivity with the phone and country
        // id, which that page's onCreate reads back, then closes itself. Other pages only lose the
        // loading dialog.
        if (activity.pageType == PageType.REGISTER) {
            Intent intent = new Intent(activity, RegisterSubmitActivity.class);
            intent.putExtra("phone_num", activity.mPhoneNumber);
            intent.putExtra("country_id", activity.mCountry);
            activity.startActivity(intent);
            activity.finish();
        }
    }

    static void handleSubmitResult(AccountPageActivity activity, int status, Object data) {
        activity.sendEmptyBackgroundMessage(1002004);
    }

    @Override
    protected void handleUiMessage(Message msg) {
        switch (msg.what) {
            case 1002001:
                hideLoadingDlg();
                // msg.obj carries the phone number to confirm; the dialog's listener gets the zone
                // without its plus.
                DialogUtil.showConfirm(this, getString(R.string.confirm_send_code, mCountryCode, msg.obj),
                        new SendCodeClickListener(this, mCountryCode.substring(1), (String) msg.obj));
                break;
            case 71:
                // the resend countdown, one tick a second
                if (secondsToResend > 0) {
                    // The post-decrement shows the current count, then lowers it. From 60 the
                    // button shows 60, 59, … 1, and the tick after 1 re-enables it, about 60
                    // seconds after sending.
                    mBtnResend.setText(getString(R.string.resend_countdown, secondsToResend--));
                    sendEmptyUiMessageDelayed(71, 1000);
                } else {
                    mBtnResend.setText(R.string.resend);
                    mBtnResend.setEnabled(true);
                }
                break;
            case 1002005:
                hideLoadingDlg();
                // Screens listening on the local broadcast manager learn the user changed before
                // this page closes.
                LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("com.fenvator.stocknews.action.user_info_updated"));
                finish();
                break;
            case 1002006:
                hideLoadingDlg();
                // An empty message string means there is no server text, so a network error is
                // shown instead.
                if (StringUtils.isEmpty((String) msg.obj)) {
                    ToastUtils.showNetworkError(this);
                } else {
                    ToastUtils.showToast(this, (String) msg.obj);
                }
                break;
            default:
                super.handleUiMessage(msg);
        }
    }
}
