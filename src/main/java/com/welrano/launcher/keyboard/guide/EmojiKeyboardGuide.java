/*
 * Guides the user through enabling this app's own input method and then choosing it as the default
 * keyboard, using a dialog-style activity driven by a small state machine. Each onStart resets the
 * step to START, and runStep advances the GuideStep value until a step shows a screen, opens
 * system settings or the picker, or finishes. A settings observer relaunches the guide once the
 * input method becomes enabled. When focus returns after the picker, the step becomes END or
 * CHOOSE_STEP depending on the chosen keyboard. Both guide screens attach a click listener built
 * with this activity.
 */
package com.welrano.launcher.keyboard.guide;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.ContentObserver;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.EventBus;
import com.drarerix.emoticon.love.screen.InputMethodUtils;
import com.drarerix.emoticon.love.screen.StepOneClickListener;
import com.drarerix.emoticon.love.screen.StepTwoClickListener;
import com.drarerix.emoticon.love.screen.DrawableFactory;
import com.drarerix.emoticon.love.screen.DisplayUtils2;
import com.drarerix.emoticon.love.screen.AnalyticsLogger;
import com.drarerix.emoticon.love.screen.BaseDialogActivityLite;
import com.drarerix.emoticon.love.screen.PermissionGuideView;
import com.drarerix.emoticon.love.screen.dialog.LauncherFloatWindowManager;
import com.drarerix.emoticon.love.screen.AutopilotLogger;

public class EmojiKeyboardGuide extends BaseDialogActivityLite {
    private static final String TAG = EmojiKeyboardGuide.class.getSimpleName();
    /**
     * Public, and read by runStep and onWindowFocusChanged; onStart sets it back to START each
     * time.
     */
    public GuideStep step;
    /**
     * Null until registerSettingsObserver first runs, created at most once, and unregistered in
     * onDestroy.
     */
    private ContentObserver settingsObserver;

    public EmojiKeyboardGuide() {
        this.step = GuideStep.START;
    }

    /**
     * Used by the settings observer; whichever instance ends up in front, onStart then runs the
     * steps again from START.
     */
    static void restartActivity(Activity activity) {
        Intent mIntent = new Intent();
        mIntent.setClass(activity, activity.getClass());
        // FLAG_ACTIVITY_CLEAR_TOP: an existing guide instance is brought back over
        // the settings screen instead of stacking a new copy.
        mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(mIntent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Starting over means that coming back from settings picks ENABLE_STEP or CHOOSE_STEP from
        // the current system state, not from the step held before.
        this.step = GuideStep.START;
        runStep();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.settingsObserver != null) {
            getContentResolver().unregisterContentObserver(this.settingsObserver);
        }
        // The enable hint shown over the settings goes with the guide.
        LauncherFloatWindowManager.getInstance().setShowing(false);
        LauncherFloatWindowManager.getInstance().refresh();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Only the SHOW_PICKER step reacts, when focus comes back after the system picker closes.
        // If another keyboard was chosen, the step becomes CHOOSE_STEP and the second screen is
        // shown again. If this app's keyboard was chosen, the event is posted, logged, and the
        // step becomes END, which finishes.
        if (hasFocus) {
            switch (this.step) {
                case SHOW_PICKER:
                    if (InputMethodUtils.isOwnInputMethodDefault()) {
                        EventBus.post("emoji_keyboard_selected");
                        AnalyticsLogger.logEvent("Keyboard_Set_Success", true);
                        AutopilotLogger.logTopicEvent("topic-1536904204150-678", "keyboard_set_success");
                        this.step = GuideStep.END;
                    } else {
                        this.step = GuideStep.CHOOSE_STEP;
                    }
                    runStep();
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Only START loops: it sets the step to CHOOSE_STEP when the input method is already enabled,
     * otherwise to ENABLE_STEP, and the next pass shows that screen. Every other step does one
     * action and stops, so a call takes at most two passes.
     */
    public final void runStep() {
        boolean shouldBreak = false;
        while (!shouldBreak) {
            this.step.name();
            switch (this.step) {
                case SHOW_PICKER:
                    // The step stays SHOW_PICKER while the picker is open, so onWindowFocusChanged
                    // can judge the choice once focus returns.
                    shouldBreak = true;
                    ((InputMethodManager) getSystemService("input_method")).showInputMethodPicker();
                    break;
                case START:
                    if (InputMethodUtils.isOwnInputMethodEnabled()) {
                        this.step = GuideStep.CHOOSE_STEP;
                        break;
                    } else {
                        this.step = GuideStep.ENABLE_STEP;
                        break;
                    }
                case END:
                    shouldBreak = true;
                    finish();
                    break;
                case ENABLE_STEP:
                    shouldBreak = true;
                    showEnableStep();
                    break;
                case SHOW_SETTING:
                    // The observer is registered before settings open, so enabling the keyboard
                    // there triggers the relaunch. The hint window is shown over the settings
                    // screen.
                    shouldBreak = true;
                    registerSettingsObserver();
                    requestEnableKeyboardFloat();
                    startActivity(new Intent("android.settings.INPUT_METHOD_SETTINGS"));
                    break;
                case CHOOSE_STEP:
                    shouldBreak = true;
                    showChooseStep();
                    break;
                default:
                    shouldBreak = true;
                    break;
            }
        }
    }

    /**
     * Called after each setContentView, so both guide screens hide the navigation bar.
     */
    private void hideSystemUi() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // API 19+ adds the immersive flag to the flags used below. Both hide the
            // navigation bar and lay out behind it.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }

    /**
     * Watches the secure setting listing enabled input methods, including descendant URIs. A
     * change relaunches the guide only if this app's method is now enabled, so other keyboard
     * changes do nothing. The null check stops a repeated SHOW_SETTING from registering a second
     * observer.
     */
    private void registerSettingsObserver() {
        if (this.settingsObserver == null) {
            this.settingsObserver = new ContentObserver(new Handler()) {
                @Override
                public final void onChange(boolean selfChange) {
                    super.onChange(selfChange);
                    if (InputMethodUtils.isOwnInputMethodEnabled()) {
                        AnalyticsLogger.logEvent("KeyboardAlertOne_Set_Success", true);
                        EmojiKeyboardGuide.restartActivity(EmojiKeyboardGuide.this);
                    }
                }
            };
            getContentResolver().registerContentObserver(Settings.Secure.getUriFor("enabled_input_methods"), true, this.settingsObserver);
        }
    }

    /**
     * First screen, shown while the input method is not enabled. The drawable's third argument is
     * half the button's layout height, so a 96 px high button passes 48.
     */
    private void showEnableStep() {
        AnalyticsLogger.logEvent("KeyboardAlertOne_Show", true);
        setContentView(R.layout.l9);
        hideSystemUi();
        highlightText((TextView) findViewById(R.id.as0));
        View steps = findViewById(R.id.as3);
        steps.setBackground(DrawableFactory.createDrawable(-11465, -670720, steps.getLayoutParams().height / 2, true, true));
        steps.setOnClickListener(new StepOneClickListener(this));
    }

    /**
     * Second screen, for making the enabled keyboard the default. It has the same text highlight
     * and button styling as the first, but a different layout, button id and listener.
     */
    private void showChooseStep() {
        AnalyticsLogger.logEvent("KeyboardAlertTwo_Show", true);
        setContentView(R.layout.l8);
        hideSystemUi();
        highlightText((TextView) findViewById(R.id.as0));
        View steps = findViewById(R.id.as1);
        steps.setBackground(DrawableFactory.createDrawable(-11465, -670720, steps.getLayoutParams().height / 2, true, true));
        steps.setOnClickListener(new StepTwoClickListener(this));
    }

    private void requestEnableKeyboardFloat() {
        LauncherFloatWindowManager.getInstance().show(this, LauncherFloatWindowManager.FloatWindowType.ENABLE_KEYBOARD, false);
    }

    /**
     * Styles only the first occurrence of the keyword inside the source text. For example, a
     * keyword of length 5 found at index 10 gets the span 10 to 15. If the keyword is absent,
     * indexOf gives -1, the check fails, and the text is set without spans.
     */
    private void highlightText(TextView textView) {
        Resources resources = getResources();
        String source = resources.getString(R.string.xz);
        String keyword = resources.getString(R.string.y0);
        SpannableString spanner = new SpannableString(source);
        int start = source.indexOf(keyword);
        int end = keyword.length() + start;
        if (start >= 0 && start < source.length() && end >= 0 && end <= source.length()) {
            // The size factor makes the keyword about 4.8% larger.
            spanner.setSpan(new ForegroundColorSpan(-13288), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spanner.setSpan(new RelativeSizeSpan(1.0476191f), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        textView.setText(spanner);
    }

    /**
     * SHOW_SETTING and SHOW_PICKER are never assigned inside this class, so runStep reaches them
     * only after step is set from outside.
     */
    public enum GuideStep {
        START,
        ENABLE_STEP,
        SHOW_SETTING,
        CHOOSE_STEP,
        SHOW_PICKER,
        END
    }

    /**
     * Hint overlay that starts invisible. On large screens it shifts one child 140 dp to the left.
     */
    public static final class EmojiKeyboardHintView extends PermissionGuideView {
        public EmojiKeyboardHintView(Context context) {
            super(context);
            View.inflate(context, R.layout.l_, this);
            // INVISIBLE keeps its layout space until it is shown.
            setVisibility(View.INVISIBLE);
            if (DisplayUtils2.isLargeScreen()) {
                findViewById(R.id.a_r).setTranslationX(-DisplayUtils2.dpToPx(140.0f));
            }
        }

        @Override
        public final boolean isDismissable() {
            return true;
        }
    }
}
