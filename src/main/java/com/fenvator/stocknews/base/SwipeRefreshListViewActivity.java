/*
 * Raw-typed SwipeRefreshActivity for ListView screens that holds a ListItemClickListener built on
 * this activity and an empty onItemClick hook.
 */
package com.fenvator.stocknews.base;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

public abstract class SwipeRefreshListViewActivity extends SwipeRefreshActivity{
    private AdapterView.OnItemClickListener itemClickListener= new ListItemClickListener(this);

    protected void onItemClick(ListView listView, View view, int position, long id) {
    }
}
