/*
 * Click listener for the secondary button of dialog type 2, forwarding each tap to onSecondaryTap,
 * which runs prepareHide then hide.
 */
package com.drarerix.emoticon.love.screen;

import android.view.View;

final class SecondaryTapListener implements View.OnClickListener {
   private final GuideCardBuilder tip;

   SecondaryTapListener(GuideCardBuilder tip) {
      this.tip = tip;
   }

   @Override
   public final void onClick(View v) {
      tip.onSecondaryTap();
   }
}
