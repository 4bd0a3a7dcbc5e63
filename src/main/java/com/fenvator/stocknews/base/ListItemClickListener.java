/*
 * Filters list item clicks so that taps on header rows are dropped and all other rows reach the
 * owning activity's onItemClick.
 */
package com.fenvator.stocknews.base;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.fenvator.common.listener.BaseItemClickListener;

class ListItemClickListener extends BaseItemClickListener {

    final SwipeRefreshListViewActivity activity;

    ListItemClickListener(SwipeRefreshListViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClicked(AdapterView<?> parent, View view, int position, long id) {
        ListView listView = (ListView) parent;
        // Clicks on header views are ignored
        if (position - listView.getHeaderViewsCount() >= 0) {
            activity.onItemClick(listView, view, position, id);
        }
    }
}
