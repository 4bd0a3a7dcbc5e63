/*
 * Singleton that runs the in-app update. checkUpdate fetches version info and records it in the
 * account settings. startDownload needs a prior checkUpdate; it shows a progress dialog and an
 * ongoing notification, then hands the URL to DownloadManager. Download callbacks only change
 * state and post messages to UpdateHandler, which updates the dialog on the main looper of the
 * activity passed to startDownload. cancelDownload is reached from the dialog listeners,
 * CancelUpdateActivity, DownloadStarter and download failure; it drops pending messages, cancels
 * the transfer and removes the dialog and the notification.
 */
package com.fenvator.stocknews.setting.update;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.NotificationCompat;

import com.fenvator.common.utils.FileUtils;
import com.fenvator.stocknews.R;
import com.fenvator.stocknews.dialog.UpdateDialog;
import com.fenvator.stocknews.exception.ApiException;
import com.fenvator.stocknews.main.ActivityObserverHub;
import com.fenvator.stocknews.main.StockNewsApplication;
import com.fenvator.stocknews.preference.AccountManager;
import com.fenvator.stocknews.storage.StoragePaths;
import com.fenvator.stocknews.util.ToastUtils;
import com.fenvator.stocknews.util.download.DownloadManager;
import com.gushiyingxiong.download.core.DownloadCallback;
import com.gushiyingxiong.download.core.DownloadTask;

import java.io.File;

public class UpdateManager {

	private final int stateNone = 0;
	private final int stateChecked = 1;
	private final int stateNoUpdate = 2;
	private final int stateReady = 3;
	private final int stateDownloading = 4;
	private final int stateDownloaded = 5;
	private final int stateRetry = 6;
	/**
	 * Starts at stateChecked, which no case in checkUpdate matches, so the first check always
	 * fetches.
	 */
	private int state = stateChecked;

	Context context;
	private AccountManager settings;
	private VersionFetcher versionFetcher;
	/**
	 * Package-visible so DownloadStarter can read the URL; it is null until checkUpdate runs and
	 * again after resetVersionInfo.
	 */
	VersionInfo versionInfo;

	private static final int NOTIFICATION_ID = 1;
	private NotificationManager notificationManager = null;
	private PendingIntent pendingIntent = null;
	private UpdateDialog progressDialog;
	private Activity activity;

	/**
	 * Set on each download to apkDir + "v" + version code, so code 42 gives apkDir followed by
	 * "v42"; DownloadStarter reads it.
	 */
	String downloadPath = "";
	private UpdateHandler handler = null;
	private final int msgDownloadDone = 0x10001;
	private final int msgRetry = 0x10002;
	private final int msgProgress = 0x10003;
	/**
	 * The delayed listeners measure their 3000 ms minimum from this; it is updated only when
	 * show() succeeds.
	 */
	long dialogShowTime;

	private static volatile UpdateManager instance;

	/**
	 * Double-checked locking; the volatile field makes the fully built instance visible to other
	 * threads, and the instance is bound to the application context.
	 */
	public static UpdateManager getInstance() {
		if (null == instance) {
			synchronized (UpdateManager.class) {
				if (null == instance) {
					instance = new UpdateManager(StockNewsApplication.getInstance());
				}
			}
		}
		return instance;
	}

	private UpdateManager(Context context) {
		this.context = context;
		versionFetcher = new VersionFetcher(context);
		settings = AccountManager.getInstance();
	}

	public void resetVersionInfo() {
		versionInfo = null;
	}

	public VersionInfo checkUpdate() throws ApiException {
		switch (state) {
		case stateReady:
		case stateDownloading:
		case stateDownloaded:
		case stateRetry:
			// With a null versionInfo the case falls through into default, so a fresh fetch
			// happens even mid-download.
			if (null != this.versionInfo) {
				return this.versionInfo;
			}
		default:
			break;
		}

		// Reset before fetching so that if fetch throws ApiException, the next call fetches again
		// instead of reusing stale data.
		state = stateNone;
		this.versionInfo = this.versionFetcher.fetch();

		if (this.versionInfo.isState()) {
			state = stateReady;

			// Raises the flag only when the server code exceeds the stored one; for example stored
			// 12 and fetched 13 sets it, while a repeat check of 13 leaves it untouched.
			if (this.versionInfo.getVersionCode() > settings.getLatestVersionCode()) {
				settings.setNewVersionAvailable(true);
			}

			// Old APKs are removed on every successful check, before the new version details are
			// stored.
			FileUtils.clearDir(StoragePaths.DirPaths.apkDir);

			settings.setLatestVersionCode(this.versionInfo.getVersionCode());
			settings.setLatestVersionContent(this.versionInfo.getVersionContent());
			settings.setLatestVersionName(this.versionInfo.getVersionName());
			settings.setLatestVersionUrl(this.versionInfo.getVersionUrl());
		} else {
			state = stateNoUpdate;
		}
		return this.versionInfo;
	}

	public void startDownload(final Activity activity) {
		if (null == versionInfo) {
			throw new IllegalAccessError("请在开始下载之前先进行检测");
		}

		// A new handler per download, created before anything can post, since DownloadListener and
		// cancelDownload both send through it.
		handler = new UpdateHandler(activity.getMainLooper());

		state = stateDownloading;
		// Must be assigned before showProgressDialog, which builds the dialog on this activity.
		this.activity = activity;
		showProgressDialog();
		showNotification();

		downloadPath = StoragePaths.DirPaths.apkDir + "v" + versionInfo.getVersionCode();

		// Any file left from an earlier attempt is deleted so the download starts from an empty
		// target.
		if (new File(downloadPath).exists()) {
			FileUtils.deleteFile(downloadPath);
		}

		// When the service is unbound, ActivityObserverHub is asked to start the update and the
		// real start is deferred 2000 ms through the handler, so cancelDownload can still remove
		// it.
		if (!DownloadManager.isBound()) {
			ActivityObserverHub.getInstance().startUpdate();

			handler.postDelayed(new DownloadStarter(this), 2000);
		} else {
			DownloadManager.startDownload(versionInfo.getVersionUrl(), downloadPath, new DownloadListener());
		}
	}

	/**
	 * Messages are handled on the looper given at construction, so dialog and notification changes
	 * happen there rather than in download callbacks.
	 */
	@SuppressLint("HandlerLeak")
	class UpdateHandler extends Handler {
		public UpdateHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// On completion the dialog stays open, its action button switches to install and it
			// becomes cancelable; the toast appears only if the dialog is still showing.
			case msgDownloadDone:
				notificationManager.cancel(NOTIFICATION_ID);
				if (null != progressDialog && progressDialog.isShowing()) {
					progressDialog.setActionButton(context.getResources().getString(R.string.download_success_to_install),
							new InstallClickListener(this));
					progressDialog.setCancelable(true);
					progressDialog.setProgress(100);
					ToastUtils.showToast(context, "下载完成");
				}
				break;
			case msgRetry:
				cancelDownload();
				break;
			case msgProgress:
				int progress = msg.arg1;
				if (null != progressDialog && progressDialog.isShowing()) {
					progressDialog.setProgress(progress);
				}
				break;
			default:
				break;
			}
		}
	}

	class DownloadListener extends DownloadCallback {
		private long downloadedBytes = 0L;
		private long totalBytes = 1L;

		@Override
		public void onStateChanged(DownloadTask downloadTask, int status) {
			super.onStateChanged(downloadTask, status);
			// Status 5 sets stateDownloaded and posts msgDownloadDone, status 4 posts nothing, and
			// any other status posts a progress update.
			if (status == 5) {
				state = stateDownloaded;
				sendEmptyMessage(msgDownloadDone);
				return;
			}
			if (status == 4) {
				return;
			}

			downloadedBytes = downloadTask.getDownloadedBytes();
			totalBytes = downloadTask.getTotalBytes();
			// Multiplies before dividing to keep integer precision; 3,500,000 of 7,000,000 bytes
			// gives 350,000,000 / 7,000,000 = 50.
			int progress = (int) (downloadedBytes * 100L / totalBytes);

			Message message = new Message();
			message.arg1 = progress;
			message.what = msgProgress;
			sendMessage(message);
		}

		@Override
		public void onFailure(DownloadTask downloadTask, int status) {
			super.onFailure(downloadTask, status);

			// Failure goes through msgRetry so cancelDownload runs on the handler's looper.
			state = stateRetry;
			sendEmptyMessage(msgRetry);
		}
	}

	/**
	 * The dialog is not cancelable by back or outside touch, so only its cancel button or
	 * dismissal ends it; a failing show() is caught and the dismiss listener is still attached.
	 */
	private void showProgressDialog() {
		progressDialog = new UpdateDialog(activity, true);
		progressDialog.setProgress(0);
		progressDialog.setCancelClickListener(new DelayedCancelListener(this));
		progressDialog.setCancelable(false);
		progressDialog.setCanceledOnTouchOutside(false);
		try {
			progressDialog.show();
			dialogShowTime = System.currentTimeMillis();
		} catch (Exception e) {
			e.printStackTrace();
		}
		progressDialog.setOnDismissListener(new DelayedDismissListener(this));
	}

	/**
	 * While the download runs, a notification whose tap opens CancelUpdateActivity.
	 */
	private void showNotification() {
		notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		pendingIntent = PendingIntent.getActivity(context, 0,
				new Intent(context, CancelUpdateActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), 0);
		notificationManager.notify(NOTIFICATION_ID, new NotificationCompat.Builder(context)
				.setSmallIcon(R.mipmap.ic_launcher)
				.setContentTitle(context.getString(R.string.stock_hero_downloading))
				.setContentIntent(pendingIntent)
				.setOngoing(true)
				.build());
	}

	/**
	 * Both send helpers need the handler that startDownload creates.
	 */
	private void sendEmptyMessage(int what) {
		handler.sendEmptyMessage(what);
	}

	private void sendMessage(Message message) {
		handler.sendMessage(message);
	}

	public void cancelDownload() {
		// Setting stateDownloaded makes the next checkUpdate return the cached versionInfo instead
		// of fetching again.
		state = stateDownloaded;
		// a download still waiting for the service to bind does not start
		handler.removeCallbacksAndMessages(null);
		if (null != versionInfo) {
			DownloadManager.cancelDownload(versionInfo.getVersionUrl());
		}
		dismissProgressDialog();
	}

	/**
	 * Nulling progressDialog makes later progress or done messages skip the dialog updates.
	 */
	private void dismissProgressDialog() {
		if (null != notificationManager) {
			notificationManager.cancel(NOTIFICATION_ID);
		}
		if (null != progressDialog) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}
}
