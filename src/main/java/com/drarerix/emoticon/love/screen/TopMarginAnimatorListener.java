/*
 * Applies each frame of a float animation as the top margin of a result card's content view,
 * moving the content vertically during the animation.
 */
package com.drarerix.emoticon.love.screen;

import com.drarerix.emoticon.love.screen.resultpage.ResultCard;

import android.animation.ValueAnimator;
import android.widget.RelativeLayout;

final class TopMarginAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    private final ResultCard panel;

    TopMarginAnimatorListener(ResultCard panel) {
        this.panel = panel;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator it) {
        ResultCard panel = this.panel;
        // The cast requires an animator built with ofFloat.
        Float animatedValue = (Float) it.getAnimatedValue();
        // Truncation toward zero drops the fraction; for example, 12.9 becomes a 12 px margin.
        int topMargin = (int) animatedValue.floatValue();
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) panel.contentView.getLayoutParams();
        lp.topMargin = topMargin;
        // The params are set back on the view so the margin change triggers a new layout pass.
        panel.contentView.setLayoutParams(lp);
    }
}
