/*
 * Checks SigmobAdapter against the recording WindAds class. Each test loads through the adapter,
 * drains the looper and opens in the test container. It then compares the slot's ordered events
 * and the WindAds.calls log. A plain load reports dataLoaded then loadSuccess, and a good show
 * ends with openSuccess and closed.
 */
package com.norneVio.adapter;

import com.sigmob.windad.WindAds;
import com.vimedia.ad.common.ADContainer;
import com.vimedia.ad.common.ADParam;
import com.vimedia.ad.common.ADSourceParam;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SigmobAdapterTest extends AdapterTestBase {
    /**
     * The open failure reported when there is no ad left to show, or no activity to show it in.
     */
    private static final String NOT_SHOWN = "openFail  windFullScreenVideoAd is null or adContainer is null";
    private final SigmobAdapter adapter = new SigmobAdapter();

    @Before
    public void initAdapter() {
        adapter.init(new ADSourceParam("sig-app", "sig-key"));
    }

    private ADParam loaded(String type) {
        ADParam param = slot(type, false);
        adapter.load(param);
        idle();
        return param;
    }

    @Test
    public void initStartsWindAdsSoThatLoadsSucceed() {
        // Without a start, a load fails with code 1.
        WindAds.reset();
        assertEquals(Collections.singletonList("loadFail 1 WindAds not started"), loaded("plaque").events);
        adapter.init(new ADSourceParam("sig-app", "sig-key"));
        assertEquals(Collections.singletonList("start sig-app sig-key"), WindAds.calls);
        assertEquals(ADParam.ADItemStaus_LoadSuccess, loaded("plaque").status);
    }

    @Test
    public void interstitialShowsOnceInTheContainersActivity() {
        ADParam param = loaded("plaque");
        adapter.open(param, container);
        idle();
        // The ad was used by the first show, so the second open fails and reports closed.
        adapter.open(param, container);
        assertEquals(Arrays.asList("dataLoaded", "loadSuccess", "show", "openSuccess", "closed", NOT_SHOWN, "closed"), param.events);
        assertEquals(Arrays.asList("start sig-app sig-key", "show unit-plaque in Activity"), WindAds.calls);

        ADParam noActivity = loaded("plaque");
        // A container with no activity cannot show, even when the ad is loaded.
        adapter.open(noActivity, new ADContainer(null));
        assertEquals(Arrays.asList("dataLoaded", "loadSuccess", NOT_SHOWN, "closed"), noActivity.events);
    }

    @Test
    public void interstitialClosedWithoutPlayStartGivesNoOpenSuccess() {
        ADParam param = loaded("plaque");
        // A finishing activity makes the show fail with code 3, and no openSuccess comes before
        // closed.
        activity.finish();
        adapter.open(param, container);
        idle();
        assertEquals(Arrays.asList("dataLoaded", "loadSuccess", "openFail 3 activity is finishing", "closed"), param.events);
    }

    @Test
    public void rewardVideoRewardsAtPlayEndAndSucceedsOnACompleteClose() {
        ADParam param = loaded("video");
        adapter.open(param, container);
        idle();
        // reward comes before openSuccess and closed.
        assertEquals(Arrays.asList("dataLoaded", "loadSuccess", "show", "reward", "openSuccess", "closed"), param.events);
    }

    @Test
    public void preloadedAdLoadsAfterAnotherIdClosesButNotAfterItsOwn() {
        for (String type : new String[]{"plaque", "video"}) {
            ADParam param = loaded(type);
            // sameId shares param's id. It is preloaded, yet stays untouched after param's ad
            // closes.
            ADParam sameId = new ADParam(param.getId(), type, "unit-" + type, false);
            adapter.preload(sameId);
            adapter.open(param, container);
            idle();
            assertEquals(Collections.emptyList(), sameId.events);

            ADParam current = loaded(type);
            // A preload with a new id is loaded once current's ad closes.
            ADParam waiting = slot(type, false);
            adapter.preload(waiting);
            adapter.open(current, container);
            idle();
            assertEquals(Arrays.asList("dataLoaded", "loadSuccess"), waiting.events);
        }
    }
}
