/*
 * Shows a list of strings in a dialog without a title and reports taps through an
 * AdapterView.OnItemClickListener the caller supplies. The constructor inflates the list layout
 * and sizes the window, setItems or setAdapterItems then installs a new ListItemAdapter, and the
 * adapter gives the first, last and middle rows different background selectors.
 */
package com.fenvator.stocknews.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvator.common.utils.ScreenUtils;
import com.fenvator.stocknews.R;

import java.util.Arrays;
import java.util.List;

/**
 * 列表对话框
 */
public class ListDialog extends BaseDialog {
	private Activity activity;
	private ListView listView;
	
	public ListDialog(Activity activity) {
		super(activity);
		this.activity = activity;
		
		setContentView(R.layout.dialog_listview);
		// If the layout lacks this id, listView is null and the setters below do nothing.
		listView = (ListView) findViewById(R.id.dialog_list);
		
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.x = 0; // 新位置X坐标
		lp.y = 0; // 新位置Y坐标
		int[] screenSize = ScreenUtils.getScreenSize(activity);
		// Takes 80 percent of the smaller screen dimension so the width is the same in either
		// orientation; 1080 by 1920 gives 864.
		lp.width = (int) (Math.min(screenSize[0], screenSize[1]) * 0.8f);
		getWindow().setAttributes(lp);
		
		setCancelable(true);
		setCanceledOnTouchOutside(true);
	}

	@Override
	public void setTitle(CharSequence title) {
		// 移除title
		return;
	}

	public void setItems(String[] items) {
		// Arrays.asList wraps the array without copying, so later changes to its elements show on
		// the next redraw.
		setAdapterItems(Arrays.asList(items));
	}

	/**
	 * Each call replaces the adapter; elements must be CharSequence, since getView casts each one
	 * to set the row text.
	 */
	public void setAdapterItems(List items) {
		if (listView != null) {
			ListItemAdapter adapter = new ListItemAdapter(activity, items);
			listView.setAdapter(adapter);
		}
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
		if (listView != null) {
			listView.setOnItemClickListener(itemClickListener);
		}
	}

	public static class ListItemAdapter extends BaseAdapter {
		private Context context;
		private List items;
		
		public ListItemAdapter(Context context, List items) {
			this.context = context;
			this.items = items;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position serves as the id, which is the id argument onItemClick receives.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ItemViewHolder viewHolder;
			// A recycled row is reused only when its tag is an ItemViewHolder; otherwise a fresh
			// row is inflated and tagged.
			if (convertView == null || !(convertView.getTag() instanceof ItemViewHolder)) {
				viewHolder = new ItemViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.listitem_dialog, null);
				viewHolder.label = (TextView) convertView.findViewById(R.id.listitem_dialog_item);
				convertView.setTag(viewHolder);
			}
			else {
				viewHolder = (ItemViewHolder) convertView.getTag();
			}
			
			viewHolder.label.setText((CharSequence) items.get(position));
			// The background is set on every call because rows are recycled. A single item matches
			// position 0 first and gets the top selector; with two items the second gets the
			// bottom one, and rows between get the middle selector.
			if (position == 0) {
				convertView.setBackgroundResource(R.drawable.bg_transparent_top_selector);
			}
			else if (position == getCount() - 1) {
				convertView.setBackgroundResource(R.drawable.bg_transparent_bottom_selector);
			}
			else {
				convertView.setBackgroundResource(R.drawable.bg_transparent_middle_selector);
			}
			
			return convertView;
		}
	}
	
	static class ItemViewHolder {
		TextView label;
	}
}
