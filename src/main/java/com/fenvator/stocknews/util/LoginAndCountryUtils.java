/*
 * Checks login state through UserManager and picks the phone-registration country entry from
 * SMSSDK. ensureLoggedIn shows the account dialog and returns false when no user id is stored, so
 * the caller can stop on false.
 */
package com.fenvator.stocknews.util;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;

import cn.smssdk.SMSSDK;

import com.fenvator.common.utils.StringUtils;
import com.fenvator.stocknews.user.UserManager;

public class LoginAndCountryUtils {
    public static boolean isLoggedIn() {
        return UserManager.getInstance().hasUserId();
    }

    public static boolean ensureLoggedIn(Activity context) {
        boolean result = true;
        if (!isLoggedIn()) {
            DialogUtil.showAccountTip(context);
            result = false;
        }

        return result;
    }

    public static String[] getCountries(Context ctx, String defaultCountryCode) {
        String operatorCode = getOperatorCode(ctx);
        String[] cc = null;
        if (!StringUtils.isEmpty(operatorCode))
            cc = SMSSDK.getCountryByMCC(operatorCode);
        // Falls back to the default country code when no operator code is available or the MCC
        // lookup returns null.
        if (cc == null)
            cc = SMSSDK.getCountry(defaultCountryCode);
        return cc;
    }

    private static String getOperatorCode(Context ctx) {
        TelephonyManager telephonyManager = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
        // getNetworkOperator can return an empty string, for example when the phone is not
        // registered on a network. In that case the SIM operator is used.
        String operatorCode = telephonyManager.getNetworkOperator();
        if (StringUtils.isEmpty(operatorCode))
            operatorCode = telephonyManager.getSimOperator();

        return operatorCode;
    }
}
