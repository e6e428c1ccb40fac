/*
 * Full-screen activity that hosts a SetAsDefaultDialog view filling its container and logs a show
 * event chosen by the "from" extra. onStart and onStop report active and inactive states to
 * AutopilotLogger, and onDestroy detaches the dialog view.
 */
package com.drarerix.emoticon.love.screen.wizard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.drarerix.emoticon.love.screen.ActivityLauncher;
import com.drarerix.emoticon.love.screen.ActivityUtils;
import com.drarerix.emoticon.love.screen.AnalyticsLogger;
import com.drarerix.emoticon.love.screen.AutopilotLogger;
import com.drarerix.emoticon.love.screen.FeatureFlags2;
import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.SetAsDefaultDialog;
import com.drarerix.emoticon.love.screen.StringUtils;

public class SetAsDefaultBallGuideActivity extends Activity {

  /**
   * Kept as a field so onDestroy can remove the dialog view added in onCreate.
   */
  private FrameLayout container;

  public static void start(Context context, String from) {
    Intent intent = new Intent(context, SetAsDefaultBallGuideActivity.class);
    intent.putExtra("from", from);
    ActivityLauncher.launch(context, intent);
  }

  @Override public void onAttachedToWindow() {
    super.onAttachedToWindow();
    ActivityUtils.setFullScreen(this);
  }

  @Override protected void onStart() {
    super.onStart();
    AutopilotLogger.logExtendedActive();
  }

  @Override protected void onStop() {
    super.onStop();
    AutopilotLogger.logExtendedDeactive();
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.ix);
    String from = getIntent().getStringExtra("from");
    // A missing or empty extra falls back to "back", which also keeps the string switch below from
    // receiving null.
    if (StringUtils.isEmpty(from)) {
      from = "back";
    }
    FeatureFlags2.applyWindowFlags(getWindow());
    SetAsDefaultDialog setAsDefaultDialog;
    container = (FrameLayout) this.findViewById(R.id.l_);
    // Clearing first leaves exactly one dialog in the container, even if the layout supplied
    // children.
    container.removeAllViews();

    setAsDefaultDialog = new SetAsDefaultDialog(this, from);
    ViewGroup.LayoutParams layoutParams =
        new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
    container.addView(setAsDefaultDialog, layoutParams);
    // "back" and "home" log with an extra true flag while "return" does not; any other value logs
    // nothing.
    switch (from) {
      case "back":
        AnalyticsLogger.logEvent("SetAsHome_Alert_Back_Show", true);
        break;
      case "home":
        AnalyticsLogger.logEvent("SetAsHome_Alert_Quit_Show", true);
        break;
      case "return":
        AnalyticsLogger.logEvent("SetAsHome_Alert_Return_Show");
        break;
      default:
        break;
    }
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    container.removeAllViews();
  }

  @Override public void onBackPressed() {
    finish();
    overridePendingTransition(0, R.anim.s);
  }
}
