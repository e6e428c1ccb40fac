package com.drarerix.emoticon.love.screen;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * An animated GIF: shows its decoded frames one after another, each for its delay, over and over
 * while it is shown.
 */
public class GifDrawableResource extends Drawable implements Animatable {
    private static final int NEXT_FRAME = -1;

    /** Holds the decoded frames; clear() gives them back. */
    public static final class FrameLoader {
        final List<android.graphics.Bitmap> frames = new ArrayList<>();
        final List<Integer> delays = new ArrayList<>();

        public void clear() {
            frames.clear();
            delays.clear();
        }
    }

    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final int width;
    private final int height;
    private final int duration;
    public final FrameLoader frameLoader = new FrameLoader();
    /** Whether the animation runs; frames advance only while it is true. */
    public boolean shown;
    private int frame;
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == NEXT_FRAME && shown && !frameLoader.frames.isEmpty()) {
                frame = (frame + 1) % frameLoader.frames.size();
                invalidateSelf();
                scheduleNext();
            }
        }
    };

    public GifDrawableResource(GifDecoder.Frames frames) {
        this.width = frames.width;
        this.height = frames.height;
        this.duration = frames.getDuration();
        frameLoader.frames.addAll(frames.bitmaps);
        frameLoader.delays.addAll(frames.delaysMs);
    }

    private void scheduleNext() {
        handler.removeMessages(NEXT_FRAME);
        if (frameLoader.frames.size() > 1) {
            handler.sendEmptyMessageDelayed(NEXT_FRAME, frameLoader.delays.get(frame));
        }
    }

    /** Back to the first frame. */
    public void reset() {
        frame = 0;
        invalidateSelf();
        if (shown) {
            scheduleNext();
        }
    }

    /** One loop of the animation in milliseconds. */
    public int getDuration() {
        return duration;
    }

    public int getFrameIndex() {
        return frame;
    }

    public int getFrameCount() {
        return frameLoader.frames.size();
    }

    @Override
    public void start() {
        if (!shown) {
            shown = true;
            scheduleNext();
        }
    }

    @Override
    public void stop() {
        shown = false;
        handler.removeMessages(NEXT_FRAME);
    }

    @Override
    public boolean isRunning() {
        return shown;
    }

    @Override
    public boolean setVisible(boolean visible, boolean restart) {
        boolean changed = super.setVisible(visible, restart);
        if (visible) {
            if (restart) {
                frame = 0;
            }
            start();
        } else {
            stop();
        }
        return changed;
    }

    @Override
    public void draw(Canvas canvas) {
        if (frameLoader.frames.isEmpty()) {
            return;
        }
        canvas.drawBitmap(frameLoader.frames.get(frame), null, getBounds(), paint);
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
