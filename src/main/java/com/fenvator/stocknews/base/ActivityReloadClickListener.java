/*
 * Click listener that hands every click on its view to the owning activity's onReloadClick,
 * passing the clicked view along.
 */
package com.fenvator.stocknews.base;

import android.view.View;

class ActivityReloadClickListener implements View.OnClickListener {
    final BaseWorkerActivity activity;

    ActivityReloadClickListener(BaseWorkerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.onReloadClick(v);
    }
}
