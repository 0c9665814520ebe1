// Stand-in for the mediation host's preferences helper: ints in the application's
// SharedPreferences file of the given name.
package com.vimedia.core.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.vimedia.ad.common.SDKManager;

public class SPUtil {
    private static SharedPreferences prefs(String name) {
        return SDKManager.getInstance().getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static int getInt(String name, String key, int defValue) {
        return prefs(name).getInt(key, defValue);
    }

    public static void setInt(String name, String key, int value) {
        prefs(name).edit().putInt(key, value).apply();
    }
}
