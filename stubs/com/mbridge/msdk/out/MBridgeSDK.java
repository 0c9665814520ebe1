// Stand-in for the Mintegral SDK (an ad service, not rebuilt): init with app id and key, answers
// posted to the main looper, a load or bid failing before init or without an ad code, and a
// record of what the adapter told the SDK.
package com.mbridge.msdk.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MBridgeSDK {
    /** What the adapter told the SDK, one line a call, such as "init app key" or "win token". */
    public static final List<String> calls = new ArrayList<>();
    private static boolean initialized;

    public Map<String, String> getMBConfigurationMap(String appId, String appKey) {
        Map<String, String> map = new HashMap<>();
        map.put("appId", appId);
        map.put("appKey", appKey);
        return map;
    }

    public void init(Map<String, String> configuration, Context context) {
        initialized = !TextUtils.isEmpty(configuration.get("appId")) && !TextUtils.isEmpty(configuration.get("appKey"));
        record("init " + configuration.get("appId") + " " + configuration.get("appKey"));
    }

    /** Forgets the init, as a new process would. */
    public static void reset() {
        initialized = false;
        calls.clear();
    }

    public static void record(String call) {
        calls.add(call);
    }

    /** Why a load of this ad code fails now, or null when it can load. */
    public static String check(String unitId) {
        if (!initialized) {
            return "SDK not initialized";
        }
        return TextUtils.isEmpty(unitId) ? "unit id is empty" : null;
    }

    /** As check, for a load by bid token. */
    public static String check(String unitId, String token) {
        return TextUtils.isEmpty(token) ? "bid token is empty" : check(unitId);
    }

    public static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    public static void postDelayed(Runnable answer, long millis) {
        new Handler(Looper.getMainLooper()).postDelayed(answer, millis);
    }
}
