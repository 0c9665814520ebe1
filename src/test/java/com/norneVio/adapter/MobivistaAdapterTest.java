/*
 * Checks MobivistaAdapter against the recording SDK classes. Each test makes slots, drives load,
 * open, click and close through the adapter, and drains the looper. It then compares the slot's
 * ordered events and status, and the MBridgeSDK.calls log, with exact sequences. Bid slots start
 * with a bid event and then a win or loss event. That is why several checks compare a subList that
 * skips the first two events.
 */
package com.norneVio.adapter;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.mbridge.msdk.out.MBridgeSDK;
import com.sdk.mintegral.msdk.R;
import com.vimedia.ad.common.ADParam;
import com.vimedia.ad.common.ADSourceParam;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MobivistaAdapterTest extends AdapterTestBase {
    private final MobivistaAdapter adapter = new MobivistaAdapter();

    /**
     * Runs after startHost, so every test starts with an initialised SDK.
     */
    @Before
    public void initAdapter() {
        adapter.init(new ADSourceParam("mtg-app", "mtg-key"));
    }

    /**
     * The looper is drained after the load so its callbacks have run before the caller asserts.
     */
    private ADParam loaded(String type, boolean bidding) {
        ADParam param = slot(type, bidding);
        adapter.load(param);
        idle();
        return param;
    }

    @Test
    public void initStartsTheSdkSoThatLoadsSucceed() {
        // reset undoes the init from initAdapter, so the next load fails.
        MBridgeSDK.reset();
        assertEquals(Arrays.asList("loadFail  SDK not initialized"), loaded("video", false).events);
        adapter.init(new ADSourceParam("mtg-app", "mtg-key"));
        assertEquals(Arrays.asList("init mtg-app mtg-key"), MBridgeSDK.calls);
        assertEquals(ADParam.ADItemStaus_LoadSuccess, loaded("video", false).status);
    }

    @Test
    public void plainSplashShowsInTheInflatedLayoutAndReportsClickAndDismiss() {
        ADParam param = loaded("splash", false);
        adapter.open(param, container);
        idle();
        RelativeLayout splash = (RelativeLayout) container.views.get("splash");
        ViewGroup slot = splash.findViewById(R.id.splash_container);
        slot.getChildAt(0).performClick();
        // Six seconds of clock let the splash finish. closed comes last, and the inflated layout
        // is detached from its parent.
        idleFor(6);
        assertEquals(Arrays.asList("loadSuccess", "show", "click", "openSuccess", "closed"), param.events);
        assertNull(splash.getParent());
    }

    @Test
    public void biddingSplashLoadsByTheWonTokenAndShowsWithItOnce() {
        ADParam param = loaded("splash", true);
        assertEquals(Arrays.asList("bid 1000", "win", "loadSuccess"), param.events);
        // Call 0 is the init, so call 1 is the win notice. It carries a token built from the unit
        // id and a number.
        assertTrue(MBridgeSDK.calls.get(1).matches("win token-unit-splash-\\d+"));
        adapter.open(param, container);
        idleFor(6);
        // A second open of the same slot fails, because the won token was used by the first show.
        adapter.open(param, container);
        idle();
        assertEquals(Arrays.asList("bid 1000", "win", "loadSuccess", "show", "openSuccess", "closed",
                "openFail  bid token does not match"), param.events);

        // Two auctions end after both bids answered: the winner preloads its own token.
        final Map<ADParam, ADParam.BiddingResult> auctions = new HashMap<>();
        ADParam[] held = new ADParam[2];
        for (int i = 0; i < held.length; i++) {
            // These slots keep their auction result instead of acting on it at once. That way both
            // bids are in before either wins.
            held[i] = new ADParam(10 + i, "splash", "unit-splash", true) {
                @Override
                public void setBiddingResult(BiddingResult result) { auctions.put(this, result); }

                @Override
                public void biddingLoaded(int price) { events.add("bid " + price); }
            };
            adapter.load(held[i]);
        }
        idle();
        // Only the first auction is won. The last two SDK calls must then be its win notice and a
        // preLoadByToken with the same token.
        auctions.get(held[0]).onWin();
        idle();
        int last = MBridgeSDK.calls.size() - 1;
        assertEquals(MBridgeSDK.calls.get(last - 1).replace("win", "preLoadByToken"), MBridgeSDK.calls.get(last));
    }

    @Test
    public void openSplashTracksItsEventsAndTakesDownItsContainer() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // A null id adds nothing to the content view.
        adapter.openSplash(null, "mtg-app", "mtg-key");
        assertEquals(0, content.getChildCount());
        adapter.openSplash("open-id", "mtg-app", "mtg-key");
        idle();
        ((ViewGroup) content.getChildAt(0)).getChildAt(0).performClick();
        idleFor(6);
        assertEquals(Arrays.asList("mobvista LOADSUCC open-id", "mobvista SHOW open-id",
                "mobvista CLICKED open-id", "mobvista CLOSE open-id"), ADParam.splashEvents);
        assertEquals(0, content.getChildCount());
    }

    @Test
    public void plainBannerLoadsOnShowAndIsAttachedAtTheBottom() {
        ADParam param = slot("banner", false);
        adapter.load(param);
        // A plain banner is reported loaded at once, before any looper drain. Its data arrives
        // only after open.
        assertEquals(ADParam.ADItemStaus_LoadSuccess, param.status);
        adapter.open(param, container);
        idle();
        FrameLayout wrapper = (FrameLayout) container.views.get("banner");
        assertEquals(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, ((FrameLayout.LayoutParams) wrapper.getLayoutParams()).gravity);
        wrapper.getChildAt(0).performClick();
        assertEquals(Arrays.asList("loadSuccess", "dataLoaded", "openSuccess", "show", "click"), param.events);
    }

    @Test
    public void biddingBannerLoadsOnTheWinAndShowAttachesTheStoredView() {
        ADParam param = loaded("banner", true);
        assertEquals(Arrays.asList("bid 650", "win", "dataLoaded", "loadSuccess"), param.events);
        adapter.open(param, container);
        idle();
        assertTrue(((ViewGroup) container.views.get("banner")).getChildAt(0).isAttachedToWindow());
        assertEquals(Arrays.asList("bid 650", "win", "dataLoaded", "loadSuccess", "openSuccess", "show"), param.events);

        // The reset comes after load but before the looper drains. The queued load after the win
        // therefore finds the SDK uninitialised and fails.
        ADParam failed = slot("banner", true);
        adapter.load(failed);
        MBridgeSDK.reset();
        idle();
        assertEquals(Arrays.asList("bid 650", "win", "loadFail  SDK not initialized"), failed.events);
        assertEquals(ADParam.ADItemStaus_LoadFail, failed.status);
    }

    @Test
    public void closedBannerIsRemovedAndDataLoadedLaterIsNotAttached() {
        ADParam shown = slot("banner", false);
        adapter.open(shown, container);
        idle();
        View wrapper = container.views.get("banner");
        adapter.close(shown);
        assertNull(wrapper.getParent());
        assertEquals(ADParam.ADItemStaus_Closed, shown.status);

        ADParam late = slot("banner", false);
        // close comes before the looper delivers the data. dataLoaded still arrives after closed,
        // but the late view is not attached, and the container keeps the first wrapper.
        adapter.open(late, container);
        adapter.close(late);
        idle();
        assertEquals(Arrays.asList("closed", "dataLoaded"), late.events);
        assertSame(wrapper, container.views.get("banner"));
    }

    @Test
    public void plainVideoPlaysWithTheTradeJsonAndRewardsOnTheEndCard() {
        ADParam param = loaded("video", false);
        adapter.open(param, container);
        idle();
        assertEquals(Arrays.asList("dataLoaded", "loadSuccess", "show", "reward", "openSuccess", "closed"), param.events);
        // The show call carries JSON with this slot's tradeId and sid.
        assertTrue(MBridgeSDK.calls.contains("show {\"tradeId\":\"trade-1\",\"sid\":\"mobvista\"}"));

        // Both loads come before either open, yet each slot gets its own full sequence, so the
        // loads do not overwrite one another.
        ADParam first = slot("video", false);
        ADParam second = slot("video", false);
        adapter.load(first);
        adapter.load(second);
        idle();
        adapter.open(first, container);
        idle();
        adapter.open(second, container);
        idle();
        assertEquals(param.events, first.events);
        assertEquals(param.events, second.events);

        ADParam failing = loaded("video", false);
        // A reset after the load makes the show fail. closed still follows openFail.
        MBridgeSDK.reset();
        adapter.open(failing, container);
        idle();
        assertEquals(Arrays.asList("dataLoaded", "loadSuccess", "openFail  SDK not initialized", "closed"), failing.events);
    }

    @Test
    public void biddingVideoShowsFromTheWonBidAndFailsBeforeItsLoad() {
        ADParam early = slot("video", true);
        // A bid video opened before any load fails synchronously, with no looper drain.
        adapter.open(early, container);
        assertEquals(Arrays.asList("openFail  openVideo not ready or video is null!", "closed"), early.events);

        ADParam param = loaded("video", true);
        adapter.open(param, container);
        idle();
        assertEquals(Arrays.asList("bid 650", "win", "dataLoaded", "loadSuccess", "show", "reward", "openSuccess", "closed"), param.events);
        assertTrue(MBridgeSDK.calls.contains("show {\"tradeId\":\"trade-2\",\"sid\":\"mobvista_bid\"}"));

        ADParam failing = loaded("video", true);
        MBridgeSDK.reset();
        adapter.open(failing, container);
        idle();
        assertEquals(Arrays.asList("bid 650", "win", "dataLoaded", "loadSuccess", "openFail  SDK not initialized", "closed"),
                failing.events);
    }

    @Test
    public void interstitialsShowOnceLoadedAndFailWhenNotReady() {
        // In each pass, a second open of a shown slot fails as not ready and leaves status Closed.
        // Two slots loaded back to back can each be shown once.
        for (boolean bidding : new boolean[]{false, true}) {
            ADParam param = loaded("plaque", bidding);
            adapter.open(param, container);
            idle();
            adapter.open(param, container);
            assertEquals(ADParam.ADItemStaus_Closed, param.status);
            assertEquals(Arrays.asList("loadSuccess", "show", "openSuccess", "closed",
                    "openFail  MNewInterstitialAgent picture is not ready or is null", "closed"),
                    param.events.subList(bidding ? 2 : 0, param.events.size()));

            ADParam first = slot("plaque", bidding);
            ADParam second = slot("plaque", bidding);
            adapter.load(first);
            adapter.load(second);
            idle();
            for (ADParam shown : Arrays.asList(first, second)) {
                adapter.open(shown, container);
                idle();
                assertEquals(Arrays.asList("loadSuccess", "show", "openSuccess", "closed"),
                        shown.events.subList(bidding ? 2 : 0, shown.events.size()));
            }
        }
    }

    @Test
    public void lostBidsOfEveryTypeSendTheLossNoticeAndLoadNothing() {
        for (String type : new String[]{"splash", "banner", "video", "plaque", "msg"}) {
            ADParam param = slot(type, true);
            // A floor of 5000 is above every bid price, so every type loses. The slot gets just a
            // bid and a loss, and the SDK's last call is a loss notice naming bidPriceNotHighest.
            param.floorPrice = 5000;
            adapter.load(param);
            idle();
            assertEquals("loss", param.events.get(1));
            assertEquals(2, param.events.size());
            assertTrue(MBridgeSDK.calls.get(MBridgeSDK.calls.size() - 1).matches("loss token-unit-" + type + "-\\d+ bidPriceNotHighest"));
        }
    }

    @Test
    public void bidPricesAreScaledPerTypeAndAFailedBidReportsZero() {
        // The property scales the bids. The expected 1250 and 812 match 1.25 times the default
        // bids of 1000 and 650 seen elsewhere, with 812.5 cut to 812.
        System.setProperty("mbridge.bid.price", "1.25");
        try {
            String[] types = {"splash", "banner", "video", "plaque", "msg"};
            int[] prices = {1250, 812, 812, 812, 1250};
            for (int i = 0; i < types.length; i++) {
                assertEquals("bid " + prices[i], loaded(types[i], true).events.get(0));
            }
        } finally {
            // Cleared in finally so a failed assertion cannot leak the price into later tests.
            System.clearProperty("mbridge.bid.price");
        }
        // Without an initialised SDK the bid fails and reports 0. No win, loss or load follows.
        MBridgeSDK.reset();
        ADParam failed = loaded("splash", true);
        assertEquals(Arrays.asList("bid 0"), failed.events);
    }
}
