/*
 * Dispatches host calls for Mintegral ads by the slot's type string. Splash, banner and video,
 * plaque, msg and yuans each go to their own agent. Each adapter owns its agents, and init only
 * starts the SDK through the banner and video agent. A type that a method does not handle is
 * ignored, with no error and no event.
 */
package com.norneVio.adapter;

import com.norneVio.ADAgents.InterstitialAdAgent;
import com.norneVio.ADAgents.MobivistaAdAgent;
import com.norneVio.ADAgents.MobivistaAgent;
import com.norneVio.ADAgents.NativeAgent;
import com.norneVio.ADAgents.NativeAdvancedAgent;
import com.vimedia.ad.common.ADContainer;
import com.vimedia.ad.common.ADParam;
import com.vimedia.ad.common.ADSourceParam;

/**
 * The host's entry to Mintegral: it routes each call to an agent by the ADParam's type.
 */
public class MobivistaAdapter {
    public static final String TAG = "MobivistaAdapter";

    private final MobivistaAdAgent adAgent = new MobivistaAdAgent();
    private final MobivistaAgent splashAgent = new MobivistaAgent();
    private final InterstitialAdAgent interstitialAgent = new InterstitialAdAgent();
    private final NativeAgent nativeAgent = new NativeAgent();
    private final NativeAdvancedAgent nativeAdvancedAgent = new NativeAdvancedAgent();

    public void init(ADSourceParam source) {
        adAgent.initSdk(source);
    }

    /**
     * All six types can be loaded here. An unknown type leaves the slot untouched.
     */
    public void load(ADParam param) {
        switch (param.getType()) {
            case "splash": splashAgent.loadSplash(param); break;
            case "banner": adAgent.loadBanner(param); break;
            case "video": adAgent.loadRewardVideo(param); break;
            case "plaque": interstitialAgent.loadAd(param); break;
            case "msg": nativeAgent.load(param); break;
            case "yuans": nativeAdvancedAgent.loadAd(param); break;
        }
    }

    /**
     * msg and yuans have no open. The host shows them by calling registerAd on the native data the
     * load hands back.
     */
    public void open(ADParam param, ADContainer container) {
        switch (param.getType()) {
            case "splash": splashAgent.showSplash(param, container); break;
            case "banner": adAgent.showBanner(param, container); break;
            case "video": adAgent.playVideo(param); break;
            case "plaque": interstitialAgent.showAd(param); break;
        }
    }

    /**
     * Only banner and the two native types are closed here. The tests show that splash, video and
     * plaque report closed on their own.
     */
    public void close(ADParam param) {
        switch (param.getType()) {
            case "banner": adAgent.closeBanner(param); break;
            case "msg": nativeAgent.closeAd(param); break;
            case "yuans": nativeAdvancedAgent.closeAd(param); break;
        }
    }

    /**
     * Shows a splash with no slot. The tests show a null id adds nothing to the screen.
     */
    public void openSplash(String id, String appId, String appKey) {
        splashAgent.openSplash(id, appId, appKey);
    }
}
