package com.drarerix.emoticon.love.screen.customize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.customize.activity.WallpaperPreviewActivity;
import com.drarerix.emoticon.love.screen.customize.activity.report.SelectReportReasonActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** WallpaperPreviewActivity pages through the given wallpapers and reports the one shown. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperPreviewTest {

    @Test
    public void pagesThroughWallpapersAndReportsTheShownOne() {
        ArrayList<WallpaperInfo> list = new ArrayList<>();
        list.add(WallpaperInfo.forStatic("wallpaper"));
        list.add(WallpaperInfo.forStatic("http://127.0.0.1/wallpapers/2.jpg"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WallpaperPreviewActivity.class)
                .putParcelableArrayListExtra(WallpaperPreviewActivity.INTENT_KEY_WALLPAPERS, list);
        WallpaperPreviewActivity activity = Robolectric.buildActivity(WallpaperPreviewActivity.class, intent).setup().get();
        assertEquals("wallpaper", activity.wallpaper.id);

        // Tapping the page moves on; on the last page it closes the screen.
        activity.viewPager.findViewWithTag(list.get(0)).performClick();
        assertEquals(1, activity.viewPager.getCurrentItem());
        assertEquals(list.get(1).id, activity.wallpaper.id);

        activity.findViewById(R.id.wallpaper_preview_more).performClick();
        assertTrue(activity.panel.isShowing());
        activity.panel.getContentView().findViewById(R.id.wallpaper_preview_report).performClick();
        Intent report = shadowOf(activity).getNextStartedActivity();
        assertEquals(SelectReportReasonActivity.class.getName(), report.getComponent().getClassName());
        assertEquals("http://127.0.0.1/wallpapers/2.jpg", report.getStringExtra("INTENT_KEY_WALLPAPER_URL"));

        activity.viewPager.findViewWithTag(list.get(1)).performClick();
        assertTrue(activity.isFinishing());
    }
}
