/*
 * Launcher-side version of the ball guide: on top of BaseDialogActivity it hosts a
 * SetAsDefaultDialog filling the container and logs a show event by the "from" extra. It has no
 * full-screen or AutopilotLogger hooks, and its "home" event is logged without the true flag.
 */
package com.drarerix.emoticon.love.screen.wizard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.drarerix.emoticon.love.screen.ActivityLauncher;
import com.drarerix.emoticon.love.screen.AnalyticsLogger;
import com.drarerix.emoticon.love.screen.BaseDialogActivity;
import com.drarerix.emoticon.love.screen.FeatureFlags2;
import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.SetAsDefaultDialog;
import com.drarerix.emoticon.love.screen.StringUtils;

public class SetAsDefaultBallGuideInLauncherActivity extends BaseDialogActivity {
  private FrameLayout container;

  public static void start(Context context, String from) {
    Intent intent = new Intent(context, SetAsDefaultBallGuideInLauncherActivity.class);
    intent.putExtra("from", from);
    ActivityLauncher.launch(context, intent);
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.ix);
    String from = getIntent().getStringExtra("from");
    // An empty or absent origin defaults to "back", so the switch never gets null.
    if (StringUtils.isEmpty(from)) {
      from = "back";
    }
    FeatureFlags2.applyWindowFlags(getWindow());
    SetAsDefaultDialog setAsDefaultDialog;
    container = (FrameLayout) findViewById(R.id.l_);
    container.removeAllViews();

    setAsDefaultDialog = new SetAsDefaultDialog(this, from);
    ViewGroup.LayoutParams layoutParams =
        new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
    container.addView(setAsDefaultDialog, layoutParams);
    // Unrecognized origins add the dialog but log no show event.
    switch (from) {
      case "back":
        AnalyticsLogger.logEvent("SetAsHome_Alert_Back_Show", true);
        break;
      case "home":
        AnalyticsLogger.logEvent("SetAsHome_Alert_Quit_Show");
        break;
      case "return":
        AnalyticsLogger.logEvent("SetAsHome_Alert_Return_Show");
        break;
      default:
        break;
    }
  }

  @Override public void onDestroy() {
    super.onDestroy();

    // Detaches the dialog view added in onCreate when the activity is destroyed.
    container.removeAllViews();
  }
}
