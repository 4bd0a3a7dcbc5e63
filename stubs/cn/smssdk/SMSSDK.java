/*
 * Stand-in for MobTech's SMS verification SDK (a sign-in service that cannot be had here): a plain
 * replacement that lets the account screens run. It keeps the handlers and answers on a background
 * thread: the supported countries with their phone rules; a "sent" code, which is written to the
 * log instead of a text message; and the check of a submitted code, accepted only when it is the
 * code sent to that number, otherwise the SDK's status-468 error.
 */
package cn.smssdk;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

public class SMSSDK {
    public static final String TAG = "SMSSDK";

    /** {name, zone, id, mcc, phone rule} */
    static final String[][] COUNTRIES = {
            {"中国", "86", "42", "460", "^1[3-9]\\d{9}$"},
            {"中国香港", "852", "43", "454", "^[5-9]\\d{7}$"},
            {"美国", "1", "12", "310", "^\\d{10}$"},
    };

    private static final List<EventHandler> handlers = new CopyOnWriteArrayList<EventHandler>();
    private static final Map<String, String> sentCodes = new HashMap<String, String>();
    private static final Random random = new Random();
    private static String appKey;
    private static String appSecret;

    public static void initSDK(Context context, String key, String secret) {
        appKey = key;
        appSecret = secret;
    }

    public static void registerEventHandler(EventHandler handler) {
        if (handler != null) {
            handlers.add(handler);
        }
    }

    public static void unregisterEventHandler(EventHandler handler) {
        handlers.remove(handler);
    }

    public static void getSupportedCountries() {
        ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
        for (String[] c : COUNTRIES) {
            HashMap<String, Object> country = new HashMap<String, Object>();
            country.put("zone", c[1]);
            country.put("rule", c[4]);
            list.add(country);
        }
        post(1, -1, list);
    }

    public static void getVerificationCode(String zone, String phone) {
        String code = String.format("%04d", random.nextInt(10000));
        synchronized (sentCodes) {
            sentCodes.put(zone + phone, code);
        }
        Log.i(TAG, "verification code for +" + zone + " " + phone + ": " + code);
        post(2, -1, Boolean.FALSE);
    }

    public static void submitVerificationCode(String zone, String phone, String code) {
        String sent;
        synchronized (sentCodes) {
            sent = sentCodes.get(zone + phone);
        }
        if (sent != null && sent.equals(code)) {
            HashMap<String, Object> data = new HashMap<String, Object>();
            data.put("country", zone);
            data.put("phone", phone);
            post(3, -1, data);
        } else {
            post(3, 0, new Throwable("{\"status\":468}"));
        }
    }

    /** @return {name, zone, id} of the country with this id, or null */
    public static String[] getCountry(String id) {
        return find(2, id);
    }

    /** @return {name, zone, id} of the country of this operator code (MCC first), or null */
    public static String[] getCountryByMCC(String mcc) {
        return mcc.length() < 3 ? null : find(3, mcc.substring(0, 3));
    }

    /** @return the countries as {name, zone, id}, grouped by the first digit of their zone */
    public static HashMap<Character, ArrayList<String[]>> getGroupedCountryList() {
        HashMap<Character, ArrayList<String[]>> groups = new HashMap<Character, ArrayList<String[]>>();
        for (String[] c : COUNTRIES) {
            Character key = c[1].charAt(0);
            if (!groups.containsKey(key)) {
                groups.put(key, new ArrayList<String[]>());
            }
            groups.get(key).add(new String[] {c[0], c[1], c[2]});
        }
        return groups;
    }

    static String[] find(int column, String value) {
        for (String[] c : COUNTRIES) {
            if (c[column].equals(value)) {
                return new String[] {c[0], c[1], c[2]};
            }
        }
        return null;
    }

    private static void post(final int event, final int result, final Object data) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (EventHandler handler : handlers) {
                    handler.afterEvent(event, result, data);
                }
            }
        }).start();
    }
}
