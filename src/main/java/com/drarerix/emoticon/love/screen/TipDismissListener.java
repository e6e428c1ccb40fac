/*
 * Dismiss listener set in buildDialog; each dismissal, whatever its cause, reaches
 * onDialogDismissed, which unregisters from DialogTracker and posts tip_dismiss.
 */
package com.drarerix.emoticon.love.screen;

import android.content.DialogInterface;

final class TipDismissListener implements DialogInterface.OnDismissListener {
   private final GuideCardBuilder tip;

   TipDismissListener(GuideCardBuilder tip) {
      this.tip = tip;
   }

   @Override
   public final void onDismiss(DialogInterface dialog) {
      tip.onDialogDismissed();
   }
}
