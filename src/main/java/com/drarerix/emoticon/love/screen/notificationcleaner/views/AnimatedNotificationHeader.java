package com.drarerix.emoticon.love.screen.notificationcleaner.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The guide's "notifications blocked" bar: it slides in on top of the group, then tells its
 * listener.
 */
public class AnimatedNotificationHeader extends TextView {

    public interface OnHeaderAnimationFinishListener {
        void onHeaderAnimationFinish();
    }

    private OnHeaderAnimationFinishListener listener;

    public AnimatedNotificationHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnHeaderAnimationFinishListener(OnHeaderAnimationFinishListener listener) {
        this.listener = listener;
    }

    void playShowAnimation() {
        setAlpha(0f);
        setTranslationY(-getResources().getDisplayMetrics().density * 24f);
        animate().alpha(1f).translationY(0f).setDuration(300L).withEndAction(() -> {
            if (listener != null) {
                listener.onHeaderAnimationFinish();
            }
        }).start();
    }
}
