/*
 * Shows one author's article list under an author header and lets the user subscribe or
 * unsubscribe from the options menu. The activity reads the author from the "author" extra. It
 * adds an AuthorNewsListFragment, or reuses the one found by tag, and forwards menu selections and
 * activity results to it. Page 1 comes from the author-info endpoint and carries the current
 * subscription state, which the fragment pushes back into the activity's menu; later pages post a
 * page number. A toggle runs as a worker message, and on success the UI side flips isFocus,
 * updates the menu, sets the activity result and sends a local broadcast.
 */
package com.fenvator.stocknews.news;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenvator.stocknews.R;
import com.fenvator.stocknews.api.ApiClient;
import com.fenvator.stocknews.api.BaseResult;
import com.fenvator.stocknews.api.EmptyResponse;
import com.fenvator.stocknews.api.news.AuthorInfoResponse;
import com.fenvator.stocknews.api.news.NewsPageResponse;
import com.fenvator.stocknews.analytics.EventTracker;
import com.fenvator.stocknews.base.BaseActivity;
import com.fenvator.stocknews.base.BaseViewHolder;
import com.fenvator.stocknews.exception.ApiException;
import com.fenvator.stocknews.model.Article;
import com.fenvator.stocknews.model.AuthorInfo;
import com.fenvator.stocknews.util.ApiUrls;
import com.fenvator.stocknews.util.ImageUtil;
import com.fenvator.stocknews.util.LoginAndCountryUtils;
import com.fenvator.stocknews.util.ToastUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AuthorIndexActivity extends BaseActivity {
    /**
     * The fragment is found by this tag after the activity is recreated, so a second copy is not
     * added.
     */
    private static final String FRAGMENT_TAG = AuthorNewsListFragment.class.getName();

    private AuthorNewsListFragment fragment;
    private MenuItem subscribeItem;
    private MenuItem removeSubscribeItem;
    private boolean menuReady;
    /** the subscription state page 1 reported, null before it came */
    private Boolean focusState;
    private AuthorInfo author;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getIntent().getExtras();
        // The whole extras bundle is passed on to the fragment, which reads "author" and
        // "position" from it.
        author = (AuthorInfo) arguments.getSerializable("author");
        FragmentManager fm = getSupportFragmentManager();
        fragment = (AuthorNewsListFragment) fm.findFragmentByTag(FRAGMENT_TAG);

        if (fragment == null) {
            fragment = AuthorNewsListFragment.newInstance(arguments);
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.add(R.id.content_layout, fragment, FRAGMENT_TAG);
            transaction.commit();
        }
        // The title comes from the intent's author and is not refreshed when page 1 brings newer
        // author info.
        setTitle(author.name);
        ReadHistory.preload(this);
        EventTracker.logEvent(this, "author_access");
    }

    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_frame_layout, container, false);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_author_page, menu);
        subscribeItem = menu.findItem(R.id.action_subcribe);
        removeSubscribeItem = menu.findItem(R.id.action_remove_subcribe);
        // Both items stay hidden until a subscription state is known.
        subscribeItem.setVisible(false);
        removeSubscribeItem.setVisible(false);
        // updateSubscribeMenu only keeps the state until this is set, because the menu items do not
        // exist before then; a state that came first is applied now.
        menuReady = true;
        if (focusState != null) {
            updateSubscribeMenu(focusState);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(int itemId) {
        // Every selected id is forwarded and reported as handled. The fragment acts only on the
        // two subscription item ids.
        if (fragment != null) {
            fragment.onSubscribeAction(itemId);
        }
        return true;
    }

    /**
     * The state is always recorded, but it is applied only when the menu is ready. For example,
     * true hides the subscribe item and shows the remove item.
     */
    private void updateSubscribeMenu(boolean isFocus) {
        focusState = isFocus;
        if (menuReady) {
            if (isFocus) {
                subscribeItem.setVisible(false);
                removeSubscribeItem.setVisible(true);
            } else {
                subscribeItem.setVisible(true);
                removeSubscribeItem.setVisible(false);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Loads pages through the base list's requestPage and showPage hooks. It holds the author copy
     * whose isFocus is toggled, and the list position that is returned in the result.
     */
    public static class AuthorNewsListFragment extends BaseNewsListFragment {
        private AuthorInfo author;
        /**
         * This list is the same instance the header adapter displays, so clearing or adding to it
         * followed by notifyDataSetChanged updates the rows.
         */
        private List newsList;
        private AuthorHeaderAdapter headerAdapter;
        /**
         * The caller's position read from the arguments is echoed back in setAuthorResult.
         */
        private int position;

        @Override
        protected void showPage(int pageNo, BaseResult response) {
            NewsPageResponse page = (NewsPageResponse) response;
            showNews(pageNo, page);
        }

        @Override
        protected BaseResult requestPage(int pageNo) throws ApiException {
            return requestAuthorPage(pageNo);
        }

        public static AuthorNewsListFragment newInstance(Bundle arguments) {
            AuthorNewsListFragment f = new AuthorNewsListFragment();
            f.setArguments(arguments);
            return f;
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            Bundle arguments = getArguments();
            author = (AuthorInfo) arguments.getSerializable("author");
            position = arguments.getInt("position");
            // Loading starts only after author is read, because requestAuthorPage needs
            // author.authorId.
            requestData();
        }

        /**
         * The cast assumes the fragment is hosted by AuthorIndexActivity.
         */
        private void updateSubscribeMenu(boolean isFocus) {
            ((AuthorIndexActivity) activity).updateSubscribeMenu(isFocus);
        }

        protected NewsPageResponse requestAuthorPage(int pageNo) throws ApiException {
            NewsPageResponse result;
            if (isFirstPage(pageNo)) {
                // the first page also carries the author's current info
                String url = ApiUrls.getSubscriptionUrl(author.authorId);
                AuthorInfoResponse authorResponse = (AuthorInfoResponse) ApiClient.fetchData(
                        url, AuthorInfoResponse.class);
                // The author-info response is returned as the page result, and showNews casts it
                // back on the first page to read the author.
                result = authorResponse;
                AuthorInfo pageAuthor = authorResponse.getAuthor();
                // First-page articles get the freshly fetched author. Later pages get this.author,
                // which showNews will already have replaced with the page-1 author if there was
                // one.
                fillNewsAuthor(result, pageAuthor);
            } else {
                String url = ApiUrls.getSubscriptionArticlesUrl(author.authorId);
                LinkedHashMap<String, Object> postData = new LinkedHashMap<String, Object>();
                // The page number is posted as the "page" parameter.
                postData.put("page", pageNo);
                result = (NewsPageResponse) ApiClient.fetchData(url, postData, NewsPageResponse.class);
                fillNewsAuthor(result, author);
            }
            return result;
        }

        protected void showNews(int pageNo, NewsPageResponse result) {
            Article[] articles = result.getNewsList();
            if (isFirstPage(pageNo)) {
                // This local shadows the field. When it is null, the stored author and the menu
                // are left as they were.
                AuthorInfo author = ((AuthorInfoResponse) result).getAuthor();
                if (author != null) {
                    this.author = author;
                    updateSubscribeMenu(this.author.isFocus == 1);
                }
            }
            // The first call creates the list and the adapter, and later calls reuse them. For
            // example, page 1 with 20 articles gives 20 rows, page 2 with 20 more gives 40, and
            // reloading page 1 clears the list back to 20.
            if (headerAdapter == null) {
                newsList = new ArrayList();
                Collections.addAll(newsList, articles);
                headerAdapter = new AuthorHeaderAdapter(activity, newsList, author);
                setAdapter(headerAdapter);
            } else {
                if (isFirstPage(pageNo)) {
                    newsList.clear();
                    // This refers to the field, so the header shows the refreshed author after a
                    // reload.
                    headerAdapter.author = author;
                }
                Collections.addAll(newsList, articles);
                headerAdapter.notifyDataSetChanged();
            }
        }

        @Override
        protected void dispatchPageChange(int position) {
            super.dispatchPageChange(position);
            // position 0 is the author header
            int index = position - 1;
            // Row 0 is the header. For example, position 3 gives index 2, the third article, while
            // position 0 gives -1 and is ignored.
            if (newsList != null && index >= 0 && index < newsList.size()) {
                Article article = (Article) newsList.get(index);
                Intent intent = new Intent(activity, InfoDetailActivity.class);
                intent.putExtra("info", article);
                // The detail screen's result comes back through onActivityResult under
                // REQUEST_CODE_REFRESH.
                startActivityForResult(intent, REQUEST_CODE_REFRESH);
            }
        }

        // Attaches the given author to every article of the page.
        private void fillNewsAuthor(NewsPageResponse result, AuthorInfo authorInfo) {
            Article[] articles = result.getNewsList();
            // A null author or a null article array leaves the page unchanged.
            if (authorInfo != null && articles != null) {
                for (Article article : articles) {
                    article.author = authorInfo;
                }
            }
        }

        @Override
        protected void handleWorkerMessage(Message msg) {
            // 40020200 requests the toggle; 40020201 and 40020202 are its success and failure
            // replies to the UI handler.
            if (msg.what == 40020200) {
                if (author.isFocus == 0) {
                    EventTracker.logEvent(activity, "author_focus");
                }
                String url = ApiUrls.getSubscriptionFocusUrl(author.authorId);
                LinkedHashMap<String, Object> postData = new LinkedHashMap<String, Object>();
                // This posts the opposite of the current state: 1 becomes 0 and anything else
                // becomes 1. isFocus itself changes only when the UI handler receives the success
                // reply.
                postData.put("is_focus", author.isFocus == 1 ? 0 : 1);
                try {
                    EmptyResponse response = ApiClient.postList(url, postData, EmptyResponse.class, true);
                    // A null response or one that is not OK counts as failure.
                    if (response != null && response.isOk()) {
                        sendEmptyUiMessage(40020201);
                    } else {
                        sendEmptyUiMessage(40020202);
                    }
                } catch (ApiException e) {
                    e.printStackTrace();
                    sendEmptyUiMessage(40020202);
                }
            } else {
                super.handleWorkerMessage(msg);
            }
        }

        @Override
        protected void handleUiMessage(Message msg) {
            if (msg.what == 40020201) {
                // The flip mirrors the value that was posted. The menu is updated and the result
                // set only after the new value is stored.
                if (author.isFocus == 1) {
                    author.isFocus = 0;
                    ToastUtils.showToast(getActivity(), "取消成功");
                } else {
                    author.isFocus = 1;
                    ToastUtils.showToast(getActivity(), "订阅成功");
                }
                dismissLoadingDialog();
                updateSubscribeMenu(this.author.isFocus == 1);
                setAuthorResult();

                // LocalBroadcastManager delivers this only to receivers registered within this app
                // process.
                LocalBroadcastManager.getInstance(activity).sendBroadcast(
                        new Intent("com.fenvator.stocknews.action.subcription_changed"));
            } else if (msg.what == 40020202) {
                // On failure isFocus is left unchanged, so the menu keeps its current item.
                ToastUtils.showToast(getActivity(), "操作失败");
                dismissLoadingDialog();
            } else {
                super.handleUiMessage(msg);
            }
        }

        /**
         * Sets the activity result so the caller can update the author at the given position.
         */
        private void setAuthorResult() {
            // Each call replaces the earlier result, so the caller receives the last state set
            // before the activity finishes.
            Intent intent = new Intent();
            intent.putExtra("position", position);
            intent.putExtra("author", author);
            activity.setResult(Activity.RESULT_OK, intent);
        }

        public void onSubscribeAction(int itemId) {
            // Both items take the same path. The direction of the toggle comes from
            // author.isFocus, not from which item was tapped.
            switch (itemId) {
                case R.id.action_subcribe:
                case R.id.action_remove_subcribe:
                    // If ensureLoggedIn returns false, no dialog is shown and no request is
                    // queued. The dialog text depends on whether the author is currently
                    // subscribed.
                    if (LoginAndCountryUtils.ensureLoggedIn(activity)) {
                        showLoadingDialog(author.isFocus == 0 ? "订阅中..." : "取消中...");
                        sendEmptyWorkerMessage(40020200);
                    }
                    break;
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);

            // REQUEST_CODE_REFRESH is taken as a return from a screen that may have changed this
            // author's subscription; the result is stored only when the state differs.
            if (requestCode == REQUEST_CODE_REFRESH && resultCode == Activity.RESULT_OK
                    && data != null) {
                AuthorInfo changedAuthor = (AuthorInfo) data.getSerializableExtra("author");
                // For example, if isFocus is 1 here and the detail screen returns an author with
                // 0, the value becomes 0 and the result is set; equal values change nothing.
                if (changedAuthor != null && changedAuthor.isFocus != author.isFocus) {
                    author.isFocus = changedAuthor.isFocus;
                    setAuthorResult();
                }
            }
        }
    }

    /**
     * Shows the given author in the header row ahead of the shared article list.
     */
    static class AuthorHeaderAdapter extends BaseNewsListFragment.NewsListAdapter {
        private AuthorInfo author;

        public AuthorHeaderAdapter(Context context, List newsList, AuthorInfo author) {
            super(context, newsList);
            this.author = author;
        }

        @Override
        public boolean hasHeader() {
            // The header is always present, which is why dispatchPageChange subtracts one from the
            // position.
            return true;
        }

        @Override
        public BaseViewHolder createHeaderViewHolder(ViewGroup parent, int viewType) {
            return new AuthorHeaderViewHolder(inflater.inflate(R.layout.header_author_news_list, parent,
                    false));
        }

        @Override
        public void bindHeaderViewHolder(BaseViewHolder holder, int position) {
            AuthorHeaderViewHolder authorHolder = (AuthorHeaderViewHolder) holder;
            authorHolder.tvSign.setText(author.sign);
            // articleCount is inserted through %s, so it is shown using its string form.
            authorHolder.tvNewsCount.setText(String.format("共%s条", author.articleCount));
            ImageUtil.setImageFromUri(authorHolder.ivAuthorPic, author.avatar);
        }
    }

    static class AuthorHeaderViewHolder extends BaseViewHolder {
        @Bind(R.id.blog_user_photo_iv)
        SimpleDraweeView ivAuthorPic;

        @Bind(R.id.blog_user_sign_tv)
        TextView tvSign;

        @Bind(R.id.user_blog_num)
        TextView tvNewsCount;

        public AuthorHeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The signature click listener gets the whole holder, not just the text view.
            tvSign.setOnClickListener(new AuthorSignExpandListener(this));
        }
    }
}
