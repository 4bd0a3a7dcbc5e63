/*
 * Debounced click handler for the about screen. Each click that DebouncingOnClickListener lets
 * through reaches doClick, which calls startDisclaimerActivity on the stored AboutActivity; rapid
 * repeat taps are filtered out before that.
 */
package com.fenvator.stocknews.setting;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AboutDisclaimerClickListener extends DebouncingOnClickListener {
    final AboutActivity$$ViewBinder binder;
    final AboutActivity activity;

    AboutDisclaimerClickListener(AboutActivity$$ViewBinder binder, AboutActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        this.activity.startDisclaimerActivity();
    }
}
