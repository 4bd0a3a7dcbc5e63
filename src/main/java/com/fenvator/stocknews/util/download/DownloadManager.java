/*
 * Starts and binds the download service and exposes its DownloadControl binder through static
 * methods. bind returns a handle whose wrapper keys the connection map; the binder arrives later
 * in onServiceConnected, so isBound, startDownload and cancelDownload do nothing useful until
 * then. unbind drops one connection and clears the shared binder once no connections remain.
 */
package com.fenvator.stocknews.util.download;

import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.fenvator.common.download.DownloadControl;
import com.fenvator.stocknews.service.DownloadService;
import com.gushiyingxiong.download.core.DownloadCallback;

import java.util.HashMap;

public class DownloadManager
{
    private static DownloadControl downloadService;
    private static HashMap connections = new HashMap();

    public static DownloadHandle bind(Context context) {
        DownloadHandle handle = null;
        ContextWrapper contextWrapper = new ContextWrapper(context);
        // The service is started explicitly because bindService below passes flags 0 rather than
        // BIND_AUTO_CREATE, so binding alone would not create it.
        contextWrapper.startService(new Intent(contextWrapper, DownloadService.class));
        Intent serviceIntent = new Intent().setClass(contextWrapper, DownloadService.class);
        DownloadServiceConnection conn = new DownloadServiceConnection();
        // A fresh wrapper is made on each call; the handle carries that same object back so unbind
        // can find its connection. Returns null when binding fails.
        if(contextWrapper.bindService(serviceIntent, conn, 0))
        {
            connections.put(contextWrapper, conn);
            handle = new DownloadHandle(contextWrapper);
        }
        return handle;
    }

    public static void unbind(DownloadHandle downloadHandle) {
        if(downloadHandle != null)
        {
            ContextWrapper contextWrapper = downloadHandle.contextWrapper;
            DownloadServiceConnection conn = (DownloadServiceConnection)connections.remove(contextWrapper);
            if(conn != null)
            {
                contextWrapper.unbindService(conn);
                if(connections.isEmpty())
                {
                    downloadService = null;
                }
            }
        }
    }

    public static boolean isBound(){
        return downloadService != null;
    }

    /**
     * Returns false while no binder is held, otherwise the service's own result.
     */
    public static boolean startDownload(String url, String savedPath, DownloadCallback callback) {
        return isBound() && downloadService.startDownload(url, savedPath,
                callback);
    }

    public static void cancelDownload(String url) {
        if (isBound())
            downloadService.cancelDownload(url);
    }

    private static class DownloadServiceConnection
            implements ServiceConnection
    {
        @Override
        public void onServiceConnected(ComponentName componentname, IBinder ibinder)
        {
            // The cast assumes the service's binder implements DownloadControl.
            downloadService = (DownloadControl)ibinder;
        }

        @Override
        public void onServiceDisconnected(ComponentName componentname)
        {
            downloadService = null;
        }

        private DownloadServiceConnection() {}
    }

    public static class DownloadHandle
    {
        ContextWrapper contextWrapper;

        DownloadHandle(ContextWrapper contextWrapper)
        {
            this.contextWrapper = contextWrapper;
        }
    }
}
