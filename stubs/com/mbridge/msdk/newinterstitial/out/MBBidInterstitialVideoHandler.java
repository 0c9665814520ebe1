// Stand-in for the Mintegral SDK's interstitial loaded by a bid token.
package com.mbridge.msdk.newinterstitial.out;

import android.content.Context;

import com.mbridge.msdk.out.MBridgeSDK;

public class MBBidInterstitialVideoHandler extends MBNewInterstitialHandler {
    public MBBidInterstitialVideoHandler(Context context, String placementId, String unitId) {
        super(context, placementId, unitId);
    }

    public void loadFromBid(String token) {
        // Unlike the real SDK, fetches no ad; only checks init, code and token.
        load(MBridgeSDK.check(ids.getUnitId(), token));
    }

    public boolean isBidReady() { return isReady(); }

    public void showFromBid() {
        show();
    }
}
