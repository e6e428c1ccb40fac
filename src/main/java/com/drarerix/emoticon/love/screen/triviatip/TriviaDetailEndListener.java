package com.drarerix.emoticon.love.screen.triviatip;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/** At the end of the detail animation only the detail stays: the card's parts are hidden. */
public final class TriviaDetailEndListener extends AnimatorListenerAdapter {
    private final TriviaTipLayout tip;

    public TriviaDetailEndListener(TriviaTipLayout tip) {
        this.tip = tip;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        tip.currentAnimation = animation;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        tip.detailView.setTranslationY(0f);
        tip.detailView.setAlpha(1f);
        for (View view : new View[]{tip.bannerView, tip.headerView, tip.footerView, tip.descView}) {
            view.setVisibility(View.INVISIBLE);
        }
        if (tip.currentAnimation == animation) {
            tip.currentAnimation = null;
        }
    }
}
