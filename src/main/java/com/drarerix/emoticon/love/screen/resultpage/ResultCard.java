package com.drarerix.emoticon.love.screen.resultpage;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.drarerix.emoticon.love.screen.BatteryStatusProvider;
import com.drarerix.emoticon.love.screen.FlashViewStarter;
import com.drarerix.emoticon.love.screen.LevelAnimatorListener;
import com.drarerix.emoticon.love.screen.MemoryCleaner;
import com.drarerix.emoticon.love.screen.ResultCardClickListener;
import com.drarerix.emoticon.love.screen.battery.WaveBatteryView;
import com.tormerio.device.clean.memory.HSAppMemory;

import java.util.List;

/**
 * The result page's optimized panel (not the done cards' base of the same simple name): a tap
 * anywhere on it stops the running apps (cleanApps), and once they are stopped its flash sweeps
 * down over it (FlashViewStarter).
 */
public class ResultCard extends FrameLayout {
    public CardOptimizedFlashView flashView;
    /** The battery picture whose level the updater animates (LevelAnimatorListener). */
    public WaveBatteryView levelView;
    /** The panel's content, a child of a RelativeLayout whose top margin TopMarginAnimatorListener moves. */
    public View contentView;
    /** The shield shown once its spring animation ends (ShieldShowListener). */
    public View shieldView;
    public final ShieldAnimator shieldAnimator = new ShieldAnimator();
    public final LevelUpdater updater = new LevelUpdater();
    /** The animation that PanelRefreshRunnable restarts. */
    public ValueAnimator refresher;
    private boolean cleaning;

    /** Shows a view by fading it in. */
    public static class ShieldAnimator {
        public void show(View view) {
            view.setAlpha(0f);
            view.animate().alpha(1f).setDuration(300L).start();
        }
    }

    /** Moves levelView from the level it shows to the battery's level now. */
    public class LevelUpdater {
        private int shownLevel;

        public void refresh() {
            int level = BatteryStatusProvider.getInstance().getBatteryLevel();
            ValueAnimator animator = ValueAnimator.ofInt(shownLevel, level);
            animator.setDuration(600L);
            animator.addUpdateListener(new LevelAnimatorListener(ResultCard.this));
            animator.start();
            shownLevel = level;
        }
    }

    /** A task posted for the panel; PanelUpdateRunnable refreshes outer's level. */
    public static class PanelUpdateTask {
        public final Object outer;

        public PanelUpdateTask(Object outer) {
            this.outer = outer;
        }
    }

    /** A task posted for the panel; PanelRefreshRunnable starts outer's refresher. */
    public static class PanelRefreshTask {
        public final Object outer;

        public PanelRefreshTask(Object outer) {
            this.outer = outer;
        }
    }

    public ResultCard(Context context) {
        this(context, null);
    }

    public ResultCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        flashView = new CardOptimizedFlashView(context);
        addView(flashView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOnClickListener(new ResultCardClickListener(this));
    }

    /** Scans the running apps and stops their background processes; a clean under way is not restarted. */
    public void cleanApps() {
        if (cleaning) {
            return;
        }
        cleaning = true;
        MemoryCleaner.AppMemoryManagerHolder.getInstance().cleanAll(new MemoryCleaner.MemoryCleanListener() {
            @Override
            public void onCleanStart() {
            }

            @Override
            public void onItemCleaned(HSAppMemory appMemory) {
            }

            @Override
            public void onCleanFinished(List<HSAppMemory> cleaned, long size) {
                cleaning = false;
                post(new FlashViewStarter(ResultCard.this));
            }

            @Override
            public void onCleanCancelled() {
                cleaning = false;
            }
        });
    }
}
