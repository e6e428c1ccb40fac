package net.vallara.ads.expressad.UI;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * An ad's call-to-action text that can flash (a short pulse) to draw the eye; its listener hears
 * when each flash is over, to plan the next.
 */
public class FlashBubbleTextView extends TextView {
    /** Hears that a flash is over. */
    public interface OnFlashEndListener {
        void onFlashEnd();
    }

    public OnFlashEndListener listener;

    public FlashBubbleTextView(Context context) {
        super(context);
    }

    public FlashBubbleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(OnFlashEndListener listener) {
        this.listener = listener;
    }

    /** Plays one flash. */
    public void flash() {
        ObjectAnimator pulse = ObjectAnimator.ofPropertyValuesHolder(this,
                PropertyValuesHolder.ofFloat("scaleX", 1f, 1.1f, 1f),
                PropertyValuesHolder.ofFloat("scaleY", 1f, 1.1f, 1f));
        pulse.setDuration(600);
        pulse.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null) {
                    listener.onFlashEnd();
                }
            }
        });
        pulse.start();
    }
}
