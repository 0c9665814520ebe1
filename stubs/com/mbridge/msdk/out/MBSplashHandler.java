// Stand-in for the Mintegral SDK's splash: it loads plainly or by bid token, and shows a solid
// view in the given group that reports a click, then dismisses itself after its countdown.
package com.mbridge.msdk.out;

import android.view.View;
import android.view.ViewGroup;

public class MBSplashHandler {
    private final MBridgeIds ids;
    private final int countdownSeconds;
    private MBSplashLoadListener loadListener;
    private MBSplashShowListener showListener;
    private boolean loaded;
    private String token;

    public MBSplashHandler(String placementId, String unitId) {
        this(placementId, unitId, true, 5);
    }

    public MBSplashHandler(String placementId, String unitId, boolean canSkip, int countdownSeconds) {
        ids = new MBridgeIds(unitId);
        this.countdownSeconds = countdownSeconds;
    }

    /**
     * Ignored in this stub, as canSkip is in the constructor, while the SDK's splash uses both.
     */
    public void setOrientation(int orientation) {
    }

    public void setSplashLoadListener(MBSplashLoadListener listener) {
        loadListener = listener;
    }

    public void setSplashShowListener(MBSplashShowListener listener) {
        showListener = listener;
    }

    public void preLoad() {
        load(MBridgeSDK.check(ids.getUnitId()), null);
    }

    public void preLoadByToken(String token) {
        MBridgeSDK.record("preLoadByToken " + token);
        load(MBridgeSDK.check(ids.getUnitId(), token), token);
    }

    private void load(final String error, final String bidToken) {
        MBridgeSDK.post(() -> {
            if (error != null) {
                loadListener.onLoadFailed(ids, error, 1);
                return;
            }
            loaded = true;
            token = bidToken;
            loadListener.onLoadSuccessed(ids, 1);
        });
    }

    public void show(ViewGroup group) {
        show(group, null);
    }

    /** A splash loaded by token shows only with that token. */
    public void show(final ViewGroup group, String bidToken) {
        if (!loaded || (token != null && !token.equals(bidToken))) {
            MBridgeSDK.post(() -> showListener.onShowFailed(ids, loaded ? "bid token does not match" : "splash not loaded"));
            return;
        }
        final View ad = new View(group.getContext());
        ad.setBackgroundColor(0xFF2E7D32);
        ad.setOnClickListener(view -> showListener.onAdClicked(ids));
        group.addView(ad, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        MBridgeSDK.post(() -> showListener.onShowSuccessed(ids));
        MBridgeSDK.postDelayed(() -> {
            group.removeView(ad);
            showListener.onDismiss(ids, 2);
        }, countdownSeconds * 1000L);
    }

    public void loadAndShow(final ViewGroup group) {
        final String error = MBridgeSDK.check(ids.getUnitId());
        load(error, null);
        if (error == null) {
            MBridgeSDK.post(() -> show(group));
        }
    }
}
