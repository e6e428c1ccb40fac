/*
 * Posted by buildDialog for dialog type 5 to make the reveal button flash at the 1.5 s mark; the 3
 * s and 4.5 s flashes use the other runnables.
 */
package com.drarerix.emoticon.love.screen;

import com.drarerix.emoticon.love.screen.view.RevealFlashButton;

final class RevealFlashFirstRunnable implements Runnable {
   private final RevealFlashButton button;

   private RevealFlashFirstRunnable(RevealFlashButton button) {
      this.button = button;
   }

   static Runnable create(RevealFlashButton button) {
      return new RevealFlashFirstRunnable(button);
   }

   @Override
   public final void run() {
      this.button.flash();
   }
}
