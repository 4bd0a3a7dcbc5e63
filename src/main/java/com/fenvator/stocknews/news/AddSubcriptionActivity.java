/*
 * Shows a form that sends one subscription request built from four text inputs. A submit tap or
 * the done action on the contact field validates the inputs on the UI thread, shows a loading
 * dialog and queues MSG_SUBMIT. handleBackgroundMessage reads the fields again, posts them, and
 * answers with a success or failure UI message. handleUiMessage hides the dialog and turns that
 * answer into a dialog or a toast. onRequest returns null and onCreate calls showMainView
 * directly, so the screen loads nothing before the form appears.
 */
package com.fenvator.stocknews.news;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnEditorAction;

import com.fenvator.common.utils.StringUtils;
import com.fenvator.stocknews.R;
import com.fenvator.stocknews.api.ApiClient;
import com.fenvator.stocknews.api.BaseResult;
import com.fenvator.stocknews.api.EmptyResponse;
import com.fenvator.stocknews.analytics.EventTracker;
import com.fenvator.stocknews.base.LoadingActivity;
import com.fenvator.stocknews.exception.ApiException;
import com.fenvator.stocknews.util.ApiUrls;
import com.fenvator.stocknews.util.DialogUtil;
import com.fenvator.stocknews.util.EditTextUtil;
import com.fenvator.stocknews.util.NetworkCheck;
import com.fenvator.stocknews.util.ToastUtils;

import java.util.LinkedHashMap;
import java.util.Map;

public class AddSubcriptionActivity extends LoadingActivity {
    @Bind(R.id.number_et)
    EditText mEtNumber;

    @Bind(R.id.address_et)
    EditText mEtAddress;

    @Bind(R.id.reason_et)
    EditText mEtReason;

    @Bind(R.id.contact_et)
    EditText mEtContact;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This gives the contact keyboard a done key, and pressing it reaches actionDone through
        // the view binder.
        mEtContact.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // message shown when the reason field is left empty
        mEtReason.setTag(R.string.empty_subscription_reason);
        setTitle(R.string.add_subscription);
        showMainView();
    }

    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_add_subcription, container, false);
    }

    @Override
    protected BaseResult onRequest() throws ApiException {
        return null;
    }

    @Override
    protected boolean isDataEmpty(BaseResult result) {
        return false;
    }

    @Override
    protected void onUIResponse(BaseResult result) {
    }

    @OnEditorAction(R.id.contact_et)
    boolean actionDone() {
        // The action is consumed only when validation fails. After a successful submit it is left
        // unconsumed, so the TextView applies its default done handling, which hides the keyboard.
        return !validateAndSubmit();
    }

    @OnClick(R.id.submit)
    void submit() {
        // The click path ignores whether anything was queued.
        validateAndSubmit();
    }

    /**
     * Returns true only when a submit message was queued. Number or address must be non-empty, and
     * then none of number, address and reason may be an invalid field. The contact field is never
     * validated.
     */
    private boolean validateAndSubmit() {
        boolean submitted = false;
        // Without a network the method returns false before any field is read, so no dialog is
        // shown and nothing is queued.
        if (!NetworkCheck.isNetworkReady(this)) {
            return false;
        }

        String number = EditTextUtil.getTrimmedText(mEtNumber);
        String address = EditTextUtil.getTrimmedText(mEtAddress);
        // Only one of number and address is required. For example, number "600000" with an empty
        // address passes this check, while both empty shows the toast and returns false.
        if (StringUtils.isEmpty(number) && StringUtils.isEmpty(address)) {
            ToastUtils.showToastRes(this, R.string.empty_subscription_num_or_address);
        } else if (EditTextUtil.hasInvalidField(this, mEtNumber) ||
                EditTextUtil.hasInvalidField(this, mEtAddress) ||
                EditTextUtil.hasInvalidField(this, mEtReason)) {
        } else {
            // The dialog is shown before queueing, and handleUiMessage hides it on every UI
            // message.
            showLoadingDlg(R.string.submit_loading);
            sendEmptyBackgroundMessage(MSG_SUBMIT);
            submitted = true;
        }
        return submitted;
    }

    /**
     * MSG_SUBMIT goes to the background handler, while the other two codes are the UI replies it
     * sends back.
     */
    private static final int MSG_SUBMIT = 56;
    private static final int UI_SUBMIT_SUCCEED = 57;
    private static final int UI_SUBMIT_FAILED = 58;

    @Override
    protected void handleBackgroundMessage(Message msg) {
        if (msg.what == MSG_SUBMIT) {
            // All four inputs are read again here, at send time, so the posted values are the
            // current text rather than the text that was validated. Contact is posted even when it
            // is empty. LinkedHashMap keeps the keys in insertion order.
            LinkedHashMap<String, Object> postData = new LinkedHashMap<String, Object>();
            postData.put("author_symbol", EditTextUtil.getTrimmedText(mEtNumber));
            postData.put("url", EditTextUtil.getTrimmedText(mEtAddress));
            postData.put("reason", EditTextUtil.getTrimmedText(mEtReason));
            postData.put("contact", EditTextUtil.getTrimmedText(mEtContact));
            try {
                EmptyResponse response = ApiClient.postList(ApiUrls.getSubscriptionAddUrl(),
                        postData, EmptyResponse.class);
                if (response.isOk()) {
                    sendEmptyUiMessage(UI_SUBMIT_SUCCEED);
                } else {
                    sendEmptyUiMessage(UI_SUBMIT_FAILED);
                }
            } catch (ApiException e) {
                // A thrown ApiException ends the same way as a response that is not OK.
                e.printStackTrace();
                sendEmptyUiMessage(UI_SUBMIT_FAILED);
            }
        } else {
            super.handleBackgroundMessage(msg);
        }
    }

    @Override
    protected void handleUiMessage(Message msg) {
        // The base class sees every message first. The loading dialog is then hidden for any
        // message, including codes not listed in the switch.
        super.handleUiMessage(msg);
        hideLoadingDlg();
        switch (msg.what) {
            case UI_SUBMIT_SUCCEED:
                // The success dialog offers to stop or continue adding, with FinishClickListener
                // and BackClickListener passed for the two choices. The analytics event is logged
                // only on success.
                DialogUtil.showDialogWithButtons(this,
                        getString(R.string.submit_succeed_go_on_adding), null,
                        getString(R.string.no_more_adding),
                        getString(R.string.go_on_adding),
                        new FinishClickListener(this), new BackClickListener(this));
                EventTracker.logEvent(this, "author_submit_suc");
                break;
            case UI_SUBMIT_FAILED:
                ToastUtils.showToastRes(this, R.string.submit_failed_action);
                break;
            // A what of -1 is not sent by this class, and it shows the network error toast.
            case -1:
                ToastUtils.showNetworkError(this);
                break;
        }
    }

    // Resets the form so another subscription can be entered.
    final void clearInputs() {
        // Focus moves back to the number field first, then all four inputs, including contact, are
        // emptied.
        mEtNumber.requestFocus();
        mEtNumber.setText("");
        mEtAddress.setText("");
        mEtReason.setText("");
        mEtContact.setText("");
    }
}
