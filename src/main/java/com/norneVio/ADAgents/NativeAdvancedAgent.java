/*
 * Loads one advanced native ad at a time and hands it to the SDK as model-rendered native data.
 * loadAd builds a single MBNativeAdvancedHandler with a size and a close button, and its listener
 * reports load, click, impression and close back to the ADParam. After a successful load, that id
 * is blocked from loading until closeAd or the close button calls releaseAndReplay.
 * releaseAndReplay frees the handler and retries the parked request with the smallest id. The
 * container size measured when the ad is first laid out is saved to preferences and sizes later
 * loads.
 */
package com.norneVio.ADAgents;

import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.norneVio.adapter.MobivistaAdapter;
import com.mbridge.msdk.out.MBMultiStateEnum;
import com.mbridge.msdk.out.MBNativeAdvancedHandler;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.NativeAdvancedAdListener;
import com.sdk.mintegral.msdk.R;
import com.vimedia.ad.common.ADParam;
import com.vimedia.ad.common.SDKManager;
import com.vimedia.ad.nat.NativeAdData;
import com.vimedia.ad.nat.NativeData;
import com.vimedia.core.common.ui.DipUtils;
import com.vimedia.core.common.ui.UIConmentUtil;
import com.vimedia.core.common.utils.SPUtil;

import java.util.List;

public class NativeAdvancedAgent {

	/**
	 * Assigned by every constructor call, so getInstance returns the most recently constructed
	 * agent and creates one only when none exists yet.
	 */
	private static NativeAdvancedAgent instance = null;
	/**
	 * The one live handler. While it is non-null, loadAd creates nothing new, and releaseAndReplay
	 * sets it back to null.
	 */
	private MBNativeAdvancedHandler advancedHandler;

	/**
	 * Receives the current handler under the param id on each successful load.
	 */
	private SparseArray<MBNativeAdvancedHandler> handlers = new SparseArray<>();
	/**
	 * Requests refused while their id was blocked, keyed by id. A second refused request for the
	 * same id replaces the first, so at most one waits per id.
	 */
	private SparseArray<ADParam> pendingParams = new SparseArray<ADParam>();
	/**
	 * Per-id load permission. An id that is absent counts as allowed because get defaults to true;
	 * it is set false on load success and true again on release.
	 */
	private SparseArray<Boolean> loadAllowed = new SparseArray<Boolean>();

	private ImageView closeButton;
	/**
	 * Last measured container size in pixels, also persisted as yuansWidth and yuansHeight in the
	 * "mobivista" preferences so it survives restarts.
	 */
	private int nativeWidth, nativeHeight;

	/**
	 * Holds what inflate returns with attachToRoot true, which is the handler's ad view group
	 * itself rather than the inflated close layout.
	 */
	private View closeLayout;

	/**
	 * 是否是重新加载
	 */
	private boolean reLoad = false;
	public NativeAdvancedAgent() {
		instance = this;
	}

	public static NativeAdvancedAgent getInstance(){
		if(instance == null){
			instance = new NativeAdvancedAgent();
		}
		return instance;
	}

	/**
	 * Marks the param closed and detaches the ad view before releasing, so the released handler's
	 * views are no longer on screen.
	 */
	public void closeAd(final ADParam adParam) {
		adParam.setStatusClosed();
		UIConmentUtil.removeView(closeLayout);
		reLoad = false;
		releaseAndReplay(adParam.getId());
	}

	/**
	 * Lets the id load again and releases the handler, unless closeAd or the close button already
	 * did. Then replays the parked request with the smallest id, since SparseArray keeps its keys
	 * sorted. It is removed before loadAd, so a request that loadAd parks again stays parked.
	 */
	private void releaseAndReplay(int id) {
		loadAllowed.put(id, true);
		if(advancedHandler!=null){
			advancedHandler.onPause();
			advancedHandler.release();
			advancedHandler = null;
		}
		if (pendingParams.size() == 0) {
			return;
		} else if (pendingParams.size() > 0) {
			int pendingId = pendingParams.keyAt(0);
			ADParam pendingParam = pendingParams.get(pendingId);
			pendingParams.remove(pendingId);
			loadAd(pendingParam);
		}
	}

	public void loadAd(final ADParam adParam) {

		Log.i(MobivistaAdapter.TAG, "MVNativeAdvancedAgent   isReLoad  = "+reLoad);
		Log.i(MobivistaAdapter.TAG,"MVNativeAdvancedAgent   adParam.getId() = "+adParam.getId());
		// An id may load until its ad has loaded, and again once it is closed. Otherwise it is
		// parked in pendingParams by id, replacing any earlier param with the same id, and is
		// reported as a failed load with reason "ReLoad".
		if (!loadAllowed.get(adParam.getId(), true)) {

			pendingParams.put(adParam.getId(), adParam);
			adParam.setStatusLoadFail("","ReLoad");
			return;
		}
		// When a handler already exists, the call returns without loading and without reporting
		// any status to adParam.
		if(advancedHandler == null){

		advancedHandler = new MBNativeAdvancedHandler(SDKManager.getInstance().getCurrentActivity(), "", adParam.getCode());
		// The params map must hold width and height as numeric strings; a "0" in either falls
		// through to the saved or default size below.
		int width = Integer.valueOf((String) adParam.getParams().get("width"));
		int height = Integer.valueOf((String) adParam.getParams().get("height"));
		nativeWidth = SPUtil.getInt("mobivista", "yuansWidth", 0);
		nativeHeight = SPUtil.getInt("mobivista", "yuansHeight", 0);
		// Explicit size from params first, then the last measured container width, else a 500x500 default
		if (width != 0 && height != 0) {
			advancedHandler.setNativeViewSize(width, height);
		} else if (nativeWidth != 0&&nativeHeight!=0) {
			// Example: a saved container width of 1080 gives a 970x500 view. The saved height only
			// has to be non-zero and is not used in the size.
			advancedHandler.setNativeViewSize(nativeWidth-110,500);
		}else {
			advancedHandler.setNativeViewSize(500, 500);
		}

		// The SDK's own close button is switched to the negative state; closing goes through the
		// inflated img_close button instead.
		advancedHandler.setCloseButtonState(MBMultiStateEnum.negative);
		advancedHandler.setPlayMuteState(1);
        advancedHandler.autoLoopPlay(3);

		RelativeLayout layout = new RelativeLayout(SDKManager.getInstance().getCurrentActivity());
		// With attachToRoot true, inflate adds the close layout to the ad view group and returns
		// that group, so img_close is found inside the ad view.
		closeLayout = LayoutInflater.from(SDKManager.getInstance().getCurrentActivity()).inflate(R.layout.mtg_native_close, advancedHandler.getAdViewGroup(), true);
		closeButton = closeLayout.findViewById(R.id.img_close);
		RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		closeButton.setLayoutParams(closeParams);

		// The button asks the SDK to close the position and then releases directly; it does not
		// set the closed status itself.
		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				SDKManager.getInstance().closeYuansAD(adParam.getPositionName());
				Log.i(MobivistaAdapter.TAG, "close"+adParam.getId());
				releaseAndReplay(adParam.getId());
			}
		});
        advancedHandler.setAdListener(new NativeAdvancedAdListener() {
            @Override
            public void closeFullScreen(MBridgeIds mBridgeIds) {
                Log.i(MobivistaAdapter.TAG, "MVNativeAdvancedAgent   closeFullScreen"+mBridgeIds.getUnitId());
            }

            @Override
            public void onClick(MBridgeIds mBridgeIds) {
                Log.i(MobivistaAdapter.TAG, "MVNativeAdvancedAgent   onClick");
                adParam.onClicked();
            }

            @Override
            public void onLeaveApp(MBridgeIds mBridgeIds) {
                Log.i(MobivistaAdapter.TAG, "MVNativeAdvancedAgent   onLeaveApp"+mBridgeIds.getUnitId());
            }

            @Override
            public void onLoadFailed(MBridgeIds mBridgeIds, String s) {
                Log.i(MobivistaAdapter.TAG, "MVNativeAdvancedAgent   onLoadFailed : "+mBridgeIds.getUnitId()+"-"+s);
                adParam.setStatusLoadFail("",s);
                reLoad = false;
            }

            @Override
            public void onLoadSuccessed(MBridgeIds mBridgeIds) {
                // From here on, loadAd calls for this id are parked until a close releases the id.
                reLoad = true;
                loadAllowed.put(adParam.getId(), false);
                handlers.put(adParam.getId(), advancedHandler);
                Log.i(MobivistaAdapter.TAG, "MVNativeAdvancedAgent   onLoadSuccessed "+adParam.getId());
                //加载成功回调 可在此进行操作展示广告
                NativeAdData nativeAdData = new NativeAdData(SDKManager.getInstance().getApplication(), adParam);
                nativeAdData.setRenderType("model");

                // closeLayout is the handler's whole ad view group, so the complete advanced ad is
                // shown as the media view.
                nativeAdData.setMediaView(closeLayout);

                nativeAdData.setRegisterListener(new NativeData.RegisterListener() {
                    @Override
                    public void registerAd(final ViewGroup group, List<View> clickViews, FrameLayout.LayoutParams layoutParams) {
                        Log.i(MobivistaAdapter.TAG, "put "+adParam.getId());

                        // Measures the host container after its first layout pass and saves the
                        // size for the next handler's setNativeViewSize.
                        group.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                // Removed first so the measurement runs once instead of on every
                                // later layout pass.
                                group.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                nativeWidth = group.getWidth();
                                nativeHeight = group.getHeight();
                                SPUtil.setInt("mobivista", "yuansWidth", nativeWidth);
                                SPUtil.setInt("mobivista", "yuansHeight", nativeHeight);

                                Log.i(MobivistaAdapter.TAG, "MVNativeAdvancedAgent    width = " + group.getWidth() + "--height = " + group.getHeight());
                                Log.i(MobivistaAdapter.TAG, "MVNativeAdvancedAgent    " + "width = " + DipUtils.px2dip(SDKManager.getInstance().getCurrentActivity(), group.getWidth()) + "--height = " + DipUtils.px2dip(SDKManager.getInstance().getCurrentActivity(), group.getHeight()));
                            }
                        });
                        if (advancedHandler != null) {
                            advancedHandler.onResume();
                        }
                    }

                });
                adParam.setNativeDataLoadSuccess(nativeAdData);
            }

            @Override
            public void onLogImpression(MBridgeIds mBridgeIds) {
                Log.i(MobivistaAdapter.TAG, "MVNativeAdvancedAgent   onLogImpression"+mBridgeIds.getUnitId());
                adParam.onADShow();
            }

            @Override
            public void showFullScreen(MBridgeIds mBridgeIds) {
                Log.i(MobivistaAdapter.TAG, "MVNativeAdvancedAgent   showFullScreen"+mBridgeIds.getUnitId());
            }

            @Override
            public void onClose(MBridgeIds mBridgeIds) {
                Log.i(MobivistaAdapter.TAG, "MVNativeAdvancedAgent   onClose"+mBridgeIds.getUnitId());
                reLoad = false;
                // For an ad opened as "plaque", a close also counts as a successful open.
                if (adParam.getOpenType().equals("plaque")) {
                    adParam.openSuccess();
                }
                SDKManager.getInstance().closeYuansAD(adParam.getPositionName());
            }
        });
		advancedHandler.load();
		}
	}

	public void onDestroy() {
		if(advancedHandler != null) {
			Log.i(MobivistaAdapter.TAG, "MVNativeAdvancedAgent   mbNativeAdvancedHandler.onDestroy()");
		}
	}

	/**
	 * Forwards activity pause and resume to the current handler. These calls do nothing between a
	 * release and the next load.
	 */
	public void onPause() {
		if(advancedHandler != null) {
			Log.i(MobivistaAdapter.TAG, "MVNativeAdvancedAgent   mbNativeAdvancedHandler.onPause()");
			advancedHandler.onPause();
		}
	}

	public void onResume() {
		if(advancedHandler != null) {
			Log.i(MobivistaAdapter.TAG, "MVNativeAdvancedAgent   mbNativeAdvancedHandler.onResume()");
			advancedHandler.onResume();
		}
	}


}
