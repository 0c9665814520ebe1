/*
 * Checks the two native Mintegral types. msg slots hand on a title, description, icon, image and
 * media view, take clicks through registerAd, and release their handler on close. yuans slots hand
 * on an ad view sized from the slot's width and height params, and report show on register and on
 * resume. When a yuans slot is loaded again while shown, the new request is parked until the shown
 * ad closes and is then replayed.
 */
package com.norneVio.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.mbridge.msdk.nativex.view.MBMediaView;
import com.mbridge.msdk.out.MBridgeSDK;
import com.norneVio.ADAgents.NativeAdvancedAgent;
import com.sdk.mintegral.msdk.R;
import com.vimedia.ad.common.ADParam;
import com.vimedia.ad.common.ADSourceParam;
import com.vimedia.ad.common.SDKManager;
import com.vimedia.ad.nat.NativeAdData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MobivistaNativeTest extends AdapterTestBase {
    private final MobivistaAdapter adapter = new MobivistaAdapter();

    @Before
    public void initAdapter() {
        adapter.init(new ADSourceParam("mtg-app", "mtg-key"));
        // Clears the init call so the log starts with the ad's own calls.
        MBridgeSDK.calls.clear();
    }

    /**
     * positionName is what a close reports into SDKManager.closedYuans.
     */
    private ADParam yuans(String width, String height) {
        ADParam param = slot("yuans", false);
        param.positionName = "yuans-position";
        param.params.put("width", width);
        param.params.put("height", height);
        adapter.load(param);
        idle();
        return param;
    }

    @Test
    public void nativeAdsHandOnTheirDataTakeClicksAndReleaseTheHandlerChosenBySid() {
        for (boolean bidding : new boolean[]{false, true}) {
            MBridgeSDK.calls.clear();
            ADParam param = slot("msg", bidding);
            adapter.load(param);
            idle();
            NativeAdData data = param.nativeData;
            assertEquals(Arrays.asList("Ad unit-msg", "Description of ad unit-msg", "icon-unit-msg.png", "video"),
                    Arrays.asList(data.title, data.desc, data.iconUrl, data.renderType));
            assertEquals(Collections.singletonList("image-unit-msg.png"), data.images);
            assertTrue(data.mediaView instanceof MBMediaView);
            View cta = new View(activity);
            data.registerAd(new FrameLayout(activity), Collections.singletonList(cta), null);
            cta.performClick();
            // Closing through the listener and then through the adapter gives one closed event.
            // The SDK sees destory, then release or bidRelease, chosen by whether the slot bids.
            param.nativeDataColseListener.nativeClose();
            adapter.close(param);
            assertEquals(Arrays.asList("loadSuccess", "nativeData", "click", "closed"),
                    param.events.subList(bidding ? 2 : 0, param.events.size()));
            // For bid slots the first call is the win notice, which is skipped here. registerView
            // 1 counts the one clickable view that was given.
            assertEquals(Arrays.asList("registerView 1", "destory", (bidding ? "bidRelease" : "release") + " unit-msg"),
                    MBridgeSDK.calls.subList(bidding ? 1 : 0, MBridgeSDK.calls.size()));
        }

        // Two bid loads overlap: each loads its own token and registers on its own handler.
        ADParam first = slot("msg", true);
        ADParam second = slot("msg", true);
        adapter.load(first);
        adapter.load(second);
        idle();
        View cta = new View(activity);
        first.nativeData.registerAd(new FrameLayout(activity), Collections.singletonList(cta), null);
        cta.performClick();
        // first records its click without any trace of second's load, so each load kept its own
        // handler.
        assertEquals(Arrays.asList("bid 1000", "win", "loadSuccess", "nativeData", "click"), first.events);
    }

    @Test
    public void nativeAdvancedHandsOnAModelAdWithItsCloseButtonAndResumesOnRegister() {
        ADParam param = yuans("320", "200");
        NativeAdData data = param.nativeData;
        assertEquals("model", data.renderType);
        ViewGroup adView = (ViewGroup) data.mediaView;
        assertNotNull(adView.findViewById(R.id.img_close));
        FrameLayout group = new FrameLayout(activity);
        activity.addContentView(group, new ViewGroup.LayoutParams(640, 360));
        group.addView(adView);
        // registerAd with no clickable views still resumes the ad, which gives show and onResume.
        // The click is taken on the ad view itself.
        data.registerAd(group, Collections.<View>emptyList(), null);
        idle();
        adView.performClick();
        NativeAdvancedAgent.getInstance().onPause();
        NativeAdvancedAgent.getInstance().onResume();
        idle();
        assertEquals(Arrays.asList("nativeData", "show", "click", "show"), param.events);
        assertEquals(Arrays.asList("setNativeViewSize 320 200", "onResume", "onPause", "onResume"), MBridgeSDK.calls);
        // The stored width is the 640 of the group the ad was registered in.
        assertEquals(640, activity.getSharedPreferences("mobivista", Context.MODE_PRIVATE).getInt("yuansWidth", 0));
    }

    @Test
    public void closeButtonReleasesTheAdAndReplaysTheParkedRequest() {
        ADParam param = yuans("0", "0");
        // This second load comes while the ad is shown, so the request is parked.
        adapter.load(param);
        // The close button reports the position to SDKManager and fails the parked load with
        // ReLoad. It then pauses and releases the ad and replays the load, which hands on new
        // nativeData.
        param.nativeData.mediaView.findViewById(R.id.img_close).performClick();
        idle();
        assertEquals(Arrays.asList("nativeData", "loadFail  ReLoad", "nativeData"), param.events);
        assertEquals(Collections.singletonList("yuans-position"), SDKManager.getInstance().closedYuans);
        assertEquals(Arrays.asList("setNativeViewSize 500 500", "onPause", "release unit-yuans", "setNativeViewSize 500 500"),
                MBridgeSDK.calls);

        // After the replay, the close button followed by adapter.close still ends with status
        // Closed.
        param.nativeData.mediaView.findViewById(R.id.img_close).performClick();
        adapter.close(param);
        assertEquals(ADParam.ADItemStaus_Closed, param.status);
    }

    @Test
    public void closeAdClosesReleasesAndReplaysSizedByTheStoredContainer() {
        ADParam param = yuans("0", "0");
        FrameLayout group = new FrameLayout(activity);
        activity.addContentView(group, new ViewGroup.LayoutParams(640, 360));
        param.nativeData.registerAd(group, Collections.<View>emptyList(), null);
        idle();
        adapter.load(param);
        // adapter.close does the same release and replay as the close button, plus a closed event.
        // Once a container width has been stored, the replay asks for 530 by 500 instead of 500 by
        // 500.
        adapter.close(param);
        idle();
        assertEquals(Arrays.asList("nativeData", "show", "loadFail  ReLoad", "closed", "nativeData"), param.events);
        assertEquals(Arrays.asList("setNativeViewSize 500 500", "onResume", "onPause", "release unit-yuans",
                "setNativeViewSize 530 500"), MBridgeSDK.calls);
    }
}
