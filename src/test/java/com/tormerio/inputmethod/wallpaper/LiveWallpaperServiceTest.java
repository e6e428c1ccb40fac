package com.tormerio.inputmethod.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.service.wallpaper.WallpaperService;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.drarerix.emoticon.love.screen.AnimatedWallpaperThread;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LiveWallpaperServiceTest {
    /** A surface that is a bitmap. */
    static final class BitmapHolder implements SurfaceHolder {
        final Bitmap bitmap = Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888);
        boolean posted;

        @Override public Canvas lockCanvas() { return new Canvas(bitmap); }
        @Override public Canvas lockCanvas(Rect dirty) { return new Canvas(bitmap); }
        @Override public void unlockCanvasAndPost(Canvas canvas) { posted = true; }
        @Override public void addCallback(Callback callback) { }
        @Override public void removeCallback(Callback callback) { }
        @Override public boolean isCreating() { return false; }
        @Override public void setType(int type) { }
        @Override public void setFixedSize(int width, int height) { }
        @Override public void setSizeFromLayout() { }
        @Override public void setFormat(int format) { }
        @Override public void setKeepScreenOn(boolean screenOn) { }
        @Override public Rect getSurfaceFrame() { return new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()); }
        @Override public Surface getSurface() { return null; }
    }

    @Test
    public void serviceMakesAnEngineWhoseRendererDrawsTheWallpaper() throws Exception {
        LiveWallpaperService service = Robolectric.setupService(LiveWallpaperService.class);
        WallpaperService.Engine engine = service.onCreateEngine();
        assertTrue(engine instanceof LiveWallpaperService.WallpaperEngine);

        BitmapHolder holder = new BitmapHolder();
        AnimatedWallpaperThread renderer = new AnimatedWallpaperThread(holder, service.getApplicationContext());
        renderer.targetWidth = 90;
        renderer.targetHeight = 160;
        renderer.keepRunning = false;
        renderer.start();
        renderer.join(5000);

        assertTrue(holder.posted);
        // the wallpaper image fills the surface
        assertEquals(Color.rgb(0x3f, 0x51, 0xb5), holder.bitmap.getPixel(45, 80) | 0xff000000);
        assertEquals(Color.rgb(0x3f, 0x51, 0xb5), holder.bitmap.getPixel(0, 0) | 0xff000000);
    }

    @Test
    public void theRendererStaysParkedWhileTheWallpaperIsVisibleAndEndsWhenHidden() throws Exception {
        LiveWallpaperService service = Robolectric.setupService(LiveWallpaperService.class);
        WallpaperService.Engine engine = service.onCreateEngine();
        BitmapHolder holder = new BitmapHolder();
        AnimatedWallpaperThread renderer = new AnimatedWallpaperThread(holder, service.getApplicationContext());
        renderer.targetWidth = 90;
        renderer.targetHeight = 160;
        Field field = LiveWallpaperService.WallpaperEngine.class.getDeclaredField("renderer");
        field.setAccessible(true);
        field.set(engine, renderer);

        engine.onVisibilityChanged(true);
        engine.onSurfaceCreated(holder);
        renderer.join(500);
        assertTrue(holder.posted);
        assertTrue(renderer.isAlive());

        engine.onVisibilityChanged(false);
        renderer.join(5000);
        assertFalse(renderer.isAlive());
    }

    @Test
    public void aSurfaceCreatedAgainGetsARunningRenderer() throws Exception {
        LiveWallpaperService service = Robolectric.setupService(LiveWallpaperService.class);
        WallpaperService.Engine engine = service.onCreateEngine();
        BitmapHolder holder = new BitmapHolder();
        Field field = LiveWallpaperService.WallpaperEngine.class.getDeclaredField("renderer");
        field.setAccessible(true);
        field.set(engine, new AnimatedWallpaperThread(holder, service.getApplicationContext()));

        engine.onSurfaceCreated(holder);
        engine.onSurfaceDestroyed(holder);
        engine.onSurfaceCreated(holder);
        assertTrue(((AnimatedWallpaperThread) field.get(engine)).isAlive());
        engine.onSurfaceDestroyed(holder);
    }
}
