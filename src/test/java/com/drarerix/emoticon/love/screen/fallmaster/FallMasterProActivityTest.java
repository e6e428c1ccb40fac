package com.drarerix.emoticon.love.screen.fallmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.drarerix.emoticon.love.screen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FallMasterProActivityTest {

    /** First play: the guide, then a round that ends when a runner is hit, then a new round. */
    @Test
    public void guideRoundAndRestart() {
        // As at the app's start: the A/B-test and event SDK gets its context.
        com.drarerix.emoticon.love.screen.RemoteConfig2.initialize(RuntimeEnvironment.getApplication(), "autopilot.json");
        // The game's sounds play through MediaPlayer; here every sound lasts 300 ms.
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(
                source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(300, 0));
        Intent intent = new Intent("launcher.action.game.fallmaster").setPackage(RuntimeEnvironment.getApplication().getPackageName());
        FallMasterProActivity activity = Robolectric.buildActivity(FallMasterProActivity.class, intent.putExtra("from", 1)).setup().get();
        View guide = activity.findViewById(R.id.w9);
        assertEquals(View.VISIBLE, guide.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.wa).getVisibility());

        activity.findViewById(R.id.atm).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.wa).getVisibility());

        activity.findViewById(R.id.wb).performClick();
        // Nobody steers, so a falling block hits a runner before long. The scenes check for hits
        // as they draw, so each step draws a frame.
        android.graphics.Canvas frame = new android.graphics.Canvas(
                android.graphics.Bitmap.createBitmap(400, 800, android.graphics.Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 300 && activity.resultLayer.getVisibility() != View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            activity.leftScene.draw(frame);
            activity.rightScene.draw(frame);
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertEquals(View.VISIBLE, activity.resultLayer.getVisibility());
        String seconds = ((TextView) activity.findViewById(R.id.atn)).getText().toString();
        assertTrue(Integer.parseInt(seconds) >= 0);

        activity.findViewById(R.id.atq).performClick();
        assertEquals(View.GONE, activity.resultLayer.getVisibility());
    }
}
