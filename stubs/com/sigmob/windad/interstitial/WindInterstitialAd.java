// Stand-in for the Sigmob SDK's interstitial: load caches it, show plays it through to a close,
// or, on a finishing activity, fails to play and closes.
package com.sigmob.windad.interstitial;

import android.app.Activity;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.WindAds;

import java.util.Map;

public class WindInterstitialAd {
    private final String placementId;
    private WindInterstitialAdListener listener;
    private boolean ready;

    public WindInterstitialAd(Activity activity, WindInterstitialAdRequest request) {
        placementId = request.getPlacementId();
    }

    public void setWindInterstitialAdListener(WindInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        // Checks only the start and the placement id and fetches nothing, unlike the real SDK.
        final WindAdError error = WindAds.check(placementId);
        WindAds.post(() -> {
            if (error != null) {
                listener.onInterstitialAdLoadError(error, placementId);
                return;
            }
            listener.onInterstitialAdPreLoadSuccess(placementId);
            ready = true;
            listener.onInterstitialAdLoadSuccess(placementId);
        });
    }

    public boolean isReady() { return ready; }

    public void show(Activity activity, Map<String, String> options) {
        WindAds.calls.add("show " + placementId + " in " + activity.getClass().getSimpleName());
        ready = false;
        // Plays nothing; unlike the real SDK, it reports start, end and close at once.
        WindAds.post(() -> {
            if (activity.isFinishing()) {
                listener.onInterstitialAdPlayError(new WindAdError(3, "activity is finishing"), placementId);
                listener.onInterstitialAdClosed(placementId);
                return;
            }
            listener.onInterstitialAdPlayStart(placementId);
            listener.onInterstitialAdPlayEnd(placementId);
            listener.onInterstitialAdClosed(placementId);
        });
    }
}
