package com.drarerix.emoticon.love.screen;

import android.animation.ValueAnimator;
import android.view.View;

import com.drarerix.emoticon.love.screen.triviatip.TriviaTipLayout;
import com.drarerix.emoticon.love.screen.triviatip.TriviaEnterUpdateListener;
import com.drarerix.emoticon.love.screen.triviatip.TriviaEnterEndListener;

/**
 * TriviaEnterAnimation — plays the enter animation for the trivia tip.
 *
 * This runnable configures the layout views for the slide-in fade-in animation
 * and creates the {@link TriviaEnterUpdateListener} and {@link TriviaEnterEndListener}
 * to drive it.
 */
public final class TriviaEnterAnimation implements Runnable {

    private final TriviaTipLayout layout;
    private final int startOffset;

    public TriviaEnterAnimation(TriviaTipLayout layout, int startOffset) {
        this.layout = layout;
        this.startOffset = startOffset;
    }

    @Override
    public final void run() {
        TriviaTipLayout tip = layout;
        // All four views start shifted down by the same offset and fully transparent. The update
        // listener receives that same offset so its positions match this starting point.
        int offset = startOffset;

        // Configure views for the enter animation
        tip.placeholderView.setVisibility(View.GONE);

        // The banner reuses the drawable that tryShowTip built from the cached image.
        tip.bannerView.setTranslationY(offset);
        tip.bannerView.setAlpha(0.0f);
        tip.bannerView.setImageDrawable(tip.drawable);
        tip.bannerView.setVisibility(View.VISIBLE);

        tip.headerView.setTranslationY(offset);
        tip.headerView.setAlpha(0.0f);
        tip.headerView.setVisibility(View.VISIBLE);

        tip.footerView.setTranslationY(offset);
        tip.footerView.setAlpha(0.0f);
        tip.footerView.setVisibility(View.VISIBLE);

        tip.descView.setTranslationY(offset);
        tip.descView.setAlpha(0.0f);
        tip.descView.setVisibility(View.VISIBLE);

        // Create and start the enter animator
        ValueAnimator enterAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        // A 0-to-1 fraction over 360 ms. The views are configured before start, so the first frame
        // begins from the hidden, offset state.
        enterAnimator.setDuration(360L);
        enterAnimator.addUpdateListener(new TriviaEnterUpdateListener(tip, offset));
        enterAnimator.addListener(new TriviaEnterEndListener(tip));
        enterAnimator.start();
    }
}
