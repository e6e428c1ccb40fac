/*
 * Full-screen single-mode set-as-default prompt whose texts, image and button label depend on an
 * int mode passed in the "from" extra. onCreate logs show events, then binds views for mode 1 or
 * mode 2, wiring the close and action buttons to listeners that receive this activity. onStart and
 * onStop report active and inactive states to AutopilotLogger.
 */
package com.drarerix.emoticon.love.screen.wizard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarerix.emoticon.love.screen.ActivityLauncher;
import com.drarerix.emoticon.love.screen.ActivityUtils;
import com.drarerix.emoticon.love.screen.AnalyticsLogger;
import com.drarerix.emoticon.love.screen.AppContext2;
import com.drarerix.emoticon.love.screen.AutopilotLogger;
import com.drarerix.emoticon.love.screen.DrawableFactory;
import com.drarerix.emoticon.love.screen.FeatureFlags2;
import com.drarerix.emoticon.love.screen.PrefsManager;
import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.SetAsHomeExperiment;
import com.drarerix.emoticon.love.screen.SetAsDefaultCloseListener;
import com.drarerix.emoticon.love.screen.SetAsDefaultClickListener2;

public class SetAsDefaultGuideActivity extends Activity {

  /**
   * Read from the int "from" extra with default 1; only 1 and 2 change the title, content and
   * image.
   */
  public int mode;

  public static void start(Context context, int mode) {
    Intent intent = new Intent(context, SetAsDefaultGuideActivity.class);
    intent.putExtra("from", mode);
    ActivityLauncher.launch(context, intent);

    if (context instanceof Activity) {
      ((Activity) context).overridePendingTransition(android.R.anim.fade_in,
          android.R.anim.fade_out);
    }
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
    setContentView(R.layout.dg);
    // An absent extra is treated as mode 1.
    mode = getIntent().getIntExtra("from", 1);

    // Mode 1 logs the stored push-guide show count (default 1); every other mode, including
    // unknown ones, logs the Clear event.
    if (mode == 1) {
      AnalyticsLogger.logEvent("SetAsHome_Alert_Set_Show", true, "times", String.valueOf(
          PrefsManager.getInstance(AppContext2.appContext)
              .getInt("set_as_default_push_guide_show_times", 1)));
    } else {
      AnalyticsLogger.logEvent("SetAsHome_Alert_Clear_Show");
    }

    // Passes an empty sell point, since this single-mode screen has no picture resource.
    SetAsHomeExperiment.logAlertShow("");
    AnalyticsLogger.logEvent("SetAsHome_Alert_Show_SingleMode", true);

    FeatureFlags2.applyWindowFlags(getWindow());

    TextView title = (TextView) findViewById(R.id.a2e);
    TextView content = (TextView) findViewById(R.id.a0i);
    TextView done = (TextView) findViewById(R.id.a0j);
    ImageView image = (ImageView) findViewById(R.id.a0h);

    // A mode other than 1 or 2 leaves the title, content and image as the layout defines them.
    if (mode == 2) {
      title.setText(getString(R.string.cem));
      content.setText(getString(R.string.aa3, getResources().getString(R.string.c5h)));
      image.setImageResource(R.drawable.alj);
    } else if (mode == 1) {
      title.setText(getString(R.string.aa5, getResources().getString(R.string.c5h)));
      content.setText(getString(R.string.aa4));
      image.setImageResource(R.drawable.alk);
    }

    // 设置 close 按钮
    findViewById(R.id.a0k).setOnClickListener(new SetAsDefaultCloseListener(this));

    done.setBackground(DrawableFactory.createRipple(getResources().getColor(R.color.rj),
        (int) getResources().getDimension(R.dimen.jz), true));
    // Only mode 2 uses the cel label; every other mode, including unknown ones, shows qy.
    done.setText(mode == 2 ? getString(R.string.cel) : getString(R.string.qy));
    done.setOnClickListener(new SetAsDefaultClickListener2(this));
  }

  /**
   * Closes with enter animation 0 and exit R.anim.s instead of the default back transition.
   */
  @Override public void onBackPressed() {
    finish();
    overridePendingTransition(0, R.anim.s);
  }
}
