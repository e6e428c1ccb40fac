/*
 * Keeps a count of lucky chances, capped by maxChances(), in preferences along with the time the
 * current restore countdown began, and regains one chance per restoreIntervalMs. load() turns
 * wall-clock time passed since that stamp into chances. consumeChance() and addChances() change
 * and save the count. scheduleRestore() runs a Handler loop that reports whole seconds left and
 * adds a chance when the interval ends. Separately, a Choreographer frame loop advances scaled
 * time, spawns and ages boxes, and computes wobble and fade values, with pause() and resume()
 * removing paused spans from that time.
 */
package com.drarerix.emoticon.love.screen;

import android.animation.Animator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.SystemClock;
import android.view.Choreographer;

import java.util.ArrayList;
import java.util.List;

public class ChanceManager {

    private static final String TAG = ChanceManager.class.getSimpleName();

    private final PrefsManager prefs;

    public int chancesLeft;
    public long pausedDuration;
    public ChanceGenerator generator;
    public List<LuckyBox> particles;
    public ChanceListener listener;
    public float wobble;
    public float fadeProgress;
    public RestoreAnimator restoreAnimator;

    /**
     * The remote value is in seconds, 1800 by default, so 1800 * 1000 = 1,800,000 ms, one chance
     * every 30 minutes.
     */
    public final static long restoreIntervalMs = RemoteConfig.getInt(1800, new String[]{"Application", "Lucky", "ChanceIncrementPeriodSeconds"}) * 1000;

    private ActiveCheck host;
    private Handler handler;
    public Choreographer choreographer;
    /**
     * Uptime in ms when the current pause began; -1 means not paused, which is what isPaused()
     * tests.
     */
    public long pauseStartTime = -1;
    /**
     * Scaled clock of 0.56 units per unpaused second, used as the row index for spawning and aging
     * boxes.
     */
    private float elapsedSeconds;
    /**
     * Drops repeated reports of the same second; because it starts at -1, a first report of -1 is
     * not sent.
     */
    private int lastReportedSeconds = -1;

    public ChanceManager(Context context, PrefsManager prefs) {
        generator = new ChanceGenerator();
        particles = new ArrayList<>();
        AppConfig2.getInstance();
        // The context must implement ActiveCheck, or this cast throws ClassCastException.
        host = (ActiveCheck) context;
        this.prefs = prefs;
        this.choreographer = Choreographer.getInstance();
        handler = new Handler();
    }

    public static int maxChances() {
        return 40;
    }

    /**
     * Stops both loops and resets animation state, then credits elapsed time only if a listener is
     * attached. With now - start = 4,000,000 ms, 2 chances are added and start moves to now -
     * 400,000, so the partial 400 s carries over. With 39 chances, 39 + 2 reaches 40, so only 1 is
     * added and the countdown restarts at now. This method does not start the restore loop.
     */
    public final void load() {
        elapsedSeconds = 0;
        particles.clear();
        wobble = 0;
        choreographer.removeFrameCallback(frameCallback);
        handler.removeCallbacksAndMessages(null);
        chancesLeft = prefs.getInt("lucky_chance_left", maxChances());
        if (listener != null) {
            long now = System.currentTimeMillis();
            long start = prefs.getLong("lucky_restore_countdown_start_time", now);
            SharedPreferences.Editor pref = prefs.edit();
            if (now - start >= restoreIntervalMs) {
                int deltaChances = (int) ((now - start) / restoreIntervalMs);
                start = now - (now - start) % restoreIntervalMs;
                if (chancesLeft + deltaChances >= maxChances()) {
                    deltaChances = Math.max(0, maxChances() - chancesLeft);
                    start = now;
                }
                chancesLeft = deltaChances + chancesLeft;
                pref.putInt("lucky_chance_left", chancesLeft);
            } else if (now - start < 0) {
                start = now;
            }
            pref.putLong("lucky_restore_countdown_start_time", start);
            pref.apply();
            listener.onChancesChanged(chancesLeft);
            if (chancesLeft >= maxChances()) {
                updateCountdown(-1);
            } else {
                // Rounds up, so 1,400,000 ms left reports 1400 and 1,400,001 ms reports 1401.
                updateCountdown((int) Math.ceil((start + restoreIntervalMs - now) / 1000f));
            }
        }
    }

    public Choreographer.FrameCallback frameCallback = new Choreographer.FrameCallback() {
        @Override
        public void doFrame(long lastFrameTime) {
            if (host.isActive()) {
                // Frame time arrives in nanoseconds and is converted to ms. While paused, time
                // freezes at pauseStartTime, and subtracting pausedDuration removes earlier
                // pauses.
                long actualTime = isPaused() ? pauseStartTime : lastFrameTime / 1000000;
                actualTime -= pausedDuration;
                elapsedSeconds = 0.56f * actualTime / 1000;
                updateParticles();
                // Wobble ping-pongs between 0 and 3 in cycles of 3 / 1.6 = 1.875 s, rising on even
                // cycles and falling on odd ones. At 2000 ms the value is 1.0667: cycle 1 is odd,
                // the fraction eases to about 0.013, and wobble is about 2.96.
                float wobbleCycle = 1.6f * actualTime / 1000 / 3;
                int cycleIndex = (int) wobbleCycle;
                float eased = interpolator.getInterpolation(wobbleCycle - cycleIndex);
                if (cycleIndex % 2 == 0) {
                    wobble = eased * 3;
                } else {
                    wobble = (1 - eased) * 3;
                }
                if (actualTime < 500) {
                    fadeProgress = 0;
                } else {
                    // At 900 ms this is 400 / 800 = 0.5; it reaches 1 at 1300 ms.
                    fadeProgress = Math.min(1, (actualTime - 500) / 800f);
                }
                if (listener != null) {
                    listener.onTick();
                }
                // Reposts only while host.isActive(). Once that is false the loop stays stopped
                // until resume() posts it.
                choreographer.postFrameCallback(this);
            }
        }
    };

    // Spawns a box for every whole second reached and drops boxes that have aged out.
    private void updateParticles() {
        // Continues after the last box's row, or from 0 when the list is empty, so skipped frames
        // still get every row spawned once.
        int nextIndex = -1;
        if (!particles.isEmpty()) {
            nextIndex = particles.get(particles.size() - 1).row;
        }
        int lastIndex = (int) elapsedSeconds;
        for (nextIndex++; nextIndex <= lastIndex; nextIndex++) {
            LuckyBox.spawnPair(generator, nextIndex, particles);
        }
        List<LuckyBox> expired = new ArrayList<>();
        // Rows ascend, so the scan stops at the first box still in range. At elapsedSeconds 10.2,
        // rows below 6.2 go.
        for (LuckyBox box : particles) {
            if (!(box.row < elapsedSeconds - 3 - 1)) {
                break;
            }
            expired.add(box);
        }
        if (!expired.isEmpty()) {
            particles.removeAll(expired);
        }
        for (LuckyBox box : particles) {
            box.age = elapsedSeconds - box.row;
        }
    }

    public final void pause(boolean fully) {
        // Only the first call records the start. A partial pause keeps frames running with frozen
        // time.
        if (!isPaused()) {
            pauseStartTime = SystemClock.uptimeMillis();
        }
        if (fully) {
            choreographer.removeFrameCallback(frameCallback);
            handler.removeCallbacksAndMessages(null);
        }
    }

    public final void resume() {
        // Does nothing unless pause() ran first. Removing the callback before posting keeps a
        // single one queued.
        if (isPaused()) {
            pausedDuration += SystemClock.uptimeMillis() - pauseStartTime;
            pauseStartTime = -1;
            choreographer.removeFrameCallback(frameCallback);
            choreographer.postFrameCallback(frameCallback);
            scheduleRestore();
        }
    }

    public final boolean isPaused() {
        return pauseStartTime >= 0;
    }

    public final void startRestoreAnimation(long duration) {
        restoreAnimator = new RestoreAnimator(duration);
        restoreAnimator.addListener(new SimpleAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // A non-null restoreAnimator therefore means one is running.
                restoreAnimator = null;
            }
        });
        restoreAnimator.start();
    }

    /**
     * Routes addListener and start to an inner animator from 0 to 1, whose value getBlinkValue
     * reads.
     */
    public static final class RestoreAnimator extends ValueAnimator {

        public ValueAnimator animator;

        RestoreAnimator(long duration) {
            animator = ValueAnimator.ofFloat(0, 1);
            animator.setDuration(duration);
            animator.setInterpolator(AnimatorFactory.DEFAULT);
        }

        @Override
        public void addListener(AnimatorListener listener) {
            animator.addListener(listener);
        }

        @Override
        public void start() {
            animator.start();
        }

        public final float getBlinkValue() {
            float progress = (Float) animator.getAnimatedValue();
            // Returns 0 in three windows, giving three blinks; 0.45 gives 0 and 0.55 gives 1.
            return progress >= 0.2f && progress < 0.3f || progress >= 0.4f && progress < 0.5f
                    || progress >= 0.6f && progress < 0.7f ? 0 : 1;
        }
    }

    private TimeInterpolator interpolator = new TimeInterpolator() {
        @Override
        public float getInterpolation(float input) {
            // Smoothstep 3x² - 2x³: 0.5 maps to 0.5, with zero slope at 0 and 1.
            return input * input * (3 - 2 * input);
        }
    };


    public final void consumeChance() {
        final int previous = chancesLeft;
        // Checked before the decrement, so the countdown stamp marks the moment the count leaves
        // full.
        final boolean checkRestore = previous == maxChances();

        chancesLeft--;
        if (checkRestore) {
            startRestoreCountdown();
        }
        // From 0, the count drops to -1 and is clamped back, so the listener is not called.
        if (chancesLeft < 0) {
            chancesLeft = 0;
        }
        prefs.putInt("lucky_chance_left", chancesLeft);
        if (listener != null && chancesLeft != previous) {
            listener.onChancesChanged(chancesLeft);
        }
    }

    public final void addChances(int chances) {
        // True only when crossing to the maximum, so scheduleRestore() then cancels the loop and
        // reports -1. The count is not capped here.
        final boolean checkRestore = chancesLeft < maxChances() && chancesLeft + chances >= maxChances();

        chancesLeft += chances;
        if (checkRestore) {
            scheduleRestore();
        }
        prefs.putInt("lucky_chance_left", chancesLeft);
        if (listener != null) {
            listener.onChancesChanged(chancesLeft);
        }
    }

    private void startRestoreCountdown() {
        prefs.putLong("lucky_restore_countdown_start_time", System.currentTimeMillis());
        updateCountdown((int) (restoreIntervalMs / 1000));
        scheduleRestore();
    }

    public final void scheduleRestore() {
        if (chancesLeft >= maxChances()) {
            handler.removeCallbacksAndMessages(null);
            updateCountdown(-1);
        } else {
            final long now = System.currentTimeMillis();
            // A missing stamp reads as 0, which counts as overdue and adds a chance at once.
            long start = prefs.getLong("lucky_restore_countdown_start_time", 0L);
            if (now - start > restoreIntervalMs) {
                addChances(1);
                startRestoreCountdown();
            } else {
                // With 5,300 ms left, secondsLeft is 5 and the wait is 300 ms; 5 is then reported
                // and the step repeats.
                final long remainingTime = start + restoreIntervalMs - now;
                final int secondsLeft = (int) (remainingTime / 1000);
                final long waitMillis = remainingTime % 1000;
                handler.removeCallbacksAndMessages(null);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        updateCountdown(secondsLeft);
                        scheduleRestore();
                    }
                }, waitMillis);
            }
        }
    }

    private void updateCountdown(int seconds) {
        if (lastReportedSeconds != seconds) {
            lastReportedSeconds = seconds;
            if (listener != null) {
                listener.onCountdownChanged(lastReportedSeconds);
            }
        }
    }


    public interface ActiveCheck {

        boolean isActive();
    }

    /**
     * onCountdownChanged gets whole seconds left, or -1 when full; onTick runs once per active
     * frame.
     */
    public interface ChanceListener {

        void onChancesChanged(int chances);

        void onCountdownChanged(int seconds);

        void onTick();
    }
}
