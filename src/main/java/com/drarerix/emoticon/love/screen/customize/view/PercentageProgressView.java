/*
 * Shows a progress bar with a percentage label that floats above the bar's thumb. setProgress
 * passes the value to the bar, rewrites the label only when the rounded percent changes, and asks
 * for a new layout. onLayout then moves the label by changing its margins before FrameLayout
 * places the children. The child views are looked up in onFinishInflate, so they must be found
 * there before setProgress or a layout pass uses them.
 */
package com.drarerix.emoticon.love.screen.customize.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.drarerix.emoticon.love.screen.AppResources;
import com.drarerix.emoticon.love.screen.DisplayUtils2;
import com.drarerix.emoticon.love.screen.R;

public class PercentageProgressView extends FrameLayout {
    private final float labelGap;
    private TextView percentageText;
    private PercentageProgressBar progressBar;
    /**
     * Starts at -1 so the first call with a non-negative progress always writes the label text.
     */
    private int lastPercent = -1;

    public PercentageProgressView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, AppResources.StyleableAttrs.PercentageProgressView);
        // Reads the first attribute of the styleable array as the vertical gap, falling back to
        // the r5 dimension when it is not set.
        this.labelGap = obtainStyledAttributes.getDimension(0, context.getResources().getDimension(R.dimen.r5));
        obtainStyledAttributes.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.percentageText = (TextView) findViewById(R.id.b3t);
        this.progressBar = (PercentageProgressBar) findViewById(R.id.b3v);
    }

    public void setProgress(float progress) {
        this.progressBar.setProgress(progress);
        // Progress is a 0..1 fraction, so 0.456 becomes 45.6 and rounds to 46.
        int roundToInt = Math.round(progress * 100.0f);
        if (roundToInt != lastPercent) {
            this.lastPercent = roundToInt;
            this.percentageText.setText(this.getContext().getString(R.string.car, new Object[]{roundToInt}));
        }
        // Runs even when the text is unchanged, because the thumb may have moved and the label
        // must be placed again.
        this.percentageText.requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        boolean sizeUnknown = false;
        if (!this.isInEditMode()) {
            final LayoutParams layoutParams = (LayoutParams) this.percentageText.getLayoutParams();
            // Before the first measure pass the sizes are zero, so the margin maths is skipped and
            // the earlier margins are kept.
            if (this.progressBar.getWidth() == 0 || this.progressBar.getHeight() == 0 || this.percentageText.getWidth() == 0 || this.percentageText.getHeight() == 0) {
                sizeUnknown = true;
            }
            if (!sizeUnknown) {
                if (DisplayUtils2.isRtl()) {
                    // In RTL the offset is counted from the parent's right edge: with width 400,
                    // bar margin 20, thumb x 100 and label width 40, the right margin is
                    // 400-20-100-20 = 260.
                    layoutParams.rightMargin = Math.round(right - left - ((LayoutParams) this.progressBar.getLayoutParams()).leftMargin - this.progressBar.getThumbCenterX() - this.percentageText.getWidth() / 2.0f);
                } else {
                    // Centres the label on the thumb: bar left 20, thumb x 100 and label width 40
                    // give a left margin of 100.
                    layoutParams.leftMargin = Math.round(this.progressBar.getLeft() + this.progressBar.getThumbCenterX() - this.percentageText.getWidth() / 2.0f);
                }
                // Puts the label's bottom labelGap above the bar: top 80, gap 10 and height 30
                // give 40.
                layoutParams.topMargin = Math.round(this.progressBar.getTop() - this.labelGap - this.percentageText.getHeight());
            }
        }
        // The margins are changed before this call, so FrameLayout places the label with them in
        // this same pass.
        super.onLayout(changed, left, top, right, bottom);
    }
}
