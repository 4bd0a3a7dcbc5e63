/*
 * Item click listener for a SwipeRefreshListFragment's ListView that ignores clicks on header rows
 * and passes other clicks on to the fragment.
 */
package com.fenvator.stocknews.base;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.fenvator.common.listener.BaseItemClickListener;

class HeaderAwareItemClickListener extends BaseItemClickListener {
    final SwipeRefreshListFragment host;

    HeaderAwareItemClickListener(SwipeRefreshListFragment host){
        this.host=host;
    }

    @Override
    public void onItemClicked(AdapterView parent, View view, int position, long id) {
        int offset=((ListView)parent).getHeaderViewsCount();
        // With 2 headers, positions 0 and 1 are skipped; position 2 is passed on, still as the raw
        // position that counts the headers.
        if( position-offset>=0){
            host.onListItemClick((ListView) parent, view, position, id);
        }
    }
}
