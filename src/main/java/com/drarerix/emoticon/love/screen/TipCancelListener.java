/*
 * Cancel listener set in buildDialog; a cancel, such as a back press, is forwarded to
 * onDialogCancelled, which dismisses the dialog.
 */
package com.drarerix.emoticon.love.screen;

import android.content.DialogInterface;

final class TipCancelListener implements DialogInterface.OnCancelListener {
   private final GuideCardBuilder tip;

   TipCancelListener(GuideCardBuilder tip) {
      this.tip = tip;
   }

   @Override
   public final void onCancel(DialogInterface dialog) {
      this.tip.onDialogCancelled();
   }
}
