/*
 * Sends account login requests and turns the server's reply into an AccountInfo. Both public entry
 * points call request, which picks the URL, the parameters, the signing values and whether the
 * stored access token is attached, then runs the call through HttpExecutor with a
 * LoginResponseHandler. That handler keeps the raw body and saves response cookies to the
 * application as one string. Afterwards parseResult copies the user, the token fields and the ok
 * or error state into the AccountInfo the caller gets back. RegisterApi reuses the same handler.
 */
package com.fenvator.stocknews.user.account;

import android.text.TextUtils;

import com.fenvator.common.utils.StringUtils;
import com.fenvator.stocknews.api.BaseHttpRequest;
import com.fenvator.stocknews.api.BaseResponseHandler;
import com.fenvator.stocknews.api.HttpExecutor;
import com.fenvator.stocknews.exception.ApiException;
import com.fenvator.stocknews.main.StockNewsApplication;
import com.fenvator.stocknews.model.UserAccount;
import com.fenvator.stocknews.util.ApiUrls;
import com.fenvator.stocknews.util.JsonUtil;

import java.util.Hashtable;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

import org.apache.commons.httpclient.Cookie;

public class AccountApi {

    /**
     * actionType 1 with a non-null password is a phone login, and 1 with a null password or 0 is a
     * token-based login; any other value leaves the URL unset. The returned AccountInfo is new on
     * each call and only parseResult fills it.
     */
    private static AccountInfo request(int actionType,String phone, String pwd, String udid, String countryCode)
            throws ApiException {

        LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
        AccountRequest requestBase = new AccountRequest(actionType);
        LoginResponseHandler responseHandler = new LoginResponseHandler();
        AccountInfo ret = new AccountInfo();

        // Phone-and-password login: the sign key joins countryCode, phone, pwd and udid in that
        // order, so "1", "555", "pw", "d9" give "1555pwd9". params is a LinkedHashMap, so the
        // parameters keep this insertion order.
        if (actionType == 1 && pwd != null) {
            requestBase.setSignature(udid);
            requestBase.setSignKey(new StringBuilder(countryCode).append(phone)
                    .append(pwd).append(udid).toString());
            requestBase.setUrl(ApiUrls.getPhoneLoginUrl());
            //Account Login PARAMS
            params.put("phone", phone);
            params.put("pwd", pwd);
            params.put("udid", udid);
            params.put("country_code", countryCode);
            params.put("type",1);
        } else if (actionType == 1) {
            requestBase.setNeedToken(true);
            requestBase.setUrl(ApiUrls.getPhoneLoginUrl());
            params.put("type",0);
        }else if (actionType == 0) {
            requestBase.setNeedToken(true);
            requestBase.setUrl(ApiUrls.getTokenLoginUrl());
            params.put("type",0);
        }
        requestBase.setParams(params);
        // The two false flags are passed to HttpExecutor as they are; parseResult reads the status
        // and body the handler collected, so it must come after execute.
        HttpExecutor.execute(requestBase, responseHandler,false,false);
        responseHandler.parseResult(ret);

        return ret;
    }
    /**
     * Log in as a visitor
     */
    public static AccountInfo loginAsVisitor() throws ApiException{
        // The 0 branch of request reads none of the string arguments, so these nulls are never
        // used.
        return request(0,null,null,null,null);
    }

    /**
     * Log in using phone and password
     */
    public static AccountInfo login(String phone, String pwd, String udid, String countryCode)
            throws ApiException {

        // A null pwd is not rejected here; it sends the call down the token branch instead of a
        // credential login.
        return request(1,phone,pwd,udid,countryCode);
    }


    /**
     * Response handler
     */
    static class LoginResponseHandler extends BaseResponseHandler {

        /**
         * Set by the executor through setBody; if it stays null, parseResult leaves the
         * AccountInfo unchanged.
         */
        private byte[] responseBody;

        @Override
        public void setBody(final byte[] body) {
            responseBody = body;
        }

        /**
         * Fills accountInfo in place rather than returning a value. Any status other than 400 that
         * comes with a body is treated as a possible success, but only a body that holds a result
         * object marks it ok.
         */
        public void parseResult(AccountInfo accountInfo) {

            if (responseBody != null && statusCode != 400) {
                final String responseMessage = new String(responseBody);

                try {
                    JSONObject json = new JSONObject(responseMessage);
                    // Without a result key the AccountInfo stays as created. If result lacks user,
                    // getString throws and the JSONException is printed, and nothing is set,
                    // because every setter runs after the reads.
                    if (json.has("result")) {
                        json = json.getJSONObject("result");
                        UserAccount userAccount = (UserAccount) JsonUtil
                                .parseJsonObject(json.getString("user"), UserAccount.class);
                        String token = JsonUtil.getStringOrNull(json, "token");
                        String qnToken = JsonUtil.getStringOrNull(json, "qn_token");
                        String qnUrlpre = JsonUtil.getStringOrNull(json, "qn_urlpre");

                        accountInfo.setUser(userAccount);
                        accountInfo.setToken(token);
                        accountInfo.setQnToken(qnToken);
                        accountInfo.setQnUrlpre(qnUrlpre);
                        // setOk(true) comes after every field is set, so ok being true means the
                        // user and token fields were read.
                        accountInfo.setOk(true);
                    }
                }  catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if(responseBody != null && statusCode == 400){
                final String responseMessage = new String(responseBody);
                if(!StringUtils.isEmpty(responseMessage)){
                    try {
                        JSONObject json = new JSONObject(responseMessage);
                        if (json.has("msg")) {
                            String message = json.getString("msg");
                            accountInfo.setError(message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                accountInfo.setOk(false);
            }
        }

        /**
         * Joins each cookie that has a non-empty name and value into name=value; pairs, so a=1 and
         * b=2 give "a=1;b=2;", and stores that string on the application. When no cookie
         * qualifies, setCookies is not called and the value the application already holds is kept.
         */
        @Override
        public void setResponseHeaders(Cookie[] headers) {
            super.setResponseHeaders(headers);
            if(headers!=null) {
                StringBuffer sbuf = new StringBuffer();
                for (int i = 0; i < headers.length; i++) {
                    String name = headers[i].getName();
                    String value = headers[i].getValue();
                    if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(value)) {
                        sbuf.append(name).append("=").append(value).append(";");
                    }
                }
                if (!TextUtils.isEmpty(sbuf)) {
                    StockNewsApplication.getInstance().setCookies(sbuf.toString());
                }
            }
        }
    }

    /**
     * Request object
     */
    static class AccountRequest extends BaseHttpRequest {

        /**
         * Set from udid, and only on the password login path.
         */
        private String signature;
        private String url;
        private boolean needToken;
        private int type;

        AccountRequest(int type) {
            this.type = type;
        }

        void setSignature(String signature) {
            this.signature = signature;
        }

        void setNeedToken(boolean needToken) {
            this.needToken = needToken;
        }

        @SuppressWarnings("rawtypes")
        @Override
        public Hashtable getHeaders() {
            Hashtable headers = super.getHeaders();
            if (needToken) {
                // Reads the token info the application holds for this session.
                String token = StockNewsApplication.getInstance().getTokenInfo().getToken();
                if (token != null) {
                    headers.put("AccessToken", token);
                }
            }
            return headers;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        @Override
        public String getUrl() {
            return url;
        }

        @Override
        public int getMethod() {
            return 2;
        }

        @Override
        public Hashtable getTimeouts() {
            // Reuses the base timeout table and overrides both the connection and socket entries
            // with 2000.
            Hashtable ret = super.getTimeouts();
            ret.put("conn-timeout", 2000);
            ret.put("socket-timeout", 2000);
            return ret;
        }
    }

}
