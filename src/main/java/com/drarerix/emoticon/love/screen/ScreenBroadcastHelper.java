/*
 * Listens for the system screen-off and screen-on broadcasts and re-sends each one as an
 * app-defined broadcast. registerScreenReceiver hands ScreenEventForwarder to ReceiverRegistry
 * with a high-priority filter. The forwarder calls handleScreenIntent, which maps each system
 * action to its own action string.
 */
package com.drarerix.emoticon.love.screen;

import android.content.Intent;
import android.content.IntentFilter;

public class ScreenBroadcastHelper {
  private static final String TAG = ScreenBroadcastHelper.class.getSimpleName();

  public ScreenBroadcastHelper() {
  }

  public static void registerScreenReceiver() {
    IntentFilter screenIntentFilter = new IntentFilter();
    screenIntentFilter.addAction(Intent.ACTION_SCREEN_OFF);
    screenIntentFilter.addAction(Intent.ACTION_SCREEN_ON);
    // SYSTEM_HIGH_PRIORITY puts this receiver ahead of lower-priority ones for the same broadcast.
    screenIntentFilter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
    ReceiverRegistry.register(MainApplication.getAppContext(), ScreenEventForwarder.INSTANCE,
        screenIntentFilter);
  }

  /**
   * Any action other than screen off or screen on is dropped without sending anything.
   */
  static final void handleScreenIntent(Intent intent) {
    if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
      MainApplication.getAppContext().sendBroadcast(new Intent("unordered_screen_off"));
    } else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
      MainApplication.getAppContext().sendBroadcast(new Intent("unordered_screen_on"));
    }
  }
}
