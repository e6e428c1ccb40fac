package com.drarerix.emoticon.love.screen;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;

/**
 * An animator of a view's alpha and vertical translation that can be played in an AnimatorSet:
 * the values move from where they are when it starts to the ones given.
 */
public class ViewPropertyAnimation extends ValueAnimator {
    private final View view;
    private Float toAlpha;
    private Float toTranslationY;
    private float fromAlpha;
    private float fromTranslationY;
    private boolean withLayer;

    public ViewPropertyAnimation(final View view) {
        this.view = view;
        setFloatValues(0f, 1f);
        addUpdateListener(animation -> {
            float f = animation.getAnimatedFraction();
            if (toAlpha != null) {
                view.setAlpha(fromAlpha + (toAlpha - fromAlpha) * f);
            }
            if (toTranslationY != null) {
                view.setTranslationY(fromTranslationY + (toTranslationY - fromTranslationY) * f);
            }
        });
        addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                fromAlpha = view.getAlpha();
                fromTranslationY = view.getTranslationY();
                if (withLayer) {
                    view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (withLayer) {
                    view.setLayerType(View.LAYER_TYPE_NONE, null);
                }
            }
        });
    }

    public ViewPropertyAnimation alpha(float alpha) {
        toAlpha = alpha;
        return this;
    }

    public ViewPropertyAnimation translationY(float translationY) {
        toTranslationY = translationY;
        return this;
    }

    /** Draws the view through a hardware layer while it moves. */
    public ViewPropertyAnimation withLayer() {
        withLayer = true;
        return this;
    }
}
