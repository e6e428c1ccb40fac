/*
 * Live wallpaper service whose engines drive an AnimatedWallpaperThread through the surface
 * lifecycle. An engine builds a renderer up front and starts it when the surface appears. It
 * forwards size and visibility changes by setting fields on the thread and waking it with notify.
 * On surface loss it stops the thread and waits for it to end. Offsets, touches and preference
 * changes do not affect drawing.
 */
package com.tormerio.inputmethod.wallpaper;

import android.content.SharedPreferences;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.drarerix.emoticon.love.screen.AnimatedWallpaperThread;

public class LiveWallpaperService extends WallpaperService {
    @Override
    public Engine onCreateEngine() {
        // Each call yields an independent engine with its own renderer thread.
        return new WallpaperEngine();
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Each engine owns one renderer thread per surface. Preference changes are ignored, because the
     * listener body is empty.
     */
    public final class WallpaperEngine extends Engine
            implements SharedPreferences.OnSharedPreferenceChangeListener {
        /**
         * Replaced whenever a surface is created after the current thread has already started.
         */
        private AnimatedWallpaperThread renderer;

        WallpaperEngine() {
            final SurfaceHolder sh = getSurfaceHolder();
            // The thread is only constructed here; it does not start until onSurfaceCreated.
            renderer = new AnimatedWallpaperThread(sh, LiveWallpaperService.this.getApplicationContext());
        }

        @Override
        public final void onSharedPreferenceChanged(final SharedPreferences sp, final String key) {
        }

        @Override
        public final void onCreate(final SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
        }

        @Override
        public final void onDestroy() {
            super.onDestroy();

            // Stops the renderer again on engine teardown; unlike onSurfaceDestroyed, this does
            // not wait for the thread to end.
            renderer.stopDrawing();
        }

        @Override
        public final void onVisibilityChanged(final boolean visible) {
            if (visible) {
                // The flag is written before notify so that a thread waiting on the renderer's
                // monitor sees the new value when it wakes. notify must be called while holding
                // that monitor, or it throws IllegalMonitorStateException.
                renderer.keepRunning = true;
                synchronized (renderer) {
                    renderer.notify();
                }
            } else {
                renderer.keepRunning = false;
                synchronized (renderer) {
                    renderer.notify();
                }
            }
        }

        @Override
        public final void onSurfaceChanged(final SurfaceHolder holder, final int format, final int width, final int height) {
            super.onSurfaceChanged(holder, format, width, height);

            // The new size is stored first, and then the thread is woken so it can pick the size
            // up without waiting for another event.
            renderer.targetWidth = width;
            renderer.targetHeight = height;
            synchronized (renderer) {
                renderer.notify();
            }
        }

        @Override
        public final void onSurfaceCreated(final SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
            // The thread starts only once a surface exists, not at construction. A thread runs once,
            // so a surface created again gets a new renderer.
            if (renderer.getState() != Thread.State.NEW) {
                renderer = new AnimatedWallpaperThread(holder, LiveWallpaperService.this.getApplicationContext());
            }
            renderer.start();
        }

        @Override
        public final void onSurfaceDestroyed(final SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
            boolean retry = true;
            renderer.stopDrawing();

            // join is retried after each interrupt, so this callback returns only once the thread
            // has ended and can no longer draw to the destroyed surface.
            while (retry) {
                try {
                    renderer.join();
                    retry = false;
                } catch (InterruptedException ignored) {
                }
            }
        }

        @Override
        public final void onOffsetsChanged(final float xOffset, final float yOffset, final float xOffsetStep,
                                           final float yOffsetStep, final int xPixelOffset, final int yPixelOffset) {
        }

        @Override
        public final void onTouchEvent(final MotionEvent event) {
            super.onTouchEvent(event);
        }
    }
}
