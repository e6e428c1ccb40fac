package com.drarerix.emoticon.love.screen.notificationcleaner.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * The guide's stack of notifications: they pile in one by one; once cleaned they fade away.
 */
public class AnimatedNotificationGroup extends LinearLayout {

    public interface OnGroupAnimationFinishListener {
        void onGroupAnimationFinish();
    }

    private static final long STEP = 150L;
    private OnGroupAnimationFinishListener listener;

    public AnimatedNotificationGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnAnimationFinishListener(OnGroupAnimationFinishListener listener) {
        this.listener = listener;
    }

    /** The notifications slide in from the side, one after another. */
    public void startAnimation() {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View row = getChildAt(i);
            row.setAlpha(0f);
            row.setTranslationX(getWidth());
            row.animate().alpha(1f).translationX(0f).setStartDelay(i * STEP).setDuration(300L)
                    .withEndAction(i == count - 1 ? this::finished : null).start();
        }
        if (count == 0) {
            finished();
        }
    }

    private void finished() {
        if (listener != null) {
            listener.onGroupAnimationFinish();
        }
    }

    /** The notifications are cleaned: they fade away. */
    public void playGroupAnimation() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).animate().alpha(0f).setStartDelay(i * STEP).setDuration(300L).start();
        }
    }

    /** Shows the header bar above the notifications. */
    public void addHeader(AnimatedNotificationHeader header) {
        header.playShowAnimation();
    }
}
