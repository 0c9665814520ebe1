// Stand-in for the Mintegral SDK's native ad content, named after its ad code.
package com.mbridge.msdk.out;

public class Campaign {
    private final String unitId;

    public Campaign(String unitId) {
        this.unitId = unitId;
    }

    public String getAppName() { return "Ad " + unitId; }

    public String getAppDesc() { return "Description of ad " + unitId; }

    public String getIconUrl() { return "icon-" + unitId + ".png"; }

    public String getImageUrl() { return "image-" + unitId + ".png"; }

    public int getType() { return 1; }
}
