package com.drarerix.emoticon.love.screen.triviatip;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/** Keeps the enter animation as the tip's current one and leaves the card in place at its end. */
public final class TriviaEnterEndListener extends AnimatorListenerAdapter {
    private final TriviaTipLayout tip;

    public TriviaEnterEndListener(TriviaTipLayout tip) {
        this.tip = tip;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        tip.currentAnimation = animation;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        for (View view : new View[]{tip.bannerView, tip.headerView, tip.footerView, tip.descView}) {
            view.setTranslationY(0f);
            view.setAlpha(1f);
        }
        if (tip.currentAnimation == animation) {
            tip.currentAnimation = null;
        }
    }
}
