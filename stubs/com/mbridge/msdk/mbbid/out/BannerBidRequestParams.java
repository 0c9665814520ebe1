// Stand-in for the Mintegral SDK's banner bid request.
package com.mbridge.msdk.mbbid.out;

public class BannerBidRequestParams extends BidRequestParams {
    /**
     * Width and height are dropped in this stub; the SDK's class sends them with the bid.
     */
    public BannerBidRequestParams(String placementId, String unitId, int width, int height) {
        super(placementId, unitId);
    }
}
