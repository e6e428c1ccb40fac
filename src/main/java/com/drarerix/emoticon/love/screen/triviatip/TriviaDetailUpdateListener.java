package com.drarerix.emoticon.love.screen.triviatip;

import android.animation.ValueAnimator;

/** Slides the detail up from offset and fades it in. */
public final class TriviaDetailUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final TriviaTipLayout tip;
    private final int offset;

    public TriviaDetailUpdateListener(TriviaTipLayout tip, int offset) {
        this.tip = tip;
        this.offset = offset;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float fraction = animation.getAnimatedFraction();
        tip.detailView.setTranslationY(offset * (1f - fraction));
        tip.detailView.setAlpha(fraction);
    }
}
