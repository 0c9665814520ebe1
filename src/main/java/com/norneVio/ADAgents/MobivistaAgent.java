/*
 * Loads and shows MBridge splash ads by two routes. In the framework route, loadSplash either
 * preloads at once or, for bidding slots, starts a bid whose win preloads by token. A successful
 * load stores the handler under the ADParam id, and showSplash later inflates a layout into the
 * ADContainer, binds show callbacks and shows, passing the saved token for bidding slots. In the
 * standalone route, openSplash initialises the SDK, adds a full-screen container to the current
 * activity and calls loadAndShow, reporting through ADParam.splashTrack under the static splashId.
 * The static splashShowing flag ties show setup to the dismiss callbacks.
 */
package com.norneVio.ADAgents;

import android.content.res.Configuration;
import android.util.Log;
import android.util.SparseArray;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.norneVio.adapter.MobivistaAdapter;
import com.mbridge.msdk.mbbid.out.BidManager;
import com.mbridge.msdk.mbbid.out.SplashBidRequestParams;
import com.mbridge.msdk.out.MBSplashHandler;
import com.mbridge.msdk.out.MBSplashLoadListener;
import com.mbridge.msdk.out.MBSplashShowListener;
import com.mbridge.msdk.out.MBridgeIds;
import com.sdk.mintegral.msdk.R;
import com.vimedia.ad.common.ADContainer;
import com.vimedia.ad.common.ADParam;
import com.vimedia.ad.common.SDKManager;
import com.vimedia.core.common.ui.UIConmentUtil;
import com.vimedia.core.common.utils.LogUtil;

public class MobivistaAgent {
    /**
     * Static, so it is shared by all agents. It is true from show setup until dismiss, show
     * failure or openSplash's load failure. onDismiss reports openSuccess only while it is still
     * true, so a dismiss after a failed show is not counted as success.
     */
    public static boolean splashShowing = false;
    /**
     * Handlers whose load succeeded, keyed by ADParam id. Only loadSplash's load listener adds
     * entries and showSplash reads them. An id whose load failed has no entry.
     */
    private SparseArray<MBSplashHandler> loadedHandlers = new SparseArray<>();
    /**
     * Static, so the last openSplash call on any agent sets it. The show callbacks use it when
     * they have no ADParam.
     */
    private static String splashId;
    /**
     * The full-screen frame made by openSplash. The callbacks bound by bindShowListener and
     * openSplash's load-failure callback remove it from the activity.
     */
    private FrameLayout splashContainer;
    /**
     * Winning bid tokens keyed by ADParam id. BiddingResultHandler.onWin writes them, and
     * showSplash reads and then removes them.
     */
    SparseArray<String> bidTokens = new SparseArray<>();

    public MobivistaAgent() {
    }

    /**
     * Only starts the bid; nothing is preloaded here. The preload happens in
     * BiddingResultHandler.onWin, using the same handler, once the framework reports a win.
     */
    private void bidSplash(final ADParam adParam, final MBSplashHandler handler, int orientation) {
        SplashBidRequestParams splashRequest = new SplashBidRequestParams("", adParam.getCode(), true,
                orientation, 30, 30);

        BidManager bidManager = new BidManager(splashRequest);
        bidManager.setBidListener(new BidListener(this, adParam, handler));
        bidManager.bid();
    }

    public void loadSplash(final ADParam adParam) {
        int orientation = SDKManager.getInstance().getApplication().getResources().getConfiguration().orientation;
        final MBSplashHandler handler = new MBSplashHandler("", adParam.getCode());
        // Only landscape is set explicitly; any other orientation leaves the handler's own
        // default.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            handler.setOrientation(Configuration.ORIENTATION_LANDSCAPE);
        }

        handler.setSplashLoadListener(new MBSplashLoadListener() {
            @Override
            public void onLoadSuccessed(MBridgeIds mBridgeIds, int i) {
                LogUtil.i(MobivistaAdapter.TAG, "MVAgent Splash load success");
                adParam.setStatusLoadSuccess();
                // This entry is what lets showSplash find the handler later; a load failure leaves
                // no entry behind.
                loadedHandlers.put(adParam.getId(), handler);
            }

            @Override
            public void onLoadFailed(MBridgeIds mBridgeIds, String s, int i) {
                LogUtil.i(MobivistaAdapter.TAG, "MVAgent Splash load fail,errorMsg=" + s + ",errorCode=" + i);
                adParam.setStatusLoadFail(i + "", s);
            }

            @Override
            public void isSupportZoomOut(MBridgeIds mBridgeIds, boolean b) {

            }

        });

        // Bidding slots must not preload directly, because their preload needs the token that only
        // a won bid supplies.
        if (adParam.isBidding()) {
            bidSplash(adParam, handler, orientation);
        } else {
            handler.preLoad();
        }

    }

    /**
     * Sets splashShowing before any callback can run, so a later dismiss can count as openSuccess.
     * With a null adParam, as openSplash passes, every event goes to splashTrack under splashId
     * instead.
     */
    public void bindShowListener(MBSplashHandler handler, final ADParam adParam) {
        splashShowing = true;
        handler.setSplashShowListener(new MBSplashShowListener() {
            @Override
            public void onShowSuccessed(MBridgeIds mBridgeIds) {
                Log.i(MobivistaAdapter.TAG, "Splash showed");
                if (adParam != null) {
                    adParam.onADShow();
                } else {
                    ADParam.splashTrack("mobvista", ADParam.EVENTStatus.SHOW, splashId);
                }
            }

            @Override
            public void onShowFailed(MBridgeIds mBridgeIds, String s) {
                Log.i(MobivistaAdapter.TAG, "Splash open failed,errorMsg=" + s);
                if (adParam != null) {
                    adParam.openFail("", s);
                } else {
                    ADParam.splashTrack("mobvista", ADParam.EVENTStatus.LOADDATAFAIL, splashId);
                }
                // Removes the openSplash container, since no dismiss will follow a failed show;
                // the flag is then cleared so a later dismiss is not counted as success.
                UIConmentUtil.removeView(splashContainer);
                splashShowing = false;
            }

            @Override
            public void onAdClicked(MBridgeIds mBridgeIds) {
                Log.i(MobivistaAdapter.TAG, "Splash clicked");
                if (adParam != null) {
                    adParam.onClicked();
                } else {
                    ADParam.splashTrack("mobvista", ADParam.EVENTStatus.CLICKED, splashId);
                }
            }

            @Override
            public void onDismiss(MBridgeIds mBridgeIds, int i) {
                Log.i(MobivistaAdapter.TAG, "Splash dismiss,i=" + i);
                if (adParam != null) {
                    if (splashShowing) {
                        adParam.openSuccess();
                    }
                    adParam.setStatusClosed();
                } else {
                    ADParam.splashTrack("mobvista", ADParam.EVENTStatus.CLOSE, splashId);
                }

                splashShowing = false;
                UIConmentUtil.removeView(splashContainer);
            }

            @Override
            public void onAdTick(MBridgeIds mBridgeIds, long l) {
                Log.i(MobivistaAdapter.TAG, "Splash onAdTick,i=" + l);
            }

            @Override
            public void onZoomOutPlayStart(MBridgeIds mBridgeIds) {

            }

            @Override
            public void onZoomOutPlayFinish(MBridgeIds mBridgeIds) {

            }
        });
    }

    /**
     * Does nothing, not even an open failure, when no handler was stored for this id. The listener
     * set here follows bindShowListener but removes the inflated layout rather than the
     * splashContainer field.
     */
    public void showSplash(final ADParam adParam, ADContainer adContainer) {
        MBSplashHandler handler = loadedHandlers.get(adParam.getId());
        if (handler != null) {
            splashShowing = true;

            final RelativeLayout splashViewGroup = (RelativeLayout) SDKManager.getInstance().getCurrentActivity().getLayoutInflater().inflate(R.layout.mtg_activity_splash, null);
            // This local shadows the field. The ad is drawn into this inner view, while the
            // callbacks below remove the whole inflated layout.
            ViewGroup splashContainer = splashViewGroup.findViewById(R.id.splash_container);

            adContainer.addADView(splashViewGroup, "splash");

            handler.setSplashShowListener(new MBSplashShowListener() {
                @Override
                public void onShowSuccessed(MBridgeIds mBridgeIds) {
                    Log.i(MobivistaAdapter.TAG, "Splash showed");
                    if (adParam != null) {
                        adParam.onADShow();
                    } else {
                        ADParam.splashTrack("mobvista", ADParam.EVENTStatus.SHOW, splashId);
                    }
                }

                @Override
                public void onShowFailed(MBridgeIds mBridgeIds, String s) {
                    Log.i(MobivistaAdapter.TAG, "Splash open failed,errorMsg=" + s);
                    if (adParam != null) {
                        adParam.openFail("", s);
                    } else {
                        ADParam.splashTrack("mobvista", ADParam.EVENTStatus.LOADDATAFAIL, splashId);
                    }
                    UIConmentUtil.removeView(splashViewGroup);
                    splashShowing = false;
                }

                @Override
                public void onAdClicked(MBridgeIds mBridgeIds) {
                    Log.i(MobivistaAdapter.TAG, "Splash clicked");
                    if (adParam != null) {
                        adParam.onClicked();
                    } else {
                        ADParam.splashTrack("mobvista", ADParam.EVENTStatus.CLICKED, splashId);
                    }
                }

                @Override
                public void onDismiss(MBridgeIds mBridgeIds, int i) {
                    Log.i(MobivistaAdapter.TAG, "Splash dismiss,i=" + i);
                    if (adParam != null) {
                        if (splashShowing) {
                            adParam.openSuccess();
                        }
                        adParam.setStatusClosed();
                    }

                    splashShowing = false;
                    UIConmentUtil.removeView(splashViewGroup);
                }

                @Override
                public void onAdTick(MBridgeIds mBridgeIds, long l) {
                    Log.i(MobivistaAdapter.TAG, "Splash onAdTick,i=" + l);
                }

                @Override
                public void onZoomOutPlayStart(MBridgeIds mBridgeIds) {

                }

                @Override
                public void onZoomOutPlayFinish(MBridgeIds mBridgeIds) {

                }
            });

            // For bidding slots, the token recorded by onWin is used once and then dropped. If no
            // win was recorded, get returns null and that null is passed to show.
            String bidToken = bidTokens.get(adParam.getId());
            if (adParam.isBidding()) {
                handler.show(splashContainer, bidToken);
                bidTokens.remove(adParam.getId());
            } else {
                handler.show(splashContainer);
            }
        }
    }

    public void openSplash(String id, String appID, String appKey) {
        Log.i(MobivistaAdapter.TAG, "openSplash - id = " + id
                + " appId = " + appID + "  appKey = " + (appKey == null ? null : "***"));
        // Returns silently without tracking anything if any argument is null; the log above masks
        // appKey.
        if (appID == null || id == null || appKey == null) {
            return;
        }
        // Must be set before any callback fires, because the show and load callbacks read it.
        splashId = id;
        SdkInitializer.getInstance().initialize(SDKManager.getInstance().getApplication(), appKey, appID, true);

        MBSplashHandler mSplashHandler = new MBSplashHandler("", id, true, 5);
        int orientation = SDKManager.getInstance().getApplication().getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mSplashHandler.setOrientation(Configuration.ORIENTATION_LANDSCAPE);
        }

        mSplashHandler.setSplashLoadListener(new MBSplashLoadListener() {
            @Override
            public void onLoadSuccessed(MBridgeIds mBridgeIds, int i) {
                Log.i(MobivistaAdapter.TAG, "Splash load success");
                // Load success is only tracked; loadAndShow below shows the ad without a further
                // call.
                ADParam.splashTrack("mobvista", ADParam.EVENTStatus.LOADSUCC, splashId);
            }

            @Override
            public void onLoadFailed(MBridgeIds mBridgeIds, String s, int i) {
                Log.i(MobivistaAdapter.TAG, "Splash load fail,errorMsg=" + s + ",errorCode=" + i);
                // Uses the argument id, which equals splashId unless a later openSplash has
                // replaced it. No show follows, so the full-screen container comes down here.
                ADParam.splashTrack("mobvista", ADParam.EVENTStatus.LOADDATAFAIL, id);
                UIConmentUtil.removeView(splashContainer);
                splashShowing = false;
            }

            @Override
            public void isSupportZoomOut(MBridgeIds mBridgeIds, boolean b) {

            }

        });

        // Created before bindShowListener and loadAndShow so that the failure and dismiss
        // callbacks, which read the field, remove this frame.
        splashContainer = new FrameLayout(SDKManager.getInstance().getApplication());
        SDKManager.getInstance().getCurrentActivity().addContentView(splashContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        bindShowListener(mSplashHandler, null);
        mSplashHandler.loadAndShow(splashContainer);
    }

}
