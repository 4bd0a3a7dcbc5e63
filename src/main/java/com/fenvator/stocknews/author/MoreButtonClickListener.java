/*
 * Opens SearchAuthorActivity. SubscribedAuthorFragment attaches this listener to the more button
 * on its empty view.
 */
package com.fenvator.stocknews.author;

import android.content.Intent;
import android.view.View;

import com.fenvator.stocknews.search.SearchAuthorActivity;

class MoreButtonClickListener implements View.OnClickListener {
    final SubscribedAuthorFragment fragment;

    MoreButtonClickListener(SubscribedAuthorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.fragment.getContext(), SearchAuthorActivity.class);
        this.fragment.getActivity().startActivity(intent);
    }
}
