/*
 * Runnable that, when run, sends a message with what set to 0 to the owning RedirectAgent's
 * handler.
 */
package com.drarerix.emoticon.love.screen;

import android.os.Message;

public final class RedirectAgent$1 implements Runnable {
  final RedirectAgent agent;

  public RedirectAgent$1(RedirectAgent agent) {
    this.agent = agent;
  }

  @Override
  public final void run() {
    Message message = new Message();
    message.what = 0;
    agent.handler.sendMessage(message);
  }
}
