// Stand-in for the Mintegral SDK's splash bid request.
package com.mbridge.msdk.mbbid.out;

public class SplashBidRequestParams extends BidRequestParams {
    public SplashBidRequestParams(String placementId, String unitId, boolean canSkip, int orientation,
                                  int logoHeight, int logoWidth) {
        super(placementId, unitId);
    }
}
