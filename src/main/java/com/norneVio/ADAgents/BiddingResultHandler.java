package com.norneVio.ADAgents;

import android.text.TextUtils;

import com.norneVio.adapter.MobivistaAdapter;
import com.mbridge.msdk.mbbid.out.BidLossCode;
import com.mbridge.msdk.mbbid.out.BidResponsed;
import com.vimedia.ad.common.ADParam;
import com.vimedia.ad.common.SDKManager;
import com.vimedia.core.common.utils.LogUtil;

/**
 * Framework callback for the bid outcome. It reports the outcome to Mintegral and, on a win, loads
 * the splash by token.
 */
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
        // Read from the agent's shared field at win time, so this is the token from the latest bid
        // success.
        listener.agent.bidTokens.put(this.listener.adParam.getId(), listener.agent.bidToken);
        LogUtil.i(MobivistaAdapter.TAG, "loadSplash Bid onSuccessed");

        // With an empty token no load starts for this ad.
        if (!TextUtils.isEmpty(this.listener.agent.bidToken)) {
            this.listener.handler.preLoadByToken(this.listener.agent.bidToken);
        } else {
            LogUtil.i(MobivistaAdapter.TAG, "Bid Token is empty");
        }
    }

    @Override
    public void onFail() {
        LogUtil.i(MobivistaAdapter.TAG, "loadSplash Bid onFail");
        // Every failure is reported with the not-highest-price loss code.
        responsed.sendLossNotice(SDKManager.getInstance().getApplication(),
                BidLossCode.bidPriceNotHighest());
    }
}
