/*
 * Moves the flying text from the result layer's time back to the timer's elapsed display, for
 * ResultFlyInRunnable after a retry. On each frame it moves flyingText through its margins and
 * blends its size and color from timeText toward elapsedText. It also counts the shown time down
 * from elapsedMillis to zero. The start and end positions are fixed at construction, so both views
 * must be laid out by then.
 */
package com.drarerix.emoticon.love.screen;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;

final class ElapsedCountFlyUpdater implements ValueAnimator.AnimatorUpdateListener {
    /**
     * Margins in the content coordinates of flyingText's parent, as returned by
     * ResultCountFlyUpdater.offsets.
     */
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


        float progress;
        // The eased fraction drives the motion, and progress is reused below as the remaining
        // share, 1 - fraction, for the countdown.
        final float fraction = progress = animation.getAnimatedFraction();
        final int currentTop = (int) (startTop + (endTop - startTop) * fraction);
        final int currentLeft = (int) (startLeft + (endLeft - startLeft) * fraction);
        params.topMargin = currentTop;
        params.leftMargin = currentLeft;
        final float targetSize = card.timeText.getTextSize();
        final float scaledSize = targetSize + (card.elapsedText.getTextSize() - targetSize) * fraction;
        card.flyingText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaledSize);
        final Integer blendedColor = (Integer) colorEvaluator.evaluate(fraction, card.timeText.getCurrentTextColor(), card.elapsedText.getCurrentTextColor());
        card.flyingText.setTextColor(blendedColor);
        progress = 1.0f - progress;
        // Example: with elapsedMillis 9,880 at fraction 0.5 the text reads 4.94s, and it reaches
        // 0.00s at the end.
        final String countTextValue = TenSecondChallengeTip.formatSeconds((long) (card.elapsedMillis * progress));
        card.flyingText.setText(TenSecondChallengeTip.styleUnit(countTextValue));
        // Treats progress below 0.0001 as the last frame, then gives the display back to timeText,
        // which ResultFlyInRunnable had hidden.
        if (progress < 1.0E-4f) {
            card.flyingText.setVisibility(View.GONE);
            card.timeText.setVisibility(View.VISIBLE);
        }

        // The margins were changed in place on the params object that flyingText holds, so a
        // layout request is needed for them to take effect.
        card.flyingText.requestLayout();
    }

    ElapsedCountFlyUpdater(final TenSecondChallengeTip card, final RelativeLayout.LayoutParams params, final ArgbEvaluator colorEvaluator) {
        this.card = card;
        this.params = params;
        final float[] offsets = ResultCountFlyUpdater.offsets(card.timeText, card.elapsedText, card.flyingText);
        this.startLeft = offsets[0];
        this.startTop = offsets[1];
        this.endLeft = offsets[2];
        this.endTop = offsets[3];
        this.colorEvaluator = colorEvaluator;
    }
}
