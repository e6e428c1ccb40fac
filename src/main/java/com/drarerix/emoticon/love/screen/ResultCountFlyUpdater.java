/*
 * Moves flyingText from elapsedText to timeText frame by frame for ElapsedFlyInRunnable after a
 * stop, and holds the offsets helper that both fly updaters use. Positions are computed once in
 * the constructor, and each frame blends margins, text size and color by the eased fraction. On
 * the last frame it hides flyingText and shows elapsedText again, which the runnable had hidden.
 */
package com.drarerix.emoticon.love.screen;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;

final class ResultCountFlyUpdater implements ValueAnimator.AnimatorUpdateListener {
    private final float startTop;
    private final float endTop;
    private final float startLeft;
    private final float endLeft;
    private final RelativeLayout.LayoutParams params;
    private final TenSecondChallengeTip card;
    private final ArgbEvaluator colorEvaluator;

    @Override
    public final void onAnimationUpdate(final ValueAnimator animation) {
        final TenSecondChallengeTip card = this.card;
        final RelativeLayout.LayoutParams params = this.params;
        final float startTop = this.startTop;
        final float endTop = this.endTop;
        final float startLeft = this.startLeft;
        final float endLeft = this.endLeft;
        final ArgbEvaluator colorEvaluator = this.colorEvaluator;

        // Example: halfway through, with start top 192 and end top 40, the top margin is 192 + (40
        // - 192) * 0.5 = 116.
        final float fraction = animation.getAnimatedFraction();
        final int currentTop = (int) (startTop + (endTop - startTop) * fraction);
        final int currentLeft = (int) (startLeft + (endLeft - startLeft) * fraction);
        params.topMargin = currentTop;
        params.leftMargin = currentLeft;
        final float scaledSize = card.elapsedText.getTextSize();
        final float targetSize = scaledSize + (card.timeText.getTextSize() - scaledSize) * fraction;
        card.flyingText.setTextSize(TypedValue.COMPLEX_UNIT_PX, targetSize);
        final Integer blendedColor = (Integer) colorEvaluator.evaluate(fraction, card.elapsedText.getCurrentTextColor(), card.timeText.getCurrentTextColor());
        card.flyingText.setTextColor(blendedColor);
        // A remaining share below 0.0001 counts as the final frame.
        if (1.0f - fraction < 1.0E-4f) {
            card.flyingText.setVisibility(View.GONE);
            card.elapsedText.setVisibility(View.VISIBLE);
        }
        // params is the same object that flyingText holds, so changes need a layout request to
        // apply.
        card.flyingText.requestLayout();
    }

    ResultCountFlyUpdater(final TenSecondChallengeTip card, final RelativeLayout.LayoutParams params, final ArgbEvaluator colorEvaluator) {
        this.card = card;
        this.params = params;
        final float[] offsets = offsets(card.elapsedText, card.timeText, card.flyingText);
        this.startLeft = offsets[0];
        this.startTop = offsets[1];
        this.endLeft = offsets[2];
        this.endTop = offsets[3];
        this.colorEvaluator = colorEvaluator;
    }

    /** The left and top of from and of to within flying's parent: start left, start top, end left, end top. */
    static float[] offsets(View from, View to, View flying) {
        final int[] start = new int[2];
        from.getLocationInWindow(start);
        final int[] end = new int[2];
        to.getLocationInWindow(end);
        // The parent must be a View, and margins are measured from its content edge, which is why
        // its padding is subtracted below.
        final View parent = (View) flying.getParent();
        final int[] origin = new int[2];
        parent.getLocationInWindow(origin);
        // Example: from at (120, 300) in the window and a parent at (20, 100) with 16 left and 8
        // top padding give start left 84 and start top 192.
        return new float[] {start[0] - origin[0] - parent.getPaddingLeft(), start[1] - origin[1] - parent.getPaddingTop(),
                end[0] - origin[0] - parent.getPaddingLeft(), end[1] - origin[1] - parent.getPaddingTop()};
    }
}
