// Stand-in for the Mintegral SDK's native media view: a solid view whose destruction is recorded.
package com.mbridge.msdk.nativex.view;

import android.content.Context;
import android.widget.FrameLayout;

import com.mbridge.msdk.out.Campaign;
import com.mbridge.msdk.out.MBridgeSDK;

public class MBMediaView extends FrameLayout {
    public MBMediaView(Context context) {
        super(context);
        setBackgroundColor(0xFF6A1B9A);
    }

    /**
     * These media view setters do nothing in this stub, while the SDK's media view applies them to
     * its video playback.
     */
    public void setAllowVideoRefresh(boolean allow) {
    }

    public void setAllowLoopPlay(boolean allow) {
    }

    public void setProgressVisibility(boolean visible) {
    }

    public void setNativeAd(Campaign campaign) {
    }

    public void destory() {
        MBridgeSDK.record("destory");
    }
}
