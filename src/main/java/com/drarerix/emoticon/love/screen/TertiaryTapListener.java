/*
 * Click listener for the tertiary button of dialog type 3, forwarding each tap to onTertiaryTap,
 * which runs prepareHide then hide.
 */
package com.drarerix.emoticon.love.screen;

import android.view.View;

final class TertiaryTapListener implements View.OnClickListener {
   private final GuideCardBuilder tip;

   TertiaryTapListener(GuideCardBuilder tip) {
      this.tip = tip;
   }

   @Override
   public final void onClick(View v) {
      tip.onTertiaryTap();
   }
}
