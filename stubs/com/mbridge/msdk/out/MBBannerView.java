// Stand-in for the Mintegral SDK's banner view: a solid blue view that loads, logs an impression
// once on screen, and reports a click on it.
package com.mbridge.msdk.out;

import android.content.Context;
import android.widget.FrameLayout;

public class MBBannerView extends FrameLayout {
    private MBridgeIds ids = new MBridgeIds("");
    private BannerAdListener listener;

    public MBBannerView(Context context) {
        super(context);
        setBackgroundColor(0xFF3366CC);
        setOnClickListener(view -> listener.onClick(ids));
    }

    public void init(BannerSize size, String placementId, String unitId) {
        ids = new MBridgeIds(unitId);
    }

    /**
     * Does nothing in this stub, so the banner never refreshes, while the SDK reloads the banner
     * at this interval.
     */
    public void setRefreshTime(int seconds) {
    }

    public void setAllowShowCloseBtn(boolean allow) {
    }

    public void setBannerAdListener(BannerAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        load(MBridgeSDK.check(ids.getUnitId()));
    }

    public void loadFromBid(String token) {
        load(MBridgeSDK.check(ids.getUnitId(), token));
    }

    private void load(final String error) {
        MBridgeSDK.post(() -> {
            if (error != null) {
                listener.onLoadFailed(ids, error);
            } else {
                listener.onLoadSuccessed(ids);
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        MBridgeSDK.post(() -> listener.onLogImpression(ids));
    }
}
