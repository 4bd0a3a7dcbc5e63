/*
 * Covers the Mine tab and the screens reached from it. Each test starts a fresh local backend with
 * cleared app singletons through Backend.start in setUp. Tests log in with App.login, build
 * activities with Robolectric, and use App.await while requests finish on worker threads and the
 * main looper is idled. Taps the app debounces are preceded by an 850 ms sleep, either inside save
 * or written out, which is just past the 800 ms window.
 */
package com.fenvator.stocknews.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvator.stocknews.R;
import com.fenvator.stocknews.api.ApiClient;
import com.fenvator.stocknews.dialog.AccountEntryDialog;
import com.fenvator.stocknews.main.HomeActivity;
import com.fenvator.stocknews.model.Article;
import com.fenvator.stocknews.news.InfoDetailActivity;
import com.fenvator.stocknews.photo.crop.CropImageActivity;
import com.fenvator.stocknews.preference.AccountManager;
import com.fenvator.stocknews.testing.App;
import com.fenvator.stocknews.testing.Backend;
import com.fenvator.stocknews.user.UserManager;
import com.fenvator.stocknews.util.ShareHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/** The Mine tab, the profile with its avatar, feedback, share statistics and about. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {

    @Before
    public void setUp() throws Exception {
        Backend.start();
    }

    /**
     * Reads a TextView's visible text by id. An id missing from the layout gives a null view, and
     * the getText call then throws.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * performIdentifierAction runs the toolbar menu item's handler directly, as a tap on the save
     * action would, so the app's own validation and saving run.
     */
    private static void save(EditUserInfoActivity edit) throws InterruptedException {
        Thread.sleep(850); // the app drops a second tap within 800 ms
        ((android.support.v7.widget.Toolbar) edit.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_account, 0);
    }

    @Test
    public void mineFollowsTheAccountAndTheVersion() throws Exception {
        // The latest version code is stored before the activity is built, so the update row can
        // read it when the Mine page is first drawn; its label is checked against
        // find_new_version.
        AccountManager.getInstance().setLatestVersionCode(2);
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        ((ViewPager) home.findViewById(R.id.home_pager)).setCurrentItem(2);
        // Switching pages posts work to the main looper. Idling it lets the Mine page attach and
        // lay out before isShown is checked.
        ShadowLooper.idleMainLooper();
        assertTrue(home.findViewById(R.id.login_btn).isShown());
        TextView update = (TextView) home.findViewById(R.id.to_update_v).findViewById(R.id.item_setting_name);
        assertEquals(home.getString(R.string.find_new_version), update.getText().toString());
        // While logged out, the account row opens the account entry dialog.
        home.findViewById(R.id.to_account_v).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof AccountEntryDialog);

        // The page is paused and stopped, the login happens and the user-info broadcast is sent
        // while it is stopped. Starting and resuming it then must show the logged-in nickname and
        // the logout row.
        controller.pause().stop();
        App.login("13800000000");
        LocalBroadcastManager.getInstance(home).sendBroadcast(new Intent("com.fenvator.stocknews.action.user_info_updated"));
        controller.start().resume();
        ShadowLooper.idleMainLooper();
        assertEquals("老张", text(home, R.id.nick_name_tv));
        assertTrue(home.findViewById(R.id.logout_v).isShown());
    }

    @Test
    public void profileNicknameRuleAndSave() throws Exception {
        App.login("13800000000");
        final EditUserInfoActivity edit = Robolectric.buildActivity(EditUserInfoActivity.class).setup().get();
        EditText nickname = (EditText) edit.findViewById(R.id.nick_name_et_edit);
        assertEquals("老张", nickname.getText().toString());
        // A lone space gets the empty-name toast, so whitespace alone counts as empty.
        nickname.setText(" ");
        save(edit);
        assertEquals(edit.getString(R.string.nickname_can_not_be_null), App.lastToast());
        // Punctuation such as '-' and '!' breaks the nickname rule and gets the nickname_standard
        // toast instead of a save.
        nickname.setText("张-三!");
        save(edit);
        assertEquals(edit.getString(R.string.nickname_standard), App.lastToast());
        // Spaces inside the nickname and the signature are accepted, but the stored user asserted
        // below holds both values with the space removed.
        nickname.setText("张三 2026");
        ((EditText) edit.findViewById(R.id.signature_et)).setText("长线 持有");
        save(edit);
        // Saving finishes the activity, so the stored user is read only after isFinishing holds.
        App.await(edit::isFinishing);
        assertEquals("张三2026", UserManager.getInstance().getUser().nickname);
        assertEquals("长线持有", UserManager.getInstance().getUser().signature);
    }

    @Test
    public void avatarIsPickedCroppedInTheAppAndUploaded() throws Exception {
        App.login("13800000000");
        // With checkActivities(true), starting an intent that no registered activity resolves
        // throws. This makes the app's own chooser and cropper the ones that open.
        shadowOf(com.fenvator.stocknews.main.StockNewsApplication.getInstance()).checkActivities(true); // no system crop app here
        final EditUserInfoActivity edit = Robolectric.buildActivity(EditUserInfoActivity.class).setup().get();
        File photo = new File(edit.getFilesDir(), "photo.jpg");
        FileOutputStream out = new FileOutputStream(photo);
        // An 80x60 JPEG on disk serves as the picked photo. Its path is handed back as the
        // chooser's result below.
        Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();

        edit.findViewById(R.id.avatar_v).performClick();
        ListView items = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_list);
        // performItemClick(null, 0, 0) picks position 0 of the avatar dialog's list, the item that
        // leads to the chooser asserted next.
        items.performItemClick(null, 0, 0);
        // no system picker in the host: the app's own chooser answers with the picked path
        ShadowActivity.IntentForResult picker = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(com.fenvator.stocknews.photo.chooser.ImageChooserActivity.class.getName(), picker.intent.getComponent().getClassName());
        // receiveResult delivers RESULT_OK with the path under extra_path to the edit screen's
        // onActivityResult, which then starts the cropper checked next.
        shadowOf(edit).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra("extra_path", photo.getPath()));
        ShadowActivity.IntentForResult crop = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(CropImageActivity.class.getName(), crop.intent.getComponent().getClassName());
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        // Confirming the crop sets RESULT_OK on the cropper. That code is passed back to the edit
        // screen with null data.
        cropper.findViewById(R.id.crop_confirm_btn).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        shadowOf(edit).receiveResult(crop.intent, Activity.RESULT_OK, null);

        save(edit);
        App.await(edit::isFinishing);
        String picture = UserManager.getInstance().getUser().picture;
        // The stored picture must be a URL under the backend's files/ path, which shows the
        // cropped image went through the upload; the message argument prints the actual value on
        // failure.
        assertTrue(picture, picture.startsWith(Backend.baseUrl() + "files/"));
    }

    @Test
    public void feedbackConversation() throws Exception {
        App.login("13800000000");
        final FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        ((EditText) feedback.findViewById(R.id.content_et)).setText("行情页能加自选股吗");
        // The same 850 ms wait as save, here before the send tap.
        Thread.sleep(850);
        feedback.findViewById(R.id.send_tv).performClick();
        final RecyclerView chat = (RecyclerView) feedback.findViewById(R.id.recycler_view);
        // The adapter may not exist until the list first loads, so null is checked before the
        // count. One item means the sent message is in the conversation.
        App.await(() -> chat.getAdapter() != null && chat.getAdapter().getItemCount() == 1);

        // A second, newly built feedback screen must also list exactly one item, so the sent
        // message is loaded again rather than kept only in the first screen.
        final FeedBackActivity again = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        final RecyclerView history = (RecyclerView) again.findViewById(R.id.recycler_view);
        App.await(() -> history.getAdapter() != null && history.getAdapter().getItemCount() == 1);
    }

    @Test
    public void shareStatisticsCountTheReportedShares() throws Exception {
        App.login("13800000000");
        // The share flag is set before the detail page opens, so that page reports the share when
        // it shows.
        ShareHelper.setSharing(true); // the share went out to WeChat, and the article shows again
        Article article = new Article();
        article.newsId = "n5";
        Robolectric.buildActivity(InfoDetailActivity.class, new Intent().putExtra("info", article)).setup();
        // Each pass does a blocking fetch of the share total through ApiClient.fetchData. The loop
        // ends once the backend counts one share, so the statistics screen built next has data.
        App.await(() -> {
            java.util.LinkedHashMap<String, Object> none = new java.util.LinkedHashMap<String, Object>();
            return ((com.fenvator.stocknews.api.news.NewsPageResponse) ApiClient.fetchData(
                    com.fenvator.stocknews.util.ApiUrls.getShareTotalUrl(), none,
                    com.fenvator.stocknews.api.news.NewsPageResponse.class)).getShareCount() == 1;
        });

        final MyShareStatisticsActivity stats = Robolectric.buildActivity(MyShareStatisticsActivity.class).setup().get();
        // The view and its text both come after loading, so the view is checked for null before
        // its text is read; the text only has to contain the digit 1.
        App.await(() -> stats.findViewById(R.id.share_stat_info) != null
                && text(stats, R.id.share_stat_info).contains("1"));
        // The first RecyclerView in the decor view is the statistics list. Clicking the row at
        // position 1 must open the detail page with article n5 in the info extra.
        final RecyclerView list = (RecyclerView) App.first(stats.getWindow().getDecorView(), RecyclerView.class);
        App.await(() -> list.findViewHolderForAdapterPosition(1) != null); // laid out in the window
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent opened = shadowOf(stats).getNextStartedActivity();
        assertEquals("n5", ((Article) opened.getSerializableExtra("info")).newsId);
    }

    @Test
    public void aboutShowsTheVersionAndTheDisclaimer() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // The about page shows the version string 1.0.
        assertEquals("1.0", text(about, R.id.about_version));
        about.findViewById(R.id.about_disclaimer).performClick();
        Intent page = shadowOf(about).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // The disclaimer opens WebViewActivity with type 1. The default of -1 makes a missing
        // extra fail the assertion.
        assertEquals(1, page.getIntExtra("type", -1));
    }
}
