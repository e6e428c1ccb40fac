package com.drarerix.emoticon.love.screen.zmoji.wizard;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The wizard's step dots: one child a step, the current one shown full and the others faded.
 */
public class StepIndicator extends LinearLayout {
    private static final float FADED_ALPHA = 0.3f;

    public StepIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setStep(0);
    }

    public void setStep(int step) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setAlpha(i == step ? 1f : FADED_ALPHA);
            getChildAt(i).setSelected(i == step);
        }
    }
}
