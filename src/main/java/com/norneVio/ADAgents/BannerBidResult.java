/*
 * Settles a banner bid once the outcome is known. A loss sends a loss notice with the
 * not-highest-price code. A win sends a win notice, stores the bid token in the agent's
 * bannerBidTokens under the param's id, and loads the listener's banner view from that token.
 */
package com.norneVio.ADAgents;

import com.norneVio.adapter.MobivistaAdapter;
import com.mbridge.msdk.mbbid.out.BidLossCode;
import com.mbridge.msdk.mbbid.out.BidResponsed;
import com.vimedia.ad.common.ADParam;
import com.vimedia.ad.common.SDKManager;
import com.vimedia.core.common.utils.LogUtil;

class BannerBidResult implements ADParam.BiddingResult {
    final BannerBidListener listener;
    final BidResponsed responsed;

    BannerBidResult(BannerBidListener listener, BidResponsed responsed) {
        this.listener = listener;
        this.responsed = responsed;
    }

    @Override
    public void onFail() {
        LogUtil.d(MobivistaAdapter.TAG, "loadBanner  bid onFail--");
        this.responsed.sendLossNotice(SDKManager.getInstance().getApplication(), BidLossCode.bidPriceNotHighest());
    }

    @Override
    public void onWin() {
        LogUtil.d(MobivistaAdapter.TAG, "loadBanner  bid onWin--");
        this.responsed.sendWinNotice(SDKManager.getInstance().getApplication());
        this.listener.agent.bannerBidTokens.put(this.listener.param.getId(), this.responsed.getBidToken());
        // The token is read back from the entry just written, so the view loads with this
        // response's own token.
        this.listener.view.loadFromBid(this.listener.agent.bannerBidTokens.get(this.listener.param.getId()));
    }

}
