/*
 * Eases up to 1.023 by 71% of the time, then settles back to 1 while writing the settle fraction
 * to the overlay's ringProgress.
 */
package com.drarerix.emoticon.love.screen.welcome;

import android.animation.TimeInterpolator;
import android.view.animation.DecelerateInterpolator;

final class ProgressInterpolator implements TimeInterpolator {

   private final TimeInterpolator decelerator;

   final CommonIconHighlightOverlay overlay;

   ProgressInterpolator(CommonIconHighlightOverlay overlay) {
      this.overlay = overlay;
      this.decelerator = new DecelerateInterpolator();
   }

   public final float getInterpolation(float input) {
      float output;
      if (input < 0.71F) {
         output = this.decelerator.getInterpolation(input / 0.71F) * 1.023F;
      } else {
         // Overshoot phase: settle back to 1 while growing the ring
         output = (input - 0.71F) / 0.29000002F;
         overlay.ringProgress = output;
         output = 1.023F - this.decelerator.getInterpolation(output) * 0.023000002F;
      }

      return output;
   }

}
