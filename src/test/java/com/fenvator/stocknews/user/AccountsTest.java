/*
 * Walks the account screens against a local backend with seeded users. Input goes through type and
 * tap; tap sleeps past the 800 ms debounce, clicks, and idles the main looper. Results are read
 * from toasts, finishing activities and the stored uid, user and cookie. Verification codes are
 * taken from the SMSSDK log tag, and next follows a started activity by building it from its
 * recorded intent.
 */
package com.fenvator.stocknews.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.EditText;

import com.fenvator.stocknews.R;
import com.fenvator.stocknews.main.HomeActivity;
import com.fenvator.stocknews.main.SplashActivity;
import com.fenvator.stocknews.main.StockNewsApplication;
import com.fenvator.stocknews.preference.AccountManager;
import com.fenvator.stocknews.setting.MineFragment;
import com.fenvator.stocknews.testing.App;
import com.fenvator.stocknews.testing.Backend;
import com.fenvator.stocknews.user.account.LoginActivity;
import com.fenvator.stocknews.user.account.RegisterActivity;
import com.fenvator.stocknews.user.account.RegisterSubmitActivity;
import com.fenvator.stocknews.user.account.ResetPasswordActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Logging in, registering with an SMS code, resetting the password, token login, logging out. */
@RunWith(RobolectricTestRunner.class)
public class AccountsTest {

    @Before
    public void setUp() throws Exception {
        Backend.start();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void tap(Activity activity, int id) throws InterruptedException {
        Thread.sleep(850); // the app drops a second tap within 800 ms
        activity.findViewById(id).performClick();
        // Idling after the click runs whatever the click posted, such as a toast, before the
        // caller checks it.
        ShadowLooper.idleMainLooper();
    }

    /** the last code the SMS stand-in "sent" to this phone (it writes it to the log) */
    private static String sentCode(String phone) {
        // Every log line is scanned and a later match replaces an earlier one, so the newest code
        // wins. For example, two matching lines with codes 1234 then 5678 give "5678". Null means
        // no code was sent yet.
        String code = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SMSSDK")) {
            Matcher m = Pattern.compile(phone + ": (\\d{4})").matcher(item.msg);
            if (m.find()) {
                code = m.group(1);
            }
        }
        return code;
    }

    private static <T extends Activity> T next(Activity from, Class<T> cls) {
        // The recorded intent must name cls. The activity is then built from that same intent, so
        // it gets the extras the app put in.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    @Test
    public void loginChecksInputAndStoresTheUser() throws Exception {
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Tapping with no input gives the empty-phone toast.
        tap(login, R.id.action_btn);
        assertEquals(login.getString(R.string.phone_empty), App.lastToast());
        type(login, R.id.phone_et, "12345");
        type(login, R.id.password_et, "123456");
        // The tap is repeated on each await pass until the invalid-phone toast is the latest, so
        // one dropped or slow tap does not fail the test.
        App.await(() -> {
            tap(login, R.id.action_btn);
            return login.getString(R.string.phone_invalid).equals(App.lastToast());
        });
        type(login, R.id.phone_et, "13800000000");
        // A valid phone with the wrong password reaches the backend, and its error message is
        // shown as the toast.
        type(login, R.id.password_et, "654321");
        tap(login, R.id.action_btn);
        App.await(() -> "手机号或密码错误".equals(App.lastToast()));
        type(login, R.id.password_et, "123456");
        tap(login, R.id.action_btn);
        // The activity finishing marks a successful login. The uid, nickname and an sid= cookie
        // are then read from the stores the login filled.
        App.await(login::isFinishing);
        assertEquals("1001", AccountManager.getInstance().getUid());
        assertEquals("老张", UserManager.getInstance().getUser().nickname);
        assertTrue(StockNewsApplication.getInstance().getCookie().startsWith("sid="));
    }

    @Test
    public void registerWithTheSmsCode() throws Exception {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.phone_et, "13700000000");
        tap(register, R.id.action_btn);
        // The action button first opens a confirm dialog. Confirming it finishes the register
        // page, and the page started next is the submit page.
        App.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.dlg_md_confirm_tv) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.dlg_md_confirm_tv).performClick();
        App.await(register::isFinishing);
        final RegisterSubmitActivity submit = next(register, RegisterSubmitActivity.class);
        // The first submit types a code that differs from the sent one: 1111 if the sent code is
        // 0000, otherwise 0000.
        type(submit, R.id.verification_et, "0000".equals(sentCode("13700000000")) ? "1111" : "0000");
        type(submit, R.id.password_et, "abcdef");
        tap(submit, R.id.action_btn);
        App.await(() -> "验证码错误".equals(App.lastToast()));
        type(submit, R.id.verification_et, sentCode("13700000000"));
        tap(submit, R.id.action_btn);
        App.await(submit::isFinishing);
        // The new account gets uid 1003 from the backend.
        assertEquals("1003", AccountManager.getInstance().getUid());
    }

    @Test
    public void resetThePasswordThenLogInWithIt() throws Exception {
        final ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class,
                new Intent().putExtra("phone_num", "13900000000")).setup().get();
        // The code is requested with the resend button, and await waits until it shows up in the
        // log.
        tap(reset, R.id.resend_btn);
        App.await(() -> sentCode("13900000000") != null);
        type(reset, R.id.verification_et, sentCode("13900000000"));
        type(reset, R.id.password_et, "newpass");
        tap(reset, R.id.action_btn);
        App.await(reset::isFinishing);
        assertEquals("1002", AccountManager.getInstance().getUid());

        // Logging out first means the login below can only succeed with the new password.
        UserManager.getInstance().logout(reset);
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.phone_et, "13900000000");
        type(login, R.id.password_et, "newpass");
        tap(login, R.id.action_btn);
        App.await(login::isFinishing);
    }

    @Test
    public void aWrongCodeOnTheResetPageAnswersOnce() throws Exception {
        // A login page is built and left stopped behind the reset page. The frequency check then
        // requires that the wrong-code toast still appears exactly once.
        Robolectric.buildActivity(LoginActivity.class).setup().pause().stop();
        final ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class,
                new Intent().putExtra("phone_num", "13900000000")).setup().get();
        tap(reset, R.id.resend_btn);
        App.await(() -> sentCode("13900000000") != null);
        type(reset, R.id.verification_et, "0000".equals(sentCode("13900000000")) ? "1111" : "0000");
        type(reset, R.id.password_et, "newpass");
        tap(reset, R.id.action_btn);
        App.await(() -> "验证码错误".equals(App.lastToast()));
        // The short sleep and the idle give any second toast time to appear before they are
        // counted.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertEquals(1, java.util.Collections.frequency(App.toasts(), "验证码错误"));
    }

    @Test
    public void tokenLoginAtTheNextStart() throws Exception {
        App.login("13800000000");
        String token = StockNewsApplication.getInstance().getTokenInfo().getToken();
        // restartProcess keeps the stored settings but empties the cookie, so the token survives
        // while the cookie is empty, as asserted next.
        App.restartProcess();
        assertEquals(token, StockNewsApplication.getInstance().getTokenInfo().getToken());
        assertEquals("", StockNewsApplication.getInstance().getCookie());

        // The splash screen logs in again from the stored token. The nickname and a new sid cookie
        // show that the login worked.
        Robolectric.buildActivity(SplashActivity.class).setup();
        App.await(() -> UserManager.getInstance().isLoggedIn());
        assertEquals("老张", UserManager.getInstance().getUser().nickname);
        assertTrue(StockNewsApplication.getInstance().getCookie().startsWith("sid="));
    }

    @Test
    public void logoutRestartsHomeLoggedOut() throws Exception {
        App.login("13800000000");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((ViewPager) home.findViewById(R.id.home_pager)).setCurrentItem(2);
        // App.fragment searches the activity's fragments and their child fragments for the Mine
        // page.
        final MineFragment mine = App.fragment(home, MineFragment.class);
        App.await(() -> mine.getView().findViewById(R.id.logout_v).isShown());
        mine.getView().findViewById(R.id.logout_v).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dlg_md_confirm_tv).performClick();
        // Logout starts a new activity from home. Once one is recorded, the stored uid and user id
        // must be cleared.
        App.await(() -> shadowOf(home).getNextStartedActivity() != null);
        assertNull(AccountManager.getInstance().getUid());
        assertFalse(UserManager.getInstance().hasUserId());
    }
}
