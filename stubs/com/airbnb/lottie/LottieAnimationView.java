/*
 * Stand-in for the animation view of the Lottie library. The served Lottie builds take their own
 * composition type, not the one this app parses (com.drarerix.emoticon.love.screen.Composition),
 * so this view plays the app's own compositions: it moves the frame on the main thread (a
 * ValueAnimator of its own, as the platform one jumps to its end under Robolectric) and draws
 * the layers through the app's player (ContentLayer, CompositionLayer2 at the root). Only the members the app calls.
 */
package com.airbnb.lottie;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.util.Base64;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.drarerix.emoticon.love.screen.AdapterContext;
import com.drarerix.emoticon.love.screen.Composition;
import com.drarerix.emoticon.love.screen.ContentLayer;
import com.drarerix.emoticon.love.screen.R;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LottieAnimationView extends AppCompatImageView {
    private final FrameDriver animator = new FrameDriver();
    private final CompositionDrawable drawable = new CompositionDrawable();
    private Composition composition;
    private String imageAssetsFolder;
    private float scale = 1f;

    public LottieAnimationView(Context context) {
        this(context, null);
    }

    public LottieAnimationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LottieAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                drawable.invalidateSelf();
            }
        });
        if (attrs != null) {
            android.content.res.TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LottieAnimationView);
            String folder = a.getString(R.styleable.LottieAnimationView_lottie_imageAssetsFolder);
            if (folder != null) {
                setImageAssetsFolder(folder);
            }
            if (a.getBoolean(R.styleable.LottieAnimationView_lottie_loop, false)) {
                setRepeatCount(ValueAnimator.INFINITE);
            }
            if (a.hasValue(R.styleable.LottieAnimationView_lottie_repeatCount)) {
                setRepeatCount(a.getInt(R.styleable.LottieAnimationView_lottie_repeatCount, 0));
            }
            String fileName = a.getString(R.styleable.LottieAnimationView_lottie_fileName);
            if (fileName != null && !isInEditMode()) {
                setAnimation(fileName);
            }
            if (a.getBoolean(R.styleable.LottieAnimationView_lottie_autoPlay, false)) {
                playAnimation();
            }
            a.recycle();
        }
    }

    /** Loads an animation from the app's assets and shows its first frame. */
    public void setAnimation(String assetName) {
        Composition loaded = Composition.fromAssetSync(getContext(), assetName);
        if (loaded != null) {
            setComposition(loaded);
        }
    }

    public void setComposition(Composition composition) {
        if (composition == null || composition == this.composition) {
            return;
        }
        this.composition = composition;
        drawable.composition = composition;
        drawable.root = ContentLayer.root(drawable, composition);
        drawable.images = loadImages(composition);
        animator.setDuration((long) composition.getDuration());
        setImageDrawable(null);
        setImageDrawable(drawable);
        drawable.invalidateSelf();
    }

    public void setImageAssetsFolder(String folder) {
        this.imageAssetsFolder = folder;
        if (composition != null) {
            drawable.images = loadImages(composition);
        }
    }

    private Map<String, Bitmap> loadImages(Composition composition) {
        Map<String, Bitmap> images = new HashMap<>();
        for (Composition.ImageAsset asset : composition.images.values()) {
            Bitmap bitmap = null;
            if (asset.fileName.startsWith("data:") && asset.fileName.indexOf("base64,") > 0) {
                byte[] data = Base64.decode(asset.fileName.substring(asset.fileName.indexOf(',') + 1), Base64.DEFAULT);
                bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            } else if (imageAssetsFolder != null) {
                String folder = imageAssetsFolder.endsWith("/") ? imageAssetsFolder : imageAssetsFolder + "/";
                try (InputStream in = getContext().getAssets().open(folder + asset.fileName)) {
                    bitmap = BitmapFactory.decodeStream(in);
                } catch (Exception e) {
                    composition.addWarning("Missing image " + folder + asset.fileName);
                }
            }
            if (bitmap != null) {
                images.put(asset.id, bitmap);
            }
        }
        return images;
    }

    public void playAnimation() {
        animator.start();
    }

    public void resumeAnimation() {
        if (animator.isPaused()) {
            animator.resume();
        } else {
            animator.start(getProgress());
        }
    }

    public void cancelAnimation() {
        animator.cancel();
    }

    public boolean isAnimating() {
        return animator.isRunning();
    }

    public void setProgress(float progress) {
        animator.setCurrentFraction(Math.max(0f, Math.min(1f, progress)));
        drawable.invalidateSelf();
    }

    public float getProgress() {
        return animator.getAnimatedFraction();
    }

    /** The frame shown now, in the composition's frames. */
    public float getFrame() {
        return composition == null ? 0f
                : composition.startFrame + getProgress() * composition.getDurationFrames();
    }

    public long getDuration() {
        return composition == null ? 0 : (long) composition.getDuration();
    }

    public void setRepeatCount(int count) {
        animator.setRepeatCount(count);
    }

    public void setRepeatMode(int mode) {
        animator.setRepeatMode(mode);
    }

    public void loop(boolean loop) {
        setRepeatCount(loop ? ValueAnimator.INFINITE : 0);
    }

    public void setScale(float scale) {
        this.scale = scale;
        setImageDrawable(null);
        setImageDrawable(drawable);
    }

    public void addAnimatorListener(Animator.AnimatorListener listener) {
        animator.addListener(listener);
    }

    public void addAnimatorUpdateListener(ValueAnimator.AnimatorUpdateListener listener) {
        animator.addUpdateListener(listener);
    }

    public void removeAllAnimatorListeners() {
        animator.removeAllListeners();
    }

    public void removeAllUpdateListeners() {
        animator.removeAllUpdateListeners();
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                drawable.invalidateSelf();
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        if (isAnimating()) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    /**
     * Moves the progress from 0 to 1 over the duration, frame by frame on the main thread, with
     * repeats; tells the animator and update listeners as a ValueAnimator would.
     */
    private static final class FrameDriver extends ValueAnimator implements Runnable {
        private final Handler handler = new Handler(Looper.getMainLooper());
        private final List<AnimatorUpdateListener> updateListeners = new ArrayList<>();
        private long duration = 300;
        private int repeatCount;
        private int repeatMode = RESTART;
        private int repeated;
        private float progress;
        private boolean reverse;
        private boolean running;
        private boolean paused;
        private long lastTime;

        @Override
        public ValueAnimator setDuration(long duration) {
            this.duration = Math.max(0, duration);
            return this;
        }

        @Override
        public long getDuration() {
            return duration;
        }

        @Override
        public void setRepeatCount(int count) {
            repeatCount = count;
        }

        @Override
        public int getRepeatCount() {
            return repeatCount;
        }

        @Override
        public void setRepeatMode(int mode) {
            repeatMode = mode;
        }

        @Override
        public void start() {
            start(0f);
        }

        void start(float from) {
            handler.removeCallbacks(this);
            progress = from;
            reverse = false;
            repeated = 0;
            running = true;
            paused = false;
            lastTime = SystemClock.uptimeMillis();
            for (AnimatorListener l : listeners()) {
                l.onAnimationStart(this, false);
            }
            notifyUpdate();
            handler.postDelayed(this, 16);
        }

        @Override
        public void run() {
            if (!running || paused) {
                return;
            }
            long now = SystemClock.uptimeMillis();
            float step = duration == 0 ? 1f : (now - lastTime) / (float) duration;
            lastTime = now;
            progress += reverse ? -step : step;
            if (progress >= 1f || progress <= 0f) {
                if (repeatCount == INFINITE || repeated < repeatCount) {
                    repeated++;
                    if (repeatMode == REVERSE) {
                        reverse = !reverse;
                        progress = progress >= 1f ? 2f - progress : -progress;
                    } else {
                        progress = progress >= 1f ? progress - 1f : progress + 1f;
                    }
                    progress = Math.max(0f, Math.min(1f, progress));
                    for (AnimatorListener l : listeners()) {
                        l.onAnimationRepeat(this);
                    }
                } else {
                    progress = progress >= 1f ? 1f : 0f;
                    running = false;
                    notifyUpdate();
                    for (AnimatorListener l : listeners()) {
                        l.onAnimationEnd(this, false);
                    }
                    return;
                }
            }
            notifyUpdate();
            handler.postDelayed(this, 16);
        }

        private List<AnimatorListener> listeners() {
            List<AnimatorListener> l = getListeners();
            return l == null ? new ArrayList<AnimatorListener>() : new ArrayList<>(l);
        }

        private void notifyUpdate() {
            for (AnimatorUpdateListener l : new ArrayList<>(updateListeners)) {
                l.onAnimationUpdate(this);
            }
        }

        @Override
        public void cancel() {
            if (!running) {
                return;
            }
            running = false;
            handler.removeCallbacks(this);
            for (AnimatorListener l : listeners()) {
                l.onAnimationCancel(this);
            }
            for (AnimatorListener l : listeners()) {
                l.onAnimationEnd(this, false);
            }
        }

        @Override
        public void end() {
            cancel();
            progress = 1f;
            notifyUpdate();
        }

        @Override
        public void pause() {
            if (running && !paused) {
                paused = true;
                handler.removeCallbacks(this);
            }
        }

        @Override
        public void resume() {
            if (running && paused) {
                paused = false;
                lastTime = SystemClock.uptimeMillis();
                handler.postDelayed(this, 16);
            }
        }

        @Override
        public boolean isRunning() {
            return running && !paused;
        }

        @Override
        public boolean isStarted() {
            return running;
        }

        @Override
        public boolean isPaused() {
            return running && paused;
        }

        @Override
        public void setCurrentFraction(float fraction) {
            progress = fraction;
            notifyUpdate();
        }

        @Override
        public float getAnimatedFraction() {
            return progress;
        }

        @Override
        public Object getAnimatedValue() {
            return progress;
        }

        @Override
        public void addUpdateListener(AnimatorUpdateListener listener) {
            updateListeners.add(listener);
        }

        @Override
        public void removeUpdateListener(AnimatorUpdateListener listener) {
            updateListeners.remove(listener);
        }

        @Override
        public void removeAllUpdateListeners() {
            updateListeners.clear();
        }
    }

    /** Draws the composition at the view's current frame. */
    public final class CompositionDrawable extends AdapterContext {
        ContentLayer root;
        private final Matrix matrix = new Matrix();

        @Override
        public void draw(Canvas canvas) {
            if (composition == null || root == null) {
                return;
            }
            android.graphics.Rect b = getBounds();
            android.graphics.Rect c = composition.bounds;
            matrix.reset();
            matrix.preTranslate(b.left, b.top);
            if (c.width() > 0 && c.height() > 0) {
                matrix.preScale(b.width() / (float) c.width(), b.height() / (float) c.height());
            }
            matrix.preScale(composition.density, composition.density);
            root.setProgress(getProgress());
            root.draw(canvas, matrix, 255);
        }

        @Override
        public int getIntrinsicWidth() {
            return composition == null ? -1 : (int) (composition.bounds.width() * scale);
        }

        @Override
        public int getIntrinsicHeight() {
            return composition == null ? -1 : (int) (composition.bounds.height() * scale);
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
