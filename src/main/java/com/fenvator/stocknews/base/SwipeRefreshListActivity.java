/*
 * Uses a RecyclerView as the swipe-refresh content, with a vertical LinearLayoutManager by
 * default, and sends adapter item selections to onItemClick.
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
import com.fenvator.stocknews.api.BaseResult;
import com.fenvator.stocknews.view.OnIndexSelectedListener;

public abstract class SwipeRefreshListActivity<T extends BaseResult> extends SwipeRefreshActivity<T> implements OnIndexSelectedListener {
    private RecyclerView recyclerView;

    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // setupRecyclerView runs before the view is returned, so overrides such as
        // LoadMoreListActivity's can read the layout manager this class sets.
        this.recyclerView = createRecyclerView(inflater, container);
        setupRecyclerView(this.recyclerView);
        return this.recyclerView;
    }

    protected void setupRecyclerView(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    protected RecyclerView createRecyclerView(LayoutInflater inflater, ViewGroup container) {
        return (RecyclerView) inflater.inflate(R.layout.view_recycler, container, false);
    }

    public synchronized void setAdapter(BaseRecyclerAdapter adapter) {
        // The activity registers itself as the item listener, so selections come back through
        // onIndexSelected.
        adapter.setOnItemClickListener(this);
        this.recyclerView.setAdapter(adapter);
    }

    @Override
    public void onIndexSelected(int index) {
        // A selection is dropped when UiUtils.isRapidClick returns true, so a quick double tap
        // does not open an item twice.
        if( !UiUtils.isRapidClick())
            onItemClick(index);
    }

    protected void onItemClick(int index) {

    }

    public void notifyItemAt(int pos) {
        // Only scrolls to pos; the caller must notify the adapter itself.
        this.recyclerView.scrollToPosition(pos);
    }
}
