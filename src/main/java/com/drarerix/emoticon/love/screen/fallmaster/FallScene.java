/*
 * Draws one lane of the game: a sprite parked at the left or right edge at a quarter of the screen
 * height, and spinning drops that rise from the bottom of the screen along either edge. A spawner
 * runnable adds drops through UiHandler at intervals that shrink as the speed ratio grows. onDraw
 * re-invalidates every frame while not stopped and checks collisions, and the first drop that
 * meets the sprite on its current side stops the lane and calls the DeathListener. switchSide
 * slides the sprite across. After a stop, clearDrops must run before startSpawning to restart the
 * lane.
 */
package com.drarerix.emoticon.love.screen.fallmaster;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.MainApplication;
import com.drarerix.emoticon.love.screen.DisplayUtils2;
import com.drarerix.emoticon.love.screen.UiHandler;
import com.drarerix.emoticon.love.screen.AppResources;
import com.drarerix.emoticon.love.screen.BezierInterpolators;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class FallScene extends View {
    /**
     * Computed once at class load from dp and from the app context's screen height, so every lane
     * shares the same sizes; centerY is a quarter of the screen height.
     */
    private static final int sceneWidth;
    private static final int sceneHeight;
    private static final int centerY;
    private static final int dropSize;

    private Paint backgroundPaint;

    private Paint spritePaint;
    private Bitmap leftSprite;
    private Bitmap leftSpriteFlipped;
    private Bitmap rightSprite;
    private Bitmap rightSpriteFlipped;

    /**
     * Start of the current round; getSpeedRatio measures from it.
     */
    private long speedupStartTime;
    /**
     * Set by stopSpawning or a hit, and cleared only by clearDrops. While set, the spawner adds
     * nothing and onDraw stops scheduling redraws and collision checks.
     */
    private boolean stopped = false;
    private boolean onLeft;
    /**
     * Side read from the view attribute; startSpawning puts the sprite back here at each round.
     */
    private boolean startsOnLeft;
    /**
     * True while a switchSide slide runs. The sprite is then drawn at slideX and collisions are
     * skipped.
     */
    private boolean animating;
    private int slideX;
    /**
     * Drops are removed only by clearDrops, so ones that have left the screen are still drawn each
     * frame.
     */
    private List<Drop> drops = new ArrayList<>();
    private DeathListener deathListener;
    /**
     * Each run adds one drop and re-posts itself after (1000 + 0..999) / ratio ms. For example,
     * 1000–1999 ms at ratio 1 and 500–999 ms at ratio 2.
     */
    private Runnable spawner = new Runnable() {
        @Override
        public final void run() {
            if (!stopped) {
                Drop d = new Drop();
                d.spawnTime = System.currentTimeMillis();
                d.fromLeft = new Random().nextBoolean();
                drops.add(d);
                UiHandler.postDelayed(this, (long) ((1000 + new Random().nextInt(1000)) / getSpeedRatio()));
            }
        }
    };

    static {
        sceneWidth = DisplayUtils2.dpToPx(38);
        sceneHeight = DisplayUtils2.dpToPx(85);
        centerY = DisplayUtils2.getScreenHeight(MainApplication.getAppContext()) / 4;
        dropSize = DisplayUtils2.dpToPx(32);
    }

    public FallScene(Context context) {
        this(context, null);
    }

    public FallScene(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FallScene(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Index 0 is the lane colour and index 1 the starting side, which defaults to the left.
        TypedArray ta = getContext().obtainStyledAttributes(attrs, AppResources.StyleableAttrs.FallScene);
        int backgroundColor = ta.getColor(0, 0xff5c8cb0);
        onLeft = startsOnLeft = ta.getBoolean(1, true);
        ta.recycle();

        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG | Paint.FILTER_BITMAP_FLAG);
        backgroundPaint.setColor(backgroundColor);

        spritePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG | Paint.FILTER_BITMAP_FLAG);

        leftSprite = BitmapFactory.decodeResource(getResources(), R.drawable.a9e);
        rightSprite = BitmapFactory.decodeResource(getResources(), R.drawable.a9f);
        Matrix matrix = new Matrix();
        // A -1 x scale mirrors each sprite horizontally for the opposite edge.
        matrix.preScale(-1, 1);
        leftSpriteFlipped = Bitmap.createBitmap(leftSprite, 0, 0, leftSprite.getWidth(), leftSprite.getHeight(), matrix, false);
        rightSpriteFlipped = Bitmap.createBitmap(rightSprite, 0, 0, rightSprite.getWidth(), rightSprite.getHeight(), matrix, false);
    }

    public final void switchSide() {
        // Taps during a slide are ignored. onLeft flips first, so onDraw uses the new side's
        // bitmap for the whole slide; for example, a 300 px wide view with a 76 px sprite slides x
        // from 224 to 0 when moving left.
        if (!animating) {
            onLeft = !onLeft;
            int spriteRightX = getMeasuredWidth() - sceneWidth;
            ValueAnimator anim = ValueAnimator.ofInt(onLeft ? spriteRightX : 0, onLeft ? 0 : spriteRightX);
            anim.setDuration(200);
            anim.setInterpolator(BezierInterpolators.create(0.42f, 0f, 1f, 1f));
            anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public final void onAnimationUpdate(ValueAnimator animation) {
                    slideX = (Integer) animation.getAnimatedValue();
                }
            });
            anim.addListener(new AnimatorListenerAdapter() {
                @Override
                public final void onAnimationEnd(Animator animation) {
                    animating = false;
                }
            });
            anim.start();
            // The update listener only stores slideX; the frames come from onDraw's redraw loop,
            // which runs only while the lane is not stopped.
            animating = true;
        }
    }

    public final void stopSpawning() {
        // Removing the pending spawner and setting stopped also ends onDraw's redraw loop after
        // its next frame.
        UiHandler.removeCallbacks(spawner);
        stopped = true;
    }

    public void setOnDeathListener(DeathListener listener) {
        this.deathListener = listener;
    }

    public final void startSpawning() {
        // Resets the speed clock and places the first drop within 0–299 ms. invalidate restarts
        // the redraw loop, which ended when the lane stopped.
        speedupStartTime = System.currentTimeMillis();
        UiHandler.postDelayed(spawner, new Random().nextInt(300));
        onLeft = startsOnLeft;
        invalidate();
    }

    public final void clearDrops() {
        // Clearing stopped here is what lets the spawner and the redraw loop run again after a
        // hit.
        drops.clear();
        stopped = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = getMeasuredWidth();
        // The background is painted down to the full screen height regardless of the view's own
        // height.
        canvas.drawRect(0, 0, width, DisplayUtils2.getScreenHeight(getContext()), backgroundPaint);

        // At rest the sprite sits flush with the left edge or with the right edge minus its width.
        int left = animating ? slideX : (onLeft ? 0 : (width - sceneWidth));
        Rect spriteDst = new Rect(left, centerY - sceneHeight / 2, left + sceneWidth, centerY + sceneHeight / 2);
        canvas.drawBitmap(onLeft ? leftSprite : leftSpriteFlipped, null, spriteDst, spritePaint);

        for (int i = 0; i < drops.size(); i++) {
            Drop drop = drops.get(i);
            // Drops rise 0.25 dp per ms times the speed ratio from the screen bottom. For example,
            // on a 2000 px screen at 2 px per dp and ratio 1, after 1000 ms y = 2000 − 1000·2·0.25
            // = 1500.
            int y = DisplayUtils2.getScreenHeight(getContext()) - (int) ((System.currentTimeMillis() - drop.spawnTime) * DisplayUtils2.dpToPx(1.0f) * 0.25f * getSpeedRatio());
            // Each drop is centred on its edge, so half of it lies outside the view, and it is
            // twice as tall as it is wide.
            Rect dst = new Rect(drop.fromLeft ? (-dropSize) : (width - dropSize),
                    y,
                    (drop.fromLeft ? dropSize : (width + dropSize)),
                    y + dropSize * 2);
            canvas.save();
            // Spins at 0.1° per ms (100° per second): counter-clockwise on the left edge and
            // clockwise on the right.
            float rotateDegrees = (System.currentTimeMillis() - drop.spawnTime) * 0.1f;
            canvas.rotate((drop.fromLeft ? -1 : 1) * rotateDegrees, dst.centerX(), dst.centerY());
            canvas.drawBitmap(drop.fromLeft ? rightSprite : rightSpriteFlipped, null, dst, spritePaint);
            canvas.restore();
        }

        // Posting invalidate from onDraw makes a per-frame loop, and collisions are checked once
        // per frame while it runs.
        if (!stopped) {
            post(new Runnable() {
                @Override
                public final void run() {
                    invalidate();
                }
            });
            checkCollision();
        }
    }

    private void checkCollision() {
        // The sprite cannot be hit while it is sliding.
        if (animating) {
            return;
        }

        for (int i = 0; i < drops.size(); i++) {
            // Only drops on the sprite's current side can hit it.
            if (drops.get(i).fromLeft == onLeft) {
                Drop drop = drops.get(i);
                int y = DisplayUtils2.getScreenHeight(getContext()) - (int) ((System.currentTimeMillis() - drop.spawnTime) * DisplayUtils2.dpToPx(1.0f) * 0.25f * getSpeedRatio());
                // Fixed pixel hit box around the sprite's vertical position
                int spriteTop = DisplayUtils2.getScreenHeight(getContext()) / 4 - 60;
                int spriteBottom = DisplayUtils2.getScreenHeight(getContext()) / 4 + 60;
                // The hit box uses raw pixels: 60 px above and below a quarter of the screen
                // height, and an 80 px tall drop. On a 2000 px screen the band is 440–560, so a
                // drop at y = 500 (spanning 500–580) overlaps.
                int dropTop = y;
                int dropBottom = y + 80;
                if (spriteTop <= dropBottom && spriteBottom >= dropTop) {
                    // stopped is set before the listener runs, so the redraw loop ends and the
                    // spawner stays cancelled whatever the listener does.
                    stopped = true;
                    deathListener.onDeath();
                    UiHandler.removeCallbacks(spawner);
                    return;
                }
            }
        }
    }

    // Speed ramps up after the first 15 seconds, capped at twice the base speed
    private float getSpeedRatio() {
        // The ratio is 1 for the first 15 s, then grows by 0.03 per second. At 45 s it is 1 +
        // 30·0.03 = 1.9, and it reaches the cap of 2 about 48.3 s into the round.
        float ratio = 1 + (System.currentTimeMillis() - speedupStartTime - 15000) * 0.03f / 1000f;
        if (System.currentTimeMillis() - speedupStartTime <= 15000) {
            ratio = 1;
        }
        return ratio >= 2 ? 2 : ratio;
    }

    /**
     * A drop's side and creation time; its position and rotation are derived from spawnTime on
     * every frame.
     */
    final class Drop {
        boolean fromLeft;
        long spawnTime;

        private Drop() {
        }
    }

    public interface DeathListener {
        void onDeath();
    }
}
