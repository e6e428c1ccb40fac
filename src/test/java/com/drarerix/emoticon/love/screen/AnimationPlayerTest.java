package com.drarerix.emoticon.love.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;

import com.airbnb.lottie.LottieAnimationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AnimationPlayerTest {

    /** The welcome screen's loader parses the asset; the view plays it, frames advance and it draws. */
    @Test
    public void loadsFromAssetsPlaysAndDraws() throws Exception {
        final AtomicReference<Composition> loaded = new AtomicReference<>();
        Composition.LottieLoader.load(RuntimeEnvironment.getApplication(),
                "lottie/welcome_guide_anim_forward.json", new CompositionListener() {
                    @Override
                    public void onCompositionLoaded(Composition composition) {
                        loaded.set(composition);
                    }
                });
        for (int i = 0; i < 100 && loaded.get() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Composition composition = loaded.get();
        assertNotNull(composition);
        assertEquals(1000f, composition.getDuration(), 0.01f);

        LottieAnimationView view = new LottieAnimationView(RuntimeEnvironment.getApplication());
        view.setComposition(composition);
        view.setProgress(0f);
        view.playAnimation();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        float frame = view.getFrame();
        assertTrue("frame " + frame, frame > 5f && frame < 30f);

        int size = composition.getBounds().width();
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        view.getDrawable().setBounds(0, 0, size, size);
        view.getDrawable().draw(new Canvas(bitmap));
        int center = bitmap.getPixel(size / 2, size / 2);
        assertTrue(Color.alpha(center) > 0);
        assertEquals(Color.TRANSPARENT, bitmap.getPixel(1, 1));
    }
}
