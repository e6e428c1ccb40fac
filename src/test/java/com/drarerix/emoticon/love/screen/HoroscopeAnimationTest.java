package com.drarerix.emoticon.love.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.HandlerThread;
import android.os.Looper;

import com.drarerix.emoticon.love.screen.horoscope.HoroscopeLottieAnimationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HoroscopeAnimationTest {

    /** The pulse plays first; after it the idle loop (a quarter to the end) drives the frames. */
    @Test
    public void pulseThenIdleLoopDriveTheAnimation() {
        // Each frame wakes every looper of the process: frames at display rate, and the feed
        // threads (HSFeast) that earlier tests' application starts left behind are ended first.
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof HandlerThread && "HSFeast".equals(thread.getName())) {
                ((HandlerThread) thread).quit();
            }
        }
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HoroscopeLottieAnimationView view = new HoroscopeLottieAnimationView(activity);
        activity.setContentView(view);

        view.playPulse();
        assertNull(view.idleAnimator);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertNotNull(view.idleAnimator);
        assertEquals(1000, view.idleAnimator.getRepeatCount());
        assertEquals(1f, view.getProgress(), 0.001f);

        view.setProgress(0f);
        view.playExpand();
        view.cancelAnimations();
        assertFalse(view.idleAnimator.isRunning());
    }
}
