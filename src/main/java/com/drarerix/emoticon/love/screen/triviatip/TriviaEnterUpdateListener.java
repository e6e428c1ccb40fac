package com.drarerix.emoticon.love.screen.triviatip;

import android.animation.ValueAnimator;
import android.view.View;

/** Slides the card's parts up from offset and fades them in as the enter animation runs. */
public final class TriviaEnterUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final TriviaTipLayout tip;
    private final int offset;

    public TriviaEnterUpdateListener(TriviaTipLayout tip, int offset) {
        this.tip = tip;
        this.offset = offset;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float fraction = animation.getAnimatedFraction();
        for (View view : new View[]{tip.bannerView, tip.headerView, tip.footerView, tip.descView}) {
            view.setTranslationY(offset * (1f - fraction));
            view.setAlpha(fraction);
        }
    }
}
