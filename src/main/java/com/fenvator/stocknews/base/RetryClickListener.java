/*
 * Forwards clicks on the reload button to the fragment's onReloadClicked, passing the clicked view
 * along.
 */
package com.fenvator.stocknews.base;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final BaseWorkerFragment fragment;

    RetryClickListener(BaseWorkerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.onReloadClicked(v);
    }
}
