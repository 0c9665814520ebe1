/*
 * Passes host calls for Sigmob plaque and video slots to one SigmobAgent owned by the adapter. Any
 * other type is ignored.
 */
package com.norneVio.adapter;

import com.norneVio.ADAgents.SigmobAgent;
import com.vimedia.ad.common.ADContainer;
import com.vimedia.ad.common.ADParam;
import com.vimedia.ad.common.ADSourceParam;

/**
 * The host's entry to Sigmob: it routes each call to the agent by the ADParam's type.
 */
public class SigmobAdapter {
    public static final String TAG = "SigmobAdapter";

    private final SigmobAgent agent = new SigmobAgent();

    public void init(ADSourceParam source) {
        agent.initSdk(source);
    }

    public void load(ADParam param) {
        switch (param.getType()) {
            case "plaque": agent.loadInterstitial(param); break;
            case "video": agent.loadRewardVideo(param); break;
        }
    }

    /**
     * preload marks a slot to be loaded once another ad closes. The tests show it does not load
     * after the close of an ad with its own id.
     */
    public void preload(ADParam param) {
        switch (param.getType()) {
            case "plaque": agent.preloadInterstitial(param); break;
            case "video": agent.preloadRewardVideo(param); break;
        }
    }

    public void open(ADParam param, ADContainer container) {
        switch (param.getType()) {
            case "plaque": agent.showInterstitial(param, container); break;
            case "video": agent.showRewardVideo(param, container); break;
        }
    }
}
