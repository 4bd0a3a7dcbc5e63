package com.fenvator.stocknews.api;

import android.os.Build;
import android.text.TextUtils;

import b.a.a.a.p;
import b.a.a.a.t;
import b.a.a.a.v;

import com.fenvator.common.base.BaseApplication;
import com.fenvator.common.utils.BuildUtils;
import com.fenvator.stocknews.exception.ApiException;

import java.io.IOException;
import java.util.Hashtable;

/**
 * Runs an HttpRequest and feeds the outcome to a ResponseHandler, with one retry on transport
 * failure.
 */
public class HttpExecutor {

    private static String userAgent = null;

    /**
     * Static and shared by all calls; reset at the start of each execute and set true before a
     * retry.
     */
    public static boolean retrying = false;

    public static void execute(HttpRequest request, ResponseHandler responseHandler) throws ApiException {
        execute(request, responseHandler, true ,false);
    }

    public static void execute(HttpRequest request, ResponseHandler responseHandler, boolean canTryAgain ,boolean canRedirect)
            throws ApiException {

        HttpExecutor.retrying = false;
        v method = null;
        // Failures are counted across both exception types; the second failure throws.
        int count = 0;
        while (true) {
            try {
                p httpClient = createClient(request);
                method = buildRequest(request);

                int statusCode = httpClient.a(method);
                BuildUtils.log("AppHttpClient", "statusCode=" + statusCode);

                if (statusCode == 200) {
                    // associate response headers
                    responseHandler.setStatusCode(statusCode);
                    responseHandler.setHeaders(method.g());
                    responseHandler.setResponseHeaders(method.h());
                    if (httpClient.a() != null && null != httpClient.a().a()) {
                        responseHandler.setBody(httpClient.a().a());
                    }

                } else if (statusCode == 201 || statusCode == 204 || statusCode == 206 || statusCode == 304 || statusCode == 400) {
                    responseHandler.setStatusCode(statusCode);
                    responseHandler.setHeaders(method.g());
                    responseHandler.setResponseHeaders(method.h());
                } else {
                    ApiException e = ApiException.httpError(statusCode, method.i());
                    throw e;
                }
                return;
            } catch (t e) {
                count++;
                // Only the first failure sleeps one second and retries.
                if (count >= 2) {
                    ApiException apiException = ApiException.unknownError(e);
                    throw apiException;
                }
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e1) {
                }
                HttpExecutor.retrying = true;
            } catch (IOException e) {
                // IO error, retry once
                count++;
                if (count >= 2) {
                    ApiException apiException = ApiException.fromException(e);
                    throw apiException;
                }
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e1) {
                }
                HttpExecutor.retrying = true;
            } finally {
                // Runs on every pass, including a return or throw from the try block.
                if (method != null) {
                    // disconnect socket
                    method.k();
                }
            }
            // With canTryAgain false the loop returns silently after one failure instead of
            // throwing.
            if (!canTryAgain || count >= 2) {
                return;
            }
        }
    }

    private static p createClient(HttpRequest request) {
        p httpClient = new p();
        httpClient.d().g("compatibility");
        // 设置重试处理器
        httpClient.d().a("http.method.retry-handler", new b.a.a.a.k());

        Hashtable param = request.getTimeouts();

        if (param != null) {
            // 连接超时时间
            if (param.containsKey("conn-timeout")) {
                httpClient.c().a().b((Integer) param.get("conn-timeout"));
            }

            // socket传输数据等待时间
            if (param.containsKey("socket-timeout")) {
                httpClient.c().a().a((Integer) param.get("socket-timeout"));
            }
        }

        return httpClient;
    }

    private static v buildRequest(HttpRequest request) {
        v method = null;

        String url = request.getUrl();
        String queryStr = request.getQueryString();

        // 1 sends the query string on the URL, 2 builds a POST, and any other value a request
        // whose entity comes from getEntity.
        if (request.getMethod() == 1) {
            method = new b.a.a.a.c.d(url + queryStr);
        } else if (request.getMethod() == 2) { // POST
            // 兼容代码，支持multipart-form-data数据格式
            method = new b.a.a.a.c.f(url);
            b.a.a.a.c.h entity = request.getEntity();

            // Multipart bodies are rebuilt against the method's parameters.
            if (entity instanceof ApiClient2.BodyEntity) {
                entity = new b.a.a.a.c.a.a_2(((ApiClient2.BodyEntity) entity).getParts(), method.m());
            }

            ((b.a.a.a.c.f) method).a(entity);
        } else {
            method = new b.a.a.a.c.g(url);
            ((b.a.a.a.c.g) method).a(request.getEntity());
        }

        Hashtable param = request.getTimeouts();
        // socket传输数据等待时间
        if (param != null && param.containsKey("socket-timeout")) {
            method.m().a((Integer) param.get("socket-timeout"));
        }

        // add headers
        Hashtable headers = request.getHeaders();

        if (headers != null && headers.size() > 0) {
            for (Object obj : headers.keySet()) {
                String key = (String) obj;
                // Caller-supplied Connection and User-Agent headers are skipped so the fixed
                // values set below are not duplicated.
                if (!"Connection".equalsIgnoreCase(key) && !"User-Agent".equalsIgnoreCase(key)) {
                    method.a(key, (String) headers.get(key));
                }
            }
        }

        // Keep Alive设置
        method.a("Connection", "Keep-Alive");
        method.a("User-Agent", getUserAgent());

        return method;
    }

    private static String getUserAgent() {
        // Built once and cached, e.g. "StockNews/ver_12/sdk_28".
        if (TextUtils.isEmpty(userAgent)) {
            String verName = "/ver_" + BaseApplication.getInstance().getPackageInfo().versionCode;
            String sdkVer = "/sdk_" + Build.VERSION.SDK_INT;
            StringBuilder sb = new StringBuilder("StockNews");
            sb.append(verName);
            sb.append(sdkVer);
            userAgent = sb.toString();
        }

        return userAgent;
    }
}
