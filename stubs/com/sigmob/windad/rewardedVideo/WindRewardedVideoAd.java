// Stand-in for the Sigmob SDK's rewarded video: load caches it, show plays it through to a
// complete close.
package com.sigmob.windad.rewardedVideo;

import android.app.Activity;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.WindAds;

import java.util.Map;

public class WindRewardedVideoAd {
    private final String placementId;
    private WindRewardedVideoAdListener listener;
    private boolean ready;

    public WindRewardedVideoAd(Activity activity, WindRewardAdRequest request) {
        placementId = request.getPlacementId();
    }

    public void setWindRewardedVideoAdListener(WindRewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        final WindAdError error = WindAds.check(placementId);
        WindAds.post(() -> {
            if (error != null) {
                listener.onVideoAdLoadError(error, placementId);
                return;
            }
            listener.onVideoAdPreLoadSuccess(placementId);
            ready = true;
            listener.onVideoAdLoadSuccess(placementId);
        });
    }

    public boolean isReady() { return ready; }

    public void show(Activity activity, Map<String, String> options) {
        WindAds.calls.add("show " + placementId + " in " + activity.getClass().getSimpleName());
        ready = false;
        // Plays no video, unlike the real SDK: it reports start, end and a complete close at once,
        // with no viewer.
        WindAds.post(() -> {
            listener.onVideoAdPlayStart(placementId);
            listener.onVideoAdPlayEnd(placementId);
            listener.onVideoAdClosed(new WindRewardInfo(true), placementId);
        });
    }
}
