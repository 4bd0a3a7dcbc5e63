/*
 * Stand-in for the maker's download library (not served anywhere): a small working replacement with
 * only the members the app calls. It downloads over HTTP to the saved path on worker threads,
 * reports states and progress, cancels, and records each download through the RecordStore.
 */
package com.gushiyingxiong.lib.download;

import com.gushiyingxiong.download.core.DownloadInfo;
import com.gushiyingxiong.download.core.RecordStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs downloads on a pool of worker threads; one task per url at a time. */
public class DownloadManager {
    private final IDownloadConfig config;
    private final String deviceInfo;
    private final Map<String, DownloadTask> tasks = new ConcurrentHashMap<String, DownloadTask>();
    private AbstractDownloadConfig settings;
    private ExecutorService executor;

    public DownloadManager(IDownloadConfig config, String deviceInfo) {
        this.config = config;
        this.deviceInfo = deviceInfo;
    }

    /** A settings task configures the downloads after it; any other task is started. */
    public void addTask(DownloadTask task) {
        if (task instanceof AbstractDownloadConfig) {
            settings = (AbstractDownloadConfig) task;
        } else {
            start(task);
        }
    }

    /** @return false when the url is already downloading */
    public boolean startDownload(String url, String savedPath, DownloadListener listener) {
        if (tasks.containsKey(url)) {
            return false;
        }
        start(new DownloadTask(url, savedPath, listener));
        return true;
    }

    public void cancelDownload(String url) {
        DownloadTask task = tasks.get(url);
        if (task != null) {
            task.canceled = true;
        }
    }

    public synchronized void shutdown() {
        for (DownloadTask task : tasks.values()) {
            task.canceled = true;
        }
        if (executor != null) {
            executor.shutdown();
        }
    }

    private synchronized void start(final DownloadTask task) {
        if (executor == null) {
            executor = Executors.newFixedThreadPool(settings == null ? 2 : settings.getMaxTaskCount());
        }
        tasks.put(task.url, task);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    download(task);
                } finally {
                    tasks.remove(task.url);
                }
            }
        });
    }

    private void download(com.gushiyingxiong.download.core.DownloadTask task) {
        DownloadInfo info = new DownloadInfo();
        info.setKey(task.url);
        info.setFilePath(task.savedPath);
        info.setFileName(new File(task.savedPath).getName());
        info.setState(DownloadTask.STATE_DOWNLOADING);
        RecordStore store = config instanceof RecordStore ? (RecordStore) config : null;
        if (store != null) {
            store.insertRecord(info);
        }
        int state;
        try {
            if (settings != null && !settings.isNetworkAvailable()) {
                throw new IOException("no network");
            }
            state = fetch(task) ? DownloadTask.STATE_COMPLETED : DownloadTask.STATE_CANCELED;
        } catch (IOException e) {
            state = DownloadTask.STATE_FAILED;
        }
        if (state != DownloadTask.STATE_COMPLETED) {
            new File(task.savedPath).delete();
        }
        info.setFileSize(task.totalBytes);
        info.setMimeType("application/vnd.android.package-archive");
        info.setState(state);
        if (store != null) {
            store.updateRecord(info);
        }
        if (task.listener != null) {
            if (state == DownloadTask.STATE_FAILED) {
                task.listener.onFailure(task, state);
            } else {
                task.listener.onStateChanged(task, state);
            }
        }
    }

    /** @return true when the whole file was written, false when canceled */
    private boolean fetch(com.gushiyingxiong.download.core.DownloadTask task) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(task.url).openConnection();
        conn.setRequestProperty("User-Agent", deviceInfo);
        try {
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + conn.getResponseCode());
            }
            task.totalBytes = conn.getContentLength();
            File file = new File(task.savedPath);
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            long interval = settings == null ? 500 : settings.getProgressInterval();
            long lastReport = 0;
            byte[] buffer = new byte[settings == null ? 32 * 1024 : settings.getBufferSize()];
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(file);
            try {
                int n;
                while ((n = in.read(buffer)) != -1) {
                    if (task.canceled) {
                        return false;
                    }
                    out.write(buffer, 0, n);
                    task.downloadedBytes += n;
                    long now = System.currentTimeMillis();
                    if (task.totalBytes > 0 && task.listener != null && now - lastReport >= interval) {
                        lastReport = now;
                        task.listener.onStateChanged(task, DownloadTask.STATE_DOWNLOADING);
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            return !task.canceled;
        } finally {
            conn.disconnect();
        }
    }
}
