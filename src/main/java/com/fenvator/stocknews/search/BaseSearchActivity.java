/*
 * Base for search screens: it hosts the subclass's content inside a search frame, wires the
 * toolbar SearchView, and turns every query change or submit into a delayed SEARCH message on the
 * background handler. The background thread calls fetchResult and sends RESULT, GOT_ERROR or -1 to
 * the UI handler, which calls showResult or showError. An empty query instead cancels any queued
 * search and calls onQueryCleared. The LoadingActivity request hooks are stubbed here, so
 * subclasses that don't use them need not override them.
 */
package com.fenvator.stocknews.search;

import android.app.SearchManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.fenvator.common.utils.ViewUtils;
import com.fenvator.stocknews.R;
import com.fenvator.stocknews.api.BaseResult;
import com.fenvator.stocknews.base.LoadingActivity;
import com.fenvator.stocknews.exception.ApiException;
import com.fenvator.stocknews.view.MultiScrollListView;

public abstract class BaseSearchActivity extends LoadingActivity implements SearchView.OnQueryTextListener,
        SearchView.OnCloseListener {

    /**
     * Pairs with detachScrollListener; the listener clears search focus when the user starts
     * dragging the list.
     */
    protected void attachScrollListener(ListView lv) {
        lv.setOnScrollListener(this.scrollListener);
    }

    protected void detachScrollListener(ListView lv) {
        // A MultiScrollListView can hold several listeners, so only this one is removed; any other
        // list has its single listener cleared.
        if (lv instanceof MultiScrollListView) {
            ((MultiScrollListView) lv).removeScrollListener(this.scrollListener);
        } else {
            lv.setOnScrollListener(null);
        }
    }

    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        LinearLayout parent = (LinearLayout) inflater.inflate(R.layout.activity_search_frame, null);
        View child = createContentView(inflater, parent);
        // A subclass that inflates with the container as root gets the container itself back,
        // because inflate attaches to a non-null root; the view is added only when a separate one
        // was returned, since adding the parent to itself would fail.
        if (child != parent) {
            parent.addView(child);
        }
        return parent;
    }

    /**
     * Null until onCreateOptionsMenu runs, so the helpers below check for null.
     */
    SearchView searchView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Kept so that a hint set before the menu exists is applied later by configureSearchView.
     */
    private CharSequence queryHint;

    protected void setQueryHint(CharSequence charSequence) {
        if (this.searchView != null) {
            this.searchView.setQueryHint(charSequence);
        }
        this.queryHint = charSequence;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        if (searchItem != null) {
            this.searchView = ((SearchView) searchItem.getActionView());
        }
        if (searchView != null) {
            configureSearchView(this.searchView);
            // The SearchView's built-in close button is hidden, and its click is handled by
            // ClearSearchListener.
            this.closeButton = ViewUtils.findView(this.searchView, R.id.search_close_btn);
            this.closeButton.setVisibility(View.GONE);
            this.closeButton.setOnClickListener(new ClearSearchListener(this));
        }
        return super.onCreateOptionsMenu(menu);
    }

    protected void configureSearchView(SearchView searchView) {
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        // Not iconified, so the search field starts expanded.
        searchView.setIconified(false);
        searchView.setQueryHint(this.queryHint);
        searchView.setOnCloseListener(this);
        searchView.setOnQueryTextListener(this);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        scheduleSearch(query);
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        scheduleSearch(newText);
        return true;
    }

    // debounce: the search runs 400 ms after the last text change
    private void scheduleSearch(String text) {
        // Empty or null text cancels any queued search rather than querying with nothing, and lets
        // the subclass restore its default view.
        if (TextUtils.isEmpty(text)) {
            removeBackgroundMessages(SEARCH);
            onQueryCleared();
            return;
        }
        Message msg = new Message();
        msg.what = SEARCH;
        msg.obj = text;
        // Each new text drops the previously queued one, so fast typing leads to a single fetch
        // for the final text.
        this.removeBackgroundMessages(msg.what);
        sendBackgroundMessageDelayed(msg, 400);
    }

    @Override
    public boolean onClose() {
        // Returning true consumes the close event, so the SearchView skips its default
        // clear-and-collapse.
        return true;
    }

    protected void clearSearchFocus() {
        if (this.searchView != null) {
            this.searchView.clearFocus();
        }
    }

    protected void setSearchQuery(String query) {
        if (this.searchView != null) {
            // Passing true submits the query, which calls onQueryTextSubmit and so schedules a
            // search the same way typed text does.
            this.searchView.setQuery(query, true);
        }
    }

    /**
     * Message ids for the background and UI handlers; subclass ids must avoid these values and -1.
     */
    static final int SEARCH = 137;

    static final int RESULT = 138;

    static final int GOT_ERROR = 190;

    ImageView closeButton;

    private AbsListView.OnScrollListener scrollListener = new SearchScrollListener(this);

    @Override
    protected void handleBackgroundMessage(Message msg) {
        switch (msg.what) {
            case SEARCH:
                String query = (String) msg.obj;
                try {
                    // Runs on the background handler thread, so fetchResult may block on the
                    // network.
                    BaseResult result = fetchResult(query);
                    if (result.isOk()) {
                        sendUiMessage(RESULT, result);
                    } else {
                        sendUiMessage(GOT_ERROR, result.getError());
                    }
                } catch (ApiException e) {
                    e.printStackTrace();
                    // -1 marks a thrown ApiException; handleUiMessage maps it to the network error
                    // string.
                    sendEmptyUiMessage(-1);
                }
                break;
            default:
                // Ids not handled here go to LoadingActivity, so subclass ids pass through this
                // switch.
                super.handleBackgroundMessage(msg);
                break;
        }
    }

    @Override
    protected void handleUiMessage(Message msg) {
        switch (msg.what) {
            case RESULT:
                showResult((BaseResult) msg.obj);
                break;
            case GOT_ERROR:
                showError((String) msg.obj);
                break;
            case -1:
                showError(getString(R.string.network_error));
                break;
            default:
                super.handleUiMessage(msg);
        }
    }

    @Override
    protected BaseResult onRequest() throws ApiException {
        // Returns null, and the two hooks below do nothing, so a subclass that uses
        // LoadingActivity's request flow overrides all three.
        return null;
    }

    @Override
    protected boolean isDataEmpty(BaseResult result) {
        return false;
    }

    @Override
    protected void onUIResponse(BaseResult result) {
    }

    protected abstract View createContentView(LayoutInflater inflater, ViewGroup container);

    protected abstract BaseResult fetchResult(String query) throws ApiException;

    protected abstract void showResult(BaseResult result);

    protected abstract void showError(String msg);

    protected abstract void onQueryCleared();
}
