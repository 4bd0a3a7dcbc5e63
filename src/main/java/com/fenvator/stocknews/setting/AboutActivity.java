/*
 * About screen that inflates activity_about, fills the version label from AppUtils.getVersionName
 * and opens WebViewActivity with extra "type" set to 1 when the disclaimer is tapped.
 */
package com.fenvator.stocknews.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.fenvator.stocknews.R;
import com.fenvator.stocknews.base.BaseActivity;
import com.fenvator.stocknews.util.AppUtils;

/**
 * 关于我们
 */

public class AboutActivity extends BaseActivity {

    @Bind(R.id.about_version)
    TextView mTvVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on mTvVersion already being bound when super.onCreate returns, since the label is
        // used right after it.
        mTvVersion.setText(AppUtils.getVersionName(this));
    }

    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the view is returned to BaseActivity for it to place.
        return inflater.inflate(R.layout.activity_about, container, false);
    }

    @OnClick(R.id.about_disclaimer)
    void startDisclaimerActivity(){
        Intent intent = new Intent(AboutActivity.this, WebViewActivity.class);
        intent.putExtra("type",1);
        startActivity(intent);
    }
}
