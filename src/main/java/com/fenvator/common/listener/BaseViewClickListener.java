/*
 * View click listener that drops fast clicks through the shared ClickFilter and passes only the
 * clicked view's id to onClickedId.
 */
package com.fenvator.common.listener;

import android.view.View;

import com.fenvator.common.utils.ClickFilter;

public abstract class BaseViewClickListener implements View.OnClickListener {

	@Override
	public void onClick(View view) {
		// 快速点击无效
		if (ClickFilter.isFastClick())
			return;
		onClickedId(view.getId());
	}

	/**
	 * 单击事件
	 * 
	 * @param viewId R.id.xxx资源id
	 */
	public abstract void onClickedId(int viewId);
	
}
