// Stand-in for the Mintegral SDK's bid request: the ad code to bid for.
package com.mbridge.msdk.mbbid.out;

public class BidRequestParams {
    final String unitId;

    /**
     * The placement id is dropped in this stub, while the SDK's request keeps it with the unit id.
     */
    public BidRequestParams(String placementId, String unitId) {
        this.unitId = unitId;
    }
}
