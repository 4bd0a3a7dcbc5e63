/*
 * Shows a dialog offering login or registration; each choice closes the dialog and then hands
 * navigation to ActivityNavigator with the activity that opened it.
 */
package com.fenvator.stocknews.dialog;

import android.app.Activity;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvator.stocknews.R;
import com.fenvator.stocknews.util.ActivityNavigator;

public class AccountEntryDialog extends BaseDialog {
    
    private Activity activity;
    
    public AccountEntryDialog(Activity activity) {
        super(activity);
        this.activity = activity;

        // The layout must be set before ButterKnife.bind, because binding looks up close_iv,
        // login_tv and register_tv in it.
        setContentView(R.layout.dialog_account_entry);
        ButterKnife.bind(this);

        // Sizes the window from the owner activity that BaseDialog's constructor registered.
        adjustWindow();
    }

    @OnClick(R.id.close_iv)
    void closeDialog() {
        dismiss();
    }

    @OnClick(R.id.login_tv)
    void login() {
        // The dialog is dismissed before openLogin runs; register follows the same order.
        dismiss();
        ActivityNavigator.openLogin(activity);
    }

    @OnClick(R.id.register_tv)
    void register() {
        dismiss();
        ActivityNavigator.openRegister(activity);
    }
}
