/*
 * Exercises the in-app update flow against a local backend whose check reports version 1.1 with
 * version code 2. setUp starts the backend and registers DownloadService's binder so the app's
 * bind call connects in-process. checkForUpdate opens the Mine page, taps the update row, checks
 * the dialog and confirms it, leaving a progress dialog and a notification. The tests then let the
 * download finish and install, cancel it from the notification's activity or from the dialog, or
 * stop the server mid-download.
 */
package com.fenvator.stocknews.setting.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.fenvator.stocknews.R;
import com.fenvator.stocknews.main.HomeActivity;
import com.fenvator.stocknews.preference.AccountManager;
import com.fenvator.stocknews.service.DownloadService;
import com.fenvator.stocknews.testing.App;
import com.fenvator.stocknews.testing.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

import standin.backend.BackendServer;

/** Checking for an update, downloading and installing it, cancelling it, and a download that fails. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    /**
     * Kept so a test can stop the server while a download runs.
     */
    private BackendServer backend;
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        // the host runs the download service when the app binds it
        Intent service = new Intent(com.fenvator.stocknews.main.StockNewsApplication.getInstance(), DownloadService.class);
        // Robolectric does not run services on bindService. Registering a binder from a
        // DownloadService built by setupService for this intent makes the app's bind call connect
        // to it.
        shadowOf(com.fenvator.stocknews.main.StockNewsApplication.getInstance()).setComponentNameAndServiceForBindServiceForIntent(
                service, new ComponentName(service.getComponent().getPackageName(), DownloadService.class.getName()),
                Robolectric.setupService(DownloadService.class).onBind(service));
    }

    /** taps the update row and waits for the new version's dialog */
    private void checkForUpdate() throws Exception {
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((ViewPager) home.findViewById(R.id.home_pager)).setCurrentItem(2);
        Thread.sleep(850); // the app drops a second tap within 800 ms
        home.findViewById(R.id.to_update_v).performClick();
        // The dialog appears only after the check returns, so await waits for both the dialog and
        // its title view before the text is read.
        App.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.dlg_title_tv) != null);
        assertEquals("发现新版本 1.1", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dlg_title_tv)).getText().toString());
        // The check also stores the reported version code, 2.
        assertEquals(2, AccountManager.getInstance().getLatestVersionCode());
        ShadowDialog.getLatestDialog().findViewById(R.id.dlg_md_confirm_tv).performClick();
    }

    @Test
    public void downloadTheNewVersionAndInstallIt() throws Exception {
        checkForUpdate();
        final TextView button = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_update_cancel_btn);
        // The cancel button's label switches to the install prompt when the download completes, so
        // that label is what the test waits on.
        App.await(() -> home.getString(R.string.download_success_to_install).equals(button.getText().toString()));
        File apk = new File(UpdateManager.getInstance().downloadPath);
        // The downloaded file must be as long as the APK the backend serves from the stubs
        // directory.
        assertEquals(new File("stubs/standin/backend/stocknews-1.1.apk").length(), apk.length());
        // The same button now starts the installer, with the APK MIME type and the downloaded
        // file's path as data.
        button.performClick();
        Intent install = shadowOf(com.fenvator.stocknews.main.StockNewsApplication.getInstance()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(apk.getPath(), install.getData().getPath());
    }

    @Test
    public void theDialogOrTheNotificationCancelsTheDownload() throws Exception {
        checkForUpdate();
        android.app.Dialog progress = ShadowDialog.getLatestDialog();
        android.app.NotificationManager notifications = (android.app.NotificationManager) home.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        // The notification's content intent is a PendingIntent. Its saved intent is used to build
        // CancelUpdateActivity as a tap on the notification would.
        Intent open = shadowOf(shadowOf(notifications).getAllNotifications().get(0).contentIntent).getSavedIntent();
        CancelUpdateActivity cancel = Robolectric.buildActivity(CancelUpdateActivity.class, open).setup().get();
        cancel.findViewById(R.id.dialog_alert_right_btn).performClick();
        assertTrue(cancel.isFinishing() && !progress.isShowing());
        // Confirming the cancel dismisses the progress dialog, removes the notification and shows
        // the cancel toast.
        assertEquals(0, shadowOf(notifications).size());
        assertEquals(home.getString(R.string.cancel_download_new_version), App.lastToast());
        // the download that waited for the service to bind does not start after all
        for (int i = 0; i < 40; i++) {
            // Forty passes give 4 s of looper time and about 1.2 s of real sleep, time enough for
            // a late bind to start a download if the cancel had not stopped it.
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(30);
        }
        // No file at downloadPath means nothing was written after the cancel.
        assertTrue(!new File(UpdateManager.getInstance().downloadPath).exists());

        // A second check in the same test shows that the progress dialog's own cancel button ends
        // the download the same way.
        checkForUpdate();
        progress = ShadowDialog.getLatestDialog();
        progress.findViewById(R.id.dialog_update_cancel_btn).performClick();
        assertTrue(!progress.isShowing() && shadowOf(notifications).size() == 0);
    }

    @Test
    public void aFailedDownloadEndsTheDialog() throws Exception {
        checkForUpdate();
        final android.app.Dialog progress = ShadowDialog.getLatestDialog();
        // Stopping the server mid-download makes the transfer fail. The progress dialog must then
        // close, and no file may be left at downloadPath.
        backend.stop();
        App.await(() -> !progress.isShowing());
        assertTrue(!new File(UpdateManager.getInstance().downloadPath).exists());
    }
}
