/*
 * Runs at each repeat of the flash animator. It stops the animator once the button's running flag
 * is false. Otherwise it picks the blend mode FlashButton.onDraw will use for the next cycle.
 */
package com.drarerix.emoticon.love.screen.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

public final class FlashButton$2 extends AnimatorListenerAdapter {
    final FlashButton button;

    public FlashButton$2(FlashButton flashButton) {
        super();
        this.button = flashButton;
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
        if (!button.running) {
            animator.cancel();
        } else {
            // CLEAR wipes the whole layer when the mask is drawn, so a cycle that starts while
            // pressed shows no flash. SRC_IN keeps white only where the flash bitmap lies. A press
            // therefore takes effect at the next repeat.
            button.xfermode = new PorterDuffXfermode(button.pressed ?
                    PorterDuff.Mode.CLEAR : PorterDuff.Mode.SRC_IN);
        }
    }
}
