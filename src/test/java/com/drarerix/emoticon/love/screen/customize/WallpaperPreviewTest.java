package com.drarerix.emoticon.love.screen.customize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;

import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.WallpaperHelper;
import com.drarerix.emoticon.love.screen.customize.activity.WallpaperPreviewActivity;
import com.drarerix.emoticon.love.screen.customize.activity.report.SelectReportReasonActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;

/** WallpaperPreviewActivity pages through wallpapers, reports the one shown and sets it as the wallpaper. */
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

    @Test
    public void applyingSetsTheSystemWallpaperAndKeepsIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        IBinder binder = Robolectric.buildService(CustomizeService.class).create().get()
                .onBind(new Intent(CustomizeService.class.getName()));
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, CustomizeService.class), binder);
        WallpaperPreviewActivity activity = Robolectric.buildActivity(WallpaperPreviewActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        activity.findViewById(R.id.wallpaper_preview_apply).performClick();
        // The bitmap is set off the main thread; the dialog's spinner fills and turns into the tick
        // (drawn frame by frame), and the screen closes once the dialog is dismissed.
        Canvas screen = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            activity.progressDialog.getWindow().getDecorView().draw(screen);
        }
        assertTrue(activity.isFinishing());
        assertEquals(View.VISIBLE, activity.progressDialog.findViewById(R.id.b4p).getVisibility());
        assertNotNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        assertEquals("wallpaper", WallpaperHelper.getInstance().getCurrentWallpaperId());
    }
}
