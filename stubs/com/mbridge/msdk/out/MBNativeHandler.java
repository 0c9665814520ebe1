// Stand-in for the Mintegral SDK's native ads: load answers one campaign, registerView makes the
// click views report clicks, release is recorded.
package com.mbridge.msdk.out;

import android.content.Context;
import android.view.View;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MBNativeHandler {
    final String unitId;
    private NativeListener.NativeAdListener listener;

    public MBNativeHandler(Map<String, Object> properties, Context context) {
        unitId = (String) properties.get("unit_id");
    }

    public static Map<String, Object> getNativeProperties(String placementId, String unitId) {
        Map<String, Object> properties = new HashMap<>();
        properties.put("unit_id", unitId);
        return properties;
    }

    public void setAdListener(NativeListener.NativeAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        load(MBridgeSDK.check(unitId));
    }

    void load(final String error) {
        MBridgeSDK.post(() -> {
            if (error != null) {
                listener.onAdLoadError(error);
            } else {
                // Answers one made-up campaign at once, unlike the real SDK, which fetches its
                // campaigns from its servers.
                listener.onAdLoaded(Collections.singletonList(new Campaign(unitId)), 0);
            }
        });
    }

    public void registerView(View view, List<View> clickViews, final Campaign campaign) {
        MBridgeSDK.record("registerView " + clickViews.size());
        for (View clickView : clickViews) {
            clickView.setOnClickListener(v -> listener.onAdClick(campaign));
        }
        MBridgeSDK.post(() -> listener.onLoggingImpression(1));
    }

    public void release() {
        MBridgeSDK.record("release " + unitId);
    }
}
