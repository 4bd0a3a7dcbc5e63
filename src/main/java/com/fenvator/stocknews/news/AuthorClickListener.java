/*
 * Opens the author page for result, sending the author and list position as extras.
 * REQUEST_CODE_REFRESH is used so the caller's onActivityResult can pick up a changed subscription
 * state.
 */
package com.fenvator.stocknews.news;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.fenvator.stocknews.base.BaseActivity;
import com.fenvator.stocknews.model.AuthorInfo;

public class AuthorClickListener implements View.OnClickListener {
    private Activity activity;

    public AuthorInfo author;
    /**
     * Public and never set by either constructor, so it stays 0 unless the caller assigns it after
     * construction.
     */
    public int position;

    public AuthorClickListener(Activity activity) {
        this.activity = activity;
    }

    /**
     * The one-argument constructor leaves author null, so that "author" extra is null until the
     * field is assigned.
     */
    public AuthorClickListener(Activity activity, AuthorInfo author) {
        this.activity = activity;
        this.author = author;
    }

    @Override
    public void onClick(View v) {
        // The request code matches the one InfoDetailActivity checks for an updated author.
        int requestCode = BaseActivity.REQUEST_CODE_REFRESH;

        Intent intent = new Intent(activity, AuthorIndexActivity.class);
        intent.putExtra("author", author);
        intent.putExtra("position", position);
        activity.startActivityForResult(intent, requestCode);
    }
}
