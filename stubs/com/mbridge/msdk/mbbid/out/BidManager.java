// Stand-in for the Mintegral SDK's bidding: it answers a token and the price set in the system
// property mbridge.bid.price (default "1").
package com.mbridge.msdk.mbbid.out;

import com.mbridge.msdk.out.MBridgeSDK;

public class BidManager {
    private static int bids;
    private final BidRequestParams params;
    private BidListennning listener;

    public BidManager(String placementId, String unitId) {
        this(new BidRequestParams(placementId, unitId));
    }

    public BidManager(BidRequestParams params) {
        this.params = params;
    }

    public void setBidListener(BidListennning listener) {
        this.listener = listener;
    }

    public void bid() {
        final String error = MBridgeSDK.check(params.unitId);
        final String token = "token-" + params.unitId + "-" + (++bids);
        MBridgeSDK.post(() -> {
            if (error != null) {
                listener.onFailed(error);
            } else {
                listener.onSuccessed(new BidResponsed(System.getProperty("mbridge.bid.price", "1"), token));
            }
        });
    }
}
