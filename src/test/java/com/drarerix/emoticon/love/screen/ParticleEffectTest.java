package com.drarerix.emoticon.love.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ParticleEffectTest {

    /** A burst played through an emitter loads its bitmaps, moves its particles and draws them. */
    @Test
    public void burstLoadsMovesAndDraws() {
        Launcher launcher = Robolectric.buildActivity(Launcher.class).get();
        EffectPlayer effect = new DualBitmapBurstEmitter(launcher);
        effect.emit(200, 300, 2);
        assertEquals(1, effect.getBursts().size());
        ParticleAssembler burst = effect.getBursts().get(0);
        assertEquals(12, burst.getParticles().size());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Particle particle = burst.getParticles().get(0);
        float x = particle.x, y = particle.y;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(x != particle.x || y != particle.y);
        assertTrue("gravity pulls down", particle.y > y - 100);

        Bitmap bitmap = Bitmap.createBitmap(launcher.getResources().getDisplayMetrics().widthPixels,
                launcher.getResources().getDisplayMetrics().heightPixels, Bitmap.Config.ARGB_8888);
        effect.getView().draw(new Canvas(bitmap));
        int cx = Math.round(particle.x + particle.getWidth() / 2f);
        int cy = Math.round(particle.y + particle.getHeight() / 2f);
        assertNotEquals(Color.TRANSPARENT, bitmap.getPixel(cx, cy));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue("the burst ends", effect.getBursts().isEmpty());
    }

    /**
     * A particle of a catchable burst follows the finger that lands on it and flies on from where
     * it is let go; a touch beside the particles passes through.
     */
    @Test
    public void particleIsCaughtAndThrown() {
        Launcher launcher = Robolectric.buildActivity(Launcher.class).get();
        EffectPlayer effect = new DualBitmapBurstEmitter(launcher);
        effect.emit(200, 300, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        Particle particle = effect.getBursts().get(0).getParticles().get(0);
        android.view.View view = effect.getView();
        long t = android.os.SystemClock.uptimeMillis();
        assertTrue(!view.onTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0)));

        float grabX = particle.x + 1, grabY = particle.y + 1;
        assertTrue(view.onTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, grabX, grabY, 0)));
        for (Particle p : effect.getBursts().get(0).getParticles()) {
            if (p.looping) {
                particle = p;
            }
        }
        assertTrue(particle.looping);
        float offsetX = particle.offsetX, offsetY = particle.offsetY;
        view.onTouchEvent(android.view.MotionEvent.obtain(t, t + 100, android.view.MotionEvent.ACTION_MOVE, 600, 900, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("held under the finger", 600f + offsetX, particle.baseX + particle.offsetX, 0.01f);
        assertEquals(1, effect.getBursts().size());

        view.onTouchEvent(android.view.MotionEvent.obtain(t, t + 200, android.view.MotionEvent.ACTION_UP, 600, 900, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(!particle.looping);
        assertTrue("flies on, downwards as thrown, from where it was let go", particle.y > 900f + offsetY);
        assertEquals(600f + offsetX, particle.startX, 0.01f);
    }
}
