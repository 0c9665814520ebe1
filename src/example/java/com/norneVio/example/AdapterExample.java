/*
 * Runs both adapters under Robolectric the way a host would. It builds an activity and a
 * container, makes slots through slot(), and for each ad type it loads, drains the main looper
 * with idle(), opens, clicks the rendered view and closes. The looper must be drained after load
 * and open, because the tests show the load and show callbacks only arrive once it has run.
 * idleFor(6) moves the clock on so splash ads run out and report closed. Each slot's status and
 * events are printed, and the call logs kept by MBridgeSDK and WindAds are printed at the end.
 */
package com.norneVio.example;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.mbridge.msdk.out.MBridgeSDK;
import com.norneVio.ADAgents.NativeAdvancedAgent;
import com.norneVio.adapter.MobivistaAdapter;
import com.norneVio.adapter.SigmobAdapter;
import com.sdk.mintegral.msdk.R;
import com.sigmob.windad.WindAds;
import com.vimedia.ad.common.ADContainer;
import com.vimedia.ad.common.ADParam;
import com.vimedia.ad.common.ADSourceParam;
import com.vimedia.ad.common.SDKManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Collections;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part: makes the slots, drives both adapters through every ad type as the mediation
 * framework does, and prints what each slot was told.
 */
@RunWith(RobolectricTestRunner.class)
public class AdapterExample {
    /**
     * These fields are set in run() and shared with the helpers. ids only grows, so every slot
     * gets a fresh id and tradeId.
     */
    private Activity activity;
    private ADContainer container;
    private int ids;

    @Test
    public void run() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // SDKManager is initialised with the activity before any adapter is made, as
        // AdapterTestBase.startHost also does.
        SDKManager.getInstance().init(activity);
        container = new ADContainer(activity);

        MobivistaAdapter mintegral = new MobivistaAdapter();
        // This load comes before init. The tests show it fails with "SDK not initialized", so this
        // slot prints a load failure.
        ADParam early = slot("video", false);
        mintegral.load(early);
        idle();
        print("video before init", early);
        mintegral.init(new ADSourceParam("mtg-app", "mtg-key"));
        // Ten runs in all: each Mintegral type once plain and once as a bid, each with a fresh
        // slot.
        for (String type : new String[]{"splash", "banner", "video", "plaque", "msg"}) {
            for (boolean bidding : new boolean[]{false, true}) {
                runMintegral(mintegral, slot(type, bidding));
            }
        }
        ADParam lost = slot("video", true);
        // This floor is far above any bid price the tests show (at most 1250), so the slot loses
        // its auction. It records a loss and loads nothing.
        lost.floorPrice = 100000;
        mintegral.load(lost);
        idle();
        print("video bidding lost", lost);
        // Opening a plaque that was never loaded reports openFail and then closed straight away,
        // with no looper drain needed.
        ADParam notLoaded = slot("plaque", false);
        mintegral.open(notLoaded, container);
        print("plaque shown unloaded", notLoaded);
        runYuans(mintegral);
        // Opens a splash with no slot. Its events go to the static ADParam.splashEvents list
        // rather than to an ADParam.
        mintegral.openSplash("open-splash", "mtg-app", "mtg-key");
        idleFor(6);
        System.out.println("openSplash: " + ADParam.splashEvents);
        System.out.println("Mintegral SDK was told: " + MBridgeSDK.calls);

        SigmobAdapter sigmob = new SigmobAdapter();
        sigmob.init(new ADSourceParam("sig-app", "sig-key"));
        for (String type : new String[]{"plaque", "video"}) {
            ADParam param = slot(type, false);
            ADParam waiting = slot(type, false);
            sigmob.preload(waiting);
            sigmob.load(param);
            idle();
            sigmob.open(param, container);
            idle();
            print("sigmob " + type, param);
            print("sigmob " + type + " preloaded", waiting);
        }
        System.out.println("Sigmob SDK was told: " + WindAds.calls);
    }

    private void runMintegral(MobivistaAdapter mintegral, ADParam param) {
        mintegral.load(param);
        idle();
        mintegral.open(param, container);
        idle();
        // Each type needs its own click. For splash and banner, the first child of the view
        // attached to the container is clicked. For msg, a call-to-action view is first registered
        // on the native data, and the ad is then closed through the native close listener.
        if (param.getType().equals("splash")) {
            ViewGroup splash = container.views.get("splash").findViewById(R.id.splash_container);
            splash.getChildAt(0).performClick();
        } else if (param.getType().equals("banner")) {
            ((ViewGroup) container.views.get("banner")).getChildAt(0).performClick();
        } else if (param.getType().equals("msg")) {
            // An unattached plain View is enough here, because registerAd hooks the click onto
            // whatever views it is given.
            View cta = new View(activity);
            param.nativeData.registerAd(new FrameLayout(activity), Collections.singletonList(cta), null);
            cta.performClick();
            param.nativeDataColseListener.nativeClose();
        }
        // Six seconds let a splash run out and report closed. The other types have nothing
        // pending.
        idleFor(6);
        mintegral.close(param);
        print(param.getType() + (param.isBidding() ? " bidding" : ""), param);
    }

    private void runYuans(MobivistaAdapter mintegral) {
        ADParam yuans = slot("yuans", false);
        // Width and height of 0: the tests show the request is then sized 500 by 500.
        yuans.params.put("width", "0");
        yuans.params.put("height", "0");
        mintegral.load(yuans);
        idle();
        FrameLayout group = new FrameLayout(activity);
        // The group is given 640 by 360 so registerAd has a real container size to record.
        activity.addContentView(group, new ViewGroup.LayoutParams(640, 360));
        group.addView(yuans.nativeData.mediaView);
        yuans.nativeData.registerAd(group, Collections.<View>emptyList(), null);
        idle();
        yuans.nativeData.mediaView.performClick();
        // A second load while the ad is shown is held back. The tests show that close releases the
        // shown ad and then replays this request.
        mintegral.load(yuans);
        print("yuans loaded again", yuans);
        // The tests show a pause followed by a resume makes the agent report show again.
        NativeAdvancedAgent.getInstance().onPause();
        NativeAdvancedAgent.getInstance().onResume();
        mintegral.close(yuans);
        idle();
        print("yuans", yuans);
    }

    /**
     * Bidding slots get sid mobvista_bid and the others mobvista. The tests show the sid and
     * tradeId are sent as JSON when a video is shown.
     */
    private ADParam slot(String type, boolean bidding) {
        ADParam param = new ADParam(++ids, type, "unit-" + type, bidding);
        param.sid = bidding ? "mobvista_bid" : "mobvista";
        param.tradeId = "trade-" + ids;
        return param;
    }

    /**
     * nativeData is appended only when the slot has been handed one.
     */
    private static void print(String name, ADParam param) {
        System.out.println(name + ": status=" + param.status + " events=" + param.events
                + (param.nativeData == null ? "" : " native: " + param.nativeData));
    }

    /**
     * Runs every task already queued on the paused main looper, without moving its clock.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Moves the looper's clock forward and runs the tasks that fall due on the way, such as splash
     * timeouts.
     */
    private static void idleFor(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }
}
