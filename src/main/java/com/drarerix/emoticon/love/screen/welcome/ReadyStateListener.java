/*
 * Marks the overlay READY when its animation ends, which lets a click or leave hint start the
 * dismiss.
 */
package com.drarerix.emoticon.love.screen.welcome;

import android.animation.Animator;

import com.drarerix.emoticon.love.screen.SimpleAnimatorListener;

final class ReadyStateListener extends SimpleAnimatorListener {

   final CommonIconHighlightOverlay overlay;

   ReadyStateListener(CommonIconHighlightOverlay overlay) {
      this.overlay = overlay;
   }

   public final void onAnimationEnd(Animator animation) {
      super.onAnimationEnd(animation);
      overlay.state = CommonIconHighlightOverlay.AnimationState.READY;
   }
}
