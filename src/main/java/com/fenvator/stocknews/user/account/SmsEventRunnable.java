/*
 * Handles one SMSSDK callback on the UI thread. A status of -1 sends the data to one of the
 * activity's static handlers, chosen by event number; any other status is treated as an error
 * whose data is a Throwable. The error message is parsed as JSON and shown as a toast: the detail
 * field first, then a fixed text for status 468, 467 or 457, and otherwise the generic network
 * error string.
 */
package com.fenvator.stocknews.user.account;

import com.fenvator.common.utils.StringUtils;
import com.fenvator.stocknews.R;
import com.fenvator.stocknews.util.ToastUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

class SmsEventRunnable implements Runnable {

    final SmsEventHandler owner;
    final int status;
    final int event;
    final Object data;

    SmsEventRunnable(SmsEventHandler owner, int status, int event, Object data) {
        this.owner = owner;
        this.status = status;
        this.event = event;
        this.data = data;
    }

    public void run() {
        // For event 1 the data is cast to ArrayList for handleCountryList; events 2 and 3 pass
        // status and data through unchanged. Any other event number with status -1 does nothing.
        if(this.status == -1) {
            if(this.event == 1) {
                AccountPageActivity.handleCountryList(this.owner.activity, (ArrayList)this.data);
            } else if(this.event == 2) {
                AccountPageActivity.handleCodeResult(this.owner.activity, this.status, this.data);
            } else if(this.status == -1 && this.event == 3) {
                AccountPageActivity.handleSubmitResult(this.owner.activity, this.status, this.data);
            }

        } else {
            // The loading dialog is hidden before any message is chosen, so it closes on every
            // error path.
            this.owner.activity.hideLoadingDlg();

            try {
                Throwable throwable = (Throwable)this.data;
                throwable.printStackTrace();
                String message = throwable.getMessage();
                if(!StringUtils.isEmpty(message)) {
                    // A message that is not JSON throws JSONException, which is printed and falls
                    // through to the generic toast, as does JSON with no detail and no matching
                    // status.
                    JSONObject json = new JSONObject(message);
                    String detail = json.optString("detail");
                    if(!StringUtils.isEmpty(detail)) {
                        ToastUtils.showToast(this.owner.activity, detail);
                        // Each matched case returns at once, so each error shows exactly one
                        // toast.
                        return;
                    }

                    String errorStatus = json.optString("status");
                    if("468".equals(errorStatus)) {
                        ToastUtils.showToast(this.owner.activity, "验证码错误");
                        return;
                    }

                    if("467".equals(errorStatus)) {
                        ToastUtils.showToast(this.owner.activity, "请求校验验证码频繁");
                        return;
                    }

                    if("457".equals(errorStatus)) {
                        ToastUtils.showToast(this.owner.activity, "手机号码格式错误");
                        return;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            ToastUtils.showToastRes(this.owner.activity, R.string.smssdk_network_error);
        }
    }
}
