/*
 * Shows one news article with its author card, related stocks and a paged comment list. onRequest
 * and requestDetail fetch the detail, and handleDetailResponse fills the headers, builds the first
 * review list and moves page forward. Load-more calls requestReviewPage and then
 * handleMoreReviews, which use page and totalCount to decide when to stop. Subscribing runs as a
 * message pair: onClick posts a background message, handleBackgroundMessage calls the API, and
 * handleUiMessage flips author.isFocus and returns the author to the caller.
 */
package com.fenvator.stocknews.news;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvator.common.utils.BuildUtils;
import com.fenvator.common.utils.DateUtils;
import com.fenvator.common.utils.InjectHolder;
import com.fenvator.common.utils.ViewUtils;
import com.fenvator.stocknews.R;
import com.fenvator.stocknews.analytics.EventTracker;
import com.fenvator.stocknews.api.ApiClient;
import com.fenvator.stocknews.api.BaseResult;
import com.fenvator.stocknews.api.EmptyResponse;
import com.fenvator.stocknews.api.news.NewsDetailResponse;
import com.fenvator.stocknews.exception.ApiException;
import com.fenvator.stocknews.main.StockNewsApplication;
import com.fenvator.stocknews.model.Article;
import com.fenvator.stocknews.model.AuthorInfo;
import com.fenvator.stocknews.model.Comment;
import com.fenvator.stocknews.model.ImageInfo;
import com.fenvator.stocknews.model.StockQuote;
import com.fenvator.stocknews.photo.PhotoActivity;
import com.fenvator.stocknews.util.ApiUrls;
import com.fenvator.stocknews.util.AppUtils;
import com.fenvator.stocknews.util.ImageUtil;
import com.fenvator.stocknews.util.LoginAndCountryUtils;
import com.fenvator.stocknews.util.ShareHelper;
import com.fenvator.stocknews.util.ToastUtils;
import com.fenvator.stocknews.util.UiUtils;
import com.fenvator.stocknews.view.LineRelativeLayout;
import com.fenvator.stocknews.view.SimpleListAdapter;
import com.fenvator.stocknews.view.StockTextView;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

public class InfoDetailActivity extends BaseArticleActivity implements View.OnClickListener {
    /**
     * Copied from the "info" extra in onCreate. Both the detail URL and the comment-page URL are
     * built from it.
     */
    private String infoId;

    private ReviewBarHolder reviewBarHolder;
    private StocksHeaderHolder stocksHolder;
    View reviewHeader;
    /**
     * Backs reviewAdapter. It is replaced by a new list on every detail response, appended to by
     * load-more pages and prepended to by newly posted reviews.
     */
    private LinkedList reviews;
    private SimpleListAdapter reviewAdapter;
    /**
     * The server's comment count. It is compared with reviews.size() to turn load-more off and is
     * incremented for each review posted from here.
     */
    private int totalCount;
    /**
     * Next page number for requestReviewPage. handleDetailResponse raises it to 2, so the first
     * load-more asks for page 2. Each non-empty page adds one more.
     */
    private int page = 1;

    private View.OnClickListener moreClickListener;
    /**
     * Starts as the intent's article and is replaced by the server's entry in
     * handleDetailResponse. It is then passed on to the review editor and checked for a shareUrl.
     */
    Article info;
    /**
     * Stays null until a detail response carries an author. Until then the author menu, share and
     * subscribe actions do nothing.
     */
    AuthorInfo author;

    TextView totalReviewsTv;

    /**
     * Treats a null response or a missing info entry as empty, the same test handleDetailResponse
     * uses to return early.
     */
    @Override
    protected boolean isDataEmpty(BaseResult result) {
        return isInvalidResponse((NewsDetailResponse) result);
    }

    @Override
    protected BaseResult onLoadMoreRequest() throws ApiException {
        // Load-more fetches the next review page.
        return requestReviewPage();
    }

    @Override
    protected void onLoadMoreResponse(BaseResult result) {
        handleMoreReviews((NewsDetailResponse) result);
    }

    @Override
    protected BaseResult onRequest() throws ApiException {
        // Initial load fetches the article detail.
        return requestDetail();
    }

    @Override
    protected void onUIResponse(BaseResult result) {
        handleDetailResponse((NewsDetailResponse) result);
    }

    @Override
    protected View createReviewBar(LayoutInflater layoutInflater) {
        // Inflated without a parent, so the XML gives it no layout params. The next line sets full
        // width and a height of 48dp converted to pixels.
        View reviewBarView = layoutInflater.inflate(R.layout.include_info_review_bar, null);
        reviewBarView.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                AppUtils.dipToPx(this, 48)));
        initReviewBar(reviewBarView);

        return reviewBarView;
    }

    private void initReviewBar(View reviewBarView) {
        reviewBarHolder = new ReviewBarHolder();
        ViewUtils.injectViews(reviewBarHolder, reviewBarView);
        //Hide the line
        reviewBarHolder.jumpToReviews.setLineVisible(false);
        // reviewBarView is bound to R.id.do_review_layout, so taps land in the do_review_layout
        // branch of onClick and open the review editor.
        reviewBarHolder.reviewBarView.setOnClickListener(this);
    }

    @Override
    protected View createExtraHeader(LayoutInflater layoutInflater) {
        View header = layoutInflater.inflate(R.layout.header_info_detail_stocks, null);
        stocksHolder = new StocksHeaderHolder();
        ViewUtils.injectViews(stocksHolder, header);
        // The subscribe button also routes to this activity's onClick, in its book_btn branch.
        stocksHolder.bookBtn.setOnClickListener(this);

        return header;
    }

    @Override
    protected View createHeaderView(LayoutInflater layoutInflater) {
        View feedView = layoutInflater.inflate(R.layout.header_article_review, null);
        // reviewHeader is assigned only here. onCreate hands it to setHeaderView after
        // super.onCreate.
        reviewHeader = ViewUtils.findView(feedView, R.id.review_header);
        totalReviewsTv = (TextView) ViewUtils.findView(feedView, R.id.total_reviews_tv);
        return feedView;
    }

    private class ReviewAdapter extends SimpleListAdapter {

        public ReviewAdapter(Context context, List<Comment> reviewItems) {
            super(context, reviewItems, R.layout.listitem_blog_review);
        }

        @Override
        public void bindView(View rowView, Object item, int position) {
            bindReview(rowView, (Comment) item, position);
        }

        /**
         * Stored as the row view's tag. A recycled row keeps its views and both listeners, and
         * only the Comment inside the listeners changes.
         */
        private class ReviewItemHolder implements InjectHolder {
            @ViewInjection(viewId = R.id.user_photo_iv)
            SimpleDraweeView avatarIv;
            @ViewInjection(viewId = R.id.user_name_tv)
            TextView userNameTv;
            @ViewInjection(viewId = R.id.pub_time_tv)
            TextView pubTimeTv;
            @ViewInjection(viewId = R.id.review_praise_btn)
            Button praiseBtn;
            @ViewInjection(viewId = R.id.praise_num_tv)
            TextView praiseNumTv;
            @ViewInjection(viewId = R.id.review_content_tv)
            TextView contentTv;

            ReviewItemClickListener clickListener;
            UserClickListener userClickListener;
        }

        private class ReviewItemClickListener implements View.OnClickListener {
            private Comment review;

            void setReview(Comment review) {
                this.review = review;
            }

            @Override
            public void onClick(View view) {
                // Opens the review editor only when ensureLoggedIn returns true. The tracking
                // event is logged only on that path.
                if (LoginAndCountryUtils.ensureLoggedIn(InfoDetailActivity.this)) {
                    Intent intent = new Intent(InfoDetailActivity.this, InfoReviewActivity.class);
                    intent.putExtra("info", info);
                    // Sends an empty string when the comment has no writer, so the "at" extra is
                    // never null.
                    intent.putExtra("at", review.writer == null ? "" : review.writer.nickname);
                    // REQUEST_CODE_REFRESH is shared with the author page; onActivityResult only reads
                    // an "author" extra from it.
                    startActivityForResult(intent, REQUEST_CODE_REFRESH);

                    EventTracker.logEvent(InfoDetailActivity.this, "art_comment");
                }
            }
        }


        private class UserClickListener implements View.OnClickListener {
            private Comment review;
            void setReview(Comment review) {
                this.review = review;
            }

            @Override
            public void onClick(View view) {
                // A comment without a writer has no picture to show.
                if (review.writer == null) {
                    return;
                }
                // The tapped view's on-screen origin and size go into the ImageInfo along with the
                // writer's picture URL for PhotoActivity.
                int[] location = new int[2];
                view.getLocationOnScreen(location);
                ImageInfo imageInfo = new ImageInfo();
                // Uses the bare picture URL, while the row avatar at bind time appends
                // StockNewsApplication.getImageSuffix().
                imageInfo.setImageUrl(review.writer.picture);
                imageInfo.setOriginalX(location[0]);
                imageInfo.setOriginalY(location[1]);
                imageInfo.setOriginalWidth(view.getWidth());
                imageInfo.setOriginalHeight(view.getHeight());
                Intent intent = new Intent(InfoDetailActivity.this, PhotoActivity.class);
                intent.putExtra("image_bundle", imageInfo);
                startActivity(intent);
            }
        }

        /**
         * The first bind of a row view creates the holder, hides the praise controls and attaches
         * the listeners once. Every bind then updates the listeners' Comment and all texts.
         */
        public void bindReview(View reviewView, Comment review, int pos) {
            ReviewItemHolder reviewItemHolder = (ReviewItemHolder)reviewView.getTag();
            if (reviewItemHolder == null) {
                reviewItemHolder = new ReviewItemHolder();
                ViewUtils.injectViews(reviewItemHolder, reviewView);
                reviewView.setTag(reviewItemHolder);

                //Hide the praise button and count
                reviewItemHolder.praiseBtn.setVisibility(View.GONE);
                reviewItemHolder.praiseNumTv.setVisibility(View.GONE);

                reviewItemHolder.clickListener = new ReviewItemClickListener();
                reviewItemHolder.userClickListener = new UserClickListener();
                reviewItemHolder.avatarIv.setOnClickListener(reviewItemHolder.userClickListener);
                reviewItemHolder.userNameTv.setOnClickListener(reviewItemHolder.userClickListener);
                reviewView.setOnClickListener(reviewItemHolder.clickListener);
            }

            reviewItemHolder.clickListener.setReview(review);
            reviewItemHolder.userClickListener.setReview(review);

            reviewItemHolder.userNameTv.setText(review.writer == null ? "" : review.writer.nickname);
            reviewItemHolder.pubTimeTv.setText(DateUtils.formatIsoDate(review.time));
            reviewItemHolder.contentTv.setText(UiUtils.linkifyText(review.content));
            if (review.writer != null) {
                ImageUtil.setImageFromUri(reviewItemHolder.avatarIv,
                        review.writer.picture + StockNewsApplication.getImageSuffix());
            } else {
                // Clears the avatar of a recycled row when the comment has no writer, so the
                // previous row's picture does not stay. The cast selects the Uri overload of
                // setImageURI for the null argument.
                reviewItemHolder.avatarIv.setImageURI((Uri) null);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The "info" extra is read without a check. infoId must be set before requestData, because
        // requestDetail builds its URL from it.
        info = (Article) getIntent().getSerializableExtra("info");
        infoId = info.newsId;
        setHeaderView(reviewHeader);
        setTitle("资讯详情");

        requestData();
        UiUtils.bindListDoubleTap(this, getTitleBar(), loadMoreListView);

        EventTracker.logEvent(this, "art_access");
    }

    @Override
    public int onCreateOptionsMenu() {
        return R.menu.menu_news_detail;
    }

    /**
     * Returns true for the author and share items even when their guards skip the action, and
     * false for any other id.
     */
    @Override
    public boolean onOptionsItemSelected(int menuId) {
        boolean result = true;
        if (menuId == R.id.action_author) {
            if (author != null) {
                Intent intent = new Intent(this, AuthorIndexActivity.class);
                intent.putExtra("author", author);
                startActivityForResult(intent, REQUEST_CODE_REFRESH);
            }
        } else if (menuId == R.id.action_share) {

            // Sharing needs the author, the article and its shareUrl. The author's avatar bitmap
            // is loaded first and handed to DetailImageCallback.
            if (author != null && info!= null && info.shareUrl != null) {
                ImageUtil.loadBitmap(this, author.avatar, new DetailImageCallback(this));
            }

        } else {
            result = false;
        }
        return result;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The flag is cleared before posting, so one share produces one share-save request however
        // often onResume runs afterwards.
        if (ShareHelper.isSharing()) {
            ShareHelper.setSharing(false);
            sendEmptyBackgroundMessage(1101001);
        }
    }

    @Override
    protected void handleBackgroundMessage(Message msg) {
        // Builds the request from the value before the toggle: isFocus 1 sends is_focus 0 and any
        // other value sends 1. author.isFocus itself changes only in handleUiMessage after
        // success.
        if (msg.what == 40020200) {
            // The tracking event is logged only when subscribing, that is when isFocus is 0.
            if (author.isFocus == 0) {
                EventTracker.logEvent(this, "author_focus");
            }

            String url = ApiUrls.getSubscriptionFocusUrl(author.authorId);
            LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
            params.put("is_focus", author.isFocus == 1 ? 0 : 1);

            int what = 40020201;
            try {
                EmptyResponse res = ApiClient.postList(url, params, EmptyResponse.class, true);
                // A null response, a response that is not ok, or an ApiException all lead to the
                // failure message 40020202 being sent to the UI side.
                if (res == null || !res.isOk()) {
                    what = 40020202;
                }
            } catch (ApiException e) {
                e.printStackTrace();
                what = 40020202;
            }
            sendEmptyUiMessage(what);
        } else if (msg.what == 1101001) {
            final LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
            params.put("news_id", info.newsId);
            try {
                // The request's result is not read; only the call itself matters here.
                ApiClient.fetchData(ApiUrls.getShareSaveUrl(), params);
            } catch (Exception e) {
                //Do nothing.
            }
        }
        else {
            super.handleBackgroundMessage(msg);
        }
    }

    @Override
    protected void handleUiMessage(Message msg) {
        int what = msg.what;
        if (what == 40020201) {
            // For example, isFocus 1 becomes 0 with a cancel toast, and 0 becomes 1 with a
            // subscribed toast.
            if (author.isFocus == 1) {
                author.isFocus = 0;
                ToastUtils.showToast(this, "取消成功");
            } else {
                author.isFocus = 1;
                ToastUtils.showToast(this, "订阅成功");
            }

            updateBookButton();
            hideLoadingDlg();
            // Passes the updated author to this activity's caller, the same way the author page
            // passes it back to this activity.
            setAuthorResult();

            //Notify subscription change
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("com.fenvator.stocknews.action.subcription_changed"));

        } else if (what == 40020202) {
            ToastUtils.showToast(this, "操作失败");
            hideLoadingDlg();
        } else {
            super.handleUiMessage(msg);
        }
    }

    /**
     * Replaces the plain RESULT_OK set in handleDetailResponse with a result that carries the
     * current author.
     */
    private void setAuthorResult() {
        Intent result = new Intent();
        result.putExtra("author", author);
        setResult(RESULT_OK, result);
    }

    /**
     * Reads author without a null check. isFocus 1 shows the subscribed label and any other value
     * shows subscribe.
     */
    private void updateBookButton() {

        if (author.isFocus == 1) {
            stocksHolder.bookBtn.setText("已订阅");
        } else {
            stocksHolder.bookBtn.setText("订阅");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.book_btn:
                // With short-circuit evaluation, login is not checked while the author is still
                // unknown.
                if (author != null && LoginAndCountryUtils.ensureLoggedIn(this)) {
                    // The loading text follows the current state: isFocus 0 shows subscribing, any
                    // other value shows cancelling.
                    String message = author.isFocus == 0 ? "订阅中..." : "取消中...";

                    showLoadingDlg(message);
                    sendEmptyBackgroundMessage(40020200);
                }
                break;
            case R.id.do_review_layout:
                if (LoginAndCountryUtils.ensureLoggedIn(this)) {
                    Intent intent = new Intent(this, InfoReviewActivity.class);
                    intent.putExtra("info", info);
                    startActivityForResult(intent, REQUEST_CODE_REFRESH);
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The author page and the review editor share this request code. Only an "author" extra is
        // read here, and the editor returns "a_new_review", so its result changes nothing in this
        // method.
        if (requestCode == REQUEST_CODE_REFRESH) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    AuthorInfo changedAuthor = (AuthorInfo) data.getSerializableExtra("author");

                    // For example, the author page returns isFocus 1 while the local value is 0.
                    // The local value becomes 1, the button shows subscribed, and the result
                    // passes on to this activity's caller.
                    if (changedAuthor != null && changedAuthor.isFocus != author.isFocus) {
                        author.isFocus = changedAuthor.isFocus;

                        updateBookButton();
                        setAuthorResult();
                    }
                }
            }
        }
    }

    private class StocksHeaderHolder implements InjectHolder {
        @ViewInjection(viewId = R.id.stocks_mark)
        View stocksMark;
        @ViewInjection(viewId = R.id.relate_stocks_label)
        TextView relateStocksLabel;
        @ViewInjection(viewId = R.id.relate_stocks_tv)
        StockTextView relateStocksTv;
        @ViewInjection(viewId = R.id.author_info_layout)
        LineRelativeLayout authorInfoLayout;
        @ViewInjection(viewId = R.id.author_avator_iv)
        SimpleDraweeView authorAvatorIv;
        @ViewInjection(viewId = R.id.author_name_tv)
        TextView authorNameTv;
        @ViewInjection(viewId = R.id.author_sign_tv)
        TextView authorSignTv;
        @ViewInjection(viewId = R.id.book_btn)
        TextView bookBtn;
    }

    private static class ReviewBarHolder implements InjectHolder {
        @ViewInjection(viewId = R.id.do_review_layout)
        View reviewBarView;
        @ViewInjection(viewId = R.id.reviews_num_tv)
        TextView reviewsNumTv;
        @ViewInjection(viewId = R.id.jump_to_reviews)
        LineRelativeLayout jumpToReviews;
    }

    protected NewsDetailResponse requestDetail() throws ApiException {
        String url = ApiUrls.getInfoDetailsUrl(infoId);
        return (NewsDetailResponse)ApiClient.fetchData(url, NewsDetailResponse.class);
    }

    protected boolean isInvalidResponse(NewsDetailResponse response) {
        // A response with no info entry counts as invalid even if it carries reviews or stocks.
        return response == null || response.getInfoEntry() == null;
    }

    protected void handleDetailResponse(NewsDetailResponse response) {
        if (isInvalidResponse(response)) {
            return;
        }

        // From here on, info is the server's article rather than the one from the intent.
        Article article = info = response.getInfoEntry();
        showTotalCount(article.commentCount);
        loadContent(article.url);
        // Sets a result with no data. setAuthorResult replaces it later if the subscription state
        // changes.
        setResult(RESULT_OK);

        ReadHistory.markRead(this, article.newsId);

        // Without an author the card keeps its previous contents, and author keeps its previous
        // value.
        if (article.author != null) {

            author = article.author;
            moreClickListener = new AuthorClickListener(this, article.author);
            stocksHolder.authorInfoLayout.setOnClickListener(moreClickListener);

            stocksHolder.authorNameTv.setText(article.author.name);
            stocksHolder.authorSignTv.setText(article.author.sign);

            ImageUtil.setImageFromUri(stocksHolder.authorAvatorIv, article.author.avatar);
            updateBookButton();
        }

        StockQuote[] stockEntries = response.getRelateStocks();
        // A null or empty array hides the marker, the label and the stock text together.
        if (stockEntries == null || stockEntries.length == 0) {
            stocksHolder.stocksMark.setVisibility(View.GONE);
            stocksHolder.relateStocksLabel.setVisibility(View.GONE);
            stocksHolder.relateStocksTv.setVisibility(View.GONE);
        } else {
            stocksHolder.relateStocksTv.setStocks(stockEntries);
        }

        Comment[] reviewArray = response.getInfoReviews();
        // A new list and a new adapter on every detail response, so a repeated detail load
        // replaces the reviews instead of appending to them.
        reviews = new LinkedList<Comment>();
        if (reviewArray != null && reviewArray.length != 0) {
            Collections.addAll(reviews, reviewArray);
        }

        reviewAdapter = new ReviewAdapter(this, reviews);
        loadMoreListView.setAdapter(reviewAdapter);
        totalCount = article.commentCount;
        // For example, a commentCount of 3 with 3 reviews already in the response turns load-more
        // off at once.
        if (reviews == null || totalCount <= reviews.size()) {
            loadMoreListView.setHasMore(false);
        }

        //The next load-more request fetches the following page
        page++;
    }

    protected NewsDetailResponse requestReviewPage() throws ApiException {
        LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
        params.put("page", page);
        String url = ApiUrls.getInfoCommentsUrl(infoId);
        return (NewsDetailResponse)ApiClient.fetchData(url, params, NewsDetailResponse.class);
    }

    /**
     * A null response changes nothing, including page. An empty page turns load-more off.
     * Otherwise the reviews are appended, load-more stops once the count is reached, and page
     * moves on.
     */
    protected void handleMoreReviews(NewsDetailResponse response) {
        if (response == null) {
            return;
        }
        Comment[] reviewArray = response.getInfoReviews();
        if (reviewArray == null || reviewArray.length == 0) {
            loadMoreListView.setHasMore(false);
        } else {
            Collections.addAll(reviews, reviewArray);

            // For example, totalCount 25 with 10 loaded: a page of 10 gives 20, so loading
            // continues; the next page of 5 gives 25 and stops it.
            if(totalCount <= reviews.size()){
                loadMoreListView.setHasMore(false);
            }

            reviewAdapter.notifyDataSetChanged();
            page++;
        }
    }

    /**
     * page is not advanced on failure, so a retry asks for the same page again.
     */
    @Override
    protected void onLoadMoreFail() {
        BuildUtils.log("InfoDetailActivity", "Load More Reviews Fail.");
        loadMoreListView.setLoadMoreFailed(true);
    }

    @Override
    protected void onReloadClick(View v) {
        // Once mIsLoaded is true, a reload tap only shows the loading view and does not go through
        // the base reload.
        if (mIsLoaded) {
            showLoadingView();
        } else {
            super.onReloadClick(v);
        }
    }

    /**
     * Anything other than a Comment is ignored. A new review goes to the top and raises
     * totalCount, so size and count stay in step for the load-more check.
     */
    @Override
    protected void onReviewReceived(Object review) {
        if (review instanceof Comment) {
            reviews.addFirst((Comment)review);
            reviewAdapter.notifyDataSetChanged();
            showTotalCount(++totalCount);
        }
    }

    /**
     * Writes the same number to the review bar and, through the total_amount format string, to the
     * header above the list.
     */
    private void showTotalCount(int totalNum) {
        reviewBarHolder.reviewsNumTv.setText(String.valueOf(totalNum));
        totalReviewsTv.setText(String.format(getString(R.string.total_amount), totalNum));
    }
}
