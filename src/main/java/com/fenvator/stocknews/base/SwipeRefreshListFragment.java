/*
 * Uses a ListView as the content of a swipe-refresh fragment. Each list it builds gets the
 * fragment's shared item click listener and a new scroll listener. setAdapter stores the adapter
 * in a field and hands it to the list, so listView must already have been created by
 * createContentView.
 */
package com.fenvator.stocknews.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.fenvator.stocknews.R;

public abstract class SwipeRefreshListFragment<T> extends SwipeRefreshFragment<T> {
	protected ListView listView;
	protected ListAdapter adapter;
	/**
	 * Built once with the fragment and reused by every list that setupListView configures.
	 */
	private AdapterView.OnItemClickListener onItemClickListener = new HeaderAwareItemClickListener(this);

	@Override
	protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		listView = createListView(inflater, container);
		setupListView(listView);
		return listView;
	}

	protected void setupListView(ListView listView) {
		listView.setOnItemClickListener(onItemClickListener);
		listView.setOnScrollListener(new ListScrollListener(this));
	}

	protected ListView createListView(LayoutInflater inflater, ViewGroup container) {
		return (ListView) inflater.inflate(R.layout.listview, container, false);
	}

	protected void onListItemClick(ListView listView, View view, int position, long id) {
	}

	public void setAdapter(ListAdapter adapter) {
		synchronized (this) {
			this.adapter = adapter;
			listView.setAdapter(this.adapter);
		}
	}
}
