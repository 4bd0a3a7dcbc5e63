/*
 * Click listener that sends any click on its view to the held activity's onBackPressed.
 */
package com.fenvator.stocknews.base;

import android.view.View;

class BackClickListener implements View.OnClickListener{
    final BaseActivity activity;

    BackClickListener(BaseActivity activity){
        this.activity=activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
