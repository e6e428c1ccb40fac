package com.drarerix.emoticon.love.screen;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.drarerix.emoticon.love.screen.applock.intruderselfie.IntruderSelfiePopActivity;
import com.google.android.gms.ads.doubleclick.PublisherAdView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A screen's banner: the intruder pop-up asks for PopExpress, a 320 x 50 DFP banner. */
@RunWith(RobolectricTestRunner.class)
public class BannerPlacementTest {

    @After
    public void shippedConfig() {
        ConfigUtils.setConfig(null);
    }

    private static ViewGroup popUpAdContainer() throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "Intruder Selfies");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "com.example_1.jpg"))) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        IntruderSelfiePopActivity pop = Robolectric.buildActivity(IntruderSelfiePopActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return pop.findViewById(R.id.intruder_pop_ad);
    }

    @Test
    public void popUpShowsItsBannerInTheSizeTheConfigGivesAndHidesTheSlotWithoutFill() throws Exception {
        ViewGroup slot = popUpAdContainer();
        assertEquals(View.VISIBLE, slot.getVisibility());
        PublisherAdView banner = (PublisherAdView) ((ViewGroup) slot.getChildAt(0)).getChildAt(0);
        assertEquals(320, banner.getAdSize().getWidth());
        assertEquals(50, banner.getAdSize().getHeight());
        assertEquals(1, banner.getChildCount());

        // the network has no banner for this unit: the pop-up shows without its ad slot
        Map<String, Object> vendor = new HashMap<>();
        vendor.put("type", "DFPBANNER");
        List<Object> ids = new ArrayList<>();
        ids.add("unit-without-fill");
        vendor.put("ids", ids);
        List<Object> vendors = new ArrayList<>();
        vendors.add(vendor);
        Map<String, Object> placement = new HashMap<>();
        placement.put("vendors", vendors);
        Map<String, Object> express = new HashMap<>();
        express.put(AdPlacement.POP_EXPRESS, placement);
        Map<String, Object> root = new HashMap<>();
        root.put("expressAds", express);
        ConfigUtils.setConfig(root);
        ViewGroup empty = popUpAdContainer();
        assertEquals(View.GONE, empty.getVisibility());
        assertEquals(0, empty.getChildCount());
    }
}
