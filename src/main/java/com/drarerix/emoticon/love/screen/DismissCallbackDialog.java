/*
 * Dialog base that runs a confirm callback when its button is clicked, before the base class
 * handles the click. It runs the dismiss callback at most once, either from onContentReady() or
 * from onStopped() when no button was clicked.
 */
package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.view.View;

public abstract class DismissCallbackDialog extends BaseDialog {

  private boolean confirmed;
  private Runnable onConfirm;
  private Runnable onDismiss;

  public DismissCallbackDialog(Context context, Runnable confirmed, Runnable dismiss) {
    super(context);
    onConfirm = confirmed;
    onDismiss = dismiss;
  }

  @Override
  protected void onButtonClick(View which) {
    confirmed = true;
    onConfirm.run();
    super.onButtonClick(which);
  }

  @Override
  protected final void onContentReady() {
    invokeDismissCallback();
  }

  @Override
  protected final void onStopped() {
    super.onStopped();
    if (!confirmed) {
      invokeDismissCallback();
    }
  }

  // Runs the dismiss callback at most once
  private void invokeDismissCallback() {
    if (onDismiss != null) {
      // The field is cleared before the callback runs, so a nested call made from inside the
      // callback finds null and does nothing.
      Runnable c = onDismiss;
      onDismiss = null;
      c.run();
    }
  }
}
