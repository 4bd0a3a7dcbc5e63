/*
 * Opens the author search screen from the empty subscription view, expecting a result back.
 */
package com.fenvator.stocknews.news;

import android.content.Intent;
import android.view.View;

import com.fenvator.stocknews.search.SearchAuthorActivity;

class SearchAuthorClickListener implements View.OnClickListener {
    final SubscriptionFragment fragment;

    SearchAuthorClickListener(SubscriptionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), SearchAuthorActivity.class);
        // Request code 12 is matched in SubscriptionFragment.onActivityResult, which reloads the
        // list on RESULT_OK.
        fragment.startActivityForResult(intent, 12);
    }
}
