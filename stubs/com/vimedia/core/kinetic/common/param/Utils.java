// Stand-in for the mediation host's device helper: the Android id from Settings.Secure.
package com.vimedia.core.kinetic.common.param;

import android.provider.Settings;

import com.vimedia.ad.common.SDKManager;

public class Utils {
    public static String get_androidid() {
        return Settings.Secure.getString(SDKManager.getInstance().getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }
}
