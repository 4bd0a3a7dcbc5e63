/*
 * Supplies the parts that every request sent by HttpExecutor shares: the query string for GET, the
 * url-encoded form body for POST, timeouts chosen by network type, and a set of client headers
 * with a signature. Subclasses provide only the URL and the method code; the caller sets params
 * and the sign key before execution. The app version and channel are read once and cached in
 * static fields shared by all instances.
 */
package com.fenvator.stocknews.api;

import android.content.Context;

import com.fenvator.common.utils.NetworkUtils;
import com.fenvator.common.utils.StringUtils;
import com.fenvator.common.utils.UrlUtils;
import com.fenvator.stocknews.main.StockNewsApplication;
import com.fenvator.stocknews.util.AppUtils;
import com.fenvator.stocknews.util.ShNative;

import java.io.UnsupportedEncodingException;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.apache.commons.httpclient.methods.RequestEntity;
import org.apache.commons.httpclient.methods.StringRequestEntity;

public abstract class BaseHttpRequest implements HttpRequest{

    /**
     * An ordered map, so the query string and the form body keep the caller's insertion order.
     */
    protected LinkedHashMap params;
    private String signKey;

    protected static String appVersion = null;
    protected static String channelName = null;

    /**
     * Builds ?k=v&... from non-null, non-empty values only; each value is UTF-8 encoded, but the
     * keys are not. For {a=1, b="", c=null} the result is ?a=1. The last character is dropped,
     * which removes the trailing & or, when no value qualifies, the lone ?, leaving an empty
     * string. Null params also give an empty string.
     */
    @Override
    public String getQueryString() {
        String queryString = "";
        if (params != null && params.size() >= 0) {
            StringBuilder urlBuilder = new StringBuilder("?");
            for (Object object : params.keySet()) {
                String key = (String) object;
                Object val = params.get(key);
                if (val != null) {
                    if (!StringUtils.isEmpty(val.toString())) {
                        String encodeVal = UrlUtils.encodeUrlUtf8(params.get(key).toString());
                        urlBuilder.append(key).append("=").append(encodeVal).append("&");
                    }
                }
            }
            urlBuilder.deleteCharAt(urlBuilder.length() - 1);
            queryString = urlBuilder.toString();
        }
        return queryString;
    }

    /**
     * Unlike the query string, this keeps null values as empty strings instead of skipping them,
     * and encodes both keys and values with UrlUtils.encodeUrl. There is no leading ? and no
     * trailing &.
     */
    public String buildFormBody() {
        if (null == this.params) {
            return "";
        }

        StringBuilder sb = new StringBuilder();
        for (Map.Entry param : (Set<Map.Entry>) this.params.entrySet()) {
            String key = UrlUtils.encodeUrl((String) param.getKey());
            String value = param.getValue() == null ? "" : UrlUtils.encodeUrl(param.getValue().toString());

            if (sb.length() > 0) {
                sb.append("&");
            }
            sb.append(key);
            sb.append("=");
            sb.append(value);
        }

        return sb.toString();
    }

    public void setParams(LinkedHashMap params) {
        this.params = params;
    }

    @Override
    public Hashtable getHeaders() {
        // Returns a new table on each call, and subclasses add their own headers to it.
        Hashtable props = new Hashtable();
        if (null == appVersion) {
            appVersion = AppUtils.getVersionName(StockNewsApplication.getInstance());
        }
        if (null == channelName) {
            channelName = AppUtils.getMetaData(StockNewsApplication.getInstance(), "UMENG_CHANNEL");
        }

        String clientType = "android";
        // The timestamp is in whole seconds and is sent as CSecret. CAnswer signs that same
        // timestamp, so both values must come from one call.
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000l);

        props.put("CAppVersion", appVersion);
        props.put("CSecret", timestamp);
        props.put("ClientType", clientType);
        props.put("CChannelName", channelName);
        props.put("CAnswer", sign(appVersion, clientType, channelName, timestamp));
        return props;
    }

    @Override
    public Hashtable getTimeouts() {
        Context context = StockNewsApplication.getInstance();
        Hashtable timeouts = new Hashtable();
        String type = NetworkUtils.getNetworkType(context);
        // Both the connect and the socket timeout are 5000 ms on wifi and 8000 ms on any other
        // network type that NetworkUtils reports.
        if ("wifi".equals(type)) {
            timeouts.put("conn-timeout", 5000);
            timeouts.put("socket-timeout", 5000);
        } else {
            timeouts.put("conn-timeout", 8000);
            timeouts.put("socket-timeout", 8000);
        }
        return timeouts;
    }

    @Override
    public RequestEntity getEntity() {
        RequestEntity entity = null;
        try {
            entity = new StringRequestEntity(this.buildFormBody(), "application/x-www-form-urlencoded", "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return entity;
    }


    public void setSignKey(String signKey) {
        this.signKey = signKey;
    }

    /**
     * Joins the four values with no separator, adds the sign key when one is set, and sends the
     * result of ShNative.transformPrimary as-is.
     */
    public String sign(String appVersion, String clientType, String channelName, String timestamp) {

        StringBuffer buffer = new StringBuffer(appVersion).append(clientType).append(channelName).append(timestamp);
        if (this.signKey != null) {
            buffer.append(this.signKey);
        }
        return ShNative.transformPrimary(buffer.toString());
    }


}
