/*
 * Runs one HttpRequest synchronously with commons-httpclient and reports the reply to a
 * ResponseHandler. On each attempt, execute builds a new client and method: createClient applies
 * the cookie policy, a retry handler and the request's timeouts, and buildRequest turns the method
 * code into GET, POST or PUT and copies the headers. Status 200 and a short list of other codes
 * reach the handler; any other status becomes an ApiException. A transport failure is retried once
 * after a one-second pause when retries are allowed, and the static retrying flag records that a
 * retry happened.
 */
package com.fenvator.stocknews.api;

import android.os.Build;
import android.text.TextUtils;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.HttpMethod;
import org.apache.commons.httpclient.DefaultHttpMethodRetryHandler;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.PutMethod;
import org.apache.commons.httpclient.methods.RequestEntity;
import org.apache.commons.httpclient.methods.multipart.MultipartRequestEntity;

import com.fenvator.common.base.BaseApplication;
import com.fenvator.common.utils.BuildUtils;
import com.fenvator.stocknews.exception.ApiException;

import java.io.IOException;
import java.util.Hashtable;

public class HttpExecutor {

    private static String userAgent = null;

    /**
     * Reset to false at the start of each execute and set to true before a retry. It is static, so
     * concurrent calls share one value.
     */
    public static boolean retrying = false;

    public static void execute(HttpRequest request, ResponseHandler responseHandler) throws ApiException {
        execute(request, responseHandler, true ,false);
    }

    /**
     * Blocks the calling thread for the whole exchange, including the one-second pause before a
     * retry.
     */
    public static void execute(HttpRequest request, ResponseHandler responseHandler, boolean canTryAgain ,boolean canRedirect)
            throws ApiException {

        HttpExecutor.retrying = false;
        HttpMethod method = null;
        int count = 0;
        while (true) {
            try {
                HttpClient httpClient = createClient(request);
                method = buildRequest(request);

                int statusCode = httpClient.executeMethod(method);
                BuildUtils.log("AppHttpClient", "statusCode=" + statusCode);

                // Only a 200 also passes the client's cookie state to the handler.
                if (statusCode == 200) {
                    // associate response headers
                    responseHandler.setStatusCode(statusCode);
                    responseHandler.setHeaders(method.getResponseHeaders());
                    responseHandler.setBody(method.getResponseBody());
                    if (httpClient.getState() != null && null != httpClient.getState().getCookies()) {
                        responseHandler.setResponseHeaders(httpClient.getState().getCookies());
                    }

                } else if (statusCode == 201 || statusCode == 204 || statusCode == 206 || statusCode == 304 || statusCode == 400) {
                    // These codes, 400 included, are treated as a normal reply so the handler gets
                    // the body; ApiClient then parses a 400 body like any other, and a msg field
                    // there becomes the error text.
                    responseHandler.setStatusCode(statusCode);
                    responseHandler.setHeaders(method.getResponseHeaders());
                    responseHandler.setBody(method.getResponseBody());
                } else {
                    // A 401, for example, ends here, and ApiClient reacts to that code by posting
                    // a logout task.
                    throw ApiException.httpError(statusCode, method.getResponseBodyAsString());
                }
                // Returning inside the loop ends execute; the finally block still releases the
                // connection.
                return;
            } catch (HttpException e) {
                count++;
                // Only the first failure sleeps one second and retries, and only with canTryAgain.
                if (!canTryAgain || count >= 2) {
                    // A protocol-level HttpException is wrapped as an unknown error, while plain
                    // IO failures below go through fromException.
                    throw ApiException.unknownError(e);
                }
                try {
                    // An interrupt during the pause is swallowed, and the retry starts at once.
                    Thread.sleep(1000);
                } catch (InterruptedException e1) {
                }
                HttpExecutor.retrying = true;
            } catch (IOException e) {
                // IO error, retry once
                count++;
                if (!canTryAgain || count >= 2) {
                    throw ApiException.fromException(e);
                }
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e1) {
                }
                HttpExecutor.retrying = true;
            } finally {
                // Runs after every attempt, successful or not, so each retry begins with the
                // earlier connection released.
                if (method != null) {
                    // disconnect socket
                    method.releaseConnection();
                }
            }
        }
    }

    private static HttpClient createClient(HttpRequest request) {
        // A new client on each attempt means no cookie state carries over between calls.
        HttpClient httpClient = new HttpClient();
        httpClient.getParams().setCookiePolicy("compatibility");
        // 设置重试处理器
        httpClient.getParams().setParameter("http.method.retry-handler", new DefaultHttpMethodRetryHandler());

        Hashtable param = request.getTimeouts();

        if (param != null) {
            // 连接超时时间
            if (param.containsKey("conn-timeout")) {
                // The timeout values must be Integer objects; BaseHttpRequest stores 5000 or 8000.
                httpClient.getHttpConnectionManager().getParams().setConnectionTimeout((Integer) param.get("conn-timeout"));
            }

            // socket传输数据等待时间
            if (param.containsKey("socket-timeout")) {
                httpClient.getHttpConnectionManager().getParams().setSoTimeout((Integer) param.get("socket-timeout"));
            }
        }

        return httpClient;
    }

    /**
     * Method code 1 appends the query string to the URL; code 2 posts the request entity; any
     * other code, 0 included, becomes a PUT with the same entity.
     */
    private static HttpMethod buildRequest(HttpRequest request) {
        HttpMethod method = null;

        String url = request.getUrl();
        String queryStr = request.getQueryString();

        if (request.getMethod() == 1) {
            method = new GetMethod(url + queryStr);
        } else if (request.getMethod() == 2) { // POST
            // 兼容代码，支持multipart-form-data数据格式
            method = new PostMethod(url);
            RequestEntity entity = request.getEntity();

            if (entity instanceof ApiClient.BodyEntity) {
                // The multipart entity is built from the BodyEntity's parts and this method's
                // parameters.
                entity = new MultipartRequestEntity(((ApiClient.BodyEntity) entity).getParts(), method.getParams());
            }

            ((PostMethod) method).setRequestEntity(entity);
        } else {
            method = new PutMethod(url);
            ((PutMethod) method).setRequestEntity(request.getEntity());
        }

        Hashtable param = request.getTimeouts();
        // socket传输数据等待时间
        if (param != null && param.containsKey("socket-timeout")) {
            method.getParams().setSoTimeout((Integer) param.get("socket-timeout"));
        }

        // add headers
        Hashtable headers = request.getHeaders();

        if (headers != null && headers.size() > 0) {
            for (Object obj : headers.keySet()) {
                String key = (String) obj;
                // Request-supplied Connection and User-Agent values are ignored; the fixed values
                // set below always take their place.
                if (!"Connection".equalsIgnoreCase(key) && !"User-Agent".equalsIgnoreCase(key)) {
                    method.setRequestHeader(key, (String) headers.get(key));
                }
            }
        }

        // Keep Alive设置
        method.setRequestHeader("Connection", "Keep-Alive");
        method.setRequestHeader("User-Agent", getUserAgent());

        return method;
    }

    /**
     * Built once and cached as StockNews/ver_<versionCode>/sdk_<API level>; for versionCode 12 on
     * API level 28 it gives StockNews/ver_12/sdk_28.
     */
    private static String getUserAgent() {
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
