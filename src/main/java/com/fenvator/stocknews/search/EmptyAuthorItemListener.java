/*
 * Item-action listener for the author search screen that ignores every action and only holds the
 * activity it was built for.
 */
package com.fenvator.stocknews.search;

import android.view.View;

import com.fenvator.stocknews.author.ItemActionListener;

class EmptyAuthorItemListener implements ItemActionListener {

    final SearchAuthorActivity activity;

    EmptyAuthorItemListener(SearchAuthorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemAction(View v, int position) {
        // 不做处理
    }
}
