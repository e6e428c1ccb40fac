/*
 * Activity that sends the user to a system settings screen chosen by the START_TO extra, then
 * dismisses the launcher float window once control comes back. Between onCreate and onDestroy it
 * listens for CLOSE_SYSTEM_DIALOGS broadcasts and hands each one to a CloseDialogHandler. Routing
 * runs on first launch and again in onNewIntent when an existing instance is reused.
 */
package com.drarerix.emoticon.love.screen.ihs;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.drarerix.emoticon.love.screen.badge.NotificationServiceV18;
import com.drarerix.emoticon.love.screen.ReceiverRegistry;
import com.drarerix.emoticon.love.screen.BroadcastCallback;
import com.drarerix.emoticon.love.screen.ActivityLauncher;
import com.drarerix.emoticon.love.screen.BaseDialogActivity;
import com.drarerix.emoticon.love.screen.dialog.LauncherFloatWindowManager;
import com.drarerix.emoticon.love.screen.FloatWindowRefresher;
import com.drarerix.emoticon.love.screen.FeatureFlags2;
import com.drarerix.emoticon.love.screen.CloseDialogHandler;

public class SettingLauncherPadActivity extends BaseDialogActivity {
    private static final String TAG = SettingLauncherPadActivity.class.getSimpleName();
    // Reacts to system dialogs being closed (e.g. home or recents key).
    private BroadcastCallback receiver = new BroadcastCallback() {
        private CloseDialogHandler handler = new CloseDialogHandler();

        @Override
        public final void onReceive(Context ctx, Intent intent) {
            Runnable runnable = FloatWindowRefresher.refreshRunnable;
            // The same runnable fills all five slots, so whichever case the handler picks from the
            // intent, the same action runs.
            handler.handle(intent, runnable, runnable, runnable, runnable, runnable);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with the unregister call in onDestroy, so the receiver lives only as long as this
        // activity.
        ReceiverRegistry.register(this, this.receiver, new IntentFilter("android.intent.action.CLOSE_SYSTEM_DIALOGS"));
        // Passing null makes handleIntent fall back to getIntent(), the intent that launched the
        // activity.
        handleIntent(null);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent is passed directly because getIntent() still returns the original one;
        // setIntent is never called.
        handleIntent(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ReceiverRegistry.unregister(this, this.receiver);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Request and result codes are ignored. Any return, including from accessibility settings
        // (request code 1), dismisses the float window, marks it not showing and closes this
        // activity.
        LauncherFloatWindowManager.getInstance().dismiss();
        LauncherFloatWindowManager.getInstance().setShowing(false);
        finish();
    }

    private void handleIntent(Intent intent) {
        if (intent == null) {
            intent = getIntent();
        }
        if (intent != null) {
            // A missing extra counts as 1. For example, START_TO=2 opens accessibility settings
            // for a result, and 3 dismisses the float window and finishes. Any other value does
            // nothing and leaves the activity open.
            switch (intent.getIntExtra("START_TO", 1)) {
                case 1:
                    // When the flag is off, case 1 does nothing and the activity stays open with
                    // no settings screen shown.
                    if (FeatureFlags2.enabled) {
                        NotificationServiceV18.openSettings(this);
                        return;
                    }
                    return;
                case 2:
                    ActivityLauncher.startForResult(this, new Intent("android.settings.ACCESSIBILITY_SETTINGS"), 1);
                    return;
                case 3:
                    LauncherFloatWindowManager.getInstance().dismiss();
                    finish();
                    return;
                default:
                    return;
            }
        }
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, SettingLauncherPadActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is needed when the context is not an
        // Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Always routes to case 1, the path gated by FeatureFlags2.enabled.
        intent.putExtra("START_TO", 1);
        context.startActivity(intent);
    }
}
