/*
 * Comment or reply screen: the "at" extra picks the input hint, and the review menu item validates
 * the text and queues message 241 with the content, prefixed when replying.
 * handleBackgroundMessage calls the subclass's submitReview, keeps the result in response, and
 * sends 242 for success, 243 for failure or -1 for an ApiException. handleUiMessage then calls
 * onReviewSuccess or shows a toast, and always hides the loading dialog and clears submitting so
 * another attempt is allowed.
 */
package com.fenvator.stocknews.base;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.fenvator.common.utils.StringUtils;
import com.fenvator.common.utils.ViewUtils;
import com.fenvator.stocknews.R;
import com.fenvator.stocknews.api.BaseResult;
import com.fenvator.stocknews.exception.ApiException;
import com.fenvator.stocknews.util.ToastUtils;

/**
 * 评论或者回复
 */
public abstract class BaseReviewActivity extends LoadingActivity {

    /**
     * Found by initViews and handed to onInputViewsBound.
     */
    private EditText reviewContentEdit;
    private TextView lengthText;
    /**
     * Name from the "at" extra; null or empty means a plain comment rather than a reply.
     */
    private String replyTarget;
    /**
     * True from the moment a submission is queued until its UI message is handled; taps in between
     * are ignored.
     */
    private boolean submitting;


    /**
     * Written by the background handler and read by the UI handler for 242 and 243, so it links
     * the two.
     */
    private BaseResult response;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.review);
        // initViews looks views up on the activity, so it runs after super.onCreate has built the
        // layout.
        initViews();
        showMainView();
        replyTarget = getIntent().getStringExtra("at");//初始化回复用户或者评论

        //进入默认文案
        if (!TextUtils.isEmpty(replyTarget)) {
            // The reply target is formatted into the reply_someone_hint string; otherwise the
            // generic comment hint is used.
            reviewContentEdit.setHint(String.format(getString(R.string.reply_someone_hint), replyTarget));
        } else {
            reviewContentEdit.setHint(R.string.comment_hint);
        }
        // Called last, after the hint is set, so subclasses see fully prepared views.
        onInputViewsBound(reviewContentEdit, lengthText);
    }

    @Override
    protected View onCreateContentView(LayoutInflater li, ViewGroup container, Bundle saveInstanceState) {
        // Inflated without attaching; the base activity adds it to the root.
        return li.inflate(R.layout.activity_article_review, container, false);
    }

    private void initViews() {
        reviewContentEdit = (EditText) ViewUtils.findView(BaseReviewActivity.this, R.id.et_review_content);
        lengthText = (TextView) ViewUtils.findView(BaseReviewActivity.this, R.id.tv_review_content_length);

    }

    @Override
    public int onCreateOptionsMenu() {
        return R.menu.menu_review;
    }

    @Override
    public boolean onOptionsItemSelected(int itemId) {
        // Empty content shows a "not empty" toast, 141 or more characters shows the max-length
        // toast, and 1 to 140 characters submits if no submission is pending.
        if (itemId == R.id.action_review) {
            String content = StringUtils.normalize(reviewContentEdit.getText().toString());
            int length = content.length();
            if (StringUtils.isEmpty(content)) {
                ToastUtils.showToast(this, String.format(getString(R.string.not_empty), getString(R.string.review)));
            } else if (length < 1) {
                ToastUtils.showToast(this, String.format(getString(R.string.input_min_length), 1));
            } else if (length > 140) {
                ToastUtils.showToast(this, String.format(getString(R.string.input_max_length), 140));
            } else if (submitting == false) { //提交
                submitting = true;
                showLoadingDlg(getString(R.string.submit_loading));

                // When replying, the formatted reply_someone_text is put before the content; the
                // 140 limit was checked on the content alone.
                if (TextUtils.isEmpty(replyTarget)) {
                    sendBackgroundMessage(241, content);
                } else {
                    sendBackgroundMessage(241, String.format(getString(R.string.reply_someone_text), replyTarget) + content);
                }
            }
        }

        // Every item id is reported as handled, so the superclass fallback in BaseActivity is
        // never reached from here.
        return true;
    }

    @Override
    protected BaseResult onRequest() throws ApiException {
        return null;
    }

    @Override
    protected boolean isDataEmpty(BaseResult result) {
        return false;
    }

    @Override
    protected void onUIResponse(BaseResult result) {

    }

    @Override
    protected void handleBackgroundMessage(Message msg) {
        switch (msg.what) {
            case 241:
                try {
                    /*提交评论*/
                    String content = (String) msg.obj;
                    // Kept in the field so handleUiMessage can read the result or its error text.
                    response = submitReview(content);

                    // A null or not-ok result becomes 243, while an ApiException becomes -1.
                    if (response != null && response.isOk()) {
                        sendEmptyUiMessage(242);
                    } else {
                        sendEmptyUiMessage(243);
                    }
                } catch (ApiException e) {
                    e.printStackTrace();
                    sendEmptyUiMessage(-1);
                }
                break;

            default:
                break;
        }
    }

    /**
     * 提交评论内容，返回结果
     */
    protected abstract BaseResult submitReview(String content) throws ApiException;

    @Override
    protected void handleUiMessage(Message msg) {
        // 242 passes response to onReviewSuccess; 243 shows the server's error text, or
        // publish_fail when there is none; -1 shows the network error toast.
        switch (msg.what) {
            case 242:
                onReviewSuccess(response);
                break;
            case 243:
                if (response == null || StringUtils.isEmpty(response.getError())) {
                    ToastUtils.showToastRes(BaseReviewActivity.this, R.string.publish_fail);
                } else {
                    ToastUtils.showToast(BaseReviewActivity.this, response.getError());
                }
                break;
            case -1:
                ToastUtils.showNetworkError(BaseReviewActivity.this);
                break;
            default:
                break;
        }

        // Runs after every code, unknown ones included, so the dialog never stays up and the next
        // tap can submit.
        hideLoadingDlg();
        submitting = false;
    }

    /**
     * Perform some extra transformations when the content and the length text
     * view has been bound to view.
     *
     * @param contentEdit EditText for inputting the review content
     * @param counterText TextView for showing the length of input
     */
    protected void onInputViewsBound(EditText contentEdit,
                                     TextView counterText) {

    }

    /**
     * 处理成功信息
     *
     * @param response
     */
    protected abstract void onReviewSuccess(BaseResult response);

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
