/*
 * Receives the answer to a banner bid request. A failed bid reports a price of 0. A successful bid
 * converts the offered price to an integer, attaches a BannerBidResult holding the response, and
 * then reports that integer.
 */
package com.norneVio.ADAgents;

import com.norneVio.adapter.MobivistaAdapter;
import com.mbridge.msdk.mbbid.out.BidListennning;
import com.mbridge.msdk.mbbid.out.BidResponsed;
import com.mbridge.msdk.out.MBBannerView;
import com.vimedia.ad.common.ADParam;
import com.vimedia.core.common.utils.LogUtil;

class BannerBidListener implements BidListennning {
    final MobivistaAdAgent agent;
    final ADParam param;
    final MBBannerView view;

    BannerBidListener(MobivistaAdAgent agent, ADParam param, MBBannerView view) {
        this.agent = agent;
        this.param = param;
        this.view = view;
    }

    @Override
    public void onFailed(String msg) {
        this.param.biddingLoaded(0);
        LogUtil.i(MobivistaAdapter.TAG, "Banner bid onFailed:" + msg);
    }

    @Override
    public void onSuccessed(BidResponsed responsed) {
        // The price text is parsed as a float, multiplied by 100 and 6.5, and truncated to int, so
        // "2" gives 1300. Text that cannot be parsed throws NumberFormatException before anything
        // is reported.
        int ecpm = (int)(Float.parseFloat(responsed.getPrice()) * 100 * 6.5);
        LogUtil.d(MobivistaAdapter.TAG, responsed.getPrice() + "loadBanner  bid onSuccessed--" + ecpm);
        this.param.setBiddingResult(new BannerBidResult(this, responsed));
        this.param.biddingLoaded(ecpm);
    }

}
