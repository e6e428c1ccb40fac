package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A content of the desktop's menu panel (the touch effects, the widgets). The panel's show and
 * hide animations hand it their progress: its children rise into place one after the other while
 * it shows, and sink away while it hides.
 */
public abstract class BaseMenuContent extends FrameLayout implements View.OnClickListener {

    public BaseMenuContent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** progress runs from 0 to 1; showing tells a show from a hide. */
    public void setProgress(float progress, boolean showing) {
        float shown = showing ? progress : 1f - progress;
        float distance = getResources().getDisplayMetrics().density * 24;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            // Each child starts a little later than the one before it.
            float start = count > 1 ? 0.3f * i / (count - 1) : 0f;
            float own = Math.max(0f, Math.min(1f, (shown - start) / (1f - start)));
            View child = getChildAt(i);
            child.setAlpha(own);
            child.setTranslationY(distance * (1f - own));
        }
    }
}
