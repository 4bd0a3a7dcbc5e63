/*
 * Builds the account page. onCreateView inflates the layout, binds fields and gives each settings
 * row a ViewHolder keyed by its view id, labelled from a static table; onActivityCreated marks the
 * update row when a newer version code is stored. Each onShown reads the current user to switch
 * between the logged-in and logged-out views, and registers a local broadcast receiver that
 * repeats the refresh on user changes until onDestroy. Slow work goes through worker messages and
 * results come back as UI messages: 18 checks for an update and posts 19 to show the outcome,
 * while 4101002 logs out and posts 4101003 to open the home screen.
 */
package com.fenvator.stocknews.setting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvator.common.utils.StringUtils;
import com.fenvator.stocknews.R;
import com.fenvator.stocknews.preference.AccountManager;
import com.fenvator.stocknews.api.BaseResult;
import com.fenvator.stocknews.base.BaseActivity;
import com.fenvator.stocknews.base.LoadingFragment;
import com.fenvator.stocknews.dialog.UpdateDialog;
import com.fenvator.stocknews.exception.ApiException;
import com.fenvator.stocknews.main.HomeActivity;
import com.fenvator.stocknews.model.UserAccount;
import com.fenvator.stocknews.setting.update.UpdateManager;
import com.fenvator.stocknews.setting.update.VersionInfo;
import com.fenvator.stocknews.user.UserManager;
import com.fenvator.stocknews.util.AppUtils;
import com.fenvator.stocknews.util.ActivityNavigator;
import com.fenvator.stocknews.util.DialogUtil;
import com.fenvator.stocknews.util.ImageUtil;
import com.fenvator.stocknews.util.LoginAndCountryUtils;
import com.fenvator.stocknews.util.NetworkCheck;
import com.fenvator.stocknews.util.ToastUtils;
import com.fenvator.stocknews.util.UiUtils;
import com.fenvator.stocknews.view.scrollview.WVScrollView;
import com.facebook.drawee.view.SimpleDraweeView;

public class MineFragment extends LoadingFragment<BaseResult> {

    /**
     * Default label of one settings row, as a string resource id.
     */
    static class MenuItemInfo {
        final int resId;

        MenuItemInfo(int resId) {
            this.resId = resId;
        }
    }

    /**
     * Views of one settings row; constructing it binds the three fields from the given row view.
     */
    static class ViewHolder {
        @Bind(R.id.item_setting_name) TextView tvName;
        @Bind(R.id.item_setting_new_ic) ImageView ivNew;
        @Bind(R.id.item_setting_tip) TextView tvTip;

        ViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Maps row view id to default label. initSettingItems walks this table, so only ids listed
     * here get a ViewHolder, and getViewHolder returns null for any other id.
     */
    private static final SparseArray<MenuItemInfo> settingItems = new SparseArray<>();

    static {
        settingItems.put(R.id.my_share_v, new MenuItemInfo(R.string.my_share));
        settingItems.put(R.id.to_account_v, new MenuItemInfo(R.string.setting_to_account));
        settingItems.put(R.id.to_feedback_v, new MenuItemInfo(R.string.setting_item_feed_back));
        settingItems.put(R.id.to_update_v, new MenuItemInfo(R.string.check_new_version));
        settingItems.put(R.id.logout_v, new MenuItemInfo(R.string.logout));
    }


    @Bind(R.id.avatar_sdv)
    SimpleDraweeView mSdvAvatar;  //用户头像
    @Bind(R.id.login_btn) Button mBtnLogin;  //登录提示按钮
    @Bind(R.id.nick_name_tv) TextView mTvNickname;  //昵称
    @Bind(R.id.logout_v)
    View mVLogout;
    @Bind(R.id.my_share_v) View mVMyShare;
    @Bind(R.id.mine_container_v)
    WVScrollView mVMineContainer;  // 滚动容器

    /**
     * Holders keyed by the same ids as settingItems, filled in onCreateView and read by every
     * later row update.
     */
    private final SparseArray<ViewHolder> viewHolders = new SparseArray<>();

    /**
     * Starts from the stored latest version code, then follows each update check through
     * setHasNewVersion.
     */
    private boolean hasNewVersion;
    /**
     * Set while handling worker message 18 and read while handling UI message 19; it keeps the
     * last successful result.
     */
    private VersionInfo updateInfo;

    /**
     * Non-null exactly while registered; it is the guard against registering twice.
     */
    private UserInfoReceiver userInfoReceiver;

    private UserAccount userInfo;

    //广播接收者
    class UserInfoReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.fenvator.stocknews.action.user_info_updated".equals(intent.getAction())) {
                //用户信息变化，刷新用户信息
                refreshUserInfo();
            }
        }
    }

    public static MineFragment newInstance() {
        return new MineFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated here, because createContentView below returns null. Binding and row setup must
        // follow inflation because both look up ids in rootView.
        View rootView = inflater.inflate(R.layout.fragment_mine, container, false);
        ButterKnife.bind(this, rootView);
        initSettingItems(rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // refreshUserInfo reads the user again before it shows nickname and picture.
        userInfo = UserManager.getInstance().getUser(); //获取用户信息
        // Example: a stored code of 12 over an installed code of 11 sets the flag; 11 or lower
        // leaves it unchanged.
        int latestVersionCode = AccountManager.getInstance().getLatestVersionCode();
        //最新版本号高于当前版本号时，说明有新版本
        if (latestVersionCode > AppUtils.getVersionCode(activity)) {
            hasNewVersion = true; //有新版本
        }
        // Only the new-version look is applied here; otherwise the row keeps the default
        // check_new_version label set in initSettingItems.
        if(hasNewVersion) {
            ViewHolder holder = getViewHolder(R.id.to_update_v);
            holder.tvName.setText(R.string.find_new_version); //文本替换成：发现新版本
            holder.ivNew.setVisibility(View.VISIBLE); // new图标显示
        }

        //滚动时自动隐藏 actionbar
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).enableActionBarAutoHide(mVMineContainer);
        }
    }

    //初始化设置项 Item view
    private void initSettingItems(View rootView) {
        // The SparseArray is walked by index, pairing keyAt with valueAt; every listed id must be
        // found in rootView for its holder to bind.
        final int size = settingItems.size();
        for (int i = 0; i != size; ++i) {
            int itemId = settingItems.keyAt(i);
            View view = ButterKnife.findById(rootView, itemId);
            ViewHolder holder = new ViewHolder(view);
            viewHolders.put(itemId, holder);
            MenuItemInfo itemInfo = settingItems.valueAt(i);
            holder.tvName.setText(itemInfo.resId); //设置对应的名字
        }
    }

    @Override
    protected void handleWorkerMessage(Message msg) {
        // The base class sees each message first; codes not listed below fall through with no
        // action here.
        super.handleWorkerMessage(msg);

        switch (msg.what) {
            case 18: //检查是否有版本更新
                checkUpdateInBackground();
                break;
            // Logout finishes before UI message 4101003 is sent, so the home screen opens only
            // after the user is logged out.
            case 4101002: //登出
                UserManager.getInstance().logout(getActivity());
                sendEmptyUiMessage(4101003); //返回首页
                break;
        }
    }

    @Override
    protected void handleUiMessage(Message msg) {
        super.handleUiMessage(msg);

        switch (msg.what) {
            case 19: //显示更新结果
                showUpdateResult();
                break;
            case 4101003:  // 显示首页
                startHomeActivity();
                break;
        }
    }

    //查找是否有最新的
    private void checkUpdateInBackground() {
        // The result is held back so the check takes about 600 ms in all: a 200 ms call gives a
        // delay of 400, and an 800 ms call gives -200.
        long t0 = System.currentTimeMillis();
        try {
            updateInfo = UpdateManager.getInstance().checkUpdate();
        } catch (ApiException e) {
            e.printStackTrace();
            // On failure message 19 is not posted, so neither the dialog nor the toast appears,
            // and updateInfo keeps its earlier value.
            sendEmptyUiMessage(-1);
            return;
        }
        long t1 = System.currentTimeMillis();
        long delay = 600 - (t1 - t0);
        sendUiMessageDelayed(19, delay);
    }

    private void showUpdateResult() { //显示更新结果
        // Null means no check has succeeded yet, and nothing is shown. isState chooses between the
        // update dialog and the no-update toast, and the row state is updated first in both cases.
        if (updateInfo != null) {
            setHasNewVersion(updateInfo.isState());
            if (updateInfo.isState()) {
                final UpdateDialog updateDialog = new UpdateDialog(activity, false);
                updateDialog.setTitleText(String.format(getString(R.string.update_to), updateInfo.getVersionName()));
                updateDialog.setContentText(updateInfo.getVersionContent());
                updateDialog.setCancelClickListener(new MineDismissClickListener(this,updateDialog));
                updateDialog.setActionClickListener(new MineUpdateDialogClickListener(this,updateDialog));
                // Touches outside the dialog do not close it.
                updateDialog.setCanceledOnTouchOutside(false);
                try {
                    // Any exception from show is printed and ignored; the row has already been
                    // updated by then.
                    updateDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                ToastUtils.showToastRes(activity, R.string.no_need_dowload);
            }
        }
    }

    //获取到最新的apk 是不是有更新
    public void setHasNewVersion(boolean hasNewVersion) {
        // false uses INVISIBLE rather than GONE, so the icon keeps its space and the row layout
        // does not shift.
        this.hasNewVersion = hasNewVersion;
        ViewHolder viewHolder = getViewHolder(R.id.to_update_v);
        if (hasNewVersion) {
            viewHolder.tvName.setText(R.string.find_new_version); //发现新版本
            viewHolder.ivNew.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tvName.setText(R.string.check_new_version);
            viewHolder.ivNew.setVisibility(View.INVISIBLE);
        }
    }

    //展示首页
    private void startHomeActivity() {
        Intent intent = new Intent(getActivity(), HomeActivity.class);
        // CLEAR_TASK together with NEW_TASK clears the current task and makes HomeActivity its
        // root, so Back cannot return here after logout; zero transitions make the switch without
        // animation.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        getActivity().overridePendingTransition(0, 0);
    }

    /**
     * Returns null for ids not in settingItems; every caller here passes a listed id.
     */
    private ViewHolder getViewHolder(int viewId) {
        return viewHolders.get(viewId);
    }


    // 跳转到个人资料页面
    @OnClick(R.id.to_account_v)  //点击账户项，跳转到编辑资料页面
    void clickAccountPage() {
        if(LoginAndCountryUtils.isLoggedIn()) {
            startActivity(new Intent(getActivity(), EditUserInfoActivity.class));
        }else {
            DialogUtil.showAccountTip(getActivity()); //提示是否登录
        }
    }

    // 跳转到个人分享页面
    @OnClick(R.id.my_share_v)
    void clickMyShare() {
        if(NetworkCheck.isNetworkReady(activity)) { //先检查网络状态,接着跳转到分享页面
            openActivity(MyShareStatisticsActivity.class);
        }

    }

    //跳转到 FEEDBACK页面
    @OnClick(R.id.to_feedback_v)
    void clickFeedBackActivity() { // 前往反馈
        if(LoginAndCountryUtils.isLoggedIn()) {
            startActivity(new Intent(getActivity(), FeedBackActivity.class));
        }else {
            DialogUtil.showAccountTip(getActivity());
        }
    }

    //以后台线程的方式去检查是否有最新更新版本
    @OnClick(R.id.to_update_v) void clickUpdate() { //检查App版本，是否有更新
        if(NetworkCheck.isNetworkReady(activity)) { //先检查网络状态
            // The check runs through worker message 18; with no ready network nothing is sent.
            sendEmptyWorkerMessage(18);
        }
    }

    //登出app
    @OnClick(R.id.logout_v)
    void clickLogout() {  //点击后提示是否需要登出
        // Only asks for confirmation; nothing is logged out in this method.
        DialogUtil.showConfirm(getActivity(), UiUtils.getString(R.string.logout), new MineLogoutButtonClickListener(this));
    }

    //登录操作的
    @OnClick(R.id.login_btn)  //点击登录提示，进入登录页面
    void clickLoginActivity() {
        ActivityNavigator.openLogin(getActivity());
    }

    //页面显示时刷新用户信息并注册广播
    @Override
    public void onShown() {
        super.onShown();
        // Refreshing on each show picks up changes made while the page was hidden; registration is
        // guarded, so repeated shows keep one receiver.
        refreshUserInfo();
        registerUserInfoReceiver();
    }

    //填充页面数据
    private void refreshUserInfo() {
        // A login or logout replaces the user object, so it is read again on every refresh.
        userInfo = UserManager.getInstance().getUser();
        // The account row label tracks login state: edit_user_info when logged in,
        // setting_to_account otherwise.
        TextView toAccountInfo = getViewHolder(R.id.to_account_v).tvName;
        if (LoginAndCountryUtils.isLoggedIn()) {
            toAccountInfo.setText(R.string.edit_user_info);
            mBtnLogin.setVisibility(View.GONE);  // 隐藏前往登录页面的按钮
            mVLogout.setVisibility(View.VISIBLE);  //  显示登出按钮
            mVMyShare.setVisibility(View.VISIBLE);
            // picture is read below in both branches, so getUser must return a non-null object
            // even when logged out.
            String nickname = userInfo.nickname;
            // An empty nickname leaves the label's earlier text and visibility unchanged.
            if (!StringUtils.isEmpty(nickname)) {
                mTvNickname.setText(nickname);
                mTvNickname.setVisibility(View.VISIBLE);
            }
        } else {
            toAccountInfo.setText(R.string.setting_to_account);
            mBtnLogin.setVisibility(View.VISIBLE); //显示前往登录页面的按钮
            mVLogout.setVisibility(View.GONE);   //  隐藏登出按钮
            mVMyShare.setVisibility(View.GONE);

            mTvNickname.setVisibility(View.GONE);
        }

        String avatar = userInfo.picture;
        // An empty picture skips loading and leaves the avatar view as it was.
        if (!StringUtils.isEmpty(avatar)) {
            ImageUtil.setImageFromUri(mSdvAvatar, avatar); //设置图片
        }
    }

    //销毁时取消用户信息改变的广播，其它页面打开期间的改变也能收到
    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterUserInfoReceiver();
    }

    //注册用户信息改变的广播接收器
    private void registerUserInfoReceiver() {
        // LocalBroadcastManager needs the activity as context, so nothing registers before one is
        // attached; a non-null receiver means registration has already happened.
        if (activity != null && userInfoReceiver == null) {
            userInfoReceiver = new UserInfoReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.fenvator.stocknews.action.user_info_updated"); //注册该行为的广播
            LocalBroadcastManager.getInstance(activity).registerReceiver(userInfoReceiver, filter);
        }
    }

    //反注册用户信息改变的广播接收器
    private void unregisterUserInfoReceiver() {
        if (userInfoReceiver != null) {
            LocalBroadcastManager.getInstance(activity).unregisterReceiver(userInfoReceiver);
            // Cleared so that a later onShown can register again and repeat calls do nothing.
            userInfoReceiver = null;
        }
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view comes from onCreateView. The loading hooks below load nothing, report data as
        // never empty and show nothing.
        return null;
    }

    @Override
    protected BaseResult fetchData() throws ApiException {
        return null;
    }

    @Override
    protected boolean hasNoData(BaseResult data) {
        return false;
    }

    @Override
    protected void showData(BaseResult data) {

    }
}
