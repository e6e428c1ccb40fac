package com.drarerix.emoticon.love.screen.desktop;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.drarerix.emoticon.love.screen.CleanCenterClickListener;
import com.tormerio.device.clean.memory.HSAppMemory;
import com.drarerix.emoticon.love.screen.MemoryCleaner;
import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.ResetBottomIconRunnable;
import com.drarerix.emoticon.love.screen.ResetLowIconRunnable;
import com.drarerix.emoticon.love.screen.ResetMidIconRunnable;
import com.drarerix.emoticon.love.screen.ResetTopIconRunnable;

import java.util.List;

/**
 * The desktop's clean centre: four slots (top, mid, low, bottom), each a button with its icon and
 * a progress view. A tap on any of them starts a clean (startClean): every slot turns busy, the
 * running apps are scanned and their background processes stopped, then the slots return to
 * their icons one after another.
 */
public class CleanCenterView extends LinearLayout {
    private static final long RESET_STEP_MS = 150L;

    public TextView topButton;
    public View topProgressView;
    public TextView midButton;
    public View midProgressView;
    public TextView lowButton;
    public View lowProgressView;
    public TextView bottomButton;
    public View bottomProgressView;
    private boolean cleaning;
    private View lastProgressView;

    public CleanCenterView(Context context) {
        this(context, null);
    }

    public CleanCenterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        topButton = addSlot(R.drawable.a5m);
        topProgressView = lastProgressView;
        midButton = addSlot(R.drawable.a5z);
        midProgressView = lastProgressView;
        lowButton = addSlot(R.drawable.a5r);
        lowProgressView = lastProgressView;
        bottomButton = addSlot(R.drawable.a5i);
        bottomProgressView = lastProgressView;
    }

    private TextView addSlot(int icon) {
        FrameLayout slot = new FrameLayout(getContext());
        TextView button = new TextView(getContext());
        button.setGravity(Gravity.CENTER);
        button.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
        button.setOnClickListener(new CleanCenterClickListener(this));
        slot.addView(button, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        ProgressBar progress = new ProgressBar(getContext());
        progress.setVisibility(GONE);
        slot.addView(progress, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        addView(slot, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        lastProgressView = progress;
        return button;
    }

    /** Turns every slot busy and cleans the running apps' memory; a clean under way is not restarted. */
    public void startClean() {
        if (cleaning) {
            return;
        }
        cleaning = true;
        for (TextView button : new TextView[]{topButton, midButton, lowButton, bottomButton}) {
            button.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        for (View progress : new View[]{topProgressView, midProgressView, lowProgressView, bottomProgressView}) {
            progress.setVisibility(VISIBLE);
        }
        MemoryCleaner.AppMemoryManagerHolder.getInstance().cleanAll(new MemoryCleaner.MemoryCleanListener() {
            @Override
            public void onCleanStart() {
            }

            @Override
            public void onItemCleaned(HSAppMemory appMemory) {
            }

            @Override
            public void onCleanFinished(List<HSAppMemory> cleaned, long size) {
                finishClean();
            }

            @Override
            public void onCleanCancelled() {
                finishClean();
            }
        });
    }

    private void finishClean() {
        postDelayed(new ResetTopIconRunnable(this), 0L);
        postDelayed(new ResetMidIconRunnable(this), RESET_STEP_MS);
        postDelayed(new ResetLowIconRunnable(this), 2 * RESET_STEP_MS);
        postDelayed(new ResetBottomIconRunnable(this), 3 * RESET_STEP_MS);
        cleaning = false;
    }
}
