// Stand-in for the Mintegral SDK's interstitial: load fetches its resources, show plays it
// through to a close.
package com.mbridge.msdk.newinterstitial.out;

import android.content.Context;

import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.MBridgeSDK;
import com.mbridge.msdk.out.RewardInfo;

public class MBNewInterstitialHandler {
    final MBridgeIds ids;
    private NewInterstitialListener listener;
    private boolean ready;

    public MBNewInterstitialHandler(Context context, String placementId, String unitId) {
        ids = new MBridgeIds(unitId);
    }

    public void setInterstitialVideoListener(NewInterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        load(MBridgeSDK.check(ids.getUnitId()));
    }

    void load(final String error) {
        MBridgeSDK.post(() -> {
            if (error != null) {
                listener.onResourceLoadFail(ids, error);
                return;
            }
            listener.onLoadCampaignSuccess(ids);
            ready = true;
            listener.onResourceLoadSuccess(ids);
        });
    }

    public boolean isReady() { return ready; }

    /**
     * Plays nothing, unlike the real SDK: it reports show, completion and a complete-view close at
     * once, with no viewer.
     */
    public void show() {
        ready = false;
        MBridgeSDK.post(() -> {
            listener.onAdShow(ids);
            listener.onVideoComplete(ids);
            listener.onAdClose(ids, new RewardInfo(true));
        });
    }
}
