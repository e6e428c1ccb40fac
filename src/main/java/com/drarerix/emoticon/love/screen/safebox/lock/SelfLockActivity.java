/*
 * Guards entry to a screen behind the stored password, showing either a pattern grid or a PIN
 * keypad depending on PasswordSettings.getPasswordStyle(). Both input paths compare the entry with
 * the stored password. On a match the activity sets RESULT_OK with its current intent, records the
 * current session token through LockGuardActivity.setUnlockToken and finishes. On a mismatch it
 * shows the error state, plays one shared error animation on the two titles and calls
 * onWrongAttempt. onResume closes the screen without prompting when that token already matches the
 * session or no password is set, and updateMenu hides the whole menu view when neither of its
 * items is visible.
 */
package com.drarerix.emoticon.love.screen.safebox.lock;

import android.app.Activity;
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

import com.drarerix.emoticon.love.screen.ActivityUtils;
import com.drarerix.emoticon.love.screen.DisplayUtils2;
import com.drarerix.emoticon.love.screen.FeatureConfig;
import com.drarerix.emoticon.love.screen.LockGuardActivity;
import com.drarerix.emoticon.love.screen.LockSession;
import com.drarerix.emoticon.love.screen.MenuModel;
import com.drarerix.emoticon.love.screen.PasswordSettings;
import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.SafeBoxBaseActivity;
import com.drarerix.emoticon.love.screen.applock.AppLockProvider;
import com.drarerix.emoticon.love.screen.applock.forgetpassword.ForgetPasswordActivity;
import com.drarerix.emoticon.love.screen.applock.lockscreen.SnapSurfaceView;
import com.drarerix.emoticon.love.screen.applock.view.LockPatternView;
import com.drarerix.emoticon.love.screen.applock.view.PINIndicatorView;
import com.drarerix.emoticon.love.screen.applock.view.PINKeyboardView;
import com.drarerix.emoticon.love.screen.dialog.LauncherFloatWindowManager;

/**
 * Implements the snap surface's listener so the camera view can report a taken photo, a camera
 * failure or a permission request back to this activity.
 */
public class SelfLockActivity extends SafeBoxBaseActivity implements SnapSurfaceView.OnPhotoTakenListener {

    private ActionMenuView actionMenu;
    LockPatternView LockPattern;
    PINIndicatorView PINIndicator;
    private PINKeyboardView mPINKeyboardView;
    private SnapSurfaceView snapSurface;
    TextView title;
    TextView subTitle;
    /**
     * Read from the launch intent in onCreate; onKeyDown uses it to decide whether a back press is
     * consumed here or also passed to the superclass.
     */
    private boolean launchedFromFloatWindow;
    /**
     * Set from the same launch intent; when true, onCreate finishes the activity right after
     * building it.
     */
    private boolean popForgetPasswordHint;

    /**
     * Set back to 0 on every onStart.
     */
    private int attemptCount = 0;
    /**
     * Loaded lazily by whichever wrong-input branch runs first, then reused by both the pattern
     * and PIN paths; its end listener clears the PIN indicator.
     */
    Animation errorAnim;

    // Called after every wrong attempt; currently does nothing.
    static void onWrongAttempt() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ew);
        // On API 19 and up the window draws under translucent system bars, so the root view is
        // padded by the status bar height to keep the toolbar below it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            int statusbarHeight = DisplayUtils2.getStatusBarHeight(SelfLockActivity.this);
            getWindow().getDecorView().findViewById(R.id.a9a).setPadding(0, statusbarHeight, 0, 0);
        }
        Toolbar toolbar = (Toolbar) findViewById(R.id.a9c);
        setSupportActionBar(toolbar);
        getDelegate().getSupportActionBar().setTitle(R.string.a8j);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the toolbar's navigation icon counts as giving up, so the caller
                // receives RESULT_CANCELED.
                SelfLockActivity.this.setResult(Activity.RESULT_CANCELED);
                SelfLockActivity.this.finish();
            }
        });

        snapSurface = (SnapSurfaceView) findViewById(R.id.a9b);
        assert snapSurface != null;
        // Register before any photo is taken so the callbacks below can hide the surface or ask
        // for permissions.
        snapSurface.setOnPhotoTakenListener(SelfLockActivity.this);

        LockPattern = (LockPatternView) findViewById(R.id.a9h);
        PINIndicator = (PINIndicatorView) findViewById(R.id.a9i);
        mPINKeyboardView = (PINKeyboardView) findViewById(R.id.a9j);
        LockPattern.setLineColor(Color.argb(0xff, 0xff, 0xff, 0xff));
        LockPattern.setGestureFinishListener(new LockPatternView.OnGestureFinishListener() {
            @Override
            public void onGestureFinished(int nodeCount, String passcode) {
                // Patterns shorter than four nodes are rejected without a comparison. For example,
                // 3 nodes gives the error state plus animation, while 0 nodes, a touch that joined
                // no node, only sets the error state with no animation and no onWrongAttempt call.
                if (nodeCount < 4) {
                    // 3: wrong input
                    LockPattern.setState(3);
                    if (nodeCount > 0) {
                        if (errorAnim == null) {
                            errorAnim = AnimationUtils.loadAnimation(SelfLockActivity.this, R.anim.t);
                            errorAnim.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {

                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    PINIndicator.reset();
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {

                                }
                            });
                        }
                        title.startAnimation(errorAnim);
                        subTitle.startAnimation(errorAnim);
                        onWrongAttempt();
                    }
                } else if (passcode.equals(PasswordSettings.getGesturePassword())) {
                    // 2: correct input
                    LockPattern.setState(2);
                    // Reached only for four or more nodes that equal the stored gesture password.
                    // The recorded token makes the comparison in onResume true on later resumes
                    // within the same session, so the screen closes by itself.
                    setResult(RESULT_OK);
                    overridePendingTransition(0, R.anim.s);
                    setResult(Activity.RESULT_OK, getIntent());
                    LockGuardActivity.setUnlockToken(LockSession.currentToken());
                    finish();
                } else {
                    // A pattern of valid length with the wrong code gets the same error handling
                    // as a short one, but always with the animation.
                    LockPattern.setState(3);
                    if (errorAnim == null) {
                        errorAnim = AnimationUtils.loadAnimation(SelfLockActivity.this, R.anim.t);
                        errorAnim.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                PINIndicator.reset();
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                    }
                    title.startAnimation(errorAnim);
                    subTitle.startAnimation(errorAnim);
                    onWrongAttempt();
                }
            }
        });
        // The keypad only edits the indicator; the indicator itself decides when the PIN is
        // complete and calls onPINFinished.
        mPINKeyboardView.setOnKeyboardClickListener(new PINKeyboardView.KeyboardListener() {
            @Override
            public void onKeyClicked(int number) {
                // negative values mean the delete key
                if (number >= 0) {
                    PINIndicator.append(number);
                } else {
                    PINIndicator.removeLast();
                }
            }
        });

        PINIndicator.setOnPINFinishedListener(new PINIndicatorView.OnPINFinishedListener() {
            @Override
            public void onPINFinished(String passcode) {
                // The PIN path succeeds the same way as the pattern path: result OK with the
                // intent, token recorded, then finish.
                if (passcode.equals(PasswordSettings.getPinPassword())) {
                    PINIndicator.setState(2);
                    setResult(RESULT_OK);
                    overridePendingTransition(0, R.anim.s);
                    setResult(Activity.RESULT_OK, getIntent());
                    LockGuardActivity.setUnlockToken(LockSession.currentToken());
                    finish();
                    // finish() does not destroy the activity at once, so the entered digits are
                    // cleared from the view here as well.
                    PINIndicator.reset();
                } else {
                    // On a wrong PIN the digits stay visible in the error state until the error
                    // animation ends and its listener resets the indicator.
                    PINIndicator.setState(3);
                    if (errorAnim == null) {
                        errorAnim = AnimationUtils.loadAnimation(SelfLockActivity.this, R.anim.t);
                        errorAnim.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                PINIndicator.reset();
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                    }
                    title.startAnimation(errorAnim);
                    subTitle.startAnimation(errorAnim);
                    onWrongAttempt();
                }
            }
        });

        // The listeners above only read these two fields when input arrives, which happens after
        // onCreate has returned.
        title = (TextView) findViewById(R.id.a9f);
        subTitle = (TextView) findViewById(R.id.a9g);

        actionMenu = (ActionMenuView) findViewById(R.id.a9d);
        getMenuInflater().inflate(R.menu.f, actionMenu.getMenu());
        // Hides the forget item right after inflation; updateMenu applies the same feature check
        // again.
        if (!FeatureConfig.isForgetPasswordEnabled()) {
            actionMenu.getMenu().findItem(R.id.bg0).setVisible(false);
        }
        MenuModel.of(actionMenu).setCallback(new MenuModel.MenuItemClickListener() {
            @Override
            public void onMenuModeChange(MenuModel menu) {

            }

            @Override
            public boolean onMenuItemSelected(MenuModel menu, MenuItem item) {
                boolean ret = true;
                switch (item.getItemId()) {
                    case R.id.bg0:
                        // Opens the recovery screen with the hint flag set and closes this lock
                        // screen.
                        startActivity(new Intent(SelfLockActivity.this, ForgetPasswordActivity.class)
                                .putExtra("INTENT_EXTRA_POP_FORGET_PASSWORD_HINT_DIALOG", true)
                        );
                        finish();
                        break;
                    case R.id.bg1:
                        // Flips the stored path-hidden flag, applies it to the pattern view and
                        // relabels the item: jo while hidden, io while shown, the same titles
                        // updateMenu picks.
                        AppLockProvider.setPathHidden(!AppLockProvider.isPathHidden());
                        LockPattern.setPathHide(AppLockProvider.isPathHidden());
                        if (AppLockProvider.isPathHidden()) {
                            item.setTitle(getString(R.string.jo));
                        } else {
                            item.setTitle(getString(R.string.io));
                        }
                        break;
                    default:
                        // Unknown items return false so they are not reported as handled.
                        ret = false;
                        break;
                }
                return ret;
            }
        });
        updateMenu();

        Intent data = getIntent();
        if (data != null) {
            // Both flags default to false when the extras are absent.
            launchedFromFloatWindow = data.getBooleanExtra(
                    "INTENT_EXTRA_LAUNCH_FROM_FLOAT_WINDOW", false);
            popForgetPasswordHint = data.getBooleanExtra("INTENT_EXTRA_POP_FORGET_PASSWORD_HINT_DIALOG", false);
            if (popForgetPasswordHint) {
                finish();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs each time the screen becomes visible, so a password style changed elsewhere is
        // reflected before input starts.
        attemptCount = 0;
        refreshLockViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Equal tokens mean this session has already been unlocked; with no password set there is
        // nothing to check. In both cases the screen closes, and the float window is hidden
        // whether or not it closes.
        if (LockSession.currentToken()
                == LockGuardActivity.getUnlockToken() || !PasswordSettings.isPasswordSet()) {
            finish();
        }
        LauncherFloatWindowManager.getInstance().setShowing(false);
        LauncherFloatWindowManager.getInstance().dismiss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (snapSurface != null) {
            // The camera is held by the snap surface, so it is released here when the activity is
            // destroyed.
            snapSurface.releaseCamera();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            // A null intent keeps the old one; otherwise getIntent() in the success paths returns
            // the newest. The two flags read in onCreate are not read again here.
            setIntent(intent);
        }
        updateMenu();
        refreshLockViews();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        // Back always cancels and finishes. It is consumed here unless the screen came from the
        // float window; in that case, and for every other key, result is still false, so the
        // superclass handles the event.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(RESULT_CANCELED);
            finish();
            if (!launchedFromFloatWindow) {
                return true;
            }
        }
        if (!result) {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
    }

    @Override
    public final void onPhotoTaken() {
        // A taken photo and a camera failure both just hide the preview surface.
        snapSurface.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void onCameraFailed() {
        snapSurface.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void onRequestPermission() {
        // Asks for permissions with request code 0.
        ActivityUtils.requestPermissions(SelfLockActivity.this, 0);
    }

    @Override
    public final boolean isLockEnabled() {
        // The lock counts as enabled exactly when a password is stored.
        return PasswordSettings.isPasswordSet();
    }

    /**
     * The show-pattern item is visible only for the pattern style, titled from the path-hidden
     * flag. Style values other than 101 and 102 leave its visibility and title as they were.
     */
    private void updateMenu() {
        MenuItem showPattern = actionMenu.getMenu().findItem(R.id.bg1);
        switch (PasswordSettings.getPasswordStyle()) {
            case 101: // pattern
                showPattern.setVisible(true);
                if (AppLockProvider.isPathHidden()) {
                    showPattern.setTitle(getString(R.string.jo));
                } else {
                    showPattern.setTitle(getString(R.string.io));
                }
                break;
            case 102: // PIN
                showPattern.setVisible(false);
                break;
        }
        MenuItem forget = actionMenu.getMenu().findItem(R.id.bg0);
        // Forget follows the feature check. Together with the show-pattern item it decides
        // whether the overflow entry bfz and the whole menu view are shown.
        forget.setVisible(FeatureConfig.isForgetPasswordEnabled());

        if (!forget.isVisible() && !showPattern.isVisible()) {
            actionMenu.getMenu().findItem(R.id.bfz).setVisible(false);
            actionMenu.setVisibility(View.GONE);
        } else {
            actionMenu.setVisibility(View.VISIBLE);
            actionMenu.getMenu().findItem(R.id.bfz).setVisible(true);
        }
    }

    /**
     * Switches the views to the current style first, then clears any leftover input.
     */
    private void refreshLockViews() {
        updateModeViews();
        resetLockViews();
    }

    private void resetLockViews() {
        // Only turns path hiding on; when the flag is false the pattern view keeps its current
        // setting.
        if (AppLockProvider.isPathHidden()) {
            LockPattern.setPathHide(true);
        }
        PINIndicator.reset();

    }

    /**
     * Style values other than 101 and 102 leave visibility and titles unchanged.
     */
    private void updateModeViews() {
        switch (PasswordSettings.getPasswordStyle()) {
            case 101: // pattern
                LockPattern.setVisibility(View.VISIBLE);
                mPINKeyboardView.setVisibility(View.INVISIBLE);
                PINIndicator.setVisibility(View.INVISIBLE);
                title.setText(getResources().getString(R.string.j5));
                subTitle.setText(getResources().getString(R.string.j4));
                break;
            case 102: // PIN
                LockPattern.setVisibility(View.INVISIBLE);
                mPINKeyboardView.setVisibility(View.VISIBLE);
                PINIndicator.setVisibility(View.VISIBLE);
                title.setText(getResources().getString(R.string.j7));
                subTitle.setText(getResources().getString(R.string.j6));
                break;
        }
    }

}
