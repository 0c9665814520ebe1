/*
 * Receives the outcome of a splash bid started by MobivistaAgent.bidSplash and passes it to the
 * ADParam. A failure reports price 0. A success first stores a BiddingResultHandler on the ADParam
 * and then reports the scaled price. The agent and handler fields let that result handler record
 * the token and preload later.
 */
package com.norneVio.ADAgents;

import android.util.Log;

import com.norneVio.adapter.MobivistaAdapter;
import com.mbridge.msdk.mbbid.out.BidListennning;
import com.mbridge.msdk.mbbid.out.BidResponsed;
import com.mbridge.msdk.out.MBSplashHandler;
import com.vimedia.ad.common.ADParam;
import com.vimedia.core.common.utils.LogUtil;

class BidListener implements BidListennning {
    final MobivistaAgent agent;
    final ADParam adParam;
    final MBSplashHandler handler;

    BidListener(MobivistaAgent agent, ADParam adParam, MBSplashHandler mbSplashHandler) {
        this.agent = agent;
        this.adParam = adParam;
        this.handler = mbSplashHandler;
    }

    @Override
    public void onFailed(String message) {
        Log.i(MobivistaAdapter.TAG, "Bid onFailed : " + message);
        adParam.biddingLoaded(0);
    }

    @Override
    public void onSuccessed(BidResponsed bidResponsed) {
        // The price string is scaled by 1000 and truncated toward zero: "1.25" gives 1250 and
        // "0.0019" gives 1. A null or non-numeric price makes parseFloat throw.
        int price = (int)(Float.parseFloat(bidResponsed.getPrice()) * 1000);
        LogUtil.d(MobivistaAdapter.TAG, "loadSplash  bid onSuccessed--" + price);
        // The result is set before biddingLoaded so it exists when the outcome comes back.
        adParam.setBiddingResult(new BiddingResultHandler(this, bidResponsed));
        adParam.biddingLoaded(price);
    }
}
