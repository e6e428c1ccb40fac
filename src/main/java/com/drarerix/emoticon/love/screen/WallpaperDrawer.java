package com.drarerix.emoticon.love.screen;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.drarerix.emoticon.love.screen.customize.DrawView;

/**
 * Renders the wallpaper of the screen that hosts the view, cropped to its w x h frame, on its own
 * thread; while loop.running is set it keeps redrawing the frame.
 */
public final class WallpaperDrawer {
    public static final class Loop {
        public volatile boolean running;
    }

    public final Loop loop = new Loop();
    public final Thread thread;
    private final DrawView view;
    private final int width;
    private final int height;
    private volatile Bitmap frame;

    public WallpaperDrawer(DrawView view, int w, int h) {
        this.view = view;
        this.width = Math.max(1, w);
        this.height = Math.max(1, h);
        this.thread = new Thread(this::render, "WallpaperDrawer");
    }

    private void render() {
        if (view.getContext() instanceof BaseWallpaperActivity) {
            Bitmap source = ((BaseWallpaperActivity) view.getContext()).loadBitmap();
            if (source != null) {
                frame = crop(source);
            }
        }
        do {
            view.postInvalidate();
            try {
                Thread.sleep(16);
            } catch (InterruptedException e) {
                return;
            }
        } while (loop.running);
    }

    /** The centre of the source that has the frame's proportions, scaled to the frame. */
    private Bitmap crop(Bitmap source) {
        float scale = Math.max((float) width / source.getWidth(), (float) height / source.getHeight());
        int cw = Math.round(width / scale);
        int ch = Math.round(height / scale);
        int left = (source.getWidth() - cw) / 2;
        int top = (source.getHeight() - ch) / 2;
        Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        new Canvas(out).drawBitmap(source, new Rect(left, top, left + cw, top + ch), new Rect(0, 0, width, height), null);
        return out;
    }

    public void draw(Canvas canvas) {
        Bitmap bitmap = frame;
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, 0, 0, null);
        }
    }
}
