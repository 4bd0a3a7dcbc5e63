/*
 * Fragment base that adds a background HandlerThread and a set of state views: main content,
 * loading, empty and reload, the last two inflated lazily from ViewStubs. Subclasses post work
 * with the worker send methods and handle it in handleWorkerMessage, which runs on the worker
 * thread, not the main thread. Each show method makes one state view visible and hides the others,
 * and showReloadView wires its retry button to onReloadClicked. A lazily created LoadingDialog
 * covers blocking work.
 */
package com.fenvator.stocknews.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvator.common.utils.ViewUtils;
import com.fenvator.stocknews.R;
import com.fenvator.stocknews.dialog.LoadingDialog;
import com.fenvator.stocknews.util.DialogUtil;

public abstract class BaseWorkerFragment extends BaseFragment {
    private View emptyLogo;
    private TextView emptyText;
    private View emptyView;
    private ViewStub emptyStub;
    private LoadingDialog loadingDialog;
    private View loadingView;
    private View mainView;
    /**
     * Size and bottom margin for the reload icon in pixels; showReloadView applies them only when
     * they are positive.
     */
    private int reloadIconMargin;
    private int reloadIconSize;
    private View reloadView;
    private ViewStub reloadStub;
    /**
     * When false no worker thread is started, workerHandler stays null and every worker send
     * method does nothing.
     */
    private boolean workerEnabled;
    protected WorkerHandler workerHandler;
    protected HandlerThread workerThread;

    public BaseWorkerFragment() {
        this.workerEnabled = true;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The super call sets activity and uiHandler first; initViews then reads the fragment root
        // view and does nothing if there is none.
        super.onActivityCreated(savedInstanceState);
        initViews();
        if (this.workerEnabled) {
            // The thread name carries the subclass name, for example fragment_worker:Foo for a
            // class Foo.
            this.workerThread = new HandlerThread("fragment_worker:" + getClass().getSimpleName());
            this.workerThread.start();
            this.workerHandler = new WorkerHandler(this.workerThread.getLooper());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Quitting the looper ends the worker thread and drops pending messages; anything sent
        // afterwards is not delivered.
        if (this.workerHandler != null && this.workerHandler.getLooper() != null) {
            this.workerHandler.getLooper().quit();
        }
    }

    /**
     * Message.obtain takes a message from the shared pool; obj reaches handleWorkerMessage
     * unchanged.
     */
    protected void sendWorkerMessage(int what, Object obj) {
        if (this.workerHandler != null) {
            Message msg = Message.obtain();
            msg.what = what;
            msg.obj = obj;
            this.workerHandler.sendMessage(msg);
        }
    }

    public void sendEmptyWorkerMessage(int what) {
        if (this.workerHandler != null) {
            this.workerHandler.sendEmptyMessage(what);
        }
    }

    protected void sendWorkerMessageDelayed(int what, long delayMillis) {
        if (this.workerHandler != null) {
            this.workerHandler.sendEmptyMessageDelayed(what, delayMillis);
        }
    }

    protected void removeWorkerMessages(int what) {
        if (this.workerHandler != null) {
            this.workerHandler.removeMessages(what);
        }
    }

    /**
     * Runs on the worker thread, so views must not be touched here; UI changes go through the ui
     * messages of BaseFragment.
     */
    protected void handleWorkerMessage(Message msg) {
    }

    protected void initViews() {
        if (getView() != null) {
            this.mainView = getView().findViewById(R.id.main_view);
            this.loadingView = getView().findViewById(R.id.loading_view);
            this.emptyStub = (ViewStub) getView().findViewById(R.id.empty_viewstub);
            this.reloadStub = (ViewStub) getView().findViewById(R.id.reload_viewstub);
            // Called even when the layout has no empty stub, so an override can receive null.
            onEmptyStubReady(this.emptyStub);
        }
    }

    protected void setStateViewHeight(int height) {
        // Precondition: initViews found the loading view and both stubs; otherwise this fails at
        // once with a NullPointerException.
        if (this.loadingView == null || this.emptyStub == null || this.reloadStub == null) {
            throw new NullPointerException("mVLoading or mVsEmpty or mVsReload must not be null");
        }
        ViewGroup.LayoutParams params = this.loadingView.getLayoutParams();
        // The loading view's params object is changed and then set on both stubs as well, so all
        // three share one instance and one height.
        params.height = height;
        this.loadingView.setLayoutParams(params);
        this.emptyStub.setLayoutParams(params);
        this.reloadStub.setLayoutParams(params);
    }

    protected void onReloadClicked(View view) {
    }

    protected void setMainViewVisibility(int visibility) {
        if (this.mainView != null) {
            this.mainView.setVisibility(visibility);
        }
    }

    protected void setLoadingVisibility(int visibility) {
        if (this.loadingView != null) {
            this.loadingView.setVisibility(visibility);
        }
    }

    protected void setReloadVisibility(int visibility) {
        if (this.reloadView != null) {
            this.reloadView.setVisibility(visibility);
        }
    }

    protected void setEmptyVisibility(int visibility) {
        if (this.emptyView != null) {
            this.emptyView.setVisibility(visibility);
        }
    }

    /**
     * Views that were never inflated are skipped by the null checks in the set methods, so this
     * works before the empty or reload view exists.
     */
    protected void showLoadingView() {
        setMainViewVisibility(View.GONE);
        setLoadingVisibility(View.VISIBLE);
        setEmptyVisibility(View.GONE);
        setReloadVisibility(View.GONE);
    }

    protected void showMainView() {
        setMainViewVisibility(View.VISIBLE);
        setLoadingVisibility(View.GONE);
        setEmptyVisibility(View.GONE);
        setReloadVisibility(View.GONE);
    }

    protected void showReloadView() {
        setMainViewVisibility(View.GONE);
        setLoadingVisibility(View.GONE);
        setEmptyVisibility(View.GONE);
        // A ViewStub can inflate only once, so the inflated view is cached here and the stub is
        // not used again.
        if (this.reloadView == null && this.reloadStub != null) {
            this.reloadView = this.reloadStub.inflate();
        }
        if (this.reloadView != null) {
            if (this.reloadIconSize > 0) {
                View iconView = ViewUtils.findView(this.reloadView, R.id.reload_icon);
                ViewGroup.LayoutParams params = iconView.getLayoutParams();
                params.width = this.reloadIconSize;
                params.height = this.reloadIconSize;
                // The bottom margin is set only for LinearLayout params; other params types get
                // the size alone.
                if (this.reloadIconMargin > 0 && (params instanceof LinearLayout.LayoutParams)) {
                    ((LinearLayout.LayoutParams) params).setMargins(0, 0, 0, this.reloadIconMargin);
                }
                iconView.setLayoutParams(params);
            }
            this.reloadView.setVisibility(View.VISIBLE);
            // A new listener replaces the previous one each time the reload view is shown.
            this.reloadView.findViewById(R.id.reload_btn).setOnClickListener(new RetryClickListener(this));
        }
    }

    protected void showEmptyView(String emptyString, boolean showLogo) {
        setMainViewVisibility(View.GONE);
        setLoadingVisibility(View.GONE);
        setReloadVisibility(View.GONE);
        if (this.emptyView == null && this.emptyStub != null) {
            this.emptyView = this.emptyStub.inflate();
            // The text is looked up in the fragment root and the logo inside the inflated view;
            // either may be null and both are checked below.
            this.emptyText = (TextView) getView().findViewById(R.id.empty_text);
            this.emptyLogo = ViewUtils.findView(this.emptyView, R.id.empty_logo);
            // This hook runs once, right after the first inflation.
            onEmptyViewInflated(this.emptyView);
        }
        if (this.emptyView != null) {
            this.emptyView.setVisibility(View.VISIBLE);
            if (this.emptyText != null) {
                this.emptyText.setText(emptyString);
            }
            if (this.emptyLogo != null) {
                this.emptyLogo.setVisibility(showLogo ? View.VISIBLE : View.GONE);
            }
        }
    }

    protected void showEmptyResource(int resId, boolean showLogo) {
        showEmptyView(getString(resId), showLogo);
    }

    protected void showEmptyResource(int resId) {
        showEmptyResource(resId, true);
    }

    protected void showLoadingDialog(String message, boolean cancelable) {
        // Does nothing before onActivityCreated has set activity.
        if (this.activity != null) {
            if (this.loadingDialog == null) {
                this.loadingDialog = DialogUtil.newDialog(this.activity);
            }
            // If the dialog is already showing, its message and cancelable flag stay as they were.
            if (!this.loadingDialog.isShowing()) {
                this.loadingDialog.setMessage(message);
                this.loadingDialog.setCancelable(cancelable);
                this.loadingDialog.show();
            }
        }
    }

    protected void showLoadingDialog() {
        // Uses the default message with a dialog that cannot be cancelled.
        showLoadingDialog("加载中");
    }

    public void showLoadingDialog(String message) {
        showLoadingDialog(message, false);
    }

    protected void dismissLoadingDialog() {
        if (this.loadingDialog != null) {
            this.loadingDialog.cancel();
        }
    }

    protected void onEmptyStubReady(ViewStub emptyStub) {
    }

    protected void onEmptyViewInflated(View emptyView) {
    }

    public class WorkerHandler extends Handler {
        /**
         * Bound to the worker thread's looper, so messages are handled one at a time in the order
         * they were queued.
         */
        public WorkerHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            BaseWorkerFragment.this.handleWorkerMessage(msg);
        }
    }
}
