/*
 * Second of the three delayed flashes buildDialog schedules for dialog type 5, run 3 s after
 * building; it only calls flash on the held button.
 */
package com.drarerix.emoticon.love.screen;

import com.drarerix.emoticon.love.screen.view.RevealFlashButton;

final class RevealFlashSecondRunnable implements Runnable {
   private final RevealFlashButton button;

   private RevealFlashSecondRunnable(RevealFlashButton button) {
      this.button = button;
   }

   static Runnable create(RevealFlashButton button) {
      return new RevealFlashSecondRunnable(button);
   }

   @Override
   public final void run() {
      this.button.flash();
   }
}
