/*
 * First step of phone registration. The user enters a phone number and taps the action button or
 * the phone field's editor action, which runs submitRegister. After checkInput passes and a device
 * id is available, it shows a loading dialog and posts message 1002001 to the UI handler, carrying
 * the trimmed number. The menu item instead switches to LoginActivity.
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
import com.fenvator.stocknews.util.ToastUtils;

public class RegisterActivity extends AccountPageActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBtnAction.setText(R.string.user_register_next_step);
        // The phone field ends the input on this page, so its Done action is what
        // setupEditorAction listens for.
        mEtPhone.setImeOptions(EditorInfo.IME_ACTION_DONE);
        showMainView();
    }

    @Override
    protected PageType getPageType() {
        return PageType.REGISTER;
    }

    @Override
    protected void setupEditorAction() {
        mEtPhone.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returns false after a successful submit and true when the submit was refused,
                // which marks the action as consumed.
                return !submitRegister();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_account, menu);
        MenuItem menuAccount = menu.findItem(R.id.action_account);
        menuAccount.setTitle("登录").setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                startActivity(new Intent(RegisterActivity.this, LoginActivity.class));
                // Finishing here keeps the back stack from holding both pages.
                finish();
                return true;
            }
        });
        setTitle("手机注册");
        return true;
    }


    @OnClick(R.id.action_btn)
    void nextStep() {
        submitRegister();
    }

    final boolean submitRegister() {
        boolean ok = false;
        if (checkInput()) {
            // With no device id, the step stops with a toast and submitRegister returns false.
            if (StringUtils.isEmpty(DeviceUtils.getDeviceId(this))) {
                ToastUtils.showToastRes(this, R.string.device_id_cannot_be_empty);
            } else {
                showLoadingDlg(R.string.getting_vfc_code);
                // Only trimmed, so spaces inside the number are kept, unlike in the login flow.
                mPhoneNumber = mEtPhone.getText().toString().trim();
                Message msg = Message.obtain();
                msg.what = 1002001;
                msg.obj = mPhoneNumber;
                // Posted to the UI handler, not the background handler, with the number as the
                // message object.
                sendUiMessage(msg);
                ok = true;
            }
        }
        return ok;
    }
}
