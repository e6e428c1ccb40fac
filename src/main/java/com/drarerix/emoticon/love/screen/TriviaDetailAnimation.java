package com.drarerix.emoticon.love.screen;

import android.animation.ValueAnimator;
import android.view.View;

import com.drarerix.emoticon.love.screen.triviatip.TriviaTipLayout;
import com.drarerix.emoticon.love.screen.triviatip.TriviaDetailUpdateListener;
import com.drarerix.emoticon.love.screen.triviatip.TriviaDetailEndListener;

/**
 * TriviaDetailAnimation — plays the detail expand animation.
 *
 * Starts the layout's fade animator, places the detail view slightly below its
 * final position and animates it in with the detail listeners.
 */
public final class TriviaDetailAnimation implements Runnable {

    private final TriviaTipLayout layout;

    public TriviaDetailAnimation(TriviaTipLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void run() {
        TriviaTipLayout tip = layout;

        // Fade animator driven by the layout's update listener
        ValueAnimator alphaAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        // The 320 ms fade runs alongside the 240 ms detail animator started below, and both begin
        // in the same call.
        alphaAnimator.setDuration(320L);
        alphaAnimator.addUpdateListener(tip.new TriviaFadeUpdateListener());
        alphaAnimator.start();

        // Pre-position the detail view below
        int detailOffset = DisplayUtils2.dpToPx(7.0f);
        tip.detailView.setTranslationY(detailOffset);
        // Made transparent and moved below its final place before it becomes visible, so it does
        // not appear at its final position first.
        tip.detailView.setAlpha(0.0f);
        tip.detailView.setVisibility(View.VISIBLE);

        // Animate the detail view
        ValueAnimator detailAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        detailAnimator.setDuration(240L);
        detailAnimator.addUpdateListener(new TriviaDetailUpdateListener(tip, detailOffset));
        detailAnimator.addListener(new TriviaDetailEndListener(tip));
        detailAnimator.start();
    }
}
