// Stand-in for the Mintegral SDK's native advanced ad: a solid view group that reports a click,
// logs an impression when resumed; its size, pause, resume and release are recorded.
package com.mbridge.msdk.out;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class MBNativeAdvancedHandler {
    private final MBridgeIds ids;
    private final FrameLayout adViewGroup;
    private NativeAdvancedAdListener listener;

    public MBNativeAdvancedHandler(Activity activity, String placementId, String unitId) {
        ids = new MBridgeIds(unitId);
        adViewGroup = new FrameLayout(activity);
        adViewGroup.setBackgroundColor(0xFFEF6C00);
        adViewGroup.setOnClickListener(view -> listener.onClick(ids));
    }

    public void setNativeViewSize(int width, int height) {
        MBridgeSDK.record("setNativeViewSize " + width + " " + height);
    }

    /**
     * The close button, mute and loop settings here are ignored in this stub, while the SDK's
     * handler applies them to its ad view.
     */
    public void setCloseButtonState(MBMultiStateEnum state) {
    }

    public void setPlayMuteState(int state) {
    }

    public void autoLoopPlay(int type) {
    }

    public ViewGroup getAdViewGroup() { return adViewGroup; }

    public void setAdListener(NativeAdvancedAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        final String error = MBridgeSDK.check(ids.getUnitId());
        MBridgeSDK.post(() -> {
            if (error != null) {
                listener.onLoadFailed(ids, error);
            } else {
                listener.onLoadSuccessed(ids);
            }
        });
    }

    public void onResume() {
        MBridgeSDK.record("onResume");
        MBridgeSDK.post(() -> listener.onLogImpression(ids));
    }

    public void onPause() {
        MBridgeSDK.record("onPause");
    }

    public void release() {
        MBridgeSDK.record("release " + ids.getUnitId());
    }
}
