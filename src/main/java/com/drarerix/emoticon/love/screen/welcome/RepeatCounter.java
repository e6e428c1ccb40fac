/*
 * Counts repeats in the overlay's repeatCount, but only those of the animator currently held in
 * its animator field; other animators' repeats are ignored.
 */
package com.drarerix.emoticon.love.screen.welcome;

import android.animation.Animator;

import com.drarerix.emoticon.love.screen.SimpleAnimatorListener;

final class RepeatCounter extends SimpleAnimatorListener {

   final CommonIconHighlightOverlay overlay;

   RepeatCounter(CommonIconHighlightOverlay overlay) {
      this.overlay = overlay;
   }

   public final void onAnimationRepeat(Animator animation) {
      super.onAnimationRepeat(animation);
      if (overlay.animator == animation) {
         overlay.repeatCount++;
      }

   }
}
