/*
 * Base activity locked to portrait that dismisses its dialog on destroy and reports start and stop
 * to SessionTracker, telling it on stop whether a back press caused the exit.
 */
package com.drarerix.emoticon.love.screen;

import android.app.AlertDialog;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;

public class PortraitDialogActivity extends BaseActivity {
    private boolean backPressed = false;
    private AlertDialog dialog;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.dialog != null) {
            this.dialog.dismiss();
            this.dialog = null;
        }
    }

    /**
     * Empty and without a super call, so the framework saves no instance state for this activity.
     */
    @Override
    public void onSaveInstanceState(Bundle bundle) {
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reset on every start so a back press from an earlier visit is not reported.
        this.backPressed = false;
        SessionTracker.onActivityStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        SessionTracker.onActivityStop(this.backPressed);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // The first back key down clears the flag, and onBackPressed
        // then sets it.
        if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getRepeatCount() == 0) {
            this.backPressed = false;
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Set after super, which may finish the activity, so onStop can read it.
        this.backPressed = true;
    }
}
