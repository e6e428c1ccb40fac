package com.drarerix.emoticon.love.screen.resultpage;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.drarerix.emoticon.love.screen.FlashViewStarter;
import com.drarerix.emoticon.love.screen.MemoryCleaner;
import com.drarerix.emoticon.love.screen.ResultCardClickListener;
import com.tormerio.device.clean.memory.HSAppMemory;

import java.util.List;

/**
 * The result page's optimized panel (not the done cards' base of the same simple name): a tap
 * anywhere on it stops the running apps (cleanApps), and once they are stopped its flash sweeps
 * down over it (FlashViewStarter).
 */
public class ResultCard extends FrameLayout {
    public CardOptimizedFlashView flashView;
    private boolean cleaning;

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
        final MemoryCleaner cleaner = MemoryCleaner.AppMemoryManagerHolder.getInstance();
        cleaner.startScan(new MemoryCleaner.AppMemoryListener() {
            @Override
            public void onScanStart() {
            }

            @Override
            public void onAppScanned(HSAppMemory appMemory) {
            }

            @Override
            public void onScanComplete(List<HSAppMemory> appMemories, long totalSize) {
                cleaner.clean(appMemories, new MemoryCleaner.MemoryCleanListener() {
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

            @Override
            public void onScanStopped() {
                cleaning = false;
            }
        });
    }
}
