/*
 * Sends registration and password-reset requests and returns the parsed AccountInfo. Both public
 * methods call request, which picks the URL, the parameters and the sign key by request type, then
 * runs the call through HttpExecutor and parses it with AccountApi's LoginResponseHandler. Because
 * of that shared handler, cookies are stored and ok, error, user and token are filled the same way
 * as for login. Unlike login, no signature is set and no access token header is added here.
 */
package com.fenvator.stocknews.user.account;

import android.os.Build;

import com.fenvator.stocknews.api.BaseHttpRequest;
import com.fenvator.stocknews.api.HttpExecutor;
import com.fenvator.stocknews.exception.ApiException;
import com.fenvator.stocknews.util.ApiUrls;

import java.util.Hashtable;
import java.util.LinkedHashMap;

public class RegisterApi {

    /**
     * Type 1 sends only udid and signs with it; types 2 and 3 sign with countryCode, phone, pwd
     * and udid joined in that order, so "1", "555", "pw", "d9" give "1555pwd9". Any other type
     * leaves the URL unset.
     */
    private AccountInfo request(int requestType,String phone, String pwd, String udid, String countryCode) throws ApiException {

        LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
        RegisterRequest requestBase = new RegisterRequest();

        AccountInfo ret = new AccountInfo();

        if (requestType == 1) {
            requestBase.setSignKey(udid);
            requestBase.setUrl(ApiUrls.getFastRegisterUrl());
            params.put("udid", udid);
        } else if(requestType==2){
            requestBase.setSignKey(new StringBuilder(countryCode).append(phone).append(pwd)
                    .append(udid).toString());
            requestBase.setUrl(ApiUrls.getRegisterUrl());
            params.put("phone", phone);
            params.put("pwd", pwd);
            params.put("udid", udid);
            // Registration also reports the platform name, Build.VERSION.RELEASE (the Android
            // release string) and Build.MODEL (the device model).
            params.put("os_name", "Android");
            params.put("os_version", Build.VERSION.RELEASE);
            params.put("device_name", Build.MODEL);
            params.put("country_code", countryCode);
        } else if(requestType==3) {
            requestBase.setSignKey(new StringBuilder(countryCode).append(phone).append(pwd)
                    .append(udid).toString());
            requestBase.setUrl(ApiUrls.getResetPasswordUrl());
            params.put("phone", phone);
            params.put("pwd", pwd);
            params.put("udid", udid);
            params.put("country_code", countryCode);
        }


        requestBase.setParams(params);

        AccountApi.LoginResponseHandler responseHandler = new AccountApi.LoginResponseHandler();
        // Uses the two-argument execute overload, unlike AccountApi's four-argument call;
        // parseResult must follow because it reads what execute handed to the handler.
        HttpExecutor.execute(requestBase, responseHandler);
        responseHandler.parseResult(ret);

        return ret;
    }

    /**
     * Register
     */
    public AccountInfo register(String phone, String pwd, String udid, String countryCode)
            throws ApiException {

        return request(2,phone,pwd,udid,countryCode);
    }

    /**
     * Reset Password
     */
    public AccountInfo resetPassword(String phone, String pwd, String udid, String countryCode)
            throws ApiException {

        return request(3,phone,pwd,udid,countryCode);
    }
    /**
     * Request
     */
    private static class RegisterRequest extends BaseHttpRequest {

        private String url;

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
            // Both timeouts are set to 2000 on top of the base table, the same values
            // AccountRequest uses.
            Hashtable ret = super.getTimeouts();
            ret.put("conn-timeout", 2000);
            ret.put("socket-timeout", 2000);
            return ret;
        }
    }


}
