/*
 * Loads and shows interstitial ads through the mbridge SDK for ADParam requests, taking a bidding
 * path or a plain load path depending on param.isBidding(). Each load stores its handler in a
 * SparseArray keyed by the param's id only after resource loading succeeds, and showAd looks the
 * handler up by that same id, so loadAd must have finished for an id before showAd can play it.
 * Both listener sets share shownFlags and the adParam field: showAd records the param and a false
 * flag, onAdShow sets it true, and onAdClose reports openSuccess only when the show was seen, then
 * clears the flag.
 */
package com.norneVio.ADAgents;

import android.util.SparseArray;

import com.norneVio.adapter.MobivistaAdapter;
import com.mbridge.msdk.mbbid.out.BidListennning;
import com.mbridge.msdk.mbbid.out.BidLossCode;
import com.mbridge.msdk.mbbid.out.BidManager;
import com.mbridge.msdk.mbbid.out.BidResponsed;
import com.mbridge.msdk.newinterstitial.out.MBBidInterstitialVideoHandler;
import com.mbridge.msdk.newinterstitial.out.MBNewInterstitialHandler;
import com.mbridge.msdk.newinterstitial.out.NewInterstitialListener;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;
import com.vimedia.ad.common.ADParam;
import com.vimedia.ad.common.SDKManager;
import com.vimedia.core.common.utils.LogUtil;

public class InterstitialAdAgent {


    /**
     * Bidding handlers whose creative finished loading, keyed by ADParam id; filled in
     * onResourceLoadSuccess and read by showAd.
     */
    private SparseArray<MBBidInterstitialVideoHandler> bidVideoHandlers = new SparseArray<>();
    private SparseArray<MBNewInterstitialHandler> interstitialHandlers = new SparseArray<>();
    /**
     * Per-id record of whether onAdShow fired after showAd: false is put before showing, true on
     * show, and the entry is removed on close.
     */
    private SparseArray<Boolean> shownFlags = new SparseArray<>();
    /**
     * The param most recently passed to showAd; every show, click and close callback reports to it
     * rather than to the param used when loading.
     */
    private ADParam adParam;
    /**
     * Last handler created by loadNormalAd, replaced on each normal load; showAd reads
     * interstitialHandlers instead, and this field only feeds a log line there.
     */
    private MBNewInterstitialHandler interstitialHandler;

    /**
     * Runs a bid for the unit code and reports the price to the framework; only a won auction
     * loads the video handler from the bid token, and the handler is stored once its resources
     * load.
     */
    private void loadBiddingAd(ADParam param) {
        BidManager bidManager = new BidManager("", param.getCode());
        final MBBidInterstitialVideoHandler videoHandler = new MBBidInterstitialVideoHandler(SDKManager.getInstance().getCurrentActivity(), "", param.getCode());
        bidManager.setBidListener(new BidListennning() {
            @Override
            public void onFailed(String s) {
                LogUtil.d(MobivistaAdapter.TAG, "MNewInterstitialAgent  bid onFailed :" + s);
                // A price of 0 reports the failed bid to the framework.
                param.biddingLoaded(0);
            }

            @Override
            public void onSuccessed(BidResponsed bidResponsed) {
                // The framework later decides the outcome: a loss sends a loss notice with the
                // not-highest-price code, and a win loads the creative from the bid token and
                // sends a win notice.
                param.setBiddingResult(new ADParam.BiddingResult() {
                    @Override
                    public void onFail() {
                        LogUtil.d(MobivistaAdapter.TAG, "MNewInterstitialAgent  bid onFail--");
                        bidResponsed.sendLossNotice(SDKManager.getInstance().getApplication(), BidLossCode.bidPriceNotHighest());
                    }

                    @Override
                    public void onWin() {
                        LogUtil.d(MobivistaAdapter.TAG, "MNewInterstitialAgent  bid onWin--");
                        videoHandler.loadFromBid(bidResponsed.getBidToken());
                        bidResponsed.sendWinNotice(SDKManager.getInstance().getApplication());
                    }
                });
                // Scales the SDK's price string and truncates it to int, e.g. "1.2" gives 1.2 *
                // 100 * 6.5 = 780; a non-numeric price makes parseFloat throw
                // NumberFormatException.
                int price = (int) (Float.parseFloat(bidResponsed.getPrice()) * 100 * 6.5);
                LogUtil.d(MobivistaAdapter.TAG, "MNewInterstitialAgent  bid getSuccessed1--" + price);
                param.biddingLoaded(price);
            }
        });
        bidManager.bid();
        // Show, click and close callbacks read the adParam field, so they report to whichever
        // param showAd last received, while the load callbacks use the param captured here.
        videoHandler.setInterstitialVideoListener(new NewInterstitialListener() {
            @Override
            public void onAdShow(MBridgeIds mBridgeIds) {
                LogUtil.e(MobivistaAdapter.TAG, "MNewInterstitialAgent  onInterstitialShowSuccess");
                shownFlags.put(adParam.getId(), true);
                adParam.onADShow();
            }

            @Override
            public void onAdClose(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {
                // openSuccess fires only if onAdShow set the flag to true for this id during the
                // current show.
                if (shownFlags.get(adParam.getId())) {
                    adParam.openSuccess();
                }
                shownFlags.remove(adParam.getId());
                adParam.setStatusClosed();
            }

            @Override
            public void onAdClicked(MBridgeIds mBridgeIds) {
                adParam.onClicked();
            }

            @Override
            public void onAdCloseWithNIReward(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {

            }

            @Override
            public void onShowFail(MBridgeIds mBridgeIds, String s) {
                LogUtil.e(MobivistaAdapter.TAG, "MNewInterstitialAgent  onInterstitialShowFail : " + s);
                adParam.openFail("", s);
            }

            @Override
            public void onVideoComplete(MBridgeIds mBridgeIds) {

            }

            @Override
            public void onEndcardShow(MBridgeIds mBridgeIds) {
            }

            @Override
            public void onLoadCampaignSuccess(MBridgeIds mBridgeIds) {
                LogUtil.w(MobivistaAdapter.TAG, "MNewInterstitialAgent  Plaque load onLoadCampaignSuccess.id=" + param.getId());
            }

            @Override
            public void onResourceLoadSuccess(MBridgeIds mBridgeIds) {
                LogUtil.w(MobivistaAdapter.TAG, "MVInterstitiaPictureAgent  Plaque load intersitialad  picture Success.id=" + param.getId());
                // Storing the handler here, not at bid time, means showAd never finds a handler
                // whose creative has not loaded.
                bidVideoHandlers.put(param.getId(), videoHandler);
                param.setStatusLoadSuccess();

            }

            @Override
            public void onResourceLoadFail(MBridgeIds mBridgeIds, String s) {
                LogUtil.e(MobivistaAdapter.TAG, "MNewInterstitialAgent  Plaque load intersitialad picture fail. errorMsg:" + s + ".id=" + param.getId());
                param.setStatusLoadFail("", s);
            }
        });
    }

    /**
     * Creates a fresh handler on each call and captures it in a local, so the load-success
     * callback stores the instance that actually loaded even if a later load replaces
     * interstitialHandler.
     */
    private void loadNormalAd(ADParam param) {
        interstitialHandler = new MBNewInterstitialHandler(SDKManager.getInstance().getCurrentActivity(), "", param.getCode());
        final MBNewInterstitialHandler handler = interstitialHandler;
        interstitialHandler.setInterstitialVideoListener(new NewInterstitialListener() {
            @Override
            public void onAdShow(MBridgeIds mBridgeIds) {
                LogUtil.e(MobivistaAdapter.TAG, "MNewInterstitialAgent  onInterstitialShowSuccess");
                shownFlags.put(adParam.getId(), true);
                adParam.onADShow();
            }

            @Override
            public void onAdClose(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {
                if (shownFlags.get(adParam.getId())) {
                    adParam.openSuccess();
                }
                shownFlags.remove(adParam.getId());
                adParam.setStatusClosed();
            }

            @Override
            public void onAdClicked(MBridgeIds mBridgeIds) {
                adParam.onClicked();
            }

            @Override
            public void onAdCloseWithNIReward(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {

            }

            @Override
            public void onShowFail(MBridgeIds mBridgeIds, String s) {
                LogUtil.e(MobivistaAdapter.TAG, "MNewInterstitialAgent  onInterstitialShowFail : " + s);
                adParam.openFail("", s);
            }

            @Override
            public void onVideoComplete(MBridgeIds mBridgeIds) {

            }

            @Override
            public void onEndcardShow(MBridgeIds mBridgeIds) {
            }

            @Override
            public void onLoadCampaignSuccess(MBridgeIds mBridgeIds) {
                LogUtil.w(MobivistaAdapter.TAG, "MNewInterstitialAgent  Plaque load onLoadCampaignSuccess.id=" + param.getId());
            }

            @Override
            public void onResourceLoadSuccess(MBridgeIds mBridgeIds) {
                LogUtil.w(MobivistaAdapter.TAG, "MVInterstitiaPictureAgent  Plaque load intersitialad  picture Success.id=" + param.getId());
                interstitialHandlers.put(param.getId(), handler);
                param.setStatusLoadSuccess();
            }

            @Override
            public void onResourceLoadFail(MBridgeIds mBridgeIds, String s) {
                LogUtil.e(MobivistaAdapter.TAG, "MNewInterstitialAgent  Plaque load intersitialad picture fail. errorMsg:" + s + ".id=" + param.getId());
                param.setStatusLoadFail("", s);
            }
        });
        // The listener is set before load so load results from this call reach it.
        interstitialHandler.load();
    }

    /**
     * 加载插屏广告
     */
    public void loadAd(ADParam param) {
        // showAd branches on the same isBidding flag to pick a handler map, so the flag must match
        // between load and show for the handler to be found.
        if (param.isBidding()) {
            loadBiddingAd(param);
        } else {
            loadNormalAd(param);
        }
    }

    /**
     * 展示插屏广告
     */
    public void showAd(ADParam param) {
        // Recording the param and a false flag before showing lets onAdShow and onAdClose find
        // this request by its id.
        adParam = param;
        shownFlags.put(param.getId(), false);
        LogUtil.i(MobivistaAdapter.TAG, "MNewInterstitialAgent  最终播放" + param.getId() + "-" + (interstitialHandler != null));
        if (param.isBidding()) {
            //竞价广告播放方式
            MBBidInterstitialVideoHandler handler = bidVideoHandlers.get(param.getId());
            // Shows only a handler stored by a successful load whose bid is still ready; otherwise
            // the open fails and the param is closed right away, with no SDK callback involved.
            if (handler != null && handler.isBidReady()) {
                handler.showFromBid();
            } else {
                LogUtil.i(MobivistaAdapter.TAG, "MBBidInterstitialVideoHandler picture is not ready or is null" + (handler != null && handler.isBidReady()));
                adParam.openFail("", "MNewInterstitialAgent picture is not ready or is null");
                param.setStatusClosed();
            }
        } else {
            //普通广告播放方式
            MBNewInterstitialHandler handler = interstitialHandlers.get(param.getId());
            // Same check for the normal path, using isReady in place of isBidReady.
            if (handler != null && handler.isReady()) {
                handler.show();
            } else {
                LogUtil.i(MobivistaAdapter.TAG, "MBNewInterstitialHandler picture is not ready or is null" + (handler != null && handler.isReady()));
                adParam.openFail("","MNewInterstitialAgent picture is not ready or is null");
                param.setStatusClosed();
            }
        }
    }
}
