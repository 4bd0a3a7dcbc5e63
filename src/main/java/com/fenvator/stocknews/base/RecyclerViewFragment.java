/*
 * Shows a fragment's content as a RecyclerView with a vertical LinearLayoutManager, which the
 * parent class then wraps in a swipe-refresh layout. createContentView builds and configures the
 * list. setAdapter attaches an adapter and registers this fragment for its item selections. Each
 * selection that passes the rapid-click check goes to dispatchPageChange, which subclasses
 * override.
 */
package com.fenvator.stocknews.base;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenvator.stocknews.R;
import com.fenvator.stocknews.util.UiUtils;
import com.fenvator.stocknews.view.OnIndexSelectedListener;

public abstract class RecyclerViewFragment extends SwipeRefreshFragment implements OnIndexSelectedListener {
	private RecyclerView recyclerView;

	@Override
	protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		recyclerView = createRecyclerView(inflater, container);
		setupRecyclerView(recyclerView);
		return recyclerView;
	}

	protected void setupRecyclerView(RecyclerView recyclerView) {
		LinearLayoutManager layoutManager = new LinearLayoutManager(recyclerView.getContext());
		recyclerView.setLayoutManager(layoutManager);
	}

	protected RecyclerView createRecyclerView(LayoutInflater inflater, ViewGroup container) {
		// Inflated with attachToRoot false, so the caller decides where the list is added.
		return (RecyclerView) inflater.inflate(R.layout.view_recycler, container, false);
	}

	public void setAdapter(BaseRecyclerAdapter adapter) {
		synchronized (this) {
			adapter.setOnItemClickListener(this);
			recyclerView.setAdapter(adapter);
		}
	}


	@Override
	public void onIndexSelected(int position) {
		// Selections that UiUtils reports as rapid clicks are dropped.
		if (!UiUtils.isRapidClick()) {
			dispatchPageChange(position);
		}
	}

	protected void dispatchPageChange(int position) {
	}

	public void scrollToPosition(int position) {
		// recyclerView is set only in createContentView, so this and setAdapter need that method
		// to have run first.
		recyclerView.scrollToPosition(position);
	}

	public RecyclerView getRecyclerView() {
		return recyclerView;
	}

}
