/*
 * Extends UserProfile with a country code, phone and signature, each mapped through annotated
 * accessor pairs, so fastjson binds both the inherited keys and these. Equality and hashing are
 * not overridden here, so they still depend only on uid.
 */
package com.fenvator.stocknews.model;

import com.alibaba.fastjson.annotation.JSONField;

public class UserAccount extends UserProfile {
    private static final long serialVersionUID = 1L;
    public String countryCode;
    public String phone;
    public String signature;

    @JSONField(name = "country_code")
    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    @JSONField(name = "country_code")
    public String getCountryCode() {
        return countryCode;
    }

    @JSONField(name = "phone")
    public void setPhone(String phone) {
        this.phone = phone;
    }

    @JSONField(name = "phone")
    public String getPhone() {
        return phone;
    }

    @JSONField(name = "signature")
    public void setSignature(String signature) {
        this.signature = signature;
    }

    @JSONField(name = "signature")
    public String getSignature() {
        return signature;
    }

}
