/*
 * Base activity that runs a background HandlerThread for each activity and switches a frame layout
 * between main, loading, reload and empty states. onCreate starts the thread and wraps its Looper
 * in BackgroundHandler, whose handleMessage calls the subclass's handleBackgroundMessage on that
 * thread. The send and remove methods post to that handler and do nothing when it was not created.
 * onContentChanged looks up the state views, and the reload and empty views come from ViewStubs
 * inflated on first use. onDestroy quits the looper and cancels the loading dialog.
 */
package com.fenvator.stocknews.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import com.fenvator.common.utils.ViewUtils;
import com.fenvator.stocknews.R;
import com.fenvator.stocknews.dialog.LoadingDialog;
import com.fenvator.stocknews.util.DialogUtil;

public abstract class BaseWorkerActivity extends BaseActivity {
    /**
     * Null when the worker thread is disabled; every send and remove method below checks for that.
     */
    protected BackgroundHandler mBackgroundHandler;
    private View mVMain;
    private View mVLoading;
    private View mVReload;
    private View mVEmpty;
    private TextView mTvEmpty;
    private ViewStub mVsEmpty;
    private ViewStub mVsReload;
    private LoadingDialog mLoadingDlg;
    private HandlerThread mHandlerThread;
    private boolean mWorkerThreadEnable = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flag is read only here, so setWorkerThreadEnabled must be called before
        // super.onCreate for it to take effect; when false every send method below does nothing.
        if (mWorkerThreadEnable) {
            // The concrete subclass name goes into the thread name, so each activity's worker can
            // be told apart in thread listings.
            mHandlerThread = new HandlerThread("activty_worker:" + this.getClass().getSimpleName());
            mHandlerThread.start();
            // Messages on this handler run on the worker thread, not the UI thread, so
            // handleBackgroundMessage must not touch views directly.
            mBackgroundHandler = new BackgroundHandler(mHandlerThread.getLooper());
        }
    }

    protected void setWorkerThreadEnabled(boolean enable) {
        mWorkerThreadEnable = enable;
    }

    @Override
    protected ViewGroup onCreateRootView(LayoutInflater inflater) {
        return (ViewGroup) inflater.inflate(R.layout.activity_frame_loading, null);
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        // Views are looked up again on every content change, but a main view already set through
        // setMainView is kept rather than replaced.
        findDefaultViews();
    }

    private void findDefaultViews() {
        if (mVMain == null) {
            mVMain = ViewUtils.findView(this, R.id.main_view);
        }

        mVLoading = ViewUtils.findView(this, R.id.loading_view);

        // The stubs are kept and inflated lazily by showEmptyView and showReloadView; an inflated
        // ViewStub is removed from its parent, so a later lookup of its id gives null while
        // mVEmpty and mVReload stay set.
        mVsEmpty = (ViewStub) ViewUtils.findView(this, R.id.empty_viewstub);
        mVsReload = (ViewStub) ViewUtils.findView(this, R.id.reload_viewstub);
    }

    public void sendBackgroundMessage(Message msg) {
        if (mBackgroundHandler != null) {
            mBackgroundHandler.sendMessage(msg);
        }
    }

    public void sendBackgroundMessage(int what, Object data) {
        if (mBackgroundHandler != null) {
            // Message.obtain takes a Message from the shared pool instead of allocating a new one.
            Message msg = Message.obtain();
            msg.what = what;
            msg.obj = data;

            mBackgroundHandler.sendMessage(msg);
        }
    }

    public void sendBackgroundMessageDelayed(Message msg, int delaymillis) {
        if (mBackgroundHandler != null) {
            mBackgroundHandler.sendMessageDelayed(msg, delaymillis);
        }
    }

    public void sendEmptyBackgroundMessage(int what) {
        if (mBackgroundHandler != null) {
            mBackgroundHandler.sendEmptyMessage(what);
        }
    }

    public void sendEmptyBackgroundMessageDelayed(int what, long delaymillis) {
        if (mBackgroundHandler != null) {
            mBackgroundHandler.sendEmptyMessageDelayed(what, delaymillis);
        }
    }

    public void removeBackgroundMessages(int what) {
        if (mBackgroundHandler != null) {
            // Only removes queued messages with this what; a message already being handled on the
            // worker keeps running.
            mBackgroundHandler.removeMessages(what);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (mBackgroundHandler != null
                && mBackgroundHandler.getLooper() != null) {
            // Quitting the looper ends the HandlerThread; queued messages are dropped and later
            // sends to this handler are not delivered.
            mBackgroundHandler.getLooper().quit();
        }

        // Does nothing if the dialog was never created.
        hideLoadingDlg();
    }

    /**
     * Called on the worker thread for each message delivered to mBackgroundHandler.
     */
    protected abstract void handleBackgroundMessage(Message msg);

    /**
     * Each visibility setter does nothing while its view is null, for example the reload and empty
     * views before their stubs are inflated.
     */
    protected void setMainViewVisibility(int visibility) {
        if (mVMain != null) {
            mVMain.setVisibility(visibility);
        }
    }

    protected void setLoadingViewVisibility(int visibility) {
        if (mVLoading != null) {
            mVLoading.setVisibility(visibility);
        }
    }

    protected void setReloadViewVisibility(int visibility) {
        if (mVReload != null) {
            mVReload.setVisibility(visibility);
        }
    }

    protected void setEmptyViewVisibility(int visibility) {
        if (mVEmpty != null) {
            mVEmpty.setVisibility(visibility);
        }
    }

    protected View getMainView() {
        return mVMain;
    }

    protected void setMainView(View vMain) {
        this.mVMain = vMain;
    }

    /**
     * Each show method makes one state view visible and sets the others to GONE.
     */
    protected void showLoadingView() {
        setMainViewVisibility(View.GONE);
        setLoadingViewVisibility(View.VISIBLE);
        setEmptyViewVisibility(View.GONE);
        setReloadViewVisibility(View.GONE);
    }

    public void showMainView() {
        setMainViewVisibility(View.VISIBLE);
        setLoadingViewVisibility(View.GONE);
        setEmptyViewVisibility(View.GONE);
        setReloadViewVisibility(View.GONE);
    }

    protected void showReloadView() {
        setMainViewVisibility(View.GONE);
        setLoadingViewVisibility(View.GONE);
        setEmptyViewVisibility(View.GONE);

        // The stub is inflated on the first call; later calls reuse mVReload.
        if (mVReload == null && mVsReload != null) {
            mVReload = mVsReload.inflate();
        }

        if (mVReload != null) {
            mVReload.setVisibility(View.VISIBLE);
            View btnReload = mVReload.findViewById(R.id.reload_btn);
            // A new listener is attached on every call and replaces the previous one on the
            // button.
            btnReload.setOnClickListener(new ActivityReloadClickListener(this));
        }
    }

    protected void showEmptyView(String msg) {
        setMainViewVisibility(View.GONE);
        setLoadingViewVisibility(View.GONE);
        setReloadViewVisibility(View.GONE);

        if (mVEmpty == null && mVsEmpty != null) {
            mVEmpty = mVsEmpty.inflate();
            // mTvEmpty is looked up once, when the stub is inflated, and reused for later
            // messages.
            mTvEmpty = (TextView) ViewUtils.findView(mVEmpty, R.id.empty_text);
        }

        if (mVEmpty != null) {
            mVEmpty.setVisibility(View.VISIBLE);
            if (mTvEmpty != null) {
                mTvEmpty.setText(msg);
            }
        }
    }

    /**
     * Same steps as the String overload, but the text is given as a string resource id.
     */
    protected void showEmptyView(int msg) {
        setMainViewVisibility(View.GONE);
        setLoadingViewVisibility(View.GONE);
        setReloadViewVisibility(View.GONE);

        if (mVEmpty == null
                && mVsEmpty != null) {
            mVEmpty = mVsEmpty.inflate();
            mTvEmpty = (TextView) ViewUtils.findView(mVEmpty, R.id.empty_text);
        }

        if (mVEmpty != null) {
            mVEmpty.setVisibility(View.VISIBLE);
            if (mTvEmpty != null) {
                mTvEmpty.setText(msg);
            }
        }
    }

    /**
     * Hook for the reload button; empty here, and LoadingActivity overrides it to show the loading
     * view and request data again.
     */
    protected void onReloadClick(View v) {

    }

    protected void showLoadingDlg(String msg, boolean cancelable) {
        if (mLoadingDlg == null) {
            // The dialog is created once and reused; cancelable and message are applied again on
            // each call.
            mLoadingDlg = DialogUtil.newDialog(this);
        }
        mLoadingDlg.setCancelable(cancelable);
        mLoadingDlg.setMessage(msg);
        mLoadingDlg.show();
    }

    public void showLoadingDlg(String msg) {
        // Defaults to a dialog the user cannot cancel.
        showLoadingDlg(msg, false);
    }

    public void showLoadingDlg(int msgRes, boolean cancelable) {
        if (mLoadingDlg == null) {
            mLoadingDlg = DialogUtil.newDialog(this);
        }
        mLoadingDlg.setCancelable(cancelable);
        mLoadingDlg.setMessageRes(msgRes);
        mLoadingDlg.show();
    }

    public void showLoadingDlg(int msgRes) {
        showLoadingDlg(msgRes, false);
    }

    public void hideLoadingDlg() {
        if (mLoadingDlg != null) {
            // cancel, unlike dismiss, also fires any cancel listener set on the dialog.
            mLoadingDlg.cancel();
        }
    }

    /**
     * A non-static inner class, so it can call this activity's handleBackgroundMessage and holds a
     * reference to the activity.
     */
    public class BackgroundHandler extends Handler {
        public BackgroundHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            handleBackgroundMessage(msg);
        }
    }
}
