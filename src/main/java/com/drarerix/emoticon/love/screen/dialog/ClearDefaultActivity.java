/*
 * Brings up the system home-app chooser and then shows a guide over it, chosen by device flags.
 * onCreate enables FakeHomeActivity so a second home activity exists, starts a HOME intent for a
 * result, and disables it again in finally. The guide is a floating window, a delayed wizard
 * runnable, a toast shown once or re-shown 40 times through run, or ResolverGuideView as content.
 * finishIfNeeded is the shared teardown, reached from the chooser result, from onDestroy and from
 * the finish_clear_default_activity event.
 */
package com.drarerix.emoticon.love.screen.dialog;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.widget.Toast;

import com.drarerix.emoticon.love.screen.ActivityUtils;
import com.drarerix.emoticon.love.screen.EventBus;
import com.drarerix.emoticon.love.screen.BaseActivity;
import com.drarerix.emoticon.love.screen.DefaultLauncherChecker;
import com.drarerix.emoticon.love.screen.DeviceInfo;
import com.drarerix.emoticon.love.screen.FeatureFlags2;
import com.drarerix.emoticon.love.screen.MainApplication;
import com.drarerix.emoticon.love.screen.PermissionUtils;
import com.drarerix.emoticon.love.screen.ResolverGuideView;
import com.drarerix.emoticon.love.screen.ResultListener;
import com.drarerix.emoticon.love.screen.ScreenResult;
import com.drarerix.emoticon.love.screen.StartWizardFromActivityRunnable;
import com.drarerix.emoticon.love.screen.StartWizardRunnable;
import com.drarerix.emoticon.love.screen.UiHandler;

public class ClearDefaultActivity extends BaseActivity implements ResultListener, Runnable {

    /**
     * Read from the should_show_wizard extra, default true; when false, finishIfNeeded does
     * nothing.
     */
    private boolean showWizard;
    /**
     * Holds only the delayed finish posted in onResume; onPause clears it.
     */
    private Handler handler = new Handler();
    /**
     * Stays null unless the toast-flow or API-M branch created it.
     */
    private Toast toast;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityUtils.setupActivity(this);

        // Briefly enable a second home activity so the system shows the home chooser
        PackageManager pm = getPackageManager();
        ComponentName fakeHome = new ComponentName(this, FakeHomeActivity.class);
        pm.setComponentEnabledSetting(fakeHome,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
        Intent homeStartIntent = new Intent(Intent.ACTION_MAIN);
        homeStartIntent.addCategory(Intent.CATEGORY_HOME);
        // On these device flows the intent targets the framework resolver activity explicitly
        // rather than letting the system resolve HOME.
        if (DeviceInfo.isResolverFlow || DeviceInfo.isToastFlow) {
            homeStartIntent.setComponent(new ComponentName("android",
                    "com.android.internal.app.ResolverActivity"));
        }
        if (FeatureFlags2.needsNewTaskFlag) {
            homeStartIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        // If the start throws, the activity finishes and skips the guide; finally still disables
        // the fake home in either case so it does not stay a home candidate.
        try {
            startActivityForResult(homeStartIntent, 0);
        } catch (Exception e) {
            finish();
            return;
        } finally {
            pm.setComponentEnabledSetting(fakeHome,
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        }

        showWizard = getIntent().getBooleanExtra("should_show_wizard", true);
        // The guide runs only when both the extra and the checker allow it; otherwise the activity
        // finishes right after launching the chooser.
        if (showWizard && DefaultLauncherChecker.isEnabled()) {

            if (PermissionUtils.hasOverlayPermission(this)) {
                LauncherFloatWindowManager.getInstance().prepare();
                // If the floating window cannot be shown, the wizard starts after 500 ms instead
                // and this activity closes.
                if (!LauncherFloatWindowManager.getInstance().show(this, LauncherFloatWindowManager.GuideType.MAIN, null)) {
                    UiHandler.postDelayed(new StartWizardRunnable(this), 500);
                    finish();
                }
            } else if (DeviceInfo.isResolverFlow) {
                UiHandler.postDelayed(new StartWizardFromActivityRunnable(this), 500);
            } else if (DeviceInfo.isToastFlow) {
                // isToastBottom picks BOTTOM or TOP; FILL_HORIZONTAL stretches the toast across
                // the screen width.
                int gravity = DeviceInfo.isToastBottom() ? Gravity.BOTTOM : Gravity.TOP;
                createToast(gravity | Gravity.FILL_HORIZONTAL);
                toast.show();
            } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
                startRepeatedToasts();
            } else {
                ResolverGuideView view = new ResolverGuideView(this, null);
                setContentView(view);
            }
        } else {
            finish();
        }

        // Registered here and removed in onDestroy; any event delivered to onResult triggers
        // teardown.
        EventBus.addObserver("finish_clear_default_activity", this);
    }

    @Override
    public void run() {
        if (toast != null) {
            toast.show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The activity finishes one second after each resume, unless onPause removes the pending
        // callback first.
        handler.postDelayed(this::finish, 1000);
    }

    @Override
    public void onPause() {
        super.onPause();
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        finishIfNeeded();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        finishIfNeeded();
        EventBus.removeObserver(this);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    /**
     * Cancels the toast except in the toast flow, where it stays visible over the chooser. It also
     * drops any pending repeat posts of this runnable, dismisses the floating window and finishes.
     */
    private void finishIfNeeded() {
        if (showWizard) {
            if (toast != null) {
                if (!DeviceInfo.isToastFlow) {
                    toast.cancel();
                }
            }
            UiHandler.removeCallbacks(this);
            LauncherFloatWindowManager.getInstance().dismiss();
            finish();
        }
    }

    // Re-shows the guide toast every 400 ms so it stays visible over the chooser
    private void startRepeatedToasts() {
        createToast(Gravity.TOP | Gravity.FILL_HORIZONTAL);
        // The posts are scheduled at 0, 400, … 15600 ms, so the toast is refreshed for about 15.6
        // seconds.
        for (int i = 0; i < 40; i++) {
            UiHandler.postDelayed(this, i * 400);
        }
    }

    private void createToast(int gravity) {
        // Built on the application context rather than this activity, so the toast and its view
        // hold no reference to the activity.
        toast = new Toast(MainApplication.getAppContext());
        ResolverGuideView view = new ResolverGuideView(MainApplication.getAppContext(), null);
        toast.setGravity(gravity, 0, 0);
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_LONG);
    }

    @Override
    public final void onResult(String name, ScreenResult result) {
        finishIfNeeded();
    }
}
