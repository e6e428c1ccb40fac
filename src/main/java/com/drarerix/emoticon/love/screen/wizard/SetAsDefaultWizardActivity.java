/*
 * Shows a full-screen ResolverGuideView and finishes on the first touch anywhere, consuming it so
 * the view never receives touch events.
 */
package com.drarerix.emoticon.love.screen.wizard;

import android.os.Bundle;
import android.view.MotionEvent;

import com.drarerix.emoticon.love.screen.BaseActivity;
import com.drarerix.emoticon.love.screen.ResolverGuideView;

public class SetAsDefaultWizardActivity extends BaseActivity {

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(new ResolverGuideView(this, null));
  }

  @Override public boolean dispatchTouchEvent(MotionEvent ev) {
    finish();
    return true;
  }
}
