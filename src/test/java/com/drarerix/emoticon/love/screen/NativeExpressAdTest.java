package com.drarerix.emoticon.love.screen;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import net.vallara.ads.expressad.UI.FlashBubbleTextView;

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

/** An express placement whose vendor is a native network: the native ad is shown as express ad. */
@RunWith(RobolectricTestRunner.class)
public class NativeExpressAdTest {

    @After
    public void shippedConfig() {
        ConfigUtils.setConfig(null);
    }

    private static void nativeExpressPlacement(Map<String, Object> flashButton) {
        Map<String, Object> vendor = new HashMap<>();
        vendor.put("type", "INMOBINATIVE");
        List<Object> ids = new ArrayList<>();
        ids.add("1");
        vendor.put("ids", ids);
        List<Object> vendors = new ArrayList<>();
        vendors.add(vendor);
        Map<String, Object> placement = new HashMap<>();
        placement.put("vendors", vendors);
        placement.put("flashButton", flashButton);
        Map<String, Object> express = new HashMap<>();
        express.put("NativeCard", placement);
        Map<String, Object> root = new HashMap<>();
        root.put("expressAds", express);
        ConfigUtils.setConfig(root);
    }

    @Test
    public void screensCardShowsTheNativeAdAndHearsItsClick() {
        nativeExpressPlacement(new HashMap<String, Object>());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        root.setId(View.generateViewId());
        activity.setContentView(root);
        AdFragment fragment = new AdFragment();
        Bundle args = new Bundle();
        args.putString("ad_placement", "NativeCard");
        fragment.setArguments(args);
        final int[] clicks = new int[1];
        fragment.listener = new AdFragment.AdListener2() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdDismissed() {
            }

            @Override
            public void onAdClicked() {
                clicks[0]++;
            }
        };
        activity.getFragmentManager().beginTransaction().add(root.getId(), fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        ExpressAdView adView = (ExpressAdView) fragment.container.getChildAt(0);
        assertEquals("Test Ad", ((TextView) adView.findViewById(R.id.ad_title)).getText().toString());
        View action = adView.findViewById(R.id.ad_call_to_action);
        assertEquals("Install", ((TextView) action).getText().toString());

        action.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, clicks[0]);
    }

    @Test
    public void shownAdFlashesItsActionAsOftenAsThePlacementSays() {
        Map<String, Object> flash = new HashMap<>();
        flash.put("animationCount", 3);
        flash.put("animationInterval", 1000);
        nativeExpressPlacement(flash);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ExpressAdView adView = new ExpressAdView(activity, "NativeCard");
        activity.setContentView(adView);
        shadowOf(Looper.getMainLooper()).idle();

        adView.show();
        FlashBubbleTextView action = adView.findViewById(R.id.ad_call_to_action);
        final FlashBubbleTextView.OnFlashEndListener next = action.listener;
        final int[] flashes = new int[1];
        action.setListener(new FlashBubbleTextView.OnFlashEndListener() {
            @Override
            public void onFlashEnd() {
                flashes[0]++;
                next.onFlashEnd();
            }
        });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(3, flashes[0]);
    }
}
