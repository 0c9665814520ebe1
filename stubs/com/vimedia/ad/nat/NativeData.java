// Stand-in for the mediation host's native data: the host registers its views through it.
package com.vimedia.ad.nat;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;

public abstract class NativeData {
    public interface RegisterListener {
        void registerAd(ViewGroup containerView, List<View> clickViews, FrameLayout.LayoutParams layoutParams);
    }

    private RegisterListener registerListener;

    public void setRegisterListener(RegisterListener listener) {
        registerListener = listener;
    }

    public void registerAd(ViewGroup containerView, List<View> clickViews, FrameLayout.LayoutParams layoutParams) {
        registerListener.registerAd(containerView, clickViews, layoutParams);
    }
}
