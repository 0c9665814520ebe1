/*
 * Drives MBridge banner and rewarded-video ads for ADParam requests, each in a plain and a bidding
 * flavor. Plain banners report loaded at once and fetch their view only when shown. Bidding
 * banners run a bid first; BannerBidListener and BannerBidResult load the view on a win, and the
 * loaded view waits in banners until showBanner attaches it. Videos load per param, and each
 * handler is stored by param id once its video is cached, where playVideo later finds it. Per-ad
 * state is held in SparseArrays keyed by ADParam.getId(), while bannerEnabled and currentParam are
 * shared by every ad.
 */
package com.norneVio.ADAgents;

import android.util.SparseArray;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.norneVio.adapter.MobivistaAdapter;
import com.mbridge.msdk.MBridgeConstans;
import com.mbridge.msdk.mbbid.out.BannerBidRequestParams;
import com.mbridge.msdk.mbbid.out.BidListennning;
import com.mbridge.msdk.mbbid.out.BidLossCode;
import com.mbridge.msdk.mbbid.out.BidManager;
import com.mbridge.msdk.mbbid.out.BidResponsed;
import com.mbridge.msdk.out.BannerAdListener;
import com.mbridge.msdk.out.BannerSize;
import com.mbridge.msdk.out.MBBannerView;
import com.mbridge.msdk.out.MBBidRewardVideoHandler;
import com.mbridge.msdk.out.MBRewardVideoHandler;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.MBridgeSDKFactory;
import com.mbridge.msdk.out.RewardInfo;
import com.mbridge.msdk.out.RewardVideoListener;
import com.vimedia.ad.common.ADContainer;
import com.vimedia.ad.common.ADParam;
import com.vimedia.ad.common.ADSourceParam;
import com.vimedia.ad.common.SDKManager;
import com.vimedia.core.common.ui.DipUtils;
import com.vimedia.core.common.ui.UIConmentUtil;
import com.vimedia.core.common.utils.LogUtil;
import com.vimedia.core.kinetic.common.param.Utils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class MobivistaAdAgent {
    /**
     * Shared by all banners. It is set true whenever a banner view is built (the plain branch of
     * showBanner and loadBiddingBanner) and false by closeBanner. While it is false, a loaded
     * banner is not attached to its container.
     */
    private boolean bannerEnabled = true;
    /**
     * Wrapper layouts added to the container, keyed by param id; closeBanner removes the one
     * belonging to its param.
     */
    private SparseArray<FrameLayout> bannerLayouts = new SparseArray<FrameLayout>();
    /**
     * Package-private so that BannerBidResult can store the winning token by param id before
     * loading the banner view from it.
     */
    SparseArray<String> bannerBidTokens = new SparseArray<String>();
    /**
     * Bidding banner views whose data has loaded, keyed by param id; the bidding branch of
     * showBanner attaches the one for its param.
     */
    private SparseArray<MBBannerView> banners = new SparseArray<MBBannerView>();
    /**
     * Cleared once a video is cached. Set true again when a video closes, fails to show or fails
     * to cache, or when playVideo finds nothing ready.
     */
    private boolean canVideoLoad = true;
    /**
     * Cached bidding video handlers, stored by param id only in onVideoLoadSuccess, so playVideo
     * finds none for a param that is still loading.
     */
    private SparseArray<MBBidRewardVideoHandler> bidVideoHandlers = new SparseArray<MBBidRewardVideoHandler>();
    /**
     * The plain-video counterpart, filled by the onVideoLoadSuccess callback of loadNormalVideo.
     */
    private SparseArray<MBRewardVideoHandler> videoHandlers = new SparseArray<MBRewardVideoHandler>();
    /**
     * Bid tokens from successful video bids, keyed by param id; each is written when the bid
     * succeeds, before the win or loss is known.
     */
    private SparseArray<String> videoBidTokens = new SparseArray<String>();
    /**
     * The param most recently passed to playVideo. The show, click and close callbacks of both
     * video listeners report to it, not to the param the handler was loaded with.
     */
    private ADParam currentParam;
    /**
     * Video params keyed by code, written on every loadRewardVideo call; a later load with the
     * same code replaces the earlier entry.
     */
    private HashMap<String,ADParam> paramsByCode = new HashMap<String, ADParam>();
    /**
     * Set true when a bidding video load starts, and set false when its data loads or caching
     * fails. The plain flow only ever clears it.
     */
    private boolean videoLoading = false;

    /**
     * Reads the app id and key from the source, turns on the SDK debug flag, then passes the
     * application, key and id to SdkInitializer.
     */
    public void initSdk(ADSourceParam source) {
        String appId = source.getAppId();
        String appKey = source.getAppKey();
        MBridgeSDKFactory.getMBridgeSDK().getMBConfigurationMap(appId, appKey);
        MBridgeConstans.DEBUG = true;
        SdkInitializer.getInstance().initialize(SDKManager.getInstance().getApplication(), appKey, appId, true);
    }

    /**
     * Plain banners are marked loaded without any request, because their view is fetched only when
     * showBanner runs. Bidding banners start the bid and preload the view here.
     */
    public void loadBanner(ADParam adParam){
        LogUtil.i(MobivistaAdapter.TAG , "MVAgent Load banner");
        if(!adParam.isBidding()) {
            adParam.setStatusLoadSuccess();
        } else {
            loadBiddingBanner(adParam);
        }
    }

    /**
     * Plain params get a fresh view that is configured, given a listener and loaded, and it is
     * attached only when its load succeeds. Bidding params reuse the view preloaded by
     * loadBiddingBanner and attach it immediately.
     */
    public void showBanner(final ADParam param, final ADContainer container) {
        if(!param.isBidding()) {
            final MBBannerView banner = new MBBannerView(SDKManager.getInstance().getApplication());
            LogUtil.i(MobivistaAdapter.TAG, "MVAgent Open banner");
            bannerEnabled = true;
            // Full parent width, with a fixed height of 50 dp converted to pixels for this device.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    DipUtils.dip2px(SDKManager.getInstance().getApplication(), 50));
            banner.setLayoutParams(layoutParams);
            BannerSize bannerSize = new BannerSize(5, 600, 200);
            try {
                // An exception from init is only printed; the method still goes on to configure
                // and load the view.
                banner.init(bannerSize, "", param.getCode());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // 设置广告轮播时间
            banner.setRefreshTime(30);
            // 设置展示关闭按钮
            banner.setAllowShowCloseBtn(true);

            // 设置广告事件监听
            banner.setBannerAdListener(new BannerAdListener() {

                // banner关闭或者(全屏展示Banner时)点击全屏的关闭按钮触发
                @Override
                public void closeFullScreen(MBridgeIds ids) {
                    LogUtil.i(MobivistaAdapter.TAG, "MVAgent Banner closeFullScreen");
                    param.setStatusClosed();
                    closeBanner(param);
                }

                // 获取banner数据成功
                @Override
                public void onLoadSuccessed(MBridgeIds ids) {
                    param.onDataLoaded();
                    // The load is asynchronous, so the param may have been closed in the meantime.
                    // If so, or if any closeBanner call has cleared bannerEnabled, the view is not
                    // attached and openSuccess is not reported.
                    if(bannerEnabled
                            && param.getStatus() != ADParam.ADItemStaus_Closed
                            && param.getStatus() != ADParam.ADItemStaus_Closing) {
                        FrameLayout bannerLayout = new FrameLayout(SDKManager.getInstance().getApplication());
                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.MATCH_PARENT,
                                FrameLayout.LayoutParams.WRAP_CONTENT);
                        layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
                        bannerLayout.setLayoutParams(layoutParams);
                        // Each attached banner sits in its own bottom-centred wrapper, which is
                        // added to the container under the "banner" tag.
                        container.addADView(bannerLayout, "banner");

                        bannerLayout.addView(banner);
                        param.openSuccess();
                        // Recorded so that closeBanner can later remove this wrapper by the
                        // param's id.
                        bannerLayouts.put(param.getId(), bannerLayout);
                    }
                }

                //获取banner数据失败
                @Override
                public void onLoadFailed(MBridgeIds ids, String errorMsg) {
                    LogUtil.e(MobivistaAdapter.TAG, "MVAgent Banner load failed.Msg=" + errorMsg);
                    // Here the load runs as part of showing, so a failure is reported as an open
                    // failure rather than a load failure.
                    param.openFail("", errorMsg);
                }

                // banner展示时触发此回调
                @Override
                public void onLogImpression(MBridgeIds ids) {
                    LogUtil.i(MobivistaAdapter.TAG, "MVAgent Banner opened");
                    param.onADShow();
                }

                // 触发banner点击
                @Override
                public void onClick(MBridgeIds ids) {
                    LogUtil.i(MobivistaAdapter.TAG, "MVAgent Banner clicked");
                    param.onClicked();
                }

                // 展示全屏Banner时触发
                @Override
                public void showFullScreen(MBridgeIds ids) {
                    LogUtil.i(MobivistaAdapter.TAG, "MVAgent Banner showFullScreen");
                }

                // 关闭banner的时候触发此回调
                @Override
                public void onCloseBanner(MBridgeIds ids) {
                    LogUtil.i(MobivistaAdapter.TAG, "MVAgent Banner onCloseBanner");
                    closeBanner(param);
                }

                @Override
                public void onLeaveApp(MBridgeIds ids) {
                    LogUtil.i(MobivistaAdapter.TAG, "MVAgent Banner leaveApp");
                }
            });
            LogUtil.i(MobivistaAdapter.TAG, "MVAgent Banner adParam.isBidding:" + param.isBidding());

            // 加载Banner
            banner.load();
        } else {
            // Unlike the plain branch, this branch does not set bannerEnabled. After any
            // closeBanner, a bidding banner is attached only if loadBiddingBanner has run again
            // since.
            if(bannerEnabled
                    && param.getStatus() != ADParam.ADItemStaus_Closed
                    && param.getStatus() != ADParam.ADItemStaus_Closing) {
                FrameLayout bannerLayout = new FrameLayout(SDKManager.getInstance().getApplication());
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
                bannerLayout.setLayoutParams(layoutParams);
                container.addADView(bannerLayout, "banner");

                // The view stored under this param's id by the onLoadSuccessed callback in
                // loadBiddingBanner.
                bannerLayout.addView(banners.get(param.getId()));
                param.openSuccess();
                bannerLayouts.put(param.getId(), bannerLayout);
            }
        }
    }

    /**
     * Removes this param's wrapper from its container and marks the param closed. It also clears
     * the shared bannerEnabled flag, so no banner attaches on a later load success until a new
     * view is built.
     */
    public void closeBanner(ADParam param){
        UIConmentUtil.removeView(bannerLayouts.get(param.getId()));
        bannerEnabled = false;
        param.setStatusClosed();
    }

    /**
     * pauseBanner and resumeBanner are both empty, so calling them leaves the banner unchanged.
     */
    public void pauseBanner(final ADParam param){
    }

    public void resumeBanner(final ADParam param){
    }

    /**
     * Records the param by code, then loads it through the bid flow or the plain handler flow,
     * depending on isBidding.
     */
    public void loadRewardVideo(final ADParam param) {
        paramsByCode.put(param.getCode(),param);
        if(param.isBidding()) {
            loadBiddingVideo(param);
        } else {
            loadNormalVideo(param);
        }
    }

    /**
     * Looks up the handler cached for this param's id. If it is missing or not ready, the param
     * gets an open failure and is closed immediately. Otherwise the ad is shown with a JSON string
     * built from the param's tradeId and sid, for example {"tradeId":"t1","sid":"s1"}.
     */
    public void playVideo(ADParam param){
        // Set first so that the handler's show, click and close callbacks report to this param.
        currentParam = param;
        LogUtil.i(MobivistaAdapter.TAG , "MVAgent 最终播放" + param.getCode() + "adParam.isBidding = " + param.isBidding());
        if(param.isBidding()) {
            MBBidRewardVideoHandler mobiVideo = bidVideoHandlers.get(param.getId());
            if(mobiVideo == null|| !mobiVideo.isBidReady()) {
                canVideoLoad = true;
                param.openFail("", "openVideo not ready or video is null!");
                param.setStatusClosed();
                LogUtil.d(MobivistaAdapter.TAG, "MVAgent openVideo not ready!");
                return ;
            }
            LogUtil.i(MobivistaAdapter.TAG , "MVAgent 最终播放" + param.getCode());
            JSONObject settingJson = new JSONObject();
            // A JSONException is only printed; the ad is still shown with whichever fields were
            // already put.
            try {
                settingJson.put("tradeId", param.getTradeId());
                settingJson.put("sid", param.getSid());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Bidding handlers are shown through showFromBid, matching the loadFromBid call that
            // loaded them.
            mobiVideo.showFromBid(Utils.get_androidid(), settingJson.toString());

        } else {
            MBRewardVideoHandler mobiVideo = videoHandlers.get(param.getId());
            if(mobiVideo==null||!mobiVideo.isReady()){
                canVideoLoad = true;
                param.openFail("", "openVideo not ready or video is null!");
                param.setStatusClosed();
                LogUtil.d(MobivistaAdapter.TAG , "MVAgent openVideo not ready!");
                return ;
            }
            LogUtil.i(MobivistaAdapter.TAG , "MVAgent 最终播放" + param.getCode());
            JSONObject settingJson = new JSONObject();
            try {
                settingJson.put("tradeId", param.getTradeId());
                settingJson.put("sid", param.getSid());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Plain handlers are shown through show, with the same two arguments.
            mobiVideo.show(Utils.get_androidid(), settingJson.toString());
        }
    }

    /**
     * Runs a bid for the param's code. The win callback loads the video from the bid token, and
     * once the video is cached the handler is stored under the param's id for playVideo.
     */
    private void loadBiddingVideo(ADParam param){
        final BidManager bidManager = new BidManager("", param.getCode());
        // Created before the bid so the win callback can load into it; it reaches bidVideoHandlers
        // only after the video is cached.
        final MBBidRewardVideoHandler bidVideo = new MBBidRewardVideoHandler(SDKManager.getInstance().getApplication(),"", param.getCode());

        bidManager.setBidListener(new BidListennning() {
            @Override
            public void onFailed(String msg) {
                //这里是bid请求失败后回调，Bid失败
                LogUtil.d(MobivistaAdapter.TAG, "MVAgent Video   bid onFailed :" + msg);
                // A failed bid reports a price of 0, and no video load is started.
                param.biddingLoaded(0);
            }

            @Override
            public void onSuccessed(final BidResponsed ad) {
                //这里是bid 成功，通过bidResponsed.getPrice() 这个方法可以拿到出价价格
                LogUtil.d(MobivistaAdapter.TAG, "MVAgent Video   bid onSuccessed");
                final String token = ad.getBidToken();
                videoBidTokens.put(param.getId(), token);
                // Same conversion as for banners: a price of "2" gives 2 × 100 × 6.5 = 1300,
                // truncated to int.
                int ecpm = (int) (Float.parseFloat(ad.getPrice()) * 100 * 6.5);
                LogUtil.d(MobivistaAdapter.TAG, "MVAgent Video   bid onSuccessed1--" + ecpm);

                // Whichever of onWin or onFail is later called on this object decides the outcome;
                // only a win starts the video load.
                param.setBiddingResult(new ADParam.BiddingResult() {
                    @Override
                    public void onWin() {
                        LogUtil.d(MobivistaAdapter.TAG, "MVAgent Video  bid onWin--");
                        //这里是Bid 出价竞得
                        bidVideo.loadFromBid(token);
                        ad.sendWinNotice(SDKManager.getInstance().getApplication());
                    }

                    @Override
                    public void onFail() {
                        LogUtil.d(MobivistaAdapter.TAG, "MVAgent Video  bid onFail--");
                        // 这里是Bid出价失败
                        ad.sendLossNotice(SDKManager.getInstance().getApplication(), BidLossCode.bidPriceNotHighest());
                    }
                });
                // Reported only after the result object is attached, so that object is in place
                // whenever the price is handled.
                param.biddingLoaded(ecpm);
            }
        });
        bidManager.bid();  //这里才会真正的去请求mobvsta接口。


        LogUtil.i(MobivistaAdapter.TAG, "MVAgent canVideoLoad = " + canVideoLoad + "----isLoadVideoing" + videoLoading);
        LogUtil.i(MobivistaAdapter.TAG, "MVAgent 开始加载" + param.getCode());
        videoLoading = true;
        bidVideo.setRewardVideoListener(new RewardVideoListener() {

            //广告关闭时触发
            @Override
            public void onAdClose(MBridgeIds ids, RewardInfo rewardInfo) {
                        LogUtil.i(MobivistaAdapter.TAG,"MVAgent Video bid Close."
                           + "RewardName:" + rewardInfo.getRewardName()
                           + " RewardAmout:" + rewardInfo.getRewardAmount()
                           + " isCompleteView:" + rewardInfo.isCompleteView()
                           + ",id="+currentParam.getId());
                // The outcome is reported to the param being played. A fully watched video counts
                // as an open success and an early close as an open failure; in both cases the
                // param is then closed.
                if(currentParam != null){
                    if(rewardInfo.isCompleteView()){
                        currentParam.openSuccess();
                    }else{
                        currentParam.openFail("", "video is not complete");
                    }
                    currentParam.setStatusClosed();
                }
                canVideoLoad = true;
            }

            // 播放失败时触发
            @Override
            public void onShowFail(MBridgeIds ids, String errorMsg) {
                        LogUtil.e(MobivistaAdapter.TAG,"MVAgent Video bid Show Fail.errorMsg:" + errorMsg
                           + ",id="+currentParam.getId());
                // A show failure ends the played param straight away, as a failed open followed by
                // a close.
                currentParam.openFail("", errorMsg);
                currentParam.setStatusClosed();
                canVideoLoad = true;
            }

            // 广告开始播放的时候触发
            @Override
            public void onAdShow(MBridgeIds ids){
                        LogUtil.i(MobivistaAdapter.TAG,"MVAgent Video bid onAdVideoShow,id="+currentParam.getId());
                currentParam.onADShow();
            }

            /*
             * 广告点击时触发
             * The method is invoked when ad is clicked.
             */
            @Override
            public void onVideoAdClicked(MBridgeIds ids) {
                        LogUtil.i(MobivistaAdapter.TAG,"MVAgent Video bid  Clicked,id="+currentParam.getId());
                if(currentParam != null){
                    currentParam.onClicked();
                }
            }

            // 广告数据加载成功，视频尚未缓存完毕
            @Override
            public void onLoadSuccess(MBridgeIds ids) {
                // Only the ad data has arrived at this point; the param is not marked loaded until
                // the video is cached in onVideoLoadSuccess.
                param.onDataLoaded();
                videoLoading = false;
                        LogUtil.w(MobivistaAdapter.TAG,"MVAgent Video ad bid loads successfully, but not ready to be displayed,need to wait download video");
            }

            // 展示结束页时发放奖励
            @Override
            public void onEndcardShow(final MBridgeIds ids) {
                // The reward is granted when the end card appears, independently of the
                // isCompleteView check made on close.
                param.onADReward();
            }

            //视频资源已经缓存完毕
            @Override
            public void onVideoLoadSuccess(MBridgeIds ids) {
                LogUtil.w(MobivistaAdapter.TAG,"MVAgent Video bid load success,id="+param.getId());
                canVideoLoad = false;
                param.setStatusLoadSuccess();
                // The handler is stored only now, in the place where playVideo looks for it.
                bidVideoHandlers.put(param.getId(),bidVideo);
            }

            //视频资源缓存失败
            @Override
            public void onVideoLoadFail(MBridgeIds ids, String errorMsg) {
                        LogUtil.e(MobivistaAdapter.TAG,"MVAgent Video bid load fail. errorMsg:" + errorMsg
                           + ",id="+param.getId());
                // Caching failed, so this load stores no handler.
                param.setStatusLoadFail("", errorMsg);
                canVideoLoad = true;
                videoLoading = false;
            }

            // 广告播放完毕
            @Override
            public void onVideoComplete(MBridgeIds ids) {
                        LogUtil.i(MobivistaAdapter.TAG,"MVAgent Video bid Complete,,id="+currentParam.getId());
            }

        });
    }

    /**
     * Builds and loads a bidding banner ahead of its show. The view gets its listener first, and
     * then a bid runs. On a win, BannerBidResult loads the view from the bid token, and a
     * successful load stores the view in banners and marks the param loaded.
     */
    public void loadBiddingBanner(final ADParam param) {
        final MBBannerView banner = new MBBannerView(SDKManager.getInstance().getApplication());
        LogUtil.i(MobivistaAdapter.TAG, "MVAgent Open banner");
        // Re-enables attaching for every banner, even after an earlier closeBanner.
        bannerEnabled = true;
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                DipUtils.dip2px(SDKManager.getInstance().getApplication(), 50));
        banner.setLayoutParams(layoutParams);
        BannerSize bannerSize = new BannerSize(5, 600, 200);
        try {
            banner.init(bannerSize, "", param.getCode());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 设置展示关闭按钮
        banner.setAllowShowCloseBtn(true);
        // 设置广告轮播时间
        banner.setRefreshTime(30);

        // 设置广告事件监听
        banner.setBannerAdListener(new BannerAdListener() {

            // banner关闭或者(全屏展示Banner时)点击全屏的关闭按钮触发
            @Override
            public void closeFullScreen(MBridgeIds ids) {
                LogUtil.i(MobivistaAdapter.TAG, "MVAgent Banner closeFullScreen");
                param.setStatusClosed();
                closeBanner(param);
            }

            // 获取banner数据成功
            @Override
            public void onLoadSuccessed(MBridgeIds ids) {
                LogUtil.i(MobivistaAdapter.TAG, "MVAgent Banner load success" + bannerEnabled
                + (param.getStatus() != ADParam.ADItemStaus_Closed)
                + (param.getStatus() != ADParam.ADItemStaus_Closing));
                param.onDataLoaded();
                // Stored before the status change, so the view is already available to showBanner
                // once the param reads as loaded.
                banners.put(param.getId(),banner);
                param.setStatusLoadSuccess();
            }

            //获取banner数据失败
            @Override
            public void onLoadFailed(MBridgeIds ids, String errorMsg) {
                LogUtil.e(MobivistaAdapter.TAG, "MVAgent Banner load failed.Msg=" + errorMsg);
                // The bidding banner loads before its show, so a failure is a load failure.
                param.setStatusLoadFail("", errorMsg);
            }

            // banner展示时触发此回调
            @Override
            public void onLogImpression(MBridgeIds ids) {
                LogUtil.i(MobivistaAdapter.TAG, "MVAgent Banner opened");
                param.onADShow();
            }

            // 触发banner点击
            @Override
            public void onClick(MBridgeIds ids) {
                LogUtil.i(MobivistaAdapter.TAG, "MVAgent Banner clicked");
                param.onClicked();
            }

            // 展示全屏Banner时触发
            @Override
            public void showFullScreen(MBridgeIds ids) {
                LogUtil.i(MobivistaAdapter.TAG, "MVAgent Banner showFullScreen");
            }

            // 关闭banner的时候触发此回调
            @Override
            public void onCloseBanner(MBridgeIds ids) {
                LogUtil.i(MobivistaAdapter.TAG, "MVAgent Banner onCloseBanner");
                closeBanner(param);
            }

            @Override
            public void onLeaveApp(MBridgeIds ids) {
                LogUtil.i(MobivistaAdapter.TAG, "MVAgent Banner leaveApp");
            }
        });

        // Bid request for the same code, using the same 600 and 200 values given to BannerSize
        // above.
        BannerBidRequestParams params = new BannerBidRequestParams("", param.getCode(), 600, 200);
        BidManager bidManager = new BidManager(params);
        // BannerBidListener reports the price and, through BannerBidResult, loads this view from
        // the winning token.
        bidManager.setBidListener(new BannerBidListener(this, param, banner));
        bidManager.bid();
    }

    /**
     * 普通激励视频处理
     * @param adParam
     */
    private void loadNormalVideo(final ADParam adParam) {

            // A new handler per call; on success the listener stores it under adParam's id, where
            // playVideo looks it up.
            final MBRewardVideoHandler videoHandler = new MBRewardVideoHandler(SDKManager.getInstance().getApplication(), "", adParam.getCode());

            // The listener is set before the load() call at the end, so no load event is missed.
            // Load results go to adParam and playback results go to currentParam.
            videoHandler.setRewardVideoListener(new RewardVideoListener() {

                //广告关闭时触发
                @Override
                public void onAdClose(MBridgeIds ids, RewardInfo rewardInfo) {
                            LogUtil.i(MobivistaAdapter.TAG,"MVAgent Video Close."
                               + "RewardName:" + rewardInfo.getRewardName()
                               + " RewardAmout:" + rewardInfo.getRewardAmount()
                               + " isCompleteView:" + rewardInfo.isCompleteView()
                               + ",id="+currentParam.getId());
                    // Same close handling as the bidding listener.
                    if(currentParam != null){
                        if(rewardInfo.isCompleteView()){
                            currentParam.openSuccess();
                        }else{
                            currentParam.openFail("", "video is not complete");
                        }
                        currentParam.setStatusClosed();
                    }
                    canVideoLoad = true;
                }

                // 播放失败时触发
                @Override
                public void onShowFail(MBridgeIds ids, String errorMsg) {
                            LogUtil.e(MobivistaAdapter.TAG,"MVAgent Video Show Fail.errorMsg:" + errorMsg
                               + ",id="+currentParam.getId());
                    currentParam.openFail("", errorMsg);
                    currentParam.setStatusClosed();
                    canVideoLoad = true;
                }

                // 广告开始播放的时候触发
                @Override
                public void onAdShow(MBridgeIds ids){
                            LogUtil.i(MobivistaAdapter.TAG,"MVAgent Video onAdVideoShow,id="+currentParam.getId());
                    currentParam.onADShow();
                }

                /*
                 * 广告点击时触发
                 * The method is invoked when ad is clicked.
                 */
                @Override
                public void onVideoAdClicked(MBridgeIds ids) {
                            LogUtil.i(MobivistaAdapter.TAG,"MVAgent Video Clicked,id="+currentParam.getId());
                    if(currentParam != null){
                        currentParam.onClicked();
                    }
                }

                // 广告数据加载成功，视频尚未缓存完毕
                @Override
                public void onLoadSuccess(MBridgeIds ids) {
                    // Only the ad data has arrived; the param becomes loaded once the video
                    // finishes caching.
                    adParam.onDataLoaded();
                    videoLoading = false;
                            LogUtil.w(MobivistaAdapter.TAG,"MVAgent Video ad loads successfully, but not ready to be displayed,need to wait download video");
                }

                // 展示结束页时发放奖励
                @Override
                public void onEndcardShow(final MBridgeIds ids) {
                    // The reward is tied to the end card, not to the completion check in
                    // onAdClose.
                    adParam.onADReward();
                }

                //视频资源已经缓存完毕
                @Override
                public void onVideoLoadSuccess(MBridgeIds ids) {
                    LogUtil.w(MobivistaAdapter.TAG,"MVAgent Video load success,id="+adParam.getId());
                    canVideoLoad = false;
                    adParam.setStatusLoadSuccess();
                    // Stored only after caching, under the id that playVideo looks up.
                    videoHandlers.put(adParam.getId(), videoHandler);
                }

                //视频资源缓存失败
                @Override
                public void onVideoLoadFail(MBridgeIds ids, String errorMsg) {
                            LogUtil.e(MobivistaAdapter.TAG,"MVAgent Video load fail. errorMsg:" + errorMsg
                               + ",id="+adParam.getId());
                    // A failed cache leaves no handler stored for this load.
                    adParam.setStatusLoadFail("", errorMsg);
                    canVideoLoad = true;
                    videoLoading = false;
                }

                // 广告播放完毕
                @Override
                public void onVideoComplete(MBridgeIds ids) {
                            LogUtil.i(MobivistaAdapter.TAG,"MVAgent Video Complete,,id="+currentParam.getId());
                }

            });

            // Starts the plain load; its results come back only through the listener above.
            videoHandler.load();

    }
}
