/*
 * Handles the subscribe button on one author row. The adapter sets author, position and button on
 * every bind. onClick, when the user is logged in, shows "请求中" and posts the request message that
 * AuthorListAdapter handles on the background thread. updateBookState clears this position's
 * queued request and result messages.
 */
package com.fenvator.stocknews.author;

import android.os.Message;
import android.view.View;
import android.widget.Button;

import com.fenvator.stocknews.R;
import com.fenvator.stocknews.base.LoadingActivity;
import com.fenvator.stocknews.model.AuthorInfo;
import com.fenvator.stocknews.util.LoginAndCountryUtils;

public class BookClickListener implements View.OnClickListener {
    private LoadingActivity activity;
    public AuthorInfo author;
    public int position;
    public Button button;

    private ItemActionListener listener;

    public BookClickListener(LoadingActivity activity, ItemActionListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Acts only for the subscribe button, and only when ensureLoggedIn returns true.
        if (v.getId() == R.id.book_btn && LoginAndCountryUtils.ensureLoggedIn(activity)) {
            button.setText("请求中");
            Message msg = new Message();
            // At position 4, what is 15728644 and arg1 is 4. obj carries this listener, so the
            // worker can read author and the UI can update button.
            msg.what = 15728640 + position;
            msg.arg1 = position;
            msg.obj = this;
            activity.sendBackgroundMessage(msg);
            if (listener != null) {
                listener.onItemAction(v, position);
            }
        }
    }

    public void updateBookState() {
        // A value of 2 is turned into 0 before the row is shown.
        if (author.isFocus == 2) {
            author.isFocus = 0;
        }
        // 清除该位置尚未处理的订阅请求和结果消息
        activity.removeBackgroundMessages(15728640 + position);
        // Both the success and the failure result codes for this position are removed.
        activity.removeUiMessages(267386880 + position);
        activity.removeUiMessages(-1048576 + position);
    }
}
