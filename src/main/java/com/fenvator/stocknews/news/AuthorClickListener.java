package com.fenvator.stocknews.news;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.fenvator.stocknews.model.AuthorInfo;

public class AuthorClickListener implements View.OnClickListener {
    private Activity activity;

    public AuthorInfo author;
    /**
     * Sent to the author page as "position"; it stays 0 unless the caller sets it.
     */
    public int position;

    public AuthorClickListener(Activity activity) {
        this.activity = activity;
    }

    public AuthorClickListener(Activity activity, AuthorInfo mAuthor) {
        this.activity = activity;
        this.author = mAuthor;
    }

    @Override
    public void onClick(View v) {
        // Request code 17 matches the one InfoDetailActivity checks for an updated author.
        int resultCode = 17;

        Intent intent = new Intent(activity, AuthorIndexActivity.class);
        intent.putExtra("author", author);
        intent.putExtra("position", position);
        activity.startActivityForResult(intent, resultCode);
    }
}
