/*
 * Gives each test a fresh host. startHost clears the static call logs, splash events and closed
 * positions, which would otherwise carry over between tests. It then builds an activity,
 * initialises SDKManager with it and makes a container.
 */
package com.norneVio.adapter;

import android.app.Activity;
import android.os.Looper;

import com.mbridge.msdk.out.MBridgeSDK;
import com.sigmob.windad.WindAds;
import com.vimedia.ad.common.ADContainer;
import com.vimedia.ad.common.ADParam;
import com.vimedia.ad.common.SDKManager;

import org.junit.Before;
import org.robolectric.Robolectric;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/** The host's side of the tests: an activity, a container, slots, and the main looper. */
abstract class AdapterTestBase {
    Activity activity;
    ADContainer container;
    private int ids;

    @Before
    public void startHost() {
        MBridgeSDK.reset();
        WindAds.reset();
        ADParam.splashEvents.clear();
        SDKManager.getInstance().closedYuans.clear();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        SDKManager.getInstance().init(activity);
        container = new ADContainer(activity);
    }

    /**
     * JUnit makes a new instance for each test, so ids restart at 1 in every test. That is why a
     * test's first slot has tradeId trade-1. Bidding slots get sid mobvista_bid.
     */
    ADParam slot(String type, boolean bidding) {
        ADParam param = new ADParam(++ids, type, "unit-" + type, bidding);
        param.sid = bidding ? "mobvista_bid" : "mobvista";
        param.tradeId = "trade-" + ids;
        return param;
    }

    /**
     * Tests call this after load and open so the queued SDK callbacks have run before they assert.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void idleFor(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }
}
