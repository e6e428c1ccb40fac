package com.drarerix.emoticon.love.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A native placement: loader, source, waterfall and adapter; the ad fills the screen's container. */
@RunWith(RobolectricTestRunner.class)
public class NativePlacementTest {

    @After
    public void shippedConfig() {
        ConfigUtils.setConfig(null);
    }

    private static void idle() {
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static List<Object> load(String placement) {
        final List<Object> result = new ArrayList<>();
        AdPreloader2.getLoader(placement).load(new AdLoader.AdLoadListener() {
            @Override
            public void onAdsLoaded(List<NativeAd2> ads) {
                result.addAll(ads);
            }

            @Override
            public void onAdsFailed() {
                result.add("failed");
            }
        });
        idle();
        return result;
    }

    @Test
    public void nativeAdFillsTheContainerAndNoFillFails() {
        List<Object> loaded = load(AdPlacement.NATIVE);
        assertEquals(1, loaded.size());
        NativeAd2 ad = (NativeAd2) loaded.get(0);

        Context context = RuntimeEnvironment.getApplication();
        LinearLayout content = new LinearLayout(context);
        TextView title = new TextView(context);
        Button action = new Button(context);
        content.addView(title);
        content.addView(action);
        NativeAdContainer container = new NativeAdContainer(context);
        container.setContentView(content);
        container.setAdTitleView(title);
        container.setAdActionView(action);
        container.fillAd(ad, "NativeChance");
        idle();
        assertEquals("Test Ad", title.getText().toString());
        assertEquals("Install", action.getText().toString());
        assertTrue(container.getChildCount() > 0);

        // a placement whose vendor has no fill reports the failure
        Map<String, Object> vendor = new HashMap<>();
        vendor.put("type", "INMOBINATIVE");
        List<Object> ids = new ArrayList<>();
        ids.add("2");
        vendor.put("ids", ids);
        List<Object> vendors = new ArrayList<>();
        vendors.add(vendor);
        Map<String, Object> placement = new HashMap<>();
        placement.put("vendors", vendors);
        Map<String, Object> kind = new HashMap<>();
        kind.put("Empty", placement);
        Map<String, Object> root = new HashMap<>();
        root.put("nativeAds", kind);
        ConfigUtils.setConfig(root);
        List<Object> none = load("Empty");
        assertEquals(1, none.size());
        assertEquals("failed", none.get(0));
    }
}
