/*
 * Acts on the auction outcome for one bid response. onWin sends the win notice, stores the bid
 * token under the ADParam id in the agent's bidTokens (showSplash reads it there), then preloads
 * the splash handler by that token. onFail sends a loss notice with the not-highest-price code.
 */
package com.norneVio.ADAgents;

import android.text.TextUtils;

import com.norneVio.adapter.MobivistaAdapter;
import com.mbridge.msdk.mbbid.out.BidLossCode;
import com.mbridge.msdk.mbbid.out.BidResponsed;
import com.vimedia.ad.common.ADParam;
import com.vimedia.ad.common.SDKManager;
import com.vimedia.core.common.utils.LogUtil;

class BiddingResultHandler implements ADParam.BiddingResult {
    final BidListener listener;
    final BidResponsed responsed;

    BiddingResultHandler(BidListener listener, BidResponsed responsed) {
        this.listener = listener;
        this.responsed = responsed;
    }

    @Override
    public void onWin() {
        responsed.sendWinNotice(SDKManager.getInstance().getApplication());
        // The token of this bid's own response, even when a later bid has answered since.
        listener.agent.bidTokens.put(this.listener.adParam.getId(), responsed.getBidToken());
        LogUtil.i(MobivistaAdapter.TAG, "loadSplash Bid onSuccessed");

        // A null or empty token skips the preload, though the token was still stored above. No
        // handler is then put in loadedHandlers by this path, so showSplash finds nothing for this
        // id.
        if (!TextUtils.isEmpty(responsed.getBidToken())) {
            this.listener.handler.preLoadByToken(responsed.getBidToken());
        } else {
            LogUtil.i(MobivistaAdapter.TAG, "Bid Token is empty");
        }
    }

    @Override
    public void onFail() {
        LogUtil.i(MobivistaAdapter.TAG, "loadSplash Bid onFail");
        responsed.sendLossNotice(SDKManager.getInstance().getApplication(),
                BidLossCode.bidPriceNotHighest());
    }
}
