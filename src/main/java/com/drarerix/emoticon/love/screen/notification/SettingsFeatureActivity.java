package com.drarerix.emoticon.love.screen.notification;

import android.app.Activity;

/**
 * The notification settings feature screen; ActivityLifecycleMonitor counts it while it is
 * started.
 */
public class SettingsFeatureActivity extends Activity {
}
