/*
 * Shows authors in sections. groups holds one ArrayList of AuthorInfo per section, index-aligned
 * with headers, whose [1] text also drives the header icon. Subscribing runs as a message round
 * trip. BookClickListener posts a background message (what = request base + position, arg1 =
 * position, obj = listener). onBackgroundMessage calls the focus API on the worker and toggles
 * isFocus when it succeeds. It then posts a success or failure code plus the position to the UI
 * thread, where onUiMessage updates the button, shows a toast and broadcasts the change. The
 * constructor registers the adapter as the activity's background and UI message listener.
 */
package com.fenvator.stocknews.author;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvator.common.utils.InjectHolder;
import com.fenvator.common.utils.InjectHolder.ViewInjection;
import com.fenvator.common.utils.StringUtils;
import com.fenvator.common.utils.ViewUtils;
import com.fenvator.stocknews.R;
import com.fenvator.stocknews.analytics.EventTracker;
import com.fenvator.stocknews.api.ApiClient;
import com.fenvator.stocknews.api.EmptyResponse;
import com.fenvator.stocknews.base.LoadingActivity;
import com.fenvator.stocknews.exception.ApiException;
import com.fenvator.stocknews.model.AuthorInfo;
import com.fenvator.stocknews.util.ApiUrls;
import com.fenvator.stocknews.util.ImageUtil;
import com.fenvator.stocknews.util.ToastUtils;
import com.fenvator.stocknews.view.SectionedBaseAdapter;
import com.fenvator.stocknews.news.AuthorClickListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * 负责显示推荐作者和小编精选作者，带标题栏
 * 推荐作者应该只需要title，小编精选作者应该有title和换一批按钮
 */
public class AuthorListAdapter extends SectionedBaseAdapter implements
        LoadingActivity.BackgroundMessageListener, LoadingActivity.UiMessageListener {

    private LayoutInflater inflater;
    // for follow
    private LoadingActivity activity;

    /**
     * This is the same list the fragment refills. Section i's items are at groups.get(i).
     */
    private ArrayList groups;

    /**
     * headers.length must be at least groups.size(), or getSectionHeaderView indexes past the end.
     */
    private String headers[][]; // [0] title, [1] actionText

    private ItemActionListener itemActionListener;

    private BatchRefreshListener batchListener;

    /**
     * The context must be a LoadingActivity, or the cast throws ClassCastException.
     */
    public AuthorListAdapter(Context context, ArrayList groups, String[][] headers) {
        activity = (LoadingActivity) context;
        activity.setOnBackgroundHandlerListener(this);
        activity.setOnUiHandlerListener(this);
        inflater = LayoutInflater.from(context);

        this.groups = groups;
        this.headers = headers;
    }

    public void setBatchListener(BatchRefreshListener batchListener) {
        this.batchListener = batchListener;
    }

    public void setHeaders(String[][] headers) {
        this.headers = headers;
    }

    /**
     * An out-of-range section or position throws IndexOutOfBoundsException.
     */
    public AuthorInfo getChildItem(int section, int position) {
        ArrayList items = (ArrayList) groups.get(section);
        return (AuthorInfo) items.get(position);
    }

    @Override
    public long getChildItemId(int section, int position) {
        // Every child reports the id 0.
        return 0;
    }

    @Override
    public int computeSectionCount() {
        return groups.size();
    }

    @Override
    public int computeChildCount(int section) {
        ArrayList items = (ArrayList) groups.get(section);
        return items.size();
    }

    /** 作者条目view */
    @Override
    public View getChildView(int section, int position, View convertView, ViewGroup parent) {
        AuthorHolder holder;
        // A view is reused only when its tag is an AuthorHolder. A header view offered as
        // convertView is inflated anew.
        if (convertView == null || !(convertView.getTag() instanceof AuthorHolder)) {
            convertView = inflater.inflate(R.layout.listitem_news_author, null);
            holder = new AuthorHolder();
            ViewUtils.injectViews(holder, convertView);
            // The listeners are created once per inflated row. Their author, position and button
            // fields are set on every bind below.
            holder.bookListener = new BookClickListener(activity, itemActionListener);
            holder.authorListener = new AuthorClickListener(activity);
            holder.bookButton.setOnClickListener(holder.bookListener);
            convertView.setOnClickListener(holder.authorListener);
            convertView.setTag(holder);
        } else {
            holder = (AuthorHolder) convertView.getTag();
            // drops the messages still queued for the position this row showed before
            holder.bookListener.updateBookState();
        }
        AuthorInfo author = getChildItem(section, position);
        holder.bookListener.author = author;
        holder.bookListener.position = position;
        holder.bookListener.button = holder.bookButton;
        // This second call, made with the new position, turns an isFocus of 2 into 0 and drops
        // queued messages for that position.
        holder.bookListener.updateBookState();
        holder.authorListener.author = author;
        holder.authorListener.position = position;
        ImageUtil.setImageFromUri(holder.avatar, author.avatar);
        holder.authorName.setText(author.name);
        holder.signature.setText(author.lastPostTitle);
        // An isFocus of 1 shows a disabled "已订阅". Any other value shows an enabled "订阅".
        if (author.isFocus == 1) {
            holder.bookButton.setEnabled(false);
            holder.bookButton.setText("已订阅");
        } else {
            holder.bookButton.setEnabled(true);
            holder.bookButton.setText("订阅");
        }
        return convertView;
    }

    /** 粘性头部view */
    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        HeaderHolder holder;
        if (convertView == null || !(convertView.getTag() instanceof HeaderHolder)) {
            convertView = inflater.inflate(R.layout.header_add_author, null);
            // The view is inflated with a null parent, so list layout params are set explicitly.
            convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
            holder = new HeaderHolder();
            ViewUtils.injectViews(holder, convertView);
            holder.clickListener = new ChangeBatchClickListener();
            holder.icon.setOnClickListener(holder.clickListener);
            holder.actionText.setOnClickListener(holder.clickListener);
            convertView.setTag(holder);
        } else {
            holder = (HeaderHolder) convertView.getTag();
        }
        holder.title.setText(headers[section][0]);
        holder.actionText.setText(headers[section][1]);
        // Empty action text hides the icon. For example, the "最新收录" section shows only a title.
        holder.icon.setVisibility(StringUtils.isEmpty(headers[section][1]) ? View.GONE : View.VISIBLE);
        return convertView;
    }

    @Override
    public void onBackgroundMessage(Message msg) {
        // 订阅请求：what = 15728640 + 位置，结果以成功 267386880 / 失败 -1048576 加位置发回UI线程
        if (msg.what - msg.arg1 == 15728640) {
            BookClickListener listener = (BookClickListener) msg.obj;
            // Read once: the UI thread may bind the row to another author meanwhile.
            AuthorInfo author = listener.author;
            // Only subscribing is logged. Unsubscribing is not.
            if (author.isFocus == 0) {
                EventTracker.logEvent(activity, "author_focus");
            }
            String url = ApiUrls.getSubscriptionFocusUrl(author.authorId);
            LinkedHashMap<String, Object> params = new LinkedHashMap<>();
            // The opposite of the current state is sent. isFocus 1 sends is_focus 0, and 0 or 2
            // sends 1.
            params.put("is_focus", author.isFocus == 1 ? 0 : 1);
            Message resultMessage = new Message();
            // The reply keeps arg1 and the listener, so the UI side gets the position and button
            // back.
            resultMessage.arg1 = msg.arg1;
            resultMessage.obj = msg.obj;
            try {
                EmptyResponse response = ApiClient.postList(url, params, EmptyResponse.class,
                        true);
                if (response != null && response.isOk()) {
                    resultMessage.what = 267386880
                            + msg.arg1;
                    // The local state changes only after the server confirms.
                    author.isFocus = author.isFocus == 1 ? 0 : 1;
                } else {
                    resultMessage.what = -1048576
                            + msg.arg1;
                }
            } catch (ApiException e) {
                e.printStackTrace();
                // A thrown ApiException also ends in the failure code, so the UI thread always
                // gets a reply.
                resultMessage.what = -1048576
                        + msg.arg1;
            }
            // A delay of 0 posts the reply to the UI handler straight away.
            activity.sendUiMessageDelayed(resultMessage, 0);
        }
    }

    @Override
    public void onUiMessage(Message msg) {
        // For a success at position 2, what is 267386882 and arg1 is 2, so arg is 267386880.
        int arg = msg.what - msg.arg1;
        if (arg == 267386880) {
            BookClickListener listener = (BookClickListener) msg.obj;
            listener.button.setText(listener.author.isFocus == 1 ? "已订阅" : "订阅");
            listener.button.setEnabled(false);
            // Marks the result OK, and the broadcast below makes SubscribedAuthorFragment's
            // receiver reload its list.
            activity.setResult(Activity.RESULT_OK);
            ToastUtils.showToast(activity, "操作成功");

            Intent broadcastIntent = new Intent("com.fenvator.stocknews.action.subcription_changed");
            LocalBroadcastManager.getInstance(activity).sendBroadcast(broadcastIntent);
        } else if (arg == -1048576) {
            BookClickListener listener = (BookClickListener) msg.obj;
            // isFocus was not toggled on failure, so this replaces "请求中" with the prior label.
            listener.button.setText(listener.author.isFocus == 1 ? "已订阅" : "订阅");
            ToastUtils.showToast(activity, "操作失败");
        }
    }

    /** 换一批按钮点击监听器 */
    private class ChangeBatchClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Without a registered listener the click does nothing.
            if (batchListener != null) {
                batchListener.onChangeBatch();
            }
        }

    }

    /** 粘性头部 */
    static class HeaderHolder implements InjectHolder {
        @ViewInjection(viewId = R.id.header_title_left)
        TextView title;
        @ViewInjection(viewId = R.id.exchange_tv)
        TextView actionText;
        @ViewInjection(viewId = R.id.exchange_iv)
        ImageView icon;

        /**
         * One listener per header view, shared by the icon and the action text.
         */
        ChangeBatchClickListener clickListener;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getChildItem(groupPosition, childPosition);
    }

    /**
     * AddAuthorFragment implements this to load the next featured page.
     */
    interface BatchRefreshListener {
        void onChangeBatch();
    }

}
