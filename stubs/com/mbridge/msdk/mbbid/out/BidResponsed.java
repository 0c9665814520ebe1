// Stand-in for the Mintegral SDK's bid answer: price, token, and the win or loss notice sent back.
package com.mbridge.msdk.mbbid.out;

import android.content.Context;

import com.mbridge.msdk.out.MBridgeSDK;

public class BidResponsed {
    private final String price;
    private final String token;

    public BidResponsed(String price, String token) {
        this.price = price;
        this.token = token;
    }

    public String getPrice() { return price; }

    public String getBidToken() { return token; }

    /**
     * Always "USD" in this stub, while the SDK's bid answer gives the currency the bid was priced
     * in.
     */
    public String getCur() { return "USD"; }

    public void sendWinNotice(Context context) {
        MBridgeSDK.record("win " + token);
    }

    public void sendLossNotice(Context context, BidLossCode code) {
        MBridgeSDK.record("loss " + token + " " + code);
    }
}
