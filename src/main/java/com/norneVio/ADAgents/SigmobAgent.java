/*
 * Loads and shows Sigmob interstitial and rewarded-video ads for the ad framework, reporting each
 * SDK callback to the ADParam that started the load. Loaded ads are kept per ADParam id and
 * removed once shown. When an ad closes, the pending ADParam recorded by preloadInterstitial or
 * preloadRewardVideo is loaded, provided its id differs from the closed one. initSdk starts the
 * shared WindAds instance with the source's app id and key.
 */
package com.norneVio.ADAgents;

import android.util.Log;
import android.util.SparseArray;
import android.widget.Toast;

import com.norneVio.adapter.SigmobAdapter;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.WindAdOptions;
import com.sigmob.windad.WindAds;
import com.sigmob.windad.interstitial.WindInterstitialAd;
import com.sigmob.windad.interstitial.WindInterstitialAdListener;
import com.sigmob.windad.interstitial.WindInterstitialAdRequest;
import com.sigmob.windad.rewardedVideo.WindRewardAdRequest;
import com.sigmob.windad.rewardedVideo.WindRewardInfo;
import com.sigmob.windad.rewardedVideo.WindRewardedVideoAd;
import com.sigmob.windad.rewardedVideo.WindRewardedVideoAdListener;
import com.vimedia.ad.common.ADContainer;
import com.vimedia.ad.common.ADParam;
import com.vimedia.ad.common.ADSourceParam;
import com.vimedia.ad.common.SDKManager;

import java.util.HashMap;

public class SigmobAgent {
    /**
     * Interstitials stored on load success, keyed by ADParam id; showInterstitial removes the
     * entry after a show.
     */
    private final SparseArray<WindInterstitialAd> interstitialAds = new SparseArray<>();
    /**
     * Reward ads are stored on preload (data) success, not on load success, so an entry can exist
     * before the ad is ready; the isReady check in showRewardVideo covers that gap.
     */
    private final SparseArray<WindRewardedVideoAd> rewardVideoAds = new SparseArray<>();
    /**
     * Nothing here clears these two; each keeps the last ADParam passed to its preload method.
     */
    private ADParam pendingInterstitial;
    private ADParam pendingReward;
    /**
     * Set true after a close or play error and false after a load success.
     */
    private boolean rewardIdle;
    private boolean interstitialIdle;
    /**
     * Per-id record of whether the interstitial started playing. showInterstitial writes false,
     * onInterstitialAdPlayStart writes true, and onInterstitialAdClosed reads the value and then
     * removes the entry.
     */
    private SparseArray<Boolean> interstitialPlayStarted = new SparseArray<>();


    /**
     * Records the interstitial that waits; it is loaded after an ad of another id closes.
     */
    public void preloadInterstitial(ADParam adParam) {
        pendingInterstitial = adParam;
    }

    /**
     * Records the reward ad that waits; it is loaded after an ad of another id closes.
     */
    public void preloadRewardVideo(ADParam adParam) {
        pendingReward = adParam;
    }

    public void initSdk(ADSourceParam adSourceParam) {
        WindAds ads = WindAds.sharedAds();
        WindAdOptions options = new WindAdOptions(adSourceParam.getAppId(), adSourceParam.getAppKey(),
                false);
        ads.startWithOptions(SDKManager.getInstance().getApplication(), options);
    }

    public void loadInterstitial(final ADParam adParam) {
        Log.i(SigmobAdapter.TAG, " SigmobAgent loadInterstitial,id=" + adParam.getId());

        WindInterstitialAdRequest interstitialAdRequest = new WindInterstitialAdRequest(adParam.getCode(), null, null);
        // The ad is bound to the activity current at load time; show later uses the ADContainer's
        // activity.
        final WindInterstitialAd interstitialAd = new WindInterstitialAd(SDKManager.getInstance().getCurrentActivity(), interstitialAdRequest);
        interstitialAd.setWindInterstitialAdListener(new WindInterstitialAdListener() {
            @Override
            public void onInterstitialAdClicked(String s) {
                Log.i(SigmobAdapter.TAG, " SigmobAgent Interstitial 插屏全屏视频广告CTA点击事件监听,id=" + adParam.getId());
                adParam.onClicked();
            }

            @Override
            public void onInterstitialAdClosed(String s) {
                Log.i(SigmobAdapter.TAG, " SigmobAgent Interstitial插屏全屏视频广告关闭,id=" + adParam.getId());
                // A missing entry counts as not started, and the null check keeps a null Boolean
                // from being unboxed. Only a play that started reports openSuccess.
                if (interstitialPlayStarted.get(adParam.getId()) != null && interstitialPlayStarted.get(adParam.getId())) {
                    adParam.openSuccess();
                }
                interstitialPlayStarted.remove(adParam.getId());
                adParam.setStatusClosed();
                interstitialIdle = true;
                // Ids are compared as ints. Since pendingInterstitial is kept, each later close of
                // a different id loads that same pending ADParam again; a close of the pending
                // ad's own id loads nothing.
                if (pendingInterstitial != null && adParam.getId() != pendingInterstitial.getId()) {
                    loadInterstitial(pendingInterstitial);
                }
            }

            @Override
            public void onInterstitialAdLoadError(WindAdError windAdError, String s) {
                Log.i(SigmobAdapter.TAG, " SigmobAgent Interstitial插屏全屏视频广告加载错误，errorCode=" + windAdError.getErrorCode() + ",errorMsg=" + windAdError.getMessage());
                adParam.setStatusLoadFail(windAdError.getErrorCode() + "", windAdError.getMessage());
            }

            @Override
            public void onInterstitialAdLoadSuccess(String s) {
                Log.i(SigmobAdapter.TAG, " SigmobAgent Interstitial 插屏全屏视频广告缓存加载成功,id=" + adParam.getId());
                adParam.setStatusLoadSuccess();
                // Reached only after loadAd, so onInterstitialAdPreLoadSuccess has already
                // reported onDataLoaded for this ad when the SDK sends both.
                interstitialIdle = false;
                // Storing the ad here makes it visible to showInterstitial; a load error leaves no
                // entry, so a later show reports openFail.
                interstitialAds.put(adParam.getId(), interstitialAd);
            }

            @Override
            public void onInterstitialAdPlayEnd(String s) {
                Log.i(SigmobAdapter.TAG, " SigmobAgent Interstitial 插屏全屏视频播放结束,id=" + adParam.getId());
            }

            @Override
            public void onInterstitialAdPlayError(WindAdError windAdError, String s) {
                Log.i(SigmobAdapter.TAG, " SigmobAgent Interstitial插屏全屏视频广告播放错误，errorCode=" + windAdError.getErrorCode() + ",errorMsg=" + windAdError.getMessage());
                // Only the open failure is reported here; setStatusClosed is left to
                // onInterstitialAdClosed.
                adParam.openFail(windAdError.getErrorCode() + "", windAdError.getMessage());
                interstitialIdle = true;
            }

            @Override
            public void onInterstitialAdPlayStart(String s) {
                Log.i(SigmobAdapter.TAG, " SigmobAgent Interstitial 插屏全屏视频广告播放开始,id=" + adParam.getId());
                interstitialPlayStarted.put(adParam.getId(), Boolean.TRUE);
                adParam.onADShow();
            }

            @Override
            public void onInterstitialAdPreLoadFail(String s) {
                Log.i(SigmobAdapter.TAG, " SigmobAgent Interstitial插屏全屏视频广告数据返回失败,id=" + adParam.getId());
                adParam.setStatusLoadFail("", "FullScreen VideoAd PreLoad Fail");
            }

            @Override
            public void onInterstitialAdPreLoadSuccess(String s) {
                Log.i(SigmobAdapter.TAG, " SigmobAgent Interstitial 插屏全屏视频广告数据返回成功,id=" + adParam.getId());
                adParam.onDataLoaded();
            }
        });
        interstitialAd.loadAd();
    }

    public void loadRewardVideo(final ADParam adParam) {
        WindRewardAdRequest videoRequest = new WindRewardAdRequest(adParam.getCode(), null, null);
        final WindRewardedVideoAd rewardVideoAd = new WindRewardedVideoAd(SDKManager.getInstance().getCurrentActivity(), videoRequest);
        rewardVideoAd.setWindRewardedVideoAdListener(new WindRewardedVideoAdListener() {
            @Override
            public void onVideoAdClicked(String s) {
                Log.i(SigmobAdapter.TAG, " SigmobAgent Video 激励视频广告CTA点击事件监听,id=" + adParam.getId());
                adParam.onClicked();
            }

            @Override
            public void onVideoAdClosed(WindRewardInfo windRewardInfo, String s) {

                // The completion flag alone picks the outcome: false gives openFail plus a toast,
                // true gives openSuccess. setStatusClosed and the pending load follow in both
                // cases.
                boolean completeView = windRewardInfo.isComplete();

                if (!completeView) {
                    Log.i(SigmobAdapter.TAG, " SigmobAgent Video 激励视频广告关闭,id=" + adParam.getId());
                    adParam.openFail("", "视频未观看完");
                    Toast.makeText(SDKManager.getInstance().getApplication(), "视频未播放完成，不能获取奖励", Toast.LENGTH_SHORT).show();
                } else {
                    adParam.openSuccess();
                    Log.i(SigmobAdapter.TAG, " SigmobAgent Video 激励视频广告完整播放，给予奖励,id=" + adParam.getId());
                }

                adParam.setStatusClosed();
                rewardIdle = true;
                // Same rule as the interstitial: a pending reward ad of another id is loaded after
                // each close, and it stays pending.
                if (pendingReward != null && adParam.getId() != pendingReward.getId()) {
                    loadRewardVideo(pendingReward);
                }
            }

            @Override
            public void onVideoAdLoadError(WindAdError windAdError, String s) {
                Log.i(SigmobAdapter.TAG, " SigmobAgent Video 激励视频广告加载错误，errorCode=" + windAdError.getErrorCode() + ",errorMsg=" + windAdError.getMessage());
                adParam.setStatusLoadFail(windAdError.getErrorCode() + "", windAdError.getMessage());
            }

            @Override
            public void onVideoAdLoadSuccess(String s) {
                Log.i(SigmobAdapter.TAG, " SigmobAgent Video 激励视频广告缓存加载成功,id=" + adParam.getId());
                adParam.setStatusLoadSuccess();
                rewardIdle = false;
            }

            @Override
            public void onVideoAdPlayEnd(String s) {
                Log.i(SigmobAdapter.TAG, " SigmobAgent Video 激励视频广告播放结束,id=" + adParam.getId());
                // The reward is reported at play end, whatever completion flag onVideoAdClosed
                // later reads.
                adParam.onADReward();
            }

            @Override
            public void onVideoAdPlayError(WindAdError windAdError, String s) {
                Log.i(SigmobAdapter.TAG, " SigmobAgent Video 激励视频广告播放错误，errorCode=" + windAdError.getErrorCode() + ",errorMsg=" + windAdError.getMessage());
                adParam.openFail(windAdError.getErrorCode() + "", windAdError.getMessage());
                rewardIdle = true;
            }

            @Override
            public void onVideoAdPlayStart(String s) {
                Log.i(SigmobAdapter.TAG, " SigmobAgent Video 激励视频广告播放开始,id=" + adParam.getId());
                adParam.onADShow();
            }

            @Override
            public void onVideoAdPreLoadFail(String s) {
                Log.i(SigmobAdapter.TAG, " SigmobAgent Video 激励视频广告数据返回失败,id=" + adParam.getId());
                adParam.setStatusLoadFail("", "onVideoAdPreLoadFail");
            }

            @Override
            public void onVideoAdPreLoadSuccess(String s) {
                Log.i(SigmobAdapter.TAG, " SigmobAgent Video 激励视频广告数据返回成功,id=" + adParam.getId());
                adParam.onDataLoaded();
                // Stored here, during preload, rather than in onVideoAdLoadSuccess.
                rewardVideoAds.put(adParam.getId(), rewardVideoAd);
            }
        });
        rewardVideoAd.loadAd();
    }


    public void showInterstitial(ADParam adParam, ADContainer adContainer) {
        // Reset before the lookup, so a show that never starts playing leaves false and its close
        // reports no openSuccess.
        interstitialPlayStarted.put(adParam.getId(), false);
        final HashMap<String, String> options = new HashMap<>();

        WindInterstitialAd interstitialAd = this.interstitialAds.get(adParam.getId());
        Log.i(SigmobAdapter.TAG, (interstitialAd != null && interstitialAd.isReady()) + " SigmobAgent openIntersitial,id=" + adParam.getId());
        // Every condition must hold. On failure, openFail and setStatusClosed are reported at
        // once, because no SDK close callback will come.
        if (interstitialAd != null && interstitialAd.isReady() && adContainer != null && adContainer.getActivity() != null) {
            interstitialAd.show(adContainer.getActivity(), options);
            // Removed right after show so one loaded ad is shown at most once; a second show for
            // the same id fails until a new load succeeds.
            interstitialAds.remove(adParam.getId());
        } else {
            adParam.openFail("", "windFullScreenVideoAd is null or adContainer is null");
            adParam.setStatusClosed();
        }
    }

    public void showRewardVideo(ADParam adParam, ADContainer adContainer) {

        WindRewardedVideoAd rewardVideoAd = rewardVideoAds.get(adParam.getId());
        final HashMap<String, String> options = new HashMap<>();
        // Same checks as showInterstitial, but without play-start tracking; the completion flag in
        // onVideoAdClosed decides the outcome instead.
        if (rewardVideoAd != null && rewardVideoAd.isReady() && adContainer != null && adContainer.getActivity() != null) {
            rewardVideoAd.show(adContainer.getActivity(), options);
            rewardVideoAds.remove(adParam.getId());
        } else {
            adParam.openFail("", "windRewardedVideoAd is null or adContainer is null");
            adParam.setStatusClosed();
        }
    }
}
