package com.calbefen.notification;

import android.app.Activity;

/**
 * The message alert screen shown for a new message; ActivityLifecycleMonitor counts it while it
 * is started.
 */
public class NotificationMessageAlertActivity extends Activity {
}
