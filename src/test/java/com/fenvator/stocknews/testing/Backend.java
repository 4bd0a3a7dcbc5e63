/*
 * Resets the app's singletons, then replaces any running local backend with a new one. It points
 * every API base URL and the avatar upload host at that server. Reset comes first, so no state
 * from a previous test leaks into the new one.
 */
package com.fenvator.stocknews.testing;

import com.fenvator.stocknews.util.ApiUrls;
import com.fenvator.stocknews.util.AvatarUploader;


import standin.backend.BackendServer;

/** A fresh backend stand-in on 127.0.0.1 for each test, with the app pointed at it. */
public final class Backend {
    private static BackendServer server;

    public static synchronized BackendServer start() throws Exception {
        App.resetProcess();
        if (server != null) {
            server.stop();
        }
        // Port 0 lets the system pick a free port.
        server = BackendServer.start(0);
        String base = server.baseUrl();
        ApiUrls.releaseBaseUrl = ApiUrls.debugBaseUrl = base + "api/v1/";
        ApiUrls.releaseMiddlewareBaseUrl = ApiUrls.debugMiddlewareBaseUrl = base + "middleware/";
        AvatarUploader.uploadHost = server.uploadUrl();
        return server;
    }

    public static String baseUrl() {
        return server.baseUrl();
    }
}
