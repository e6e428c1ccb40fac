/*
 * Lock screen that asks the user for the app's own pattern or PIN; AppLockProvider's display mode
 * selects the input (101 is pattern, 102 is PIN). A correct entry sets RESULT_OK, may open the
 * intruder-selfie popup, records the current foreground id as excluded and finishes. A wrong entry
 * shakes the title and subtitle and counts failures; reaching the capture threshold reveals the
 * camera surface. onStart resets the count and the input views, and onResume closes the screen
 * when the recorded id is still in the foreground or no lock is required.
 */
package com.drarerix.emoticon.love.screen.applock.lockscreen;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v7.widget.ActionMenuView;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.drarerix.emoticon.love.screen.ActionBarHelper;
import com.drarerix.emoticon.love.screen.ActivityUtils;
import com.drarerix.emoticon.love.screen.BaseActivity3;
import com.drarerix.emoticon.love.screen.BaseLockActivity;
import com.drarerix.emoticon.love.screen.DisplayUtils2;
import com.drarerix.emoticon.love.screen.FeatureConfig;
import com.drarerix.emoticon.love.screen.ForegroundTracker;
import com.drarerix.emoticon.love.screen.MenuModel;
import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.applock.AppLockProvider;
import com.drarerix.emoticon.love.screen.applock.forgetpassword.ForgetPasswordActivity;
import com.drarerix.emoticon.love.screen.applock.intruderselfie.IntruderSelfiePopActivity;
import com.drarerix.emoticon.love.screen.applock.view.LockPatternView;
import com.drarerix.emoticon.love.screen.applock.view.PINIndicatorView;
import com.drarerix.emoticon.love.screen.applock.view.PINKeyboardView;
import com.drarerix.emoticon.love.screen.dialog.LauncherFloatWindowManager;

public class SelfLockActivity extends BaseLockActivity implements SnapSurfaceView.OnPhotoTakenListener {

    /**
     * Failures since the last onStart; it is only incremented while intruder tracking is enabled.
     */
    int failCount = 0;
    private boolean launchedFromFloatWindow;
    private boolean showForgetHint;
    /**
     * Loaded on the first failure and then shared by the title and subtitle and by all three input
     * paths.
     */
    Animation shakeAnimation;
    TextView titleView, subtitleView;
    PINIndicatorView pinIndicator;
    LockPatternView patternView;
    private PINKeyboardView pinKeyboard;
    private ActionMenuView actionMenu;
    SnapSurfaceView snapSurface;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ew);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Translucent status bar：透明状态栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // Translucent navigation bar：透明导航栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

            // With translucent bars the content would draw under the status bar, so the root is
            // padded down by its height.
            int statusBarHeight = DisplayUtils2.getStatusBarHeight(this);
            View windowRoot = getWindow().getDecorView().findViewById(R.id.a9a);
            windowRoot.setPadding(0, statusBarHeight, 0, 0);
        }

        Toolbar toolbar = findViewById(R.id.a9c);
        setSupportToolbar(toolbar);

        ActionBarHelper actionBarHelper = getCompatDelegate().getActionBarHelper();
        actionBarHelper.setDisplayHomeAsUpEnabled(true);
        // A title passed in the intent replaces the default string.
        String title = getIntent().getStringExtra("INTENT_EXTRA_KEY_TOOLBAR_TITLE");
        actionBarHelper.setTitle(title == null ? getString(R.string.i5) : title);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        snapSurface = findViewById(R.id.a9b);
        assert snapSurface != null;
        snapSurface.setOnPhotoTakenListener(this);

        patternView = findViewById(R.id.a9h);
        pinIndicator = findViewById(R.id.a9i);
        pinKeyboard = findViewById(R.id.a9j);
        // Draws the pattern path in opaque white.
        patternView.setLineColor(Color.argb(255, 255, 255, 255));

        patternView.setGestureFinishListener(new LockPatternView.OnGestureFinishListener() {
            @Override
            public void onGestureFinished(int choosenCount, String password) {
                // Patterns with fewer than 4 points are rejected without a comparison. An empty
                // gesture only sets the error state, while 1 to 3 points also shake the views and
                // count as a failure.
                if (choosenCount < 4) {
                    // State 3 is the same state used for a wrong pattern; state 2 marks a match.
                    patternView.setState(3);
                    if (choosenCount > 0) {
                        if (shakeAnimation == null) {
                            shakeAnimation = AnimationUtils.loadAnimation(SelfLockActivity.this, R.anim.t);
                            shakeAnimation.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {

                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    // When the shake ends, the PIN dots are cleared even in
                                    // pattern mode.
                                    pinIndicator.reset();
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {

                                }
                            });
                        }
                        titleView.startAnimation(shakeAnimation);
                        subtitleView.startAnimation(shakeAnimation);
                        if (AppLockProvider.isIntruderTrackingEnabled()) {
                            failCount++;
                            // Equality means the camera is revealed once per count. For example,
                            // with a threshold of 3 the third failure shows the surface and the
                            // fourth does not.
                            if (failCount == AppLockProvider.getIntruderCaptureThreshold()) {
                                snapSurface.setIntrudePackageName(getPackageName());
                                snapSurface.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                } else {
                    if (password.equals(AppLockProvider.getPatternPassword())) {
                        patternView.setState(2);
                        setResult(RESULT_OK);
                        overridePendingTransition(0, R.anim.s);
                        // The second call overrides the first, so the result is RESULT_OK with the
                        // launching intent as its data.
                        setResult(RESULT_OK, getIntent());
                        if (AppLockProvider.shouldShowIntruderSelfie()) {
                            startActivity(new Intent(SelfLockActivity.this, IntruderSelfiePopActivity.class));
                        }
                        // onResume compares this id with the foreground id and finishes at once
                        // when they match, so the lock is not shown again for the same foreground
                        // id.
                        BaseActivity3.setExcludedId(ForegroundTracker.getForegroundId());
                        finish();
                    } else {
                        patternView.setState(3);
                        if (shakeAnimation == null) {
                            shakeAnimation = AnimationUtils.loadAnimation(SelfLockActivity.this, R.anim.t);
                            shakeAnimation.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {

                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    pinIndicator.reset();
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {

                                }
                            });
                        }
                        titleView.startAnimation(shakeAnimation);
                        subtitleView.startAnimation(shakeAnimation);
                        if (AppLockProvider.isIntruderTrackingEnabled()) {
                            failCount++;
                            if (failCount == AppLockProvider.getIntruderCaptureThreshold()) {
                                snapSurface.setIntrudePackageName(getPackageName());
                                snapSurface.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            }
        });

        pinKeyboard.setOnKeyboardClickListener(new PINKeyboardView.KeyboardListener() {
            @Override
            public void onKeyClicked(int key) {
                // Non-negative keys are digits to append; a negative key deletes the last digit.
                if (key >= 0) {
                    pinIndicator.append(key);
                } else {
                    pinIndicator.removeLast();
                }
            }
        });

        pinIndicator.setOnPINFinishedListener(new PINIndicatorView.OnPINFinishedListener() {
            @Override
            public void onPINFinished(String s) {
                if (s.equals(AppLockProvider.getPinPassword())) {
                    pinIndicator.setState(2);

                    setResult(RESULT_OK);
                    overridePendingTransition(0, R.anim.s);
                    setResult(RESULT_OK, getIntent());
                    if (AppLockProvider.shouldShowIntruderSelfie()) {
                        startActivity(new Intent(SelfLockActivity.this, IntruderSelfiePopActivity.class));
                    }
                    BaseActivity3.setExcludedId(ForegroundTracker.getForegroundId());
                    finish();
                    // Clears the entered digits so none remain if this instance is shown again.
                    pinIndicator.reset();
                } else {
                    pinIndicator.setState(3);

                    if (shakeAnimation == null) {
                        shakeAnimation = AnimationUtils.loadAnimation(SelfLockActivity.this, R.anim.t);
                        shakeAnimation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                pinIndicator.reset();
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                    }
                    titleView.startAnimation(shakeAnimation);
                    subtitleView.startAnimation(shakeAnimation);
                    if (AppLockProvider.isIntruderTrackingEnabled()) {
                        failCount++;
                        if (failCount == AppLockProvider.getIntruderCaptureThreshold()) {
                            snapSurface.setIntrudePackageName(getPackageName());
                            snapSurface.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });
        // These are assigned after the listeners above are registered; the listeners only read
        // them on later user input, after onCreate has finished.
        titleView = findViewById(R.id.a9f);
        subtitleView = findViewById(R.id.a9g);

        actionMenu = findViewById(R.id.a9d);
        getMenuInflater().inflate(R.menu.f, actionMenu.getMenu());
        // When the feature is off, the forget-password item is hidden, and updateMenu may then
        // hide the whole menu.
        if (!FeatureConfig.isForgetPasswordEnabled()) {
            actionMenu.getMenu().findItem(R.id.bg0).setVisible(false);
        }

        MenuModel.of(actionMenu).setCallback(new MenuModel.MenuItemClickListener() {
            @Override
            public boolean onMenuItemSelected(MenuModel menu, MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.bg0:
                        // Opens the reset flow with the hint extra set and closes this lock
                        // screen.
                        Intent intent = new Intent(SelfLockActivity.this, ForgetPasswordActivity.class);
                        intent.putExtra("INTENT_EXTRA_POP_FORGET_PASSWORD_HINT_DIALOG", true);
                        startActivity(intent);

                        finish();
                        return true;
                    case R.id.bg1:
                        // Flips the stored setting and applies the new value to the pattern view;
                        // the item title shows the option that is not currently active.
                        AppLockProvider.setPathHidden(!AppLockProvider.isPathHidden());
                        patternView.setPathHide(AppLockProvider.isPathHidden());
                        if (AppLockProvider.isPathHidden()) {
                            item.setTitle(getString(R.string.jo));
                        } else {
                            item.setTitle(getString(R.string.io));
                        }
                        return true;
                    default:
                        return false;
                }
            }

            @Override
            public void onMenuModeChange(MenuModel menu) {

            }
        });

        updateMenu();

        Intent intent = getIntent();
        if (intent != null) {
            // A launch from the float window changes how the Back key is handled in onKeyDown.
            launchedFromFloatWindow = intent.getBooleanExtra("INTENT_EXTRA_LAUNCH_FROM_FLOAT_WINDOW", false);

            showForgetHint = intent.getBooleanExtra("INTENT_EXTRA_POP_FORGET_PASSWORD_HINT_DIALOG", false);
            // With the hint extra set, the activity finishes right after setup.
            if (showForgetHint) {
                finish();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Each return to the foreground gives a fresh failure count before the capture threshold
        // is checked again.
        failCount = 0;
        refreshLockState();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Closes the screen when the foreground id recorded on unlock is still current or the lock
        // is no longer required.
        if (ForegroundTracker.getForegroundId() == BaseActivity3.getExcludedId() || !AppLockProvider.isLockRequired()) {
            finish();
        }

        LauncherFloatWindowManager.getInstance().setShowing(false);
        LauncherFloatWindowManager.getInstance().refresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (snapSurface != null) {
            // Frees the camera that the snapshot surface may hold.
            snapSurface.releaseCamera();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            // A null intent keeps the previous one, while the menu and lock views are refreshed
            // either way. failCount is not reset here, only in onStart.
            setIntent(intent);
        }
        updateMenu();
        refreshLockState();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(RESULT_CANCELED);
            finish();
            // Back is always consumed unless the screen came from the float window; in that case
            // super also handles the key.
            if (!launchedFromFloatWindow) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Left empty, so nothing is saved through this two-argument overload.
     */
    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
    }

    @Override
    public final void onPhotoTaken() {
        // After a capture or a camera failure the surface is hidden again.
        snapSurface.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void onCameraFailed() {
        snapSurface.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void onCameraPermissionDenied() {
        ActivityUtils.openPermissionSettings(this, 0);
    }

    private void updateMenu() {
        // The path-visibility item only makes sense for patterns: it is shown in mode 101 and
        // hidden in mode 102, and other modes leave it as it was.
        MenuItem pathVisibilityItem = actionMenu.getMenu().findItem(R.id.bg1);

        switch (AppLockProvider.getDisplayMode()) {
            case 101:
                pathVisibilityItem.setVisible(true);
                if (AppLockProvider.isPathHidden()) {
                    pathVisibilityItem.setTitle(getString(R.string.jo));
                } else {
                    pathVisibilityItem.setTitle(getString(R.string.io));
                }
                break;
            case 102:
                pathVisibilityItem.setVisible(false);
                break;
        }

        // The overflow item and the menu view are shown only while at least one of the two option
        // items is visible.
        if (actionMenu.getMenu().findItem(R.id.bg0).isVisible() || pathVisibilityItem.isVisible()) {
            actionMenu.setVisibility(View.VISIBLE);
            actionMenu.getMenu().findItem(R.id.bfz).setVisible(true);
        } else {
            actionMenu.getMenu().findItem(R.id.bfz).setVisible(false);
            actionMenu.setVisibility(View.GONE);
        }
    }

    /**
     * Order matters: the views for the current mode are set first, and then their input is
     * cleared.
     */
    private void refreshLockState() {
        updateLockViews();
        resetInputViews();
    }

    private void resetInputViews() {
        // This only turns path hiding on; when the setting is off, the view's current hiding state
        // is left unchanged.
        if (AppLockProvider.isPathHidden()) {
            patternView.setPathHide(true);
        }
        pinIndicator.reset();
    }

    private void updateLockViews() {
        // Mode 101 shows the pattern grid, and mode 102 shows the PIN keyboard with its indicator.
        // Any other value leaves visibility and texts unchanged.
        switch (AppLockProvider.getDisplayMode()) {
            case 101:
                patternView.setVisibility(View.VISIBLE);
                pinKeyboard.setVisibility(View.INVISIBLE);
                pinIndicator.setVisibility(View.INVISIBLE);

                titleView.setText(getResources().getString(R.string.j5));
                subtitleView.setText(getResources().getString(R.string.j4));

                break;
            case 102:
                patternView.setVisibility(View.INVISIBLE);
                pinKeyboard.setVisibility(View.VISIBLE);
                pinIndicator.setVisibility(View.VISIBLE);

                titleView.setText(getResources().getString(R.string.j7));
                subtitleView.setText(getResources().getString(R.string.j6));

                break;
        }
    }
}
