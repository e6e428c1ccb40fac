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
        effect.play(200, 300, 2);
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
}
