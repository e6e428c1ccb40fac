package com.drarerix.emoticon.love.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.doubleclick.PublisherAdView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** An express placement asked for by a screen: config, frequency cap, adapter, network, screen. */
@RunWith(RobolectricTestRunner.class)
public class ExpressAdPlacementTest {

    private static Map<String, Object> vendor(String type, String id) {
        Map<String, Object> v = new HashMap<>();
        v.put("type", type);
        List<Object> ids = new ArrayList<>();
        ids.add(id);
        v.put("ids", ids);
        return v;
    }

    private static FrameLayout showFragment(String placement) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        root.setId(View.generateViewId());
        activity.setContentView(root);
        AdFragment fragment = new AdFragment();
        Bundle args = new Bundle();
        args.putString("ad_placement", placement);
        fragment.setArguments(args);
        activity.getFragmentManager().beginTransaction().add(root.getId(), fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return fragment.container;
    }

    @After
    public void shippedConfig() {
        ConfigUtils.setConfig(null);
    }

    @Test
    public void placementFromShippedConfigShowsTheNetworksTestAd() {
        FrameLayout container = showFragment(AdPlacement.POP_EXPRESS);

        assertEquals(1, container.getChildCount());
        ExpressAdView adView = (ExpressAdView) container.getChildAt(0);
        assertTrue(adView.isAdReady());
        PublisherAdView banner = (PublisherAdView) adView.getChildAt(0);
        assertEquals("ca-app-pub-3940256099942544/6300978111", banner.getAdUnitId());
        assertEquals("Test Ad", ((TextView) banner.getChildAt(0)).getText().toString());
    }

    @Test
    public void noFillFallsThroughTheWaterfallAndTheCapStopsAnAdapter() {
        Map<String, Object> placement = new HashMap<>();
        List<Object> vendors = new ArrayList<>();
        vendors.add(vendor("DFPBANNER", "real-unit-without-fill"));
        vendors.add(vendor("DFPBANNER", "ca-app-pub-3940256099942544/6300978111"));
        placement.put("vendors", vendors);
        Map<String, Object> express = new HashMap<>();
        express.put("Waterfall", placement);
        Map<String, Object> cap = new HashMap<>();
        cap.put("frequencyCap", 2);
        cap.put("frequencyTime", 60);
        Map<String, Object> adapters = new HashMap<>();
        adapters.put("dfpbanner", cap);
        Map<String, Object> root = new HashMap<>();
        root.put("expressAds", express);
        root.put("adAdapter", adapters);
        ConfigUtils.setConfig(root);

        // first vendor: no fill; second: the test ad (two loads of DFPBANNER)
        FrameLayout first = showFragment("Waterfall");
        assertEquals(1, first.getChildCount());
        assertTrue(((ExpressAdView) first.getChildAt(0)).isAdReady());

        // the cap of 2 loads an hour is used up: no vendor may load, the screen stays without ad
        FrameLayout second = showFragment("Waterfall");
        assertEquals(0, second.getChildCount());

        // an unknown placement gives no ad either
        assertEquals(0, showFragment("Unknown").getChildCount());
    }

    @Test
    public void autoRefreshSwitchesToANewAdAsOftenAsAllowed() {
        Map<String, Object> refresh = new HashMap<>();
        refresh.put("enable", true);
        refresh.put("interval", 2);
        Map<String, Object> placement = new HashMap<>();
        List<Object> vendors = new ArrayList<>();
        vendors.add(vendor("DFPBANNER", "ca-app-pub-3940256099942544/6300978111"));
        placement.put("vendors", vendors);
        placement.put("autoRefresh", refresh);
        placement.put("switchAnimationStyle", "SwitchStyle2");
        Map<String, Object> express = new HashMap<>();
        express.put("Refreshing", placement);
        Map<String, Object> root = new HashMap<>();
        root.put("expressAds", express);
        ConfigUtils.setConfig(root);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ExpressAdView adView = new ExpressAdView(activity, "Refreshing");
        activity.setContentView(adView);
        adView.setAutoSwitchAd(1);
        shadowOf(Looper.getMainLooper()).idle();
        View first = adView.getChildAt(0);
        assertTrue(adView.isAdReady());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(1, adView.getChildCount());
        View second = adView.getChildAt(0);
        assertTrue(second != first);

        // one switch was allowed: the ad stays
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(adView.getChildAt(0) == second);
    }

    @Test
    public void anExpiredAdAskedToShowLoadsANewOne() throws Exception {
        Map<String, Object> placement = new HashMap<>();
        List<Object> vendors = new ArrayList<>();
        vendors.add(vendor("DFPBANNER", "ca-app-pub-3940256099942544/6300978111"));
        placement.put("vendors", vendors);
        Map<String, Object> express = new HashMap<>();
        express.put("Expiring", placement);
        Map<String, Object> live = new HashMap<>();
        live.put("expireTime", 1);
        Map<String, Object> adapters = new HashMap<>();
        adapters.put("dfpbanner", live);
        Map<String, Object> root = new HashMap<>();
        root.put("expressAds", express);
        root.put("adAdapter", adapters);
        ConfigUtils.setConfig(root);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ExpressAdView adView = new ExpressAdView(activity, "Expiring");
        activity.setContentView(adView);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(adView.isAdReady());

        // the ad outlives its second: showing the view loads a new one
        Thread.sleep(1100);
        assertFalse(adView.isAdReady());
        adView.show();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(adView.isAdReady());
    }
}
