// Stand-in for the Sigmob SDK (an ad service, not rebuilt): started with app id and key,
// answers posted to the main looper, a load failing before the start or without a placement id,
// and a record of what the adapter told the SDK.
package com.sigmob.windad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class WindAds {
    private static final WindAds ads = new WindAds();
    /** What the adapter told the SDK, one line a call. */
    public static final List<String> calls = new ArrayList<>();
    private boolean started;

    public static WindAds sharedAds() { return ads; }

    public boolean startWithOptions(Context context, WindAdOptions options) {
        started = !TextUtils.isEmpty(options.appId) && !TextUtils.isEmpty(options.appKey);
        calls.add("start " + options.appId + " " + options.appKey);
        return started;
    }

    /** Forgets the start, as a new process would. */
    public static void reset() {
        ads.started = false;
        calls.clear();
    }

    /** Why a load of this placement fails now, or null when it can load. */
    public static WindAdError check(String placementId) {
        if (!ads.started) {
            return new WindAdError(1, "WindAds not started");
        }
        return TextUtils.isEmpty(placementId) ? new WindAdError(2, "placement id is empty") : null;
    }

    public static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }
}
