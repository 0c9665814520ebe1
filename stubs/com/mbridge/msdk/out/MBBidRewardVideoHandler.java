// Stand-in for the Mintegral SDK's rewarded video loaded by a bid token.
package com.mbridge.msdk.out;

import android.content.Context;

public class MBBidRewardVideoHandler extends MBRewardVideoHandler {
    public MBBidRewardVideoHandler(Context context, String placementId, String unitId) {
        super(context, placementId, unitId);
    }

    public void loadFromBid(String token) {
        load(MBridgeSDK.check(ids.getUnitId(), token));
    }

    public boolean isBidReady() { return isReady(); }

    public void showFromBid(String userId, String extra) {
        show(userId, extra);
    }
}
