/*
 * Holds one author row's views together with the row's two click listeners. The adapter creates
 * the listeners once per inflated row and re-points them at the current author on every bind.
 */
package com.fenvator.stocknews.author;

import android.widget.Button;
import android.widget.TextView;

import com.fenvator.common.utils.InjectHolder;
import com.fenvator.common.utils.InjectHolder.ViewInjection;
import com.fenvator.stocknews.R;
import com.fenvator.stocknews.news.AuthorClickListener;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Row views for one author item; fields are filled by ViewUtils.injectViews from the viewId
 * annotations.
 */
public class AuthorHolder implements InjectHolder {
    @ViewInjection(viewId = R.id.author_avator_iv)
    public SimpleDraweeView avatar;
    @ViewInjection(viewId = R.id.author_name_tv)
    public TextView authorName;
    @ViewInjection(viewId = R.id.book_btn)
    public Button bookButton;
    @ViewInjection(viewId = R.id.author_sign_tv)
    public TextView signature;

    /**
     * Its author, position and button fields are reassigned on each bind, so recycled rows reuse
     * the same listener.
     */
    public BookClickListener bookListener;
    public AuthorClickListener authorListener;
}
