// Stand-in for the Mintegral SDK's banner size.
package com.mbridge.msdk.out;

public class BannerSize {
    /**
     * Type, width and height are dropped in this stub, while the SDK's BannerSize keeps them.
     */
    public BannerSize(int type, int width, int height) {
    }
}
