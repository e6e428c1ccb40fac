/*
 * Click listener that hides the guide on the CallAssistantGuideActivity passed to its constructor
 * and kept in a final field.
 */
package com.drarerix.emoticon.love.screen;

import android.view.View;

import com.drarerix.emoticon.love.screen.screenflash.CallAssistantGuideActivity;

public final class CallAssistantGuideClickListener2 implements View.OnClickListener {

  private final CallAssistantGuideActivity activity;

  public CallAssistantGuideClickListener2(CallAssistantGuideActivity activity) {
    this.activity = activity;
  }

  @Override public final void onClick(View v) {
    activity.hideGuide();
  }
}
