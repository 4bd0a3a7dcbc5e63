/*
 * Carries the outcome of a login, a registration or a password reset: the parsed UserAccount, the
 * access token, and the qn_token and qn_urlpre strings, with ok and error set through BaseResult.
 * Each getter and setter carries a fastjson JSONField name, so fastjson reads and writes the
 * server's snake_case keys, such as qn_token and qn_urlpre, rather than the Java property names.
 */
package com.fenvator.stocknews.user.account;

import com.alibaba.fastjson.annotation.JSONField;
import com.fenvator.stocknews.api.BaseResult;
import com.fenvator.stocknews.model.UserAccount;

/**
 * Log in result object.
 */
public class AccountInfo extends BaseResult {

    private static final long serialVersionUID = 4946390595126240696L;

    private UserAccount user;

    private String token;

    private String qnToken;

    private String qnUrlpre;

    @JSONField(name = "user")
    public void setUser(UserAccount user) {
        this.user = user;
    }

    @JSONField(name = "user")
    public UserAccount getUser() {
        return user;
    }

    @JSONField(name = "token")
    public void setToken(String token) {
        this.token = token;
    }

    @JSONField(name = "token")
    public String getToken() {
        return token;
    }

    @JSONField(name = "qn_token")
    public void setQnToken(String qnToken) {
        this.qnToken = qnToken;
    }

    @JSONField(name = "qn_token")
    public String getQnToken() {
        return qnToken;
    }

    @JSONField(name = "qn_urlpre")
    public void setQnUrlpre(String qnUrlpre) {
        this.qnUrlpre = qnUrlpre;
    }

    @JSONField(name = "qn_urlpre")
    public String getQnUrlpre() {
        return qnUrlpre;
    }
}
