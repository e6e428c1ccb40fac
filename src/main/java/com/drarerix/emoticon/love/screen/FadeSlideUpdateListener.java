/*
 * Animator update listener that fades a view in while sliding it upward: for animated value v it
 * sets alpha to v and translationY to offset*(1-v). With offset 40 and v 0.25, alpha is 0.25 and
 * the view sits 30 px below its resting place.
 */
package com.drarerix.emoticon.love.screen;

import android.animation.ValueAnimator;
import android.view.View;

// 更新viewAlpha,y轴
final class FadeSlideUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final int offset;
    private final View view;

    FadeSlideUpdateListener(View view, int i) {
        this.view = view;
        this.offset = i;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        View view = this.view;
        int i = this.offset;
        float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        view.setAlpha(floatValue);
        view.setTranslationY(i * (1.0f - floatValue));
    }
}
