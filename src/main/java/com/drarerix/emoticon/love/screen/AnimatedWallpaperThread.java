/*
 * Paints the wallpaper bitmap onto the surface once, then parks the thread until stopDrawing ends
 * it. The bitmap is center-cropped to the targetWidth:targetHeight aspect ratio and stretched over
 * the whole canvas. run reads the public target fields for the crop, so they need to be set before
 * start. run and stopDrawing coordinate through the thread's own monitor.
 */
package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.SurfaceHolder;

import java.util.ArrayList;
import java.util.List;

public final class AnimatedWallpaperThread extends Thread {
public int targetWidth;
public int targetHeight;
public boolean keepRunning;
private List<Object> items;
private Bitmap wallpaperBitmap;
private long lastFrameTime;
private Context context;
private SurfaceHolder surfaceHolder;
private boolean drawing;

public AnimatedWallpaperThread(SurfaceHolder surfaceHolder, Context context) {
    this.surfaceHolder = surfaceHolder;
    this.context = context;
    this.keepRunning = true;
    this.items = new ArrayList<>();
    this.wallpaperBitmap = BitmapFactory.decodeResource(context.getResources(), ResourceIds.DrawableResources.wallpaper);
}

/**
 * Clearing keepRunning and calling notify under the monitor that run waits on means a stop either
 * wakes the parked thread or, if it comes first, makes run skip the wait.
 */
public final void stopDrawing() {
    this.drawing = false;
    synchronized (this) {
        this.keepRunning = false;
        notify();
    }
}

@Override
public final void run() {
    Canvas c = null;
    this.drawing = true;
    try {
        c = this.surfaceHolder.lockCanvas(null);
        synchronized (this.surfaceHolder) {
            long now = System.currentTimeMillis();
            RectF dstRect = new RectF(0.0f, 0.0f, (float) c.getWidth(), (float) c.getHeight());
            int srcWidth = this.wallpaperBitmap.getWidth();
            int srcHeight = this.wallpaperBitmap.getHeight();
            // Example: a 1080x1920 target gives a ratio of 0.5625. A 2000x2000 bitmap is wider
            // than that, so the height stays 2000, the width becomes 1125, srcLeft is 437 and the
            // source rect spans x 437..1563.
            float targetRatio = (float) this.targetWidth / this.targetHeight;
            int cropWidth;
            int cropHeight;
            // Crop the bitmap around its center to the target aspect ratio
            if ((float) srcWidth / srcHeight > targetRatio) {
                cropWidth = (int) (targetRatio * srcHeight);
                cropHeight = srcHeight;
            } else {
                cropHeight = (int) (srcWidth / targetRatio);
                cropWidth = srcWidth;
            }
            int srcLeft = (srcWidth - cropWidth) / 2;
            int srcTop = (srcHeight - cropHeight) / 2;
            c.drawBitmap(this.wallpaperBitmap, new Rect(srcLeft, srcTop, srcWidth - srcLeft, srcHeight - srcTop), dstRect, null);
            this.lastFrameTime = now;
        }
    } finally {
        // The canvas is posted in finally so the surface is unlocked even if drawing throws.
        if (c != null) {
            this.surfaceHolder.unlockCanvasAndPost(c);
        }
    }
    synchronized (this) {
        if (this.keepRunning) {
            try {
                wait();
            } catch (Exception e) {
            }
        }
    }
}
}
