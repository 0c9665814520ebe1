/*
 * Loads one native campaign per request, either through bidding or a plain native load, and hands
 * it to the SDK as video-rendered native data. load fills the common request properties and picks
 * loadBidAd or loadNativeAd by adParam.isBidding(). The bid path first runs a BidManager auction
 * and reports the price to adParam. It loads the ad with the bid token only when adParam signals a
 * win through onWin. Both paths keep their handler in a SparseArray by param id, so registerAd can
 * attach click views and closeAd can release the handler later.
 */
package com.norneVio.ADAgents;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.norneVio.adapter.MobivistaAdapter;
import com.mbridge.msdk.mbbid.out.BidListennning;
import com.mbridge.msdk.mbbid.out.BidLossCode;
import com.mbridge.msdk.mbbid.out.BidManager;
import com.mbridge.msdk.mbbid.out.BidResponsed;
import com.mbridge.msdk.nativex.view.MBMediaView;
import com.mbridge.msdk.out.Campaign;
import com.mbridge.msdk.out.Frame;
import com.mbridge.msdk.out.MBBidNativeHandler;
import com.mbridge.msdk.out.MBNativeHandler;
import com.mbridge.msdk.out.NativeListener;
import com.vimedia.ad.common.ADParam;
import com.vimedia.ad.common.SDKManager;
import com.vimedia.ad.nat.NativeAdData;
import com.vimedia.ad.nat.NativeData;
import com.vimedia.core.common.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NativeAgent {

    /**
     * Most recent plain handler. Each loadNativeAd replaces it, so registerAd and closeAd look
     * handlers up by id instead of using this field.
     */
    private MBNativeHandler nativeHandler;
    /**
     * Most recent bid handler, replaced on every loadBidAd call.
     */
    private MBBidNativeHandler bidHandler;
    /**
     * Bid handlers by param id, filled in onAdLoaded and read by registerAd and closeAd.
     */
    private SparseArray<MBBidNativeHandler> bidHandlers = new SparseArray<>();
    /**
     * Plain handlers by param id, filled as soon as a handler is created.
     */
    private SparseArray<MBNativeHandler> nativeHandlers = new SparseArray<>();

    /**
     * The handler and its listener are set up before the auction starts, but nothing loads until
     * onWin calls bidLoad with the winning token.
     */
    private void loadBidAd(final ADParam adParam, Map<String, Object> map) {
        bidHandler = new MBBidNativeHandler(map, SDKManager.getInstance().getCurrentActivity());
        // Captured so the callbacks of this request keep their own handler after a later call
        // reassigns bidHandler.
        final MBBidNativeHandler handler = bidHandler;
        bidHandler.setAdListener(new NativeListener.NativeAdListener() {

            @Override
            public void onAdLoadError(String result) {
                LogUtil.e( MobivistaAdapter.TAG, adParam.getSid()+" MVNativeAgent  onAdLoadError = " + result);

                // The SDK's error text is passed as both arguments of the failure status.
                adParam.setStatusLoadFail(result,result);
            }


            @Override
            public void onAdLoaded(List<Campaign> list, int template) {
                LogUtil.e( MobivistaAdapter.TAG, " MVNativeAgent  onAdLoaded = " + adParam.getSid());
                // Stored under the param id before the list check, so registerAd and closeAd can
                // find it.
                bidHandlers.put(adParam.getId(), handler);
                // Only the first campaign is used, matching ad_num 1. With a null or empty list,
                // neither a success nor a failure status is set.
                if (list != null && list.size() > 0) {
                    final Campaign campaign = list.get(0);
                    NativeAdData nativeAdData = new NativeAdData(SDKManager.getInstance().getApplication(), adParam);
                    nativeAdData.setData(campaign);
                    nativeAdData.setDesc(campaign.getAppDesc());
                    nativeAdData.setRenderType("video");
                    nativeAdData.setTittle(campaign.getAppName());
                    nativeAdData.setIconBitmapUrl(campaign.getIconUrl());
                    // The single image URL is wrapped in a list because the native data takes an
                    // image list.
                    List<String> images = new ArrayList<String>();
                    images.add(campaign.getImageUrl());
                    nativeAdData.setImageList(images);
                    adParam.setStatusLoadSuccess();
                    LogUtil.i(MobivistaAdapter.TAG, campaign.getType() + " MVNativeAgent  onAdLoaded" + campaign.getImageUrl());
                    // The media view is built from the application context and bound to the
                    // campaign before it is handed over as the media view.
                    final MBMediaView mbMediaView = new MBMediaView(SDKManager.getInstance().getApplication());
                    mbMediaView.setAllowVideoRefresh(true);
                    mbMediaView.setAllowLoopPlay(true);
                    mbMediaView.setProgressVisibility(true);
                    mbMediaView.setNativeAd(campaign);
                    nativeAdData.setMediaView(mbMediaView);
                    nativeAdData.setRegisterListener(new NativeData.RegisterListener() {
                        @Override
                        public void registerAd(ViewGroup containerView, List<View> clickViews, FrameLayout.LayoutParams onClickViewLayoutParams) {
                            LogUtil.i(MobivistaAdapter.TAG, "MVNativeAgent bid registerAd");
                            // Looks the handler up by id when the ad is registered. registerView
                            // gets no container view, only the given click views, which are tied
                            // to this campaign.
                            MBBidNativeHandler nativeHandler = bidHandlers.get(adParam.getId());
                            nativeHandler.registerView(null, clickViews, campaign);
    
                        }
                    });
                    // Destroys the media view created here when the native data is closed, so it
                    // does not outlive the ad.
                    adParam.setmNativeDataColseListener(new ADParam.NativeDataColseListener() {
                        @Override
                        public void nativeClose() {
                            if(mbMediaView!=null){
                                LogUtil.i(MobivistaAdapter.TAG, "释放mbMediaView");
                                mbMediaView.destory();
                            }
                        }
                    });
                    adParam.setNativeDataLoadSuccess(nativeAdData);
                }
            }

            @Override
            public void onAdFramesLoaded(List<Frame> list) {

            }


            @Override
            public void onAdClick(Campaign campaign) {
                LogUtil.e( MobivistaAdapter.TAG, " MVNativeAgent  onAdClick  ");
                adParam.onClicked();
            }

            @Override
            public void onLoggingImpression(int i) {
                LogUtil.e( MobivistaAdapter.TAG, " MVNativeAgent  onLoggingImpression  ");
            }
        });
        // Runs the auction for this unit code. Its outcome decides whether the captured handler
        // ever loads.
        BidManager bidManager = new BidManager("", adParam.getCode());
        bidManager.setBidListener(new BidListennning() {
            @Override
            public void onFailed(String msg) {
                LogUtil.d( MobivistaAdapter.TAG, "MVNativeAgent loadMsg  bid onFailed :" + msg);
                // A failed bid is reported as price 0.
                adParam.biddingLoaded(0);
            }

            @Override
            public void onSuccessed(final BidResponsed bidResponsed) {
                // The price string is scaled by 1000 and truncated to int. For example, "1.25"
                // gives 1250, and "0.0004" gives 0.4, which truncates to 0.
                int price = (int) (Float.parseFloat(bidResponsed.getPrice()) * 1000);
                LogUtil.d( MobivistaAdapter.TAG, "MVNativeAgent loadMsg  bid onSuccessed--" + price + bidResponsed.getCur());
                final String bidToken = bidResponsed.getBidToken();

                // Registered before biddingLoaded reports the price, so the outcome callbacks are
                // in place when adParam decides the auction.
                adParam.setBiddingResult(new ADParam.BiddingResult() {
                    @Override
                    public void onFail() {
                        LogUtil.d( MobivistaAdapter.TAG, "MVAgent Video  bid onFail--");
                        // Sends a loss notice with the not-highest-price code; no ad is loaded on
                        // this path.
                        bidResponsed.sendLossNotice(SDKManager.getInstance().getApplication(),
                                BidLossCode.bidPriceNotHighest());
                    }

                    @Override
                    public void onWin() {
                        LogUtil.d( MobivistaAdapter.TAG, "MVAgent Video  bid onWin--");
                        bidResponsed.sendWinNotice(SDKManager.getInstance().getApplication());
                        // Loads on this call's handler, whose onAdLoaded then reports to this
                        // adParam.
                        handler.bidLoad(bidToken);
                    }
                });
                adParam.biddingLoaded(price);
            }
        });
        bidManager.bid();
    }

    /**
     * Same campaign-to-native-data mapping as the bid path, but the load starts at once and the
     * handler is keyed by id immediately.
     */
    private void loadNativeAd(final ADParam adParam, Map<String, Object> map) {

        nativeHandler = new MBNativeHandler(map, SDKManager.getInstance().getCurrentActivity());
        // Stored before the load finishes, so closeAd can release the handler even if no ad
        // arrives.
        nativeHandlers.put(adParam.getId(), nativeHandler);
        nativeHandler.setAdListener(new NativeListener.NativeAdListener() {

            @Override
            public void onAdLoadError(String result) {
                LogUtil.e( MobivistaAdapter.TAG, adParam.getSid()+" MVNativeAgent  onAdLoadError = " + result);
                adParam.setStatusLoadFail(result, result);
            }


            @Override
            public void onAdLoaded(List<Campaign> list, int template) {
                LogUtil.e( MobivistaAdapter.TAG, " MVNativeAgent  onAdLoaded = " + adParam.getSid());
                bidHandlers.put(adParam.getId(), bidHandler);

                if (list != null && list.size() > 0) {
                    final Campaign campaign = list.get(0);
                    NativeAdData nativeAdData = new NativeAdData(SDKManager.getInstance().getApplication(), adParam);
                    nativeAdData.setData(campaign);
                    nativeAdData.setDesc(campaign.getAppDesc());
                    nativeAdData.setRenderType("video");
                    nativeAdData.setTittle(campaign.getAppName());
                    nativeAdData.setIconBitmapUrl(campaign.getIconUrl());
                    List<String> images = new ArrayList<String>();
                    images.add(campaign.getImageUrl());
                    nativeAdData.setImageList(images);
                    adParam.setStatusLoadSuccess();
                    LogUtil.i(MobivistaAdapter.TAG, campaign.getType() + " MVNativeAgent  onAdLoaded" + campaign.getImageUrl());
                    final MBMediaView mbMediaView = new MBMediaView(SDKManager.getInstance().getApplication());
                    mbMediaView.setAllowVideoRefresh(true);
                    mbMediaView.setAllowLoopPlay(true);
                    mbMediaView.setProgressVisibility(true);
                    mbMediaView.setNativeAd(campaign);
                    nativeAdData.setMediaView(mbMediaView);
                    nativeAdData.setRegisterListener(new NativeData.RegisterListener() {
                        @Override
                        public void registerAd(ViewGroup containerView, List<View> clickViews, FrameLayout.LayoutParams onClickViewLayoutParams) {
                            LogUtil.i(MobivistaAdapter.TAG, "MVNativeAgent registerAd");
                            // Uses the plain handler saved for this id when loadNativeAd created
                            // it.
                            MBNativeHandler nativeHandler = nativeHandlers.get(adParam.getId());
                            nativeHandler.registerView(null, clickViews, campaign);

                        }
                    });
                    adParam.setmNativeDataColseListener(new ADParam.NativeDataColseListener() {
                        @Override
                        public void nativeClose() {
                            if(mbMediaView!=null){
                                LogUtil.i(MobivistaAdapter.TAG, "释放mbMediaView");
                                mbMediaView.destory();
                            }
                        }
                    });
                    adParam.setNativeDataLoadSuccess(nativeAdData);
                }
            }

            @Override
            public void onAdFramesLoaded(List<Frame> list) {

            }


            @Override
            public void onAdClick(Campaign campaign) {
                LogUtil.e( MobivistaAdapter.TAG, " MVNativeAgent  onAdClick  ");
                adParam.onClicked();
            }

            @Override
            public void onLoggingImpression(int i) {
                LogUtil.e( MobivistaAdapter.TAG, " MVNativeAgent  onLoggingImpression  ");
            }
        });
        nativeHandler.load();
    }

    public void closeAd(ADParam adParam) {
        LogUtil.i(MobivistaAdapter.TAG, "MVNativeAgent    Msg CloseMsg");
        adParam.setStatusClosed();
        // Picks the release path by "bid" in the sid, whereas load picks its path by isBidding().
        if(adParam.getSid().contains("bid")){
            MBBidNativeHandler nativeHandler = bidHandlers.get(adParam.getId());
            if (nativeHandler != null) {
                // Bid handlers use bidRelease and plain ones use release. An id with no stored
                // handler is only cleared from the maps.
                nativeHandler.bidRelease();
            }
            bidHandlers.remove(adParam.getId());
        }else{
            MBNativeHandler nativeHandler = nativeHandlers.get(adParam.getId());
            if (nativeHandler != null) {
                nativeHandler.release();
            }
        }
        // Runs for both kinds of ad, so no plain handler entry is left for this id after a close.
        nativeHandlers.remove(adParam.getId());
    }

    public void load(ADParam adParam) {
        // Starts from the SDK's native properties for this unit code. It asks for a single ad with
        // 720x480 video and video support enabled.
        Map<String, Object> properties = MBNativeHandler.getNativeProperties("",adParam.getCode());
        properties.put("ad_num", 1);
//设置广告宽高
        properties.put("native_video_width" , 720);
        properties.put("native_video_height" , 480);
        properties.put("videoSupport" , true);
        LogUtil.i(MobivistaAdapter.TAG, "adParam.get" + adParam.getSid()+"adParam.isBidding() : "+adParam.isBidding());
        if (adParam.isBidding()) {
            loadBidAd(adParam, properties);
        } else {
            loadNativeAd(adParam, properties);
        }
    }


}
