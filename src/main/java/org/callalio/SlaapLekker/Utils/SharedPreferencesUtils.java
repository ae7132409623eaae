/*
 * Reads and writes single values in one private SharedPreferences file, each under a fixed key
 * string. Every write takes a fresh editor and calls apply, which updates the in-memory values at
 * once and writes them to disk in the background. When a key is missing, getters return a default:
 * an empty string for the token, null for the other strings, false for noData, 9 for type and 0
 * for wifiType and time.
 */
package org.callalio.SlaapLekker.Utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The user's stored session and choices, in one preferences file.
 */
public class SharedPreferencesUtils {

    private static final String NAME = "SlaapLekker";

    /**
     * The file is looked up on every call; the framework returns the same instance for the same
     * file name, so all calls see the same data.
     */
    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    private static void put(String key, String value, Context context) {
        // apply returns before the disk write ends, but a value read back right away already sees
        // the new entry.
        sp(context).edit().putString(key, value).apply();
    }

    public static String getToken(Context context) {
        // The token falls back to an empty string, while the other string getters here fall back
        // to null.
        return sp(context).getString("token", "");
    }

    public static void setToken(String token, Context context) {
        put("token", token, context);
    }

    public static String getPhone(Context context) {
        return sp(context).getString("phone", null);
    }

    public static void setPhone(String phone, Context context) {
        put("phone", phone, context);
    }

    public static String getUserId(Context context) {
        return sp(context).getString("userId", null);
    }

    public static void setUserId(String userId, Context context) {
        put("userId", userId, context);
    }

    public static void setAccount(String account, Context context) {
        put("account", account, context);
    }

    public static String getNickName(Context context) {
        return sp(context).getString("nickName", null);
    }

    public static void setNickName(String nickName, Context context) {
        put("nickName", nickName, context);
    }

    public static String getPatientId(Context context) {
        return sp(context).getString("patientId", null);
    }

    public static void setPatientId(String patientId, Context context) {
        put("patientId", patientId, context);
    }

    public static String getOnline(Context context) {
        return sp(context).getString("online", null);
    }

    public static void setOnline(String online, Context context) {
        put("online", online, context);
    }

    public static void setPrepapayId(String prepayId, Context context) {
        put("prepayId", prepayId, context);
    }

    public static boolean getNoData(Context context) {
        return sp(context).getBoolean("noData", false);
    }

    public static void setNoData(boolean noData, Context context) {
        // Each key must be read with the same type it was written with; calling getString on a key
        // stored as a boolean or int throws ClassCastException.
        sp(context).edit().putBoolean("noData", noData).apply();
    }

    public static int getType(Context context) {
        // Until setType has been called, the type reads as 9.
        return sp(context).getInt("type", 9);
    }

    public static void setType(int type, Context context) {
        sp(context).edit().putInt("type", type).apply();
    }

    public static int getWifiType(Context context) {
        return sp(context).getInt("wifiType", 0);
    }

    public static void setWifiType(int wifiType, Context context) {
        sp(context).edit().putInt("wifiType", wifiType).apply();
    }

    public static void setIndex(int index, Context context) {
        sp(context).edit().putInt("index", index).apply();
    }

    public static long getTime(Context context) {
        // Returns 0 when no time has been stored.
        return sp(context).getLong("time", 0);
    }

    public static void setTime(long time, Context context) {
        sp(context).edit().putLong("time", time).apply();
    }
}
