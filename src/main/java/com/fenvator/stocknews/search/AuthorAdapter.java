/*
 * Binds author rows with a subscribe button and runs the subscribe toggle off the UI thread. The
 * constructor registers the adapter with its LoadingActivity for background and UI messages.
 * onBackgroundMessage posts the inverted focus flag to the subscription endpoint, flips the cached
 * AuthorInfo on success and forwards a result message. onUiMessage subtracts arg1 from that
 * message's what to pick the case, then updates the button, shows a toast and on success
 * broadcasts a change. Both handlers read the author, position and button back from the row's
 * BookClickListener carried in msg.obj.
 */
package com.fenvator.stocknews.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.fenvator.common.utils.ViewUtils;
import com.fenvator.stocknews.R;
import com.fenvator.stocknews.analytics.EventTracker;
import com.fenvator.stocknews.api.ApiClient;
import com.fenvator.stocknews.api.EmptyResponse;
import com.fenvator.stocknews.author.AuthorHolder;
import com.fenvator.stocknews.author.BookClickListener;
import com.fenvator.stocknews.author.ItemActionListener;
import com.fenvator.stocknews.base.LoadingActivity;
import com.fenvator.stocknews.exception.ApiException;
import com.fenvator.stocknews.model.AuthorInfo;
import com.fenvator.stocknews.news.AuthorClickListener;
import com.fenvator.stocknews.util.ApiUrls;
import com.fenvator.stocknews.util.ImageUtil;
import com.fenvator.stocknews.util.ToastUtils;
import com.fenvator.stocknews.view.SimpleListAdapter;

import java.util.LinkedHashMap;
import java.util.List;

public class AuthorAdapter extends SimpleListAdapter implements LoadingActivity.BackgroundMessageListener,
        LoadingActivity.UiMessageListener {

    /**
     * Cast from the constructor's Context, so the adapter only works inside a LoadingActivity;
     * also handed to the click listeners and used for toasts and the activity result.
     */
    private LoadingActivity activity;
    private ItemActionListener actionListener;
    /**
     * Whether each row's subscribe button is shown; the one-argument constructor passes true.
     */
    private boolean showButton;

    public AuthorAdapter(Context context) {
        this(context, true);
    }

    public AuthorAdapter(Context context, boolean showButton) {
        super(context, (List) null, R.layout.listitem_news_author);
        // The cast throws ClassCastException for any context that is not a LoadingActivity.
        this.activity = (LoadingActivity) context;
        this.activity.setOnBackgroundHandlerListener(this);
        this.activity.setOnUiHandlerListener(this);
        this.showButton = showButton;
    }

    /**
     * Must be set before rows are first bound: each holder captures the listener when it is
     * created, so a later call does not reach existing rows.
     */
    public void setActionListener(ItemActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public void bindView(View v, Object item, int pos) {
        bindItem(v, (AuthorInfo) item, pos);
    }

    public void bindItem(View convertView, AuthorInfo author, int position) {
        // Recycled rows keep their holder in the view tag, so listeners are created and attached
        // only once per row view.
        AuthorHolder holder = (AuthorHolder) convertView.getTag();
        if (holder == null) {
            holder = new AuthorHolder();
            ViewUtils.injectViews(holder, convertView);
            holder.bookListener = new BookClickListener(activity, this.actionListener);
            holder.authorListener = new AuthorClickListener(activity);
            holder.bookButton.setOnClickListener(holder.bookListener);

            convertView.setOnClickListener(holder.authorListener);
            convertView.setTag(holder);
        }
        holder.bookButton.setVisibility(this.showButton ? View.VISIBLE : View.GONE);
        // Every bind re-points the row's listeners at the current author and position, because a
        // recycled view may have shown another row before.
        holder.bookListener.author = author;
        holder.bookListener.position = position;
        holder.bookListener.button = holder.bookButton;
        holder.bookListener.updateBookState();
        holder.authorListener.author = author;
        holder.authorListener.position = position;
        ImageUtil.setImageFromUri(holder.avatar, author.avatar);
        holder.authorName.setText(author.name);
        holder.signature.setText(author.lastPostTitle);
        // isFocus of 1 shows the subscribed label on a disabled button; any other value shows the
        // subscribe label and enables it.
        if (author.isFocus == 1) {
            holder.bookButton.setText("已订阅");
            holder.bookButton.setEnabled(false);
        } else {
            holder.bookButton.setEnabled(true);
            holder.bookButton.setText("订阅");
        }
    }

    // toggles the subscription in the background and reports the outcome to the UI thread
    @Override
    public void onBackgroundMessage(Message msg) {
        // Only messages whose what minus arg1 equals 15728640 are handled, and their obj must be
        // the row's BookClickListener.
        if(msg.what - msg.arg1 == 15728640) {
            BookClickListener listener = (BookClickListener) msg.obj;
            if(listener.author.isFocus == 0) {
                EventTracker.logEvent(this.activity, "author_focus");
            }
            String url = ApiUrls.getSubscriptionFocusUrl(listener.author.authorId);
            LinkedHashMap map = new LinkedHashMap();
            // The request sends the inverse of the current flag: an author with isFocus 1 is sent
            // 0, otherwise 1.
            map.put("is_focus", listener.author.isFocus == 1 ? 0 : 1);
            Message uiMsg = new Message();
            // arg1 is copied so onUiMessage can subtract it again from the result's what.
            uiMsg.arg1 = msg.arg1;
            uiMsg.obj = msg.obj;
            try {
                EmptyResponse r = ApiClient.postList(url, map, EmptyResponse.class, true);
                if(r != null && r.isOk()) {
                    // Success adds the position to the base value; with position 3 and arg1 3,
                    // what is 267386883 and onUiMessage reduces it to 267386880.
                    uiMsg.what =  267386880 + listener.position;
                    // The cached author flips only after the server reports ok, so a failure
                    // leaves its state unchanged.
                    listener.author.isFocus = listener.author.isFocus == 1 ? 0 : 1;
                } else {
                    // Failure gives position minus 1048576; with position 3 and arg1 3, what is
                    // -1048573 and the computed event is -1048576.
                    uiMsg.what = listener.position - 1048576;
                }
            } catch (ApiException e) {
                e.printStackTrace();
                uiMsg.what = listener.position - 1048576;
            }
            // The zero delay hands the result to the UI thread, where the button and toast updates
            // run.
            this.activity.sendUiMessageDelayed(uiMsg, 0L);
        }
    }

    @Override
    public void onUiMessage(Message msg) {
        // A case only matches when arg1 equals the position used in onBackgroundMessage.
        int event = msg.what - msg.arg1;
        switch(event) {
            case 267386880:
                BookClickListener listener = (BookClickListener) msg.obj;
                listener.button.setText(listener.author.isFocus == 1 ? "已订阅" : "订阅");
                listener.button.setEnabled(false);
                listener.author.isFocus = 1;
                activity.setResult(Activity.RESULT_OK);
                ToastUtils.showToast(activity, "操作成功");
                LocalBroadcastManager.getInstance(this.activity).sendBroadcast(
                        new Intent("com.fenvator.stocknews.action.subcription_changed"));
                break;
            case -1048576:
                listener = (BookClickListener) msg.obj;
                // Failure relabels the button from the unchanged flag and shows a failure toast.
                listener.button.setText(listener.author.isFocus == 1 ? "已订阅" : "订阅");
                ToastUtils.showToast(activity, "操作失败");
                break;
        }
    }

}
