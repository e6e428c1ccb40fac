/*
 * Shows a dialog-style prompt to set the app as default, built around the next picture resource
 * tracked by SessionTracker. onCreate first picks that resource if its URL is non-empty and
 * cached, then updates shared preference state: it advances the resource index, clears the pending
 * URL, refreshes the cache, and bumps the lifetime and per-day show counters. If no resource
 * matched, it logs a fail event and finishes; otherwise it binds title, image, close and action
 * button. onChoiceSelected logs the click with the stored sell point, opens the set-as-default
 * warning, and closes with the shared exit animation.
 */
package com.drarerix.emoticon.love.screen.wizard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarerix.emoticon.love.screen.ActivityLauncher;
import com.drarerix.emoticon.love.screen.ActivityUtils;
import com.drarerix.emoticon.love.screen.AnalyticsLogger;
import com.drarerix.emoticon.love.screen.BaseDialogActivity;
import com.drarerix.emoticon.love.screen.CalendarUtils;
import com.drarerix.emoticon.love.screen.DelayedTaskHelper;
import com.drarerix.emoticon.love.screen.DrawableFactory;
import com.drarerix.emoticon.love.screen.FeatureFlags2;
import com.drarerix.emoticon.love.screen.FeatureFlags;
import com.drarerix.emoticon.love.screen.ImageClickListener;
import com.drarerix.emoticon.love.screen.ImageLoader;
import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.ResourceItem;
import com.drarerix.emoticon.love.screen.SessionTracker;
import com.drarerix.emoticon.love.screen.DefaultLauncherChecker;
import com.drarerix.emoticon.love.screen.SetAsHomeExperiment;
import com.drarerix.emoticon.love.screen.FinishClickListener;
import com.drarerix.emoticon.love.screen.ButtonClickListener2;
import com.drarerix.emoticon.love.screen.SuccessLogRunnable;

import java.io.File;

/**
 * activity of optimize dialog.
 */
public class OptimizeSetAsDefaultGuideActivity extends BaseDialogActivity {

  /**
   * Holds the matched resource's sellingPoint, set in onCreate and passed to logAlertClick in
   * onChoiceSelected; it stays null when no resource matched, because the activity then finishes
   * before it is assigned.
   */
  public String sourceName;

  /**
   * The fade transition is applied only when the caller is an Activity, since
   * overridePendingTransition exists only there; other contexts launch with the default animation.
   */
  public static void launch(Context context) {
    Intent intent = new Intent(context, OptimizeSetAsDefaultGuideActivity.class);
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

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.d5);
    FeatureFlags2.applyWindowFlags(getWindow());

    TextView title = (TextView) findViewById(R.id.a0i);
    TextView button = (TextView) findViewById(R.id.a0j);
    ImageView image = (ImageView) findViewById(R.id.a0h);

    ResourceItem resourceItem = null;
    String imageUrl = SessionTracker.getInstance().getNextPictureUrl();
    // A resource is chosen only if the pending URL is non-empty and already cached, and the search
    // takes the first list item whose imageUrl equals it.
    if (!TextUtils.isEmpty(imageUrl) && SessionTracker.isResourceCached(imageUrl)) {
      for (ResourceItem item : SessionTracker.getResourceList()) {
        if (imageUrl.equals(item.imageUrl)) {
          resourceItem = item;
          break;
        }
      }
    }

    // This bookkeeping runs before resourceItem is checked, so the index advance, URL clear and
    // counters happen even when the dialog finishes at once; for example, a stored next index of 3
    // becomes 4.
    SessionTracker manager = SessionTracker.getInstance();
    /*
     * update current showing for next index.
     */
    manager.prefs.putInt("pref_key_set_as_default_resource_next_index", manager.getNextIndex() + 1);
    /*
     * clear current resource url.
     */
    manager.saveNextPictureUrl(null);
    /*
     * check and update cache data.
     */
    manager.ensureResourceDownloaded();

    /* record that we have shown optimize dialog */
    int optimizeDialogShowLifeTimes = manager.getOptimizeDialogShowLifeTimes();
    manager.prefs.putInt("pref_key_optimize_set_as_default_dialog_show_life_times",
        optimizeDialogShowLifeTimes + 1);
    // The per-day count grows only when the last show falls on the same day as now; for example,
    // two shows earlier today give 3, while a last show yesterday resets it to 1.
    int optimizeDialogShowPreDayTimes;
    /* check if we are in same day */
    if (CalendarUtils.isSameDay(manager.getLastOptimizeDialogShowTime(),
        SessionTracker.getCurrentTime())) {
      int remain =
          manager.prefs.getInt("pref_key_optimize_set_as_default_dialog_show_pre_day_times", 0);
      optimizeDialogShowPreDayTimes = remain + 1;
    } else {
      optimizeDialogShowPreDayTimes = 1;
    }
    manager.prefs.putInt("pref_key_optimize_set_as_default_dialog_show_pre_day_times",
        optimizeDialogShowPreDayTimes);
    // The last-show time is written after the same-day check, so that check compares against the
    // previous show rather than this one.
    manager.prefs.putLong("pref_key_record_optimize_set_as_default_dialog_show_times_last_time",
        System.currentTimeMillis());

    // With no matching cached resource, only the fail event is logged and none of the views below
    // are bound.
    if (resourceItem == null) {
      AnalyticsLogger.logEvent("SetAsHome_Alert_Should_Show_DiverseMode", "result", "fail");
      finish();
    } else {
      sourceName = resourceItem.sellingPoint;

      SessionTracker.getInstance().prefs.putString(
          "pref_key_record_optimize_set_as_default_current_sell_point", sourceName);
      SetAsHomeExperiment.logAlertShow(resourceItem.sellingPoint);

      // 设置 title
      title.setText(resourceItem.pictureUrl);

      // 设置 image
      File cacheFile = SessionTracker.getCacheFile(resourceItem.imageUrl);
      // Loading from the local cache file relies on the earlier isResourceCached check for this
      // URL.
      ImageLoader.with(this).load(Uri.fromFile(cacheFile)).into(image);
      if (SessionTracker.isImageClickEnabled()) {
        image.setOnClickListener(new ImageClickListener(this));
      }

      // 设置 close 按钮
      findViewById(R.id.a0k).setOnClickListener(new FinishClickListener(this));

      button.setBackground(DrawableFactory.createRipple(getResources().getColor(R.color.rj),
          (int) getResources().getDimension(R.dimen.jz), true));
      button.setText(getString(R.string.qy));
      button.setOnClickListener(new ButtonClickListener2(this));
    }
  }

  /**
   * Logs the click against sourceName, then opens the warning with the DIALOG_NO_DEFAULT ordinal
   * rather than the passed source.
   */
  public final void onChoiceSelected(String source) {
    SetAsHomeExperiment.logAlertClick(sourceName, source);

    // The set-as-default warning opens with the source's ordinal.
    FeatureFlags.openSetAsDefaultWarning(this, "show.set.default.source",
        DefaultLauncherChecker.Source.DIALOG_NO_DEFAULT.ordinal());
    finish();
    // Enter animation 0 with R.anim.s as exit matches onBackPressed, so both ways of leaving look
    // the same.
    overridePendingTransition(0, R.anim.s);
    // The success log is posted with a delay, so it runs after the activity has started finishing.
    DelayedTaskHelper.postDelayed(new SuccessLogRunnable(this));
  }

  @Override public void onBackPressed() {
    finish();
    overridePendingTransition(0, R.anim.s);
  }
}
