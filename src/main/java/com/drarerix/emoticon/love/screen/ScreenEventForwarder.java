/*
 * Stateless singleton callback that passes every received intent straight to
 * ScreenBroadcastHelper.handleScreenIntent.
 */
package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.content.Intent;

final class ScreenEventForwarder implements BroadcastCallback {
  static final BroadcastCallback INSTANCE = new ScreenEventForwarder();

  private ScreenEventForwarder() {
  }

  @Override public final void onReceive(Context context, Intent intent) {
    ScreenBroadcastHelper.handleScreenIntent(intent);
  }
}
