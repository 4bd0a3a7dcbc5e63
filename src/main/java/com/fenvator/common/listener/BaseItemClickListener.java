/*
 * Item click listener that drops clicks ClickFilter reports as fast and passes the rest to
 * onItemClicked.
 */
package com.fenvator.common.listener;

import android.view.View;
import android.widget.AdapterView;

import com.fenvator.common.utils.ClickFilter;

public abstract class BaseItemClickListener implements AdapterView.OnItemClickListener {

	/**
	 * ClickFilter keeps one static time, so a click on any filtered listener within 800 ms
	 * suppresses this one too.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 快速点击无效
		if (ClickFilter.isFastClick())
			return;
		onItemClicked(parent, view, position, id);
	}

	/**
	 * 单击事件
	 * 
	 * @param parent
	 * @param view
	 * @param position
	 * @param id
	 */
	public abstract void onItemClicked(AdapterView<?> parent, View view, int position, long id);
}
