// Stand-in for the Mintegral SDK's rewarded video: load caches it, show plays it through to a
// complete close, or fails when the SDK is not initialised.
package com.mbridge.msdk.out;

import android.content.Context;

public class MBRewardVideoHandler {
    final MBridgeIds ids;
    private RewardVideoListener listener;
    private boolean ready;

    public MBRewardVideoHandler(Context context, String placementId, String unitId) {
        ids = new MBridgeIds(unitId);
    }

    public void setRewardVideoListener(RewardVideoListener listener) {
        this.listener = listener;
    }

    public void load() {
        load(MBridgeSDK.check(ids.getUnitId()));
    }

    void load(final String error) {
        MBridgeSDK.post(() -> {
            if (error != null) {
                listener.onVideoLoadFail(ids, error);
                return;
            }
            listener.onLoadSuccess(ids);
            ready = true;
            listener.onVideoLoadSuccess(ids);
        });
    }

    public boolean isReady() { return ready; }

    public void show(String userId, String extra) {
        MBridgeSDK.record("show " + extra);
        final String error = MBridgeSDK.check(ids.getUnitId());
        ready = false;
        // Plays no video, unlike the real SDK: it posts show, completion, end card and a
        // complete-view close straight away.
        MBridgeSDK.post(() -> {
            if (error != null) {
                listener.onShowFail(ids, error);
                return;
            }
            listener.onAdShow(ids);
            listener.onVideoComplete(ids);
            listener.onEndcardShow(ids);
            listener.onAdClose(ids, new RewardInfo(true));
        });
    }
}
