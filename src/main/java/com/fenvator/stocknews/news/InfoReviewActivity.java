/*
 * A review editor for one article: it posts the typed text to the comment URL for the article in
 * the "info" extra. On success it returns the created comment as "a_new_review" and closes.
 */
package com.fenvator.stocknews.news;

import android.content.Intent;
import android.os.Bundle;

import com.fenvator.stocknews.R;
import com.fenvator.stocknews.analytics.EventTracker;
import com.fenvator.stocknews.api.ApiClient;
import com.fenvator.stocknews.api.BaseResult;
import com.fenvator.stocknews.api.news.CommentResponse;
import com.fenvator.stocknews.base.BaseReviewActivity;
import com.fenvator.stocknews.exception.ApiException;
import com.fenvator.stocknews.model.Article;
import com.fenvator.stocknews.model.Comment;
import com.fenvator.stocknews.util.ApiUrls;
import com.fenvator.stocknews.util.ToastUtils;

import java.util.LinkedHashMap;

public class InfoReviewActivity extends BaseReviewActivity {
    private String infoId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Article info = (Article) getIntent().getSerializableExtra("info");
        // The "info" extra is read without a null check, and infoId must be set before
        // submitReview builds its URL.
        infoId = info.newsId;
    }

    @Override
    protected BaseResult submitReview(String text) throws ApiException {
        String url = ApiUrls.getCommentPostUrl(infoId);
        LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
        params.put("content", text);
        return ApiClient.postData(url, params, CommentResponse.class);
    }

    @Override
    protected void onReviewSuccess(BaseResult response) {
        CommentResponse resp = (CommentResponse)response;
        Comment review = resp.getInfoReview();
        // If the server returns no comment, no toast is shown, no result is set and the editor
        // stays open.
        if (review != null) {
            ToastUtils.showToastRes(this, R.string.review_success);

            EventTracker.logEvent(this, "art_comment_suc");

            Intent result = new Intent();
            result.putExtra("a_new_review", review);
            // InfoDetailActivity starts this editor with REQUEST_CODE_REFRESH, so the result goes
            // back under that request code.
            setResult(RESULT_OK, result);
            finish();
        }
    }
}
