/*
 * Shows a feedback conversation and lets the user post new messages to it. The LoadingActivity
 * overrides fetch the conversation list and treat a null or not-ok response as empty. A non-empty
 * response replaces the message list and refreshes the adapter. Sending checks the network, trims
 * the input and rejects empty text, then posts it on a background message. The result comes back
 * as a UI message that appends the new message and clears the input, or that shows an error toast.
 */
package com.fenvator.stocknews.setting;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvator.common.utils.StringUtils;
import com.fenvator.stocknews.R;
import com.fenvator.stocknews.api.ApiClient;
import com.fenvator.stocknews.api.BaseResult;
import com.fenvator.stocknews.api.news.ConversationResponse;
import com.fenvator.stocknews.base.BaseViewHolder;
import com.fenvator.stocknews.base.LoadMoreAdapter;
import com.fenvator.stocknews.base.LoadingActivity;
import com.fenvator.stocknews.exception.ApiException;
import com.fenvator.stocknews.model.ChatMessage;
import com.fenvator.stocknews.util.ApiUrls;
import com.fenvator.stocknews.util.NetworkCheck;
import com.fenvator.stocknews.util.ToastUtils;
import com.fenvator.stocknews.view.LoadMoreScrollListener;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class FeedBackActivity extends LoadingActivity {

    @Bind(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @Bind(R.id.content_et)
    EditText mEtContent;

    /**
     * Holds ChatMessage items. Both the load handler and the send handler change it, and this same
     * object is given to the adapter when the adapter is created.
     */
    private List conversations = new CopyOnWriteArrayList<>();

    /**
     * Created on the first refresh, so it stays null until conversations load or a sent message
     * arrives.
     */
    private LoadMoreAdapter adapter;

    @Override
    protected boolean isDataEmpty(BaseResult baseResult) {
        // The cast holds because onRequest returns the ConversationResponse from
        // requestConversations.
        return isResponseEmpty((ConversationResponse) baseResult);
    }

    @Override
    protected BaseResult onRequest() throws ApiException {
        return requestConversations();
    }

    @Override
    protected void onUIResponse(BaseResult result) {
        handleConversations((ConversationResponse) result);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showMainView();
        initViews();
        setTitle(R.string.feedback);
        setLoadOnCreate(true);
    }
    private void initViews(){
        // The scroll listener below needs a LinearLayoutManager, so one is set first and then read
        // back for the cast.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        RecyclerView.LayoutManager lm = mRecyclerView.getLayoutManager();
        mRecyclerView
                .addOnScrollListener(
                        new LoadMoreScrollListener((LinearLayoutManager) lm));
        mEtContent.setOnEditorActionListener(new FeedBackEditorActionListener(this));
        mEtContent.setOnClickListener(new FeedBackLayoutClickListener(this,lm));
    }
    /**
     * Returns 0 for an empty list, so scrollToPosition never gets -1. For example, 3 messages give
     * 2 and none give 0.
     */
    private int getLastIndex() {
        return conversations.size() > 0 ? conversations.size() - 1 : 0;
    }

    @OnClick(R.id.send_tv)
    void sendOpinion() {
        submitFeedback();
    }

    /**
     * Returns false with no request when the network is not ready or the trimmed text is empty ("
     * " trims to ""). Returns true once the post is queued. The loading dialog shown here is
     * hidden again in handleUiMessage.
     */
    final boolean submitFeedback() {
        if (!NetworkCheck.isNetworkReady(this)) {
            return false;
        }
        String content = mEtContent.getText().toString().trim();
        if (StringUtils.isEmpty(content)) {
            ToastUtils.showToastRes(this, R.string.content_cannot_be_empty);
            return false;
        }
        showLoadingDlg(R.string.sending);
        // 1002007: post the feedback text in the background
        sendBackgroundMessage(1002007, content);
        return true;
    }

    @Override
    protected void handleBackgroundMessage(Message msg) {
        if (msg.what == 1002007) {
            // The text that passed the empty check comes in the message.
            String content = (String) msg.obj;
            // The server receives the text under the key "content".
            LinkedHashMap params = new LinkedHashMap<>();
            params.put("content", content);
            try {
                ConversationResponse res
                        = (ConversationResponse) ApiClient.postData(ApiUrls.getConversationUrl(), params, ConversationResponse.class);
                // Only a non-null ok response is forwarded with its data. Any other result sends a
                // code with no payload.
                if (res != null && res.isOk()) {
                    // 1002008: posted, 1002009: rejected by the server
                    sendUiMessage(1002008, res);
                } else {
                    sendEmptyUiMessage(1002009);
                }
            } catch (ApiException e) {
                e.printStackTrace();
                // -1 marks a failed call, and the UI answers it with a network error toast.
                sendEmptyUiMessage(-1);
            }
        } else {
            // Codes other than the post are left to the base class.
            super.handleBackgroundMessage(msg);
        }
    }

    @Override
    protected void handleUiMessage(Message msg) {
        // The base class sees the message first, then the dialog is hidden for every code,
        // including codes not matched below.
        super.handleUiMessage(msg);
        hideLoadingDlg();
        switch (msg.what) {
            case -1:
                ToastUtils.showNetworkError(this);
                break;
            case 1002009:
                ToastUtils.showToastRes(this, R.string.post_feedback_failed);
                break;
            case 1002008:
                Object o = msg.obj;
                if (o instanceof ConversationResponse) {
                    ConversationResponse res = (ConversationResponse) o;
                    // A message is appended only when the response carries one. The input is
                    // cleared only then, so a failed send keeps the typed text.
                    if (res != null && res.isOk() && res.getConversation() != null) {
                        conversations.add(res.getConversation());
                        refreshAdapter();
                        mEtContent.setText("");
                    }
                }
                break;
        }
    }

    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_feedback, container, false);
    }

    protected ConversationResponse requestConversations() throws ApiException {
        return (ConversationResponse) ApiClient.fetchData(ApiUrls.getConversationsUrl(), ConversationResponse.class);
    }

    protected boolean isResponseEmpty(ConversationResponse res) {
        // Both isDataEmpty and handleConversations use this, so a null and a not-ok response are
        // treated alike.
        return res == null || !res.isOk();
    }

    protected void handleConversations(ConversationResponse res) {
        // An ok response with no message array leaves the list as it is, but still refreshes and
        // scrolls to the end.
        if (!isResponseEmpty(res)) {
            ChatMessage[] messages = res.getConversations();
            if (messages != null) {
                // Clearing before addAll replaces the whole list, so repeated loads do not
                // duplicate messages.
                conversations.clear();
                conversations.addAll(Arrays.asList(messages));
            }
            refreshAdapter();
        }
    }

    private void refreshAdapter() {
        // The first call creates the adapter around the list; later calls only notify it. Either
        // way the view then scrolls to the last message.
        if (adapter == null) {
            adapter = new ConversationAdapter(this, conversations);
            mRecyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        mRecyclerView.scrollToPosition(getLastIndex());
    }

    static class ConversationViewHolder extends BaseViewHolder {

        @Bind(R.id.content_tv)
        TextView tvContent;
        @Bind(R.id.item_container_v)
        View vItemContainer;

        public ConversationViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class ConversationAdapter extends LoadMoreAdapter {

        private LayoutInflater inflater;
        /**
         * These values are resolved once in the constructor, so binding a row needs no resource
         * lookups.
         */
        int textColorNormal;
        int textColorFocused;
        int itemPadding;

        @Override
        public void bindItemViewHolder(BaseViewHolder holder, int position) {
            bindConversation((ConversationViewHolder) holder, position);
        }

        @Override
        public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            return createConversationHolder(parent, viewType);
        }

        public ConversationAdapter(Context context, List data) {
            super(context, data);
            inflater = LayoutInflater.from(context);
            Resources res = context.getResources();
            textColorNormal = res.getColor(R.color.font0_color);
            textColorFocused = res.getColor(R.color.bg_focus_color);
            itemPadding = res.getDimensionPixelOffset(R.dimen.app_padding);
        }


        public ConversationViewHolder createConversationHolder(ViewGroup parent, int viewType) {
            return new ConversationViewHolder(
                    inflater.inflate(R.layout.listitem_feedback, parent, false));
        }


        public void bindConversation(ConversationViewHolder holder, int position) {
            // The cast assumes every item in the list is a ChatMessage.
            ChatMessage message = (ChatMessage) getItem(position);
            // For example, nickname "me" and content "ok" display as "me: ok".
            String content = message.nickname+": "+message.content;
            holder.tvContent.setText(content);
            // Service messages use the focus color; all others use the normal font color.
            holder.tvContent.setTextColor(
                    message.isServiceMsg ? textColorFocused : textColorNormal);
            // Rows get top padding but no bottom padding, so the gap between rows is one padding.
            // The last row also gets bottom padding, so the list ends with one.
            if(position == getItemCount()-1) {
                holder.vItemContainer.setPadding(itemPadding, itemPadding, itemPadding, itemPadding);
            }else{
                holder.vItemContainer.setPadding(itemPadding, itemPadding, itemPadding, 0);
            }
        }
    }
}
