/*
 * Sets, confirms or checks the hide apps unlock pattern. Intent extras pick the mode: with
 * request_verify and a stored pattern the user first draws that pattern, otherwise they draw a new
 * one. PatternCallback drives the steps: a drawn pattern becomes the one the UnlockPatternView
 * verifies next, and a verified match saves it, moves on to setting a new one, or finishes. The
 * content is laid out full screen, with top padding and a bottom margin computed on the first
 * layout pass. onStart and onStop post 100 and -100 on the event bus.
 */
package com.drarerix.emoticon.love.screen.desktop.hideapps;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarerix.emoticon.love.screen.ActivityUtils;
import com.drarerix.emoticon.love.screen.BaseDialogActivityLite;
import com.drarerix.emoticon.love.screen.ColorCompat;
import com.drarerix.emoticon.love.screen.DisplayUtils2;
import com.drarerix.emoticon.love.screen.EventBus;
import com.drarerix.emoticon.love.screen.FeatureFlags2;
import com.drarerix.emoticon.love.screen.HideAppsPrefs;
import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.ScreenResult;
import com.drarerix.emoticon.love.screen.ToolbarHelper;

public class HideAppsSetPasswordActivity extends BaseDialogActivityLite {
    private View rootView;
    private TextView titleView;
    private TextView hintView;

    /**
     * Pattern the view currently verifies against: the stored one in verify mode, the first
     * drawing while confirming, or null while waiting for a fresh drawing.
     */
    private String password;
    /**
     * True only while the stored pattern still needs checking; cleared once it matches.
     */
    private boolean requestVerify;
    /**
     * Defaults to true; when true a new pattern is set after verification, and when false
     * verification alone ends the screen.
     */
    private boolean requestPassword;
    private boolean fromResetItem;
    private String fromSource;
    private UnlockPatternView patternView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ck);

        rootView = findViewById(R.id.l_);
        // Top padding of the status bar height keeps content below it, because onAttachedToWindow
        // lays the content out full screen.
        rootView.setPadding(0, DisplayUtils2.getStatusBarHeight(this), 0, 0);

        patternView = (UnlockPatternView) findViewById(R.id.x3);
        patternView.setResultListener(new PatternCallback());
        titleView = (TextView) findViewById(R.id.x2);
        hintView = (TextView) findViewById(R.id.x4);
        hintView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Clearing the pending pattern lets the user restart the new pattern from the
                // first drawing.
                password = null;
                patternView.setPasswordToVerify(password);
                titleView.setText(R.string.aat);
                hintView.setVisibility(View.INVISIBLE);
            }
        });

        Intent intent = getIntent();
        requestVerify = intent.getBooleanExtra("request_verify", false);
        requestPassword = intent.getBooleanExtra("request_password", true);
        fromResetItem = intent.getBooleanExtra("from_reset_item", false);
        fromSource = intent.getStringExtra("from");

        password = HideAppsPrefs.getPassword();
        // Verify mode applies only when it is asked for and a pattern is stored; otherwise
        // request_verify is dropped and the user sets a new pattern.
        if (requestVerify && !TextUtils.isEmpty(password)) {
            titleView.setText(R.string.nb);
            patternView.setPasswordToVerify(password);
        } else {
            requestVerify = false;
            titleView.setText(R.string.aat);
        }

        // Title: verify then set gives wy, verify only gives wx, set only gives x0.
        ToolbarHelper.setup(this, requestVerify ? requestPassword ? R.string.wy : R.string.wx : R.string.x0)
                .setBackgroundColor(ColorCompat.getColor(this, R.color.jv));
        ActivityUtils.setupStatusBar(this, ColorCompat.getColor(this, R.color.jv));
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        FeatureFlags2.applyToActivity(this);
        View contentView = findViewById(android.R.id.content);
        contentView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        titleView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public final void onGlobalLayout() {
                View view = findViewById(R.id.v0);
                // Puts the view a quarter of the free vertical space above the bottom; e.g.
                // heightPixels 1920 and a view 800 px tall give a 280 px margin.
                int bottom = (int) ((getResources().getDisplayMetrics().heightPixels - view.getHeight()) * 0.25);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
                layoutParams.bottomMargin = bottom;
                view.setLayoutParams(layoutParams);

                // Removed after the first pass so the margin isn't recomputed on every layout; the
                // method name changed at API 16, hence the branch.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    titleView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    titleView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStart() {
        super.onStart();
        ScreenResult screenResult = new ScreenResult();
        // 100 on start and -100 on stop tell listeners of this key whether the screen is visible.
        screenResult.putInt("notify_hide_apps_settings_status", 100);
        EventBus.post("notify_hide_apps_settings_status", screenResult);
    }

    @Override
    public void onStop() {
        super.onStop();
        ScreenResult screenResult = new ScreenResult();
        screenResult.putInt("notify_hide_apps_settings_status", -100);
        EventBus.post("notify_hide_apps_settings_status", screenResult);
    }

    final class PatternCallback implements UnlockPatternView.PatternResultListener {
        private PatternCallback() {
        }

        @Override
        public final void onPatternComplete(String pattern) {
            // An empty result shows an error title and plays animateError on it, keeping the
            // current pattern.
            if (TextUtils.isEmpty(pattern)) {
                titleView.setText(R.string.aas);
                UnlockPatternView.animateError(titleView);
            } else {
                // The first drawing is held and handed to the view, so the next drawing is checked
                // against it as a confirmation.
                password = pattern;
                patternView.setPasswordToVerify(password);
                titleView.setText(R.string.aav);
                hintView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public final void onPatternVerified(boolean correct) {
            if (correct) {
                // A match in verify mode means the stored pattern was entered correctly.
                if (requestVerify) {
                    requestVerify = false;
                    password = null;
                    patternView.setPasswordToVerify(password);
                    if (requestPassword) {
                        titleView.setText(R.string.aat);
                    } else if ("hide_apps".equals(fromSource)) {
                        // Opening the hidden apps only asks for the pattern, which stays.
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        // Verification only, from any other source: the stored pattern is removed
                        // before finishing.
                        HideAppsPrefs.clearPassword();
                        finish();
                    }
                } else {
                    // A match outside verify mode confirms the new pattern; it is saved only when
                    // request_password is set, and the screen finishes either way.
                    if (requestPassword) {
                        HideAppsPrefs.savePassword(password);
                        titleView.setText(R.string.aau);
                    }
                    finish();
                }
            } else {
                // On a mismatch the pattern to verify stays the same, so the user can try again.
                titleView.setText(R.string.aar);
                UnlockPatternView.animateError(titleView);
            }
        }
    }
}
