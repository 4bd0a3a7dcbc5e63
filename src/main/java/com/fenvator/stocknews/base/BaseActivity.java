/*
 * Base screen for the app's activities: onCreate builds a root frame, swaps in an optional
 * subclass title view, turns any toolbar it finds into the action bar with back navigation,
 * appends the subclass content view and binds fields. onMainContentScrolled clamps and adds up
 * scroll deltas into a signal that decides whether the action bar should show, and each change is
 * played as a translation animation on every registered hideable header view. Menu creation and
 * clicks go to int-based hooks, and the UI message helpers post to mUiHandler. Lifecycle callbacks
 * keep CUR_ACTIVITY and the ActivityObserverHub registration in step, and a push-launched activity
 * starts its parent when it finishes.
 */
package com.fenvator.stocknews.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.support.v4.app.NavUtils;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.fenvator.common.utils.BuildUtils;
import com.fenvator.common.utils.ViewUtils;
import com.fenvator.stocknews.R;
import com.fenvator.stocknews.extend.swipeback.SwipeBackActivity;
import com.fenvator.stocknews.main.ActivityObserverHub;
import com.fenvator.stocknews.util.AppInitializer;
import com.fenvator.stocknews.util.UiUtils;
import com.fenvator.stocknews.view.scrollview.WVScrollView;

import java.util.ArrayList;

/**
 * @ClassName BaseActivity
 * @Description 所有activity的基类
 */
public abstract class BaseActivity extends SwipeBackActivity {

    /**
     * Duration in milliseconds for the header translation animations in
     * onHideableViewAutoShowOrHide.
     */
    protected static final int HEADER_HIDE_ANIM_DURATION = 300;

    /**
     * Holds the menu passed to onCreateOptionsMenu; hideOption, showOption, setOptionTitle and
     * setOptionIcon look items up in it, so they depend on that callback having run.
     */
    private Menu mMenu;
    /**
     * Last requested state; autoShowOrHideActionBar compares against it so only real changes start
     * animations.
     */
    private boolean mActionBarShown = true;
    private boolean mActionBarAutoHideEnable = false;
    /**
     * Above this absolute Y the bar is forced visible; 0 until initActionBarAutoHide loads it from
     * resources.
     */
    private int mActionBarAutoHideMinY = 0;
    /**
     * Clamp bound for each scroll delta and the threshold the accumulated signal must reach to
     * show the bar; 0 until initActionBarAutoHide runs.
     */
    private int mActionBarAutoHideSensitivity = 0;
    /**
     * Running total of clamped deltas in the current scroll direction; it resets when the
     * direction flips, and a total at or below minus the sensitivity shows the bar.
     */
    private int mActionBarAutoHideSignal = 0;
    private Toolbar mToolbar;
    LinearLayout mTitleContainer;
    /**
     * Raw list of View, created lazily on first registration and kept free of duplicates.
     */
    private ArrayList mHideableHeaderViews;
    private ViewGroup mRootView;
    /**
     * False from onCreate and true from onDestroy.
     */
    boolean mIsDestroyed;
    /*Activity是否被重新创建*/
    protected boolean mIsRestoreCreated;
    /**
     * The activity currently between onResume and onPause, or null when none of these activities
     * is in the foreground.
     */
    public static Activity CUR_ACTIVITY;

    /* activity收到来自通知栏的消息, 会起动父activity */
    private boolean mFromPush;
    /**
     * Intent extra key read by initIfFromPush; a true value makes finish start the parent
     * activity.
     */
    public final static String FROM_PUSH = "from_push";

    /**
     * Handler built with this activity; the sendUiMessage, sendEmptyUiMessage and removeUiMessages
     * helpers all go through it.
     */
    @SuppressLint("HandlerLeak")
    protected Handler mUiHandler = new UiHandler(this);

    public static final int REQUEST_CODE_REFRESH = 0x11;

    /**
     * Order matters: the root must exist before the title container is searched, the toolbar is
     * searched after the title view is swapped so a replacement title's toolbar is found, and
     * ButterKnife binds last so it sees both title and content views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only debug builds turn on StrictMode, and penaltyLog writes violations to the log
        // instead of crashing.
        if (BuildUtils.isDebug()) {
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectAll().penaltyLog().build());
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectAll().penaltyLog().build());
        }

        ActivityObserverHub.getInstance().addActivity(this);

        // True when the activity is being recreated from saved state.
        mIsRestoreCreated = savedInstanceState != null;
        mIsDestroyed = false;
        initIfFromPush();
        LayoutInflater li = LayoutInflater.from(this);

        mRootView = onCreateRootView(li);
        mTitleContainer = (LinearLayout) ViewUtils.findView(mRootView, R.id.header_title);

        View titleView = onCreateTitleView(li, mTitleContainer, savedInstanceState);
        if (titleView != null) {
            // Layout-provided children are cleared first, so the subclass title view replaces the
            // default header instead of stacking under it; both branches end with exactly that one
            // view added.
            if (mTitleContainer.getChildCount() == 0) {
                addTitleView(titleView);
            } else {
                mTitleContainer.removeAllViews();
                addTitleView(titleView);
            }
        }

        // A null title container falls back to searching the whole root for the toolbar.
        if (mTitleContainer != null) {
            mToolbar = (Toolbar) ViewUtils.findView(mTitleContainer, R.id.toolbar);
        } else {
            mToolbar = (Toolbar) ViewUtils.findView(mRootView, R.id.toolbar);
        }
        // Without a toolbar no action bar is set and initToolbar is skipped.
        if (mToolbar != null) {
            setSupportActionBar(mToolbar);
            initToolbar(mToolbar);
        }

        View contentView = onCreateContentView(li, mRootView, savedInstanceState);
        if (contentView != null) {
            addContentView(contentView);
        }

        // An overridden onCreateRootView may return a view that is already attached;
        // setContentView is called only for a detached root.
        if (mRootView.getParent() == null) {
            setContentView(mRootView);
        }

        ButterKnife.bind(this, mRootView);
    }

    /**
     * 配置 Toolbar
     *
     * @param toolbar
     */
    protected void initToolbar(Toolbar toolbar) {
        // The action bar is non-null here because onCreate calls setSupportActionBar just before;
        // navigation icon clicks go to a BackClickListener that holds this activity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar.setNavigationOnClickListener(new BackClickListener(this));
    }

    /**
     * The main content has been scrolled
     *
     * @param deltaScroll the last scroll in pixels
     * @param absoluteY   the absolute Y in pixels
     */
    final void onMainContentScrolled(int absoluteY, int deltaScroll) {
        // Example with sensitivity 20: a delta of 35 is clamped to 20, a signal of 10 followed by
        // -8 resets to -8, and a further -15 makes -23, which is at most -20, so the bar shows.
        // Before initActionBarAutoHide runs the sensitivity is 0, every delta clamps to 0, and 0
        // <= 0 always asks to show.
        if (deltaScroll > mActionBarAutoHideSensitivity) {
            deltaScroll = mActionBarAutoHideSensitivity;
        } else if (deltaScroll < -mActionBarAutoHideSensitivity) {
            deltaScroll = -mActionBarAutoHideSensitivity;
        }

        // The product of the signs is negative only when both values are nonzero and opposite; a
        // zero delta simply adds nothing.
        if (Math.signum(deltaScroll) * Math.signum(mActionBarAutoHideSignal) < 0) {
            // deltaScroll is in the opposite direction of accumulated
            // signal, so let's reset the signal.
            mActionBarAutoHideSignal = deltaScroll;
        } else {
            mActionBarAutoHideSignal += deltaScroll;
        }

        // show or hide the action bar
        boolean shouldShow = absoluteY < mActionBarAutoHideMinY || mActionBarAutoHideSignal <= -mActionBarAutoHideSensitivity;
        // The signal is updated even when a subclass intercepts; only the show or hide call is
        // skipped.
        if (!onInterceptContentScroll()) {
            autoShowOrHideActionBar(shouldShow);
        }
    }

    /**
     * Show or Hide the ActionBar based on parameter show
     *
     * @param show - true to show ActionBard and false to hide ActionBar
     */
    public void autoShowOrHideActionBar(boolean show) {
        // Repeated scroll events with the same outcome do nothing, so running animations are not
        // restarted.
        if (show != mActionBarShown) {
            mActionBarShown = show;
            onActionBarAutoShowOrHide(show);
        }
    }

    /**
     * 注册一个或多个需要隐藏的HeaderView
     *
     * @param view
     */
    public void registerHideableHeaderView(View view) {
        // The contains check keeps each view in the list once, so each is animated once per
        // change.
        if (mHideableHeaderViews == null) {
            mHideableHeaderViews = new ArrayList();
        }

        if (!mHideableHeaderViews.contains(view)) {
            mHideableHeaderViews.add(view);
        }
    }

    /**
     * 解绑一个或多个需要隐藏的HeaderView
     *
     * @param view
     */
    public void deregisterHideableHeaderView(View view) {
        // Views that were never registered are ignored.
        if (mHideableHeaderViews != null && mHideableHeaderViews.contains(view)) {
            mHideableHeaderViews.remove(view);
        }
    }

    /**
     * Applies the new state to each registered header view through onHideableViewAutoShowOrHide;
     * with none registered nothing happens.
     */
    public void onActionBarAutoShowOrHide(boolean shown) {
        if (mHideableHeaderViews == null) {
            return;
        }

        // The cast is needed because the list is declared without a type parameter.
        for (View view : (ArrayList<View>) mHideableHeaderViews) {
            onHideableViewAutoShowOrHide(view, shown);
        }
    }

    /**
     * 当滚动时，由子类实现隐藏或显示View
     *
     * @param view 将要隐藏的头部会控件
     * @param show 显示或者隐藏
     */
    protected void onHideableViewAutoShowOrHide(View view, boolean show) {
        if (show) {
            // Showing moves the view back to its laid-out place; hiding shifts it up by its bottom
            // edge, so a header at top 0 with height 56 moves by -56 and ends just above its
            // parent's top.
            ViewCompat.animate(view).translationY(0.0f).setDuration(HEADER_HIDE_ANIM_DURATION).setInterpolator(new DecelerateInterpolator()).start();
        } else {
            ViewCompat.animate(view).translationY(-view.getBottom()).setDuration(HEADER_HIDE_ANIM_DURATION).setInterpolator(new DecelerateInterpolator()).start();
        }
    }

    /**
     * 当子类在滚动时不有去滚动Toobar时可以设置拦截
     *
     * @return true表示拦截
     */
    protected boolean onInterceptContentScroll() {
        // The default never intercepts, so every scroll can show or hide the bar.
        return false;
    }

    /**
     * 设置Toolbar滚动时自动隐藏
     *
     * @param listView
     */
    public void enableActionBarAutoHide(ListView listView) {
        // Thresholds are loaded before the listener is attached. ListView's setOnScrollListener
        // replaces any earlier listener, while RecyclerView's addOnScrollListener adds another.
        initActionBarAutoHide();
        listView.setOnScrollListener(new ScrollOffsetListener(this));
    }

    /**
     * 设置Toolbar滚动时自动隐藏
     *
     * @param recyclerView
     */
    public void enableActionBarAutoHide(RecyclerView recyclerView) {
        initActionBarAutoHide();
        recyclerView.addOnScrollListener(new RecyclerScrollListener(this));
    }

    /**
     * 设置Toolbar滚动时自动隐藏
     *
     * @param wvScrollView
     */
    public void enableActionBarAutoHide(WVScrollView wvScrollView) {
        initActionBarAutoHide();
        // The WVScrollView listener is given both this activity and the scroll view.
        wvScrollView.setOnScrollChangedListener(new AutoHideActionBarListener(this,wvScrollView));
    }

    /**
     * Sets the enable flag and reads both thresholds as pixel sizes from dimension resources.
     */
    private void initActionBarAutoHide () {
        mActionBarAutoHideEnable = true;
        mActionBarAutoHideMinY = getResources().getDimensionPixelSize(R.dimen.action_bar_auto_hide_min_y);
        mActionBarAutoHideSensitivity = getResources().getDimensionPixelSize(R.dimen.action_bar_auto_hide_sensivity);
    }

    /**
     * 设置Toolbar到顶部和至底部功能（双击Toobar）
     *
     * @param recyclerView
     */
    public void enableDoubleTapActionBar(RecyclerView recyclerView) {
        // Does nothing when no toolbar was found in onCreate.
        if (mToolbar != null) {
            UiUtils.bindRecyclerDoubleTap(this, mToolbar, recyclerView);
        }
    }

    /**
     * 设置Toolbar到顶部和到底部的功能
     *
     * @param listView
     */
    public void enableDoubleTapActionBar(ListView listView) {
        if (mToolbar != null) {
            UiUtils.bindListDoubleTap(this, mToolbar, listView);
        }
    }

    protected ViewGroup onCreateRootView(LayoutInflater li) {
        // Inflated with a null parent, so the default root is detached and onCreate calls
        // setContentView with it.
        return (ViewGroup) li.inflate(R.layout.activity_frame, null);
    }

    protected View onCreateTitleView(LayoutInflater li, ViewGroup container, Bundle saveInstanceState) {
        // The default null keeps whatever header the root layout already contains.
        return null;
    }

    /**
     * The container is the root view; a non-null result is appended by addContentView, while null
     * adds nothing.
     */
    protected abstract View onCreateContentView(LayoutInflater li, ViewGroup container, Bundle saveInstanceState);

    protected void addTitleView(View titleView) {
        mTitleContainer.addView(titleView);
    }

    protected void addContentView(View contentView) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // The content fills the root both ways and is added after the header, as the root's last
        // child.
        mRootView.addView(contentView, params);
    }

    protected View getTitleBar() {
        return mTitleContainer;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        mMenu = menu;

        // A positive value is taken as a menu resource id; the default -1 falls through to the
        // superclass.
        int menuRes = onCreateOptionsMenu();
        if (menuRes > 0) {
            MenuInflater inflater = getMenuInflater();
            inflater.inflate(menuRes, menu);

            return true;
        } else {
            return super.onCreateOptionsMenu(menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The int hook gets the item id first; when it returns false the superclass handles the
        // item.
        return onOptionsItemSelected(item.getItemId()) ? true : super.onOptionsItemSelected(item);
    }

    public void hideOption(int id) {
        MenuItem item = mMenu.findItem(id);
        item.setVisible(false);
    }

    public void showOption(int id) {
        MenuItem item = mMenu.findItem(id);
        item.setVisible(true);
    }

    public void setOptionTitle(int id, String title) {
        MenuItem item = mMenu.findItem(id);
        item.setTitle(title);
    }

    public void setOptionIcon(int id, int iconRes) {
        if (mMenu != null) {
            // Unlike the other option helpers, this one does nothing until the menu exists.
            MenuItem item = mMenu.findItem(id);
            item.setIcon(iconRes);
        }
    }

    /**
     * Subclasses return a menu resource id; zero or less means no menu is inflated.
     */
    public int onCreateOptionsMenu() {
        return -1;
    }

    /**
     * option item click
     *
     * @param itemId
     * @return
     */
    public boolean onOptionsItemSelected(int itemId) {
        return false;
    }

    /**
     * 处理UI线程消息
     *
     * @param msg
     */
    protected void handleUiMessage(Message msg) {
    }

    /**
     * 发送UI线程消息
     *
     * @param msg
     */
    public void sendUiMessage(Message msg) {
        mUiHandler.sendMessage(msg);
    }

    /**
     * 发送UI线程消息
     *
     * @param what
     * @param obj
     */
    public void sendUiMessage(int what, Object obj) {
        // Message.obtain takes a message from the shared pool instead of allocating one.
        Message msg = Message.obtain();
        msg.what = what;
        msg.obj = obj;
        sendUiMessage(msg);
    }


    public void sendUiMessageDelayed(Message msg, long delay) {
        mUiHandler.sendMessageDelayed(msg, delay);
    }

    public void sendEmptyUiMessage(int what) {
        mUiHandler.sendEmptyMessage(what);
    }

    /**
     * 发送UI延迟消息
     *
     * @param what
     * @param obj
     * @param delay
     */
    public void sendUiMessageDelayed(int what, Object obj, long delay) {
        Message msg = Message.obtain();
        msg.what = what;
        msg.obj = obj;
        mUiHandler.sendMessageDelayed(msg, delay);
    }

    /**
     * 发送空UI延迟消息
     *
     * @param what
     * @param delay
     */
    public void sendEmptyUiMessageDelayed(int what, long delay) {
        mUiHandler.sendEmptyMessageDelayed(what, delay);
    }

    public void removeUiMessages(int what) {
        // Removes every pending message with this what, including delayed ones not yet delivered.
        mUiHandler.removeMessages(what);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both foreground callbacks are paired with the pause callbacks below, so that
        // CUR_ACTIVITY is cleared on each pause.
        CUR_ACTIVITY = this;
        AppInitializer.onActivityResumed(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        CUR_ACTIVITY = null;
        AppInitializer.onActivityPaused(this);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    protected void onDestroy() {
        // Removal from ActivityObserverHub pairs with the addActivity call in onCreate.
        super.onDestroy();
        mIsDestroyed = true;
        ActivityObserverHub.getInstance().removeActivity(this);
    }

    /* detect message from push */
    protected void initIfFromPush() {
        // mFromPush changes only when the extra is present, so an intent without it leaves the
        // flag false.
        Intent intent = getIntent();
        Bundle bundle = null;
        if (intent != null) {
            bundle = intent.getExtras();
        }
        if (bundle != null) {
            if (bundle.containsKey(FROM_PUSH)) {
                mFromPush = bundle.getBoolean(FROM_PUSH, false);
            }
        }
    }

    /**
     * NavUtils resolves the parent from the activity's declared parent; a null intent starts
     * nothing, and any exception is printed and swallowed.
     */
    public void startParentActivity() {
        try {
            final Intent upIntent = NavUtils.getParentActivityIntent(this);
            if (upIntent != null) {
                startActivity(upIntent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void finish() {
        // The activity is finished first, and then a push-launched screen opens its parent.
        super.finish();
        if (mFromPush) {
            startParentActivity();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch is reported to AppInitializer before normal dispatch; the dispatch result is
        // returned unchanged.
        AppInitializer.onUserInteraction(this, ev);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Builds an explicit intent for the given class from this activity.
     */
    public void startActivity(Class cls) {
        Intent intent = new Intent(this, cls);
        startActivity(intent);
    }
}
