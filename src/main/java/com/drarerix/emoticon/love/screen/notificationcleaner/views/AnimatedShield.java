package com.drarerix.emoticon.love.screen.notificationcleaner.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;

/**
 * The guide's shield: it springs up over the notifications, then tells its listener.
 */
public class AnimatedShield extends ImageView {

    public interface OnShieldAnimationFinishListener {
        void onShieldAnimationFinish();
    }

    private OnShieldAnimationFinishListener listener;

    public AnimatedShield(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAlpha(0f);
    }

    public void setOnAnimationFinishListener(OnShieldAnimationFinishListener listener) {
        this.listener = listener;
    }

    public void startAnimation() {
        setScaleX(0f);
        setScaleY(0f);
        setAlpha(1f);
        animate().scaleX(1f).scaleY(1f).setDuration(400L).setInterpolator(new OvershootInterpolator())
                .withEndAction(() -> {
                    if (listener != null) {
                        listener.onShieldAnimationFinish();
                    }
                }).start();
    }
}
