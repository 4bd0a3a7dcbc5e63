/*
 * Lets the user edit nickname, signature and avatar, then saves them to the server and to the
 * locally stored user. onCreate fills the form from UserManager. A save starts in submitProfile,
 * which cleans and checks the nickname, shows a loading dialog and posts message 56.
 * handleBackgroundMessage routes 56 to submitUserInfo, which either starts an avatar upload or
 * posts the profile and replies with UI message 57, 58 or -1. handleUiMessage then stores the
 * user, broadcasts the update and closes, or shows an error. Picked photos pass through
 * onActivityResult and are cropped to 640 by 640 before the avatar counts as changed.
 */
package com.fenvator.stocknews.setting;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.fenvator.common.utils.StringUtils;
import com.fenvator.common.utils.UriUtils;
import com.fenvator.stocknews.R;
import com.fenvator.stocknews.preference.AccountManager;
import com.fenvator.stocknews.analytics.EventTracker;
import com.fenvator.stocknews.api.ApiClient;
import com.fenvator.stocknews.api.BaseResult;
import com.fenvator.stocknews.api.EmptyResponse;
import com.fenvator.stocknews.base.LoadingActivity;
import com.fenvator.stocknews.dialog.ListDialog;
import com.fenvator.stocknews.exception.ApiException;
import com.fenvator.stocknews.model.UserAccount;
import com.fenvator.stocknews.photo.PhotoPaths;
import com.fenvator.stocknews.user.UserManager;
import com.fenvator.stocknews.util.ApiUrls;
import com.fenvator.stocknews.util.AvatarUploader;
import com.fenvator.stocknews.util.EditTextUtil;
import com.fenvator.stocknews.util.ImageUtil;
import com.fenvator.stocknews.util.NetworkCheck;
import com.fenvator.stocknews.util.ScreenHooks;
import com.fenvator.stocknews.util.ToastUtils;
import com.fenvator.stocknews.util.image.ImagePicker;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EditUserInfoActivity extends LoadingActivity {
    /**
     * A reference to the current user from UserManager; saveUserInfoLocally writes the edited
     * values into it and stores it back.
     */
    private UserAccount userInfo;
    @Bind(R.id.avatar_sdv_edit)
    SimpleDraweeView mSdvAvatar;
    @Bind(R.id.nick_name_et_edit)
    EditText mEtNickname;
    @Bind(R.id.signature_et)
    EditText mEtSignature;
    /**
     * Read from AccountManager in onCreate; it is set to false and saved when a gallery pick
     * cannot be resolved to a file path.
     */
    boolean avatarEnabled;
    /**
     * Set only by showAvatar after a crop finishes; when true, submitUserInfo uploads the avatar
     * instead of posting the profile.
     */
    boolean avatarChanged;
    /**
     * Sent as "picture" and written to the local user only when non-empty.
     */
    String avatarPath;
    private String nicknamePattern;
    /**
     * Cleaned values set by submitProfile and read later by submitUserInfo and
     * saveUserInfoLocally.
     */
    private String signature;
    private String nickname;

    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_edit_infos, container, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Empty fields are left unset so the layout's own text stays visible.
        userInfo =UserManager.getInstance().getUser();
        String pic = userInfo.picture;
        if (!StringUtils.isEmpty(pic)) {
            ImageUtil.setImageFromUri(mSdvAvatar, pic);
        }
        String nickname = userInfo.nickname;
        if (!StringUtils.isEmpty(nickname)) {
            mEtNickname.setText(nickname);
        }
        String signature = userInfo.signature;
        if (!StringUtils.isEmpty(signature)) {
            mEtSignature.setText(signature);
        }
        nicknamePattern = "[" + "a-zA-Z0-9\u4E00-\u9FA5]";
        avatarEnabled = AccountManager.getInstance().isAvatarEnabled();
        mEtSignature.setOnEditorActionListener(new EditUserInfoEditorActionListener(this));
        // Paired with ScreenHooks.onScreenDestroy in onDestroy.
        ScreenHooks.onScreenCreate();
        // The form needs no request, so the main view is shown right away.
        showMainView();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_account, menu);
        // Reuses the account menu item, retitled as save, and routes its click to
        // EditUserInfoMenuItemClickListener.
        menu.findItem(R.id.action_account)
                .setTitle(R.string.save)
                .setOnMenuItemClickListener(new EditUserInfoMenuItemClickListener(this));
        setTitle(R.string.edit_user_info);
        return true;
    }

    /**
     * Returns false, with nothing sent, when the network is not ready or the nickname fails
     * validation; returns true once the loading dialog is up and message 56 is queued.
     */
    final boolean submitProfile() {
        if (NetworkCheck.isNetworkReady(this)) {
            // Removes all whitespace, not just the ends: " a b c " becomes "abc".
            nickname = mEtNickname.getText().toString().trim().replaceAll("\\s*", "");
            signature = EditTextUtil.getTrimmedText(mEtSignature);
            if (!validateNickname()) {
                return false;
            }
            showLoadingDlg(R.string.submit_loading);
            // 后台提交用户信息
            sendEmptyBackgroundMessage(56);
            return true;
        }
        return false;
    }

    /**
     * Each find() consumes one matching character, so the loop passes only if all characters
     * match. For "ab#", the first two finds return 'a' and 'b', the third fails and the toast is
     * shown. An empty nickname is rejected with its own message.
     */
    private boolean validateNickname() {
        if (!StringUtils.isEmpty(nickname)) {
            Pattern pattern = Pattern.compile(nicknamePattern);
            Matcher matcher = pattern.matcher(nickname);
            for (int i = 0; i < nickname.length(); i++) {
                if (!matcher.find()) {
                    ToastUtils.showToastRes(this, R.string.nickname_standard);
                    return false;
                }
            }
            return true;
        } else {
            ToastUtils.showToastRes(this, R.string.nickname_can_not_be_null);
            return false;
        }
    }

    @OnClick(R.id.avatar_v)
    void clickEditAvatar() {
        showAvatarDialog();
    }

    private void showAvatarDialog() {
        ListDialog dialog = new ListDialog(this);
        dialog.setTitle(R.string.add_avatar);
        dialog.setItems(new String[]{"选择本地照片","拍照"});
        dialog.setOnItemClickListener(new EditUserInfoItemClickListener(this,dialog));
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request code.
        if (resultCode != RESULT_OK)
            return;
        Uri uri;
        switch (requestCode) {
            // Codes 36, 37, 34 and 33 each crop their source into PhotoPaths.avatarCropFile at 640
            // by 640 with request code 35, so all of them end in case 35.
            case 36:
                cropImage(
                        Uri.fromFile(new File(PhotoPaths.avatarCameraTemp)),
                        Uri.fromFile(new File(PhotoPaths.avatarCropFile)), 640, 640, 35);
                break;
            case 37:
                String photoPath = data.getStringExtra("extra_path");
                Uri from = Uri.fromFile(new File(photoPath));
                Uri to = Uri.fromFile(new File(PhotoPaths.avatarCropFile));
                cropImage(from, to, 640, 640, 35);
                break;
            case 35:
                // 裁剪完成
                showAvatar(PhotoPaths.avatarCropFile);
                break;
            case 34:
                // Crops straight from the returned Uri, whereas case 33 first resolves it to a
                // file path.
                if (data != null) {
                    cropImage(data.getData(), Uri.fromFile(new File(PhotoPaths.avatarCropFile)), 640, 640, 35);
                }
                break;
            case 33:
                if (data != null) {
                    // If the Uri cannot be resolved, a retry toast is shown and avatarEnabled is
                    // switched off in AccountManager.
                    String path = UriUtils.getPath(this, data.getData());
                    if(path!=null){
                        uri = Uri.fromFile(new File(PhotoPaths.avatarCropFile));
                        Uri from1 = Uri.fromFile(new File(path));
                        cropImage(from1, uri, 640, 640, 35);
                    }else{
                        ToastUtils.showToastRes(this, R.string.select_picture_error_please_retry);
                        avatarEnabled = false;
                        AccountManager.getInstance().setAvatarEnabled(avatarEnabled);
                    }
                }
                break;
        }
    }

    /**
     * Tries the system crop app first; any exception falls back to ImagePicker's own cropper with
     * the same arguments, so the result arrives under reqCode either way.
     */
    private void cropImage(Uri from, Uri to, int w, int h, int reqCode) {
        try {
            ImagePicker.cropWithSystemApp(this, from, to, w, h, reqCode);
        } catch (Exception e) {
            ImagePicker.cropWithImageCropper(this, from, to, w, h, reqCode);
            return;
        }
    }

    private void showAvatar(String path) {
        ImageUtil.setLocalImage(mSdvAvatar, path, true);
        avatarChanged = true;
    }

    /**
     * Only message 56 is handled here; all others go to LoadingActivity.
     */
    @Override
    protected void handleBackgroundMessage(Message msg) {
        switch (msg.what) {
            case 56:
                submitUserInfo();
                break;
            default:
                super.handleBackgroundMessage(msg);
        }
    }

    private void uploadAvatar() {
        // EditUserInfoCallback receives this activity and handles the upload outcome.
        AvatarUploader.uploadAvatar(PhotoPaths.avatarCropFile, new EditUserInfoCallback(this));
    }

    private void submitUserInfo() {
        // This branch only starts the upload; the profile post below is not sent from this call.
        if (avatarChanged) {
            uploadAvatar();
        } else {
            // LinkedHashMap keeps the order picture (if present), nickname, signature.
            LinkedHashMap<String,String> param = new LinkedHashMap<>();
            if(!StringUtils.isEmpty(avatarPath)){
                param.put("picture", avatarPath);
            }
            param.put("nickname",nickname);
            param.put("signature",signature);
            try {
                EmptyResponse model = ApiClient.postList(
                        ApiUrls.getAccountUpdateUrl(), param, EmptyResponse.class);
                // A non-ok response sends 58 carrying model.getError(); an ApiException sends -1.
                if (model.isOk()) {
                    sendEmptyUiMessage(57);
                } else {
                    Message resMsg = Message.obtain();
                    resMsg.what = 58;
                    resMsg.obj = model.getError();
                    sendUiMessage(resMsg);
                }
            } catch (ApiException e) {
                e.printStackTrace();
                sendEmptyUiMessage(-1);
            }
        }
    }

    @Override
    protected void handleUiMessage(Message msg) {
        super.handleUiMessage(msg);
        // Dismisses the dialog from submitProfile for every UI message, including codes not listed
        // below.
        hideLoadingDlg();
        switch (msg.what) {
            case -1:
                ToastUtils.showNetworkError(this);
                break;
            case 57:
                // 提交成功
                saveUserInfoLocally();
                // In-process receivers of the user_info_updated action learn of the change before
                // this screen closes.
                LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(this);
                Intent intent = new Intent("com.fenvator.stocknews.action.user_info_updated");
                broadcastManager.sendBroadcast(intent);
                finish();
                // finish() does not stop this method, so the event is still logged.
                EventTracker.logEvent(this, "set_useredit_suc");
                break;
            case 58:
                // The server error is appended directly after the submit_failed text.
                ToastUtils.showToast(this, getString(R.string.submit_failed) + msg.obj);
                break;
            case 64:
                ToastUtils.showToastRes(this, R.string.upload_pic_failed);
                break;
        }
    }

    private void saveUserInfoLocally() {
        // Nickname and picture are overwritten only when non-empty; signature is always
        // overwritten, so clearing it takes effect locally.
        if (!StringUtils.isEmpty(nickname)) {
            userInfo.nickname = nickname;
        }
        if (!StringUtils.isEmpty(avatarPath)) {
            userInfo.picture = avatarPath;
        }
        userInfo.signature = signature;
        UserManager.getInstance().setUser(userInfo);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ScreenHooks.onScreenDestroy();
    }

    /**
     * This screen loads no data through LoadingActivity, so no request is made and the result
     * never counts as empty.
     */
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
}
