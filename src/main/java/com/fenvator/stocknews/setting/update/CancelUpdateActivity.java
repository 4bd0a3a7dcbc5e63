/*
 * Shows a small alert-style activity that the download notification opens, letting the user either
 * keep the update download running or cancel it. onCreate fills the shared alert layout with a tip
 * title, a downloading message and two buttons, and routes both button clicks to onClick. The
 * right button cancels through the UpdateManager singleton and shows a toast. Both buttons close
 * the activity.
 */
package com.fenvator.stocknews.setting.update;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.fenvator.common.utils.ScreenUtils;
import com.fenvator.stocknews.R;
import com.fenvator.stocknews.util.ToastUtils;

public class CancelUpdateActivity extends Activity implements View.OnClickListener {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_alert);

		TextView titleTextView = (TextView) findViewById(R.id.dialog_alert_title);
		titleTextView.setText(R.string.tip);

		TextView textView = (TextView) findViewById(R.id.dialog_alert_text);
		textView.setText(R.string.stock_hero_downloading);
		textView.setVisibility(View.VISIBLE);
		findViewById(R.id.dialog_alert_text_line).setVisibility(View.VISIBLE);

		Button leftBtn = (Button) findViewById(R.id.dialog_alert_left_btn);
		leftBtn.setOnClickListener(this);
		leftBtn.setText(R.string.knowed);

		Button rightBtn = (Button) findViewById(R.id.dialog_alert_right_btn);
		rightBtn.setOnClickListener(this);
		rightBtn.setText(R.string.cancel_download);

		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.x = 0;
		params.y = 0;
		// The width is 80% of the first entry from ScreenUtils.getScreenSize, so 1080 gives (int)
		// 864.0 = 864 px.
		params.width = (int) (ScreenUtils.getScreenSize(this)[0] * 0.8);
		getWindow().setAttributes(params);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dialog_alert_left_btn:
			finish();
			break;
		// cancelDownload also removes the progress dialog and the ongoing notification held by
		// UpdateManager, before this activity finishes.
		case R.id.dialog_alert_right_btn:
			UpdateManager.getInstance().cancelDownload();
			ToastUtils.showToastRes(this, R.string.cancel_download_new_version);
			finish();
			break;
		default:
			break;
		}
	}

}
