/*
 * Debounced click handler on the "mine" fragment that calls clickLoginActivity for each accepted
 * click. Rapid repeat taps are dropped by DebouncingOnClickListener.
 */
package com.fenvator.stocknews.setting;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MineLoginClickListener extends DebouncingOnClickListener {
    final MineFragment$$ViewBinder binder;
    final MineFragment fragment;

    MineLoginClickListener(MineFragment$$ViewBinder binder, MineFragment mineFragment) {
        this.binder = binder;
        this.fragment = mineFragment;
    }

    @Override
    public void doClick(View view) {
        this.fragment.clickLoginActivity();
    }
}
