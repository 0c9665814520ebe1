// Stand-in for the Mintegral SDK's native ads loaded by a bid token.
package com.mbridge.msdk.out;

import android.content.Context;

import java.util.Map;

public class MBBidNativeHandler extends MBNativeHandler {
    public MBBidNativeHandler(Map<String, Object> properties, Context context) {
        super(properties, context);
    }

    public void bidLoad(String token) {
        load(MBridgeSDK.check(unitId, token));
    }

    public void bidRelease() {
        MBridgeSDK.record("bidRelease " + unitId);
    }
}
