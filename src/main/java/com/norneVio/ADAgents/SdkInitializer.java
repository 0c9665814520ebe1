/*
 * Starts the Mintegral SDK through one shared instance. It sets the SDK's debug flag first, then
 * initialises the SDK with a configuration map built from the app id and key.
 */
package com.norneVio.ADAgents;

import android.app.Application;

import com.mbridge.msdk.MBridgeConstans;
import com.mbridge.msdk.out.MBridgeSDK;
import com.mbridge.msdk.out.MBridgeSDKFactory;

/**
 * Initialises the Mintegral SDK with an app id and key, for every agent of this adapter.
 */
public class SdkInitializer {
    private static final SdkInitializer instance = new SdkInitializer();

    public static SdkInitializer getInstance() {
        return instance;
    }

    /**
     * Parameter order: appKey comes before appId here, while getMBConfigurationMap takes appId
     * first.
     */
    public void initialize(Application application, String appKey, String appId, boolean debug) {
        MBridgeConstans.DEBUG = debug;
        MBridgeSDK sdk = MBridgeSDKFactory.getMBridgeSDK();
        sdk.init(sdk.getMBConfigurationMap(appId, appKey), application);
    }
}
