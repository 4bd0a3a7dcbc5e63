package com.fenvator.stocknews.setting;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click handler on the "mine" fragment that forwards each accepted click to clickLogout.
 * Rapid repeat taps never reach doClick.
 */
class MineLogoutClickListener extends DebouncingOnClickListener {
    final MineFragment$$ViewBinder binder;
    final MineFragment fragment;

    MineLogoutClickListener(MineFragment$$ViewBinder binder, MineFragment fragment) {
        this.binder = binder;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        this.fragment.clickLogout();
    }
}
