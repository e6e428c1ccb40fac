package com.drarerix.emoticon.love.screen;

import android.app.Activity;
import android.content.Context;

import com.drarerix.emoticon.love.screen.dialog.LauncherFloatWindowManager;

/**
 * Closes the float window. It finishes the host only when the view's context is itself an
 * Activity.
 */
final class DismissAction implements Runnable {
  private final ResolverGuideView wizard;

  DismissAction(ResolverGuideView wizard) {
    this.wizard = wizard;
  }

  @Override
  public void run() {
    LauncherFloatWindowManager.getInstance().dismiss();

    final Context context = wizard.getContext();
    if (context instanceof Activity) {
      ((Activity) context).finish();
    }
  }
}
