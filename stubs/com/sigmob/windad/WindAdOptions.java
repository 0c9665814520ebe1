// Stand-in for the Sigmob SDK's start options: app id and key.
package com.sigmob.windad;

public class WindAdOptions {
    final String appId;
    final String appKey;

    /**
     * usePersonalized is ignored in this stub, while the Sigmob SDK's options keep it.
     */
    public WindAdOptions(String appId, String appKey, boolean usePersonalized) {
        this.appId = appId;
        this.appKey = appKey;
    }
}
