/*
 * Shows a dialog explaining how to set the app as the default home, with its instruction layout
 * chosen from the current SetAsDefaultStrategy method and inflated into a ViewStub. For the
 * SELECT_LAUNCHER_THEN_TAP_CHANGE layout, a Lottie animation's start and repeat events schedule
 * fade runnables on a Handler. Click listeners built with this activity handle cancel, close and
 * confirm. onSetDefaultChosen starts the set-as-default step, finishes the dialog and logs an
 * analytics event whose keys depend on the launch source. onDestroy drops pending callbacks so
 * nothing fires after the dialog is gone.
 */
package com.drarerix.emoticon.love.screen.dialog;

import android.animation.Animator;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.drarerix.emoticon.love.screen.ActivityLifecycleMonitor;
import com.drarerix.emoticon.love.screen.AnalyticsLogger;
import com.drarerix.emoticon.love.screen.BaseDialogActivity;
import com.drarerix.emoticon.love.screen.DefaultLauncherChecker;
import com.drarerix.emoticon.love.screen.DefaultWarningCancelListener;
import com.drarerix.emoticon.love.screen.DefaultWarningCloseListener;
import com.drarerix.emoticon.love.screen.DefaultWarningConfirmListener;
import com.drarerix.emoticon.love.screen.DefaultWarningFadeInRunnable;
import com.drarerix.emoticon.love.screen.DefaultWarningFadeOutRunnable;
import com.drarerix.emoticon.love.screen.DrawableFactory;
import com.drarerix.emoticon.love.screen.FeatureFlags2;
import com.drarerix.emoticon.love.screen.Launcher;
import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.SetAsDefaultStrategy;
import com.drarerix.emoticon.love.screen.SimpleAnimatorListener;
import com.drarerix.emoticon.love.screen.WizardMode;

public class SetAsDefaultWarningActivity extends BaseDialogActivity {
   static final String TAG = SetAsDefaultWarningActivity.class.getSimpleName();

    /**
     * Created only for the animated layout; it stays null otherwise, which onDestroy checks.
     */
    Handler handler;

    /**
     * Indexed positionally by the switch below, so reordering entries changes which layout each
     * method gets.
     */
    private int[] layoutIds = {
            R.layout.m0,
            R.layout.m1,
            R.layout.m2,
            R.layout.ly,
            R.layout.lz,
            R.layout.m3
    };

    /**
     * Decides in onSetDefaultChosen which analytics event and labels are logged.
     */
    private DefaultLauncherChecker.Source source;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dh);

        // Defaults to 0 when the intent carries no such extra.
        int sourceInt = getIntent().getIntExtra("show.set.default.source", 0);
        this.source = DefaultLauncherChecker.Source.fromIndex(sourceInt);

        View parent = findViewById(R.id.a2f);
        // Both axes animate to scale 1 over 320 ms.
        parent.animate().scaleX(1f).setDuration(320).start();
        parent.animate().scaleY(1f).setDuration(320).start();

        // refresh runs before getMethod here and before getLayoutName in onSetDefaultChosen.
        SetAsDefaultStrategy.refresh();
        SetAsDefaultStrategy.SetAsDefaultMethod method = SetAsDefaultStrategy.getMethod();

        int layoutId;

        // Any method not listed falls back to layoutIds[0], the same layout as SELECT_LAUNCHER; a
        // null method would throw NullPointerException at this switch.
        switch (method) {
            case SELECT_LAUNCHER:
                layoutId = layoutIds[0];
                break;
            case SELECT_LAUNCHER_SETTINGS:
                layoutId = layoutIds[1];
                break;
            case SELECT_LAUNCHER_THEN_TAP_ALWAYS:
                layoutId = layoutIds[2];
                break;
            case TAP_ALWAYS:
                layoutId = layoutIds[3];
                break;
            case CHOOSE_DEFAULT_THEN_SELECT_LAUNCHER:
                layoutId = layoutIds[4];
                break;
            case SELECT_LAUNCHER_THEN_TAP_CHANGE:
                layoutId = layoutIds[5];
                break;
            default:
                layoutId = layoutIds[0];
                break;
        }

        ViewStub viewStub = (ViewStub) findViewById(R.id.a2g);
        viewStub.setLayoutResource(layoutId);
        // inflate replaces the stub in the hierarchy and returns the inflated root, which receives
        // the cancel listener below.
        View layout = viewStub.inflate();

        // Animated layout is special and needs to be handled logically. Other kinds of layouts are all static ones.
        if(method == SetAsDefaultStrategy.SetAsDefaultMethod.SELECT_LAUNCHER_THEN_TAP_CHANGE) {
            handler = new Handler();

            // Looked up across the whole window after inflation; it is null if the layout lacks
            // this id, and the listener checks for that.
            animatedView = findViewById(R.id.avk);

            LottieAnimationView lottieView = (LottieAnimationView) findViewById(R.id.atl);
            lottieView.addAnimatorListener(new SimpleAnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    if (animatedView != null) {
                        // Posts DefaultWarningFadeInRunnable 1920 ms and
                        // DefaultWarningFadeOutRunnable 3920 ms after the animation starts, 2000
                        // ms apart; each repeat queues the same pair again.
                        handler.postDelayed(new DefaultWarningFadeInRunnable(SetAsDefaultWarningActivity.this), 1920);
                        handler.postDelayed(new DefaultWarningFadeOutRunnable(SetAsDefaultWarningActivity.this), 3920);
                    }
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                    if (animatedView != null) {
                        handler.postDelayed(new DefaultWarningFadeInRunnable(SetAsDefaultWarningActivity.this), 1920);
                        handler.postDelayed(new DefaultWarningFadeOutRunnable(SetAsDefaultWarningActivity.this), 3920);
                    }
                }
            });
        }


        layout.setOnClickListener(new DefaultWarningCancelListener(this));

        String contentText = getResources().getString(R.string.aab);
        // Fills the format placeholder in string aab with the text of string c5h.
        contentText = String.format(contentText, getResources().getString(R.string.c5h));
        TextView textView = findViewById(R.id.v0);
        textView.setText(contentText);
        // Lets text longer than the TextView scroll inside it.
        textView.setMovementMethod(new ScrollingMovementMethod());

        // Opaque white card and a near-white 0xFFFCFCFC inner panel, both with corner radius from
        // dimension kp.
        findViewById(R.id.a2f).setBackgroundDrawable(DrawableFactory.createDrawable(0xFFFFFFFF, 0xFFFFFFFF, getResources().getDimension(R.dimen.kp), false, false));
        findViewById(R.id.avf).setBackgroundDrawable(DrawableFactory.createDrawable(0xFFFCFCFC, 0xFFFCFCFC, getResources().getDimension(R.dimen.kp), false, false));

        View positiveButton = findViewById(R.id.a2i);
        // Opaque blue ripple background using dimension jz for its radius.
        positiveButton.setBackgroundDrawable(DrawableFactory.createRipple(0xFF4689FF, getResources().getDimension(R.dimen.jz), true));

        findViewById(R.id.avh).setOnClickListener(new DefaultWarningCloseListener(this));
        positiveButton.setOnClickListener(new DefaultWarningConfirmListener(this));

        FeatureFlags2.applyWindowFlags(getWindow());
    }

    /**
     * Public and set only for the animated layout; null otherwise, which the listener and
     * onDestroy check.
     */
    public View animatedView;

    /**
     * positiveClick only picks the analytics label: Button_Clicked when true, Animation_Clicked
     * when false.
     */
    public final void onSetDefaultChosen(boolean positiveClick) {
        ActivityLifecycleMonitor activityLifecycleMonitor = ActivityLifecycleMonitor.getInstance();
        Launcher launcher = activityLifecycleMonitor.createdLauncher;

        // With a created launcher, the checker always starts with source OPENING whatever
        // this.source is; without one, WizardMode.setAsDefault is called with -1.
        if (launcher != null) {
            DefaultLauncherChecker checker = DefaultLauncherChecker.getInstance();
            Launcher.LauncherAction action = new Launcher.LauncherAction(launcher, false);
            checker.start(action, DefaultLauncherChecker.Source.OPENING);
        } else {
            WizardMode.setAsDefault(this, -1, false);
        }

        // finish only schedules the close, so the logging below still runs.
        finish();

        if (source == DefaultLauncherChecker.Source.OPENING) {
            String[] values = {"type", SetAsDefaultStrategy.getLayoutName(),
                    "type2", positiveClick ? "Button_Clicked" : "Animation_Clicked"};

            AnalyticsLogger.logEvent("Opening_SetAsHome_NewSetDefaultAlert_Clicked", values);
        } else {
            // Stays null for any source other than ALL_APPS_BANNER or SETTINGS and is logged as a
            // null value under type2.
            String keyToNotationMap2 = null;

            switch (source) {
                case ALL_APPS_BANNER:
                    keyToNotationMap2 = "AppDrawer_SetAsHome";
                    break;
                case SETTINGS:
                    keyToNotationMap2 = "LauncherSettings_SetAsHome";
                    break;
            }

            // Keys and values alternate; from SETTINGS with a button tap this gives type1 layout
            // name, type2 LauncherSettings_SetAsHome, type3 Button_Clicked.
            String[] values = {"type1", SetAsDefaultStrategy.getLayoutName(),
                    "type2", keyToNotationMap2,
                    "type3", positiveClick ? "Button_Clicked" : "Animation_Clicked"};

            AnalyticsLogger.logEvent("Other_SetAsHome_NewSetDefaultAlert_Clicked", values);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (handler != null) {
            // A null token removes every pending callback, so queued fade runnables never run
            // after destroy.
            handler.removeCallbacksAndMessages(null);
        }

        if (animatedView != null) {
            // Stops any view animation still running on it.
            animatedView.clearAnimation();
        }
    }
}
