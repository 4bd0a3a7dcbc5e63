/*
 * Binds the author header's photo, signature and article-count views onto an
 * AuthorHeaderViewHolder, and unbind nulls them again. No listeners are attached here. Every
 * lookup is required, so a header layout that lacks one of the ids makes bind fail with the quoted
 * field description.
 */
package com.fenvator.stocknews.news;

import android.view.View;

import butterknife.ButterKnife;

import com.fenvator.stocknews.R;

public class AuthorIndexActivity$AuthorHeaderViewHolder$$ViewBinder implements ButterKnife.ViewBinder<AuthorIndexActivity.AuthorHeaderViewHolder> {
    @Override public void bind(final ButterKnife.Finder finder, final AuthorIndexActivity.AuthorHeaderViewHolder target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.blog_user_photo_iv, "field 'ivAuthorPic'");
        target.ivAuthorPic = finder.castView(view, R.id.blog_user_photo_iv, "field 'ivAuthorPic'");
        view = finder.findRequiredView(source, R.id.blog_user_sign_tv, "field 'tvSign'");
        target.tvSign = finder.castView(view, R.id.blog_user_sign_tv, "field 'tvSign'");
        view = finder.findRequiredView(source, R.id.user_blog_num, "field 'tvNewsCount'");
        target.tvNewsCount = finder.castView(view, R.id.user_blog_num, "field 'tvNewsCount'");
    }

    /**
     * The click listener that the holder's constructor puts on tvSign's view is not removed here.
     */
    @Override public void unbind(AuthorIndexActivity.AuthorHeaderViewHolder target) {
        target.ivAuthorPic = null;
        target.tvSign = null;
        target.tvNewsCount = null;
    }
}
