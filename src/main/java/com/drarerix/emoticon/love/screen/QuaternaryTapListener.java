/*
 * Click listener for the optional quaternary image button in buildDialog, forwarding each tap to
 * onQuaternaryTap on its builder.
 */
package com.drarerix.emoticon.love.screen;

import android.view.View;

final class QuaternaryTapListener implements View.OnClickListener {
   private final GuideCardBuilder tip;

   QuaternaryTapListener(GuideCardBuilder tip) {
      this.tip = tip;
   }

   @Override
   public final void onClick(View v) {
      this.tip.onQuaternaryTap();
   }
}
