/*
 * Shared stateless show listener set on each dialog built; onShow only calls the empty static
 * GuideCardBuilder.onDialogShown.
 */
package com.drarerix.emoticon.love.screen;

import android.content.DialogInterface;

final class ShowNoopListener implements DialogInterface.OnShowListener {
   static final DialogInterface.OnShowListener INSTANCE = new ShowNoopListener();

   private ShowNoopListener() {
   }

   @Override
   public final void onShow(DialogInterface dialog) {
      GuideCardBuilder.onDialogShown();
   }
}
