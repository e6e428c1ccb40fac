/*
 * Shows a screen that asks for phone-state and contacts access, and when it is done it logs which
 * of the two were granted and fades itself out. Its allow and skip buttons get their click
 * listeners in onFinishInflate. setHost supplies the Activity used for the permission checks and
 * has to run before reportAccessAndDismiss. The DismissListener is told in two steps: onDismiss
 * right away, then onDismissComplete when the 533 ms container fade ends.
 */
package com.drarerix.emoticon.love.screen.welcome;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltaria.assistant.receiver.IncomingCallReceiver;
import com.drarerix.emoticon.love.screen.AllowPermissionClickListener;
import com.drarerix.emoticon.love.screen.AnalyticsLogger;
import com.drarerix.emoticon.love.screen.AppContext2;
import com.drarerix.emoticon.love.screen.BallsHelper;
import com.drarerix.emoticon.love.screen.BezierInterpolators;
import com.drarerix.emoticon.love.screen.CallPermissionReporter;
import com.drarerix.emoticon.love.screen.DismissListener;
import com.drarerix.emoticon.love.screen.DisplayUtils2;
import com.drarerix.emoticon.love.screen.DrawableFactory;
import com.drarerix.emoticon.love.screen.LauncherApplication;
import com.drarerix.emoticon.love.screen.PermissionChecker;
import com.drarerix.emoticon.love.screen.PrefsManager;
import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.SimpleAnimatorListener;
import com.drarerix.emoticon.love.screen.SkipPermissionClickListener;
import com.drarerix.emoticon.love.screen.WelcomeHost;

public class CommonRequestPermissionLayout extends RelativeLayout {
    public Activity activity;

    View container;
    TextView actionButton;

    private DismissListener dismissListener;

    /**
     * Easing curve for the container fade only; the action button's fade keeps the default
     * interpolator.
     */
    Interpolator interpolator = BezierInterpolators.create(0.29F, 0.14F, 0.89F, 0.53F);

    public CommonRequestPermissionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Both permissions must be granted.
     */
    public static boolean checkPermissions(Context context) {
        boolean readPhoneStateGranted = PermissionChecker.checkSelfPermission(context, "android.permission.READ_PHONE_STATE") == PackageManager.PERMISSION_GRANTED;
        boolean readContactsGranted = PermissionChecker.checkSelfPermission(context, "android.permission.READ_CONTACTS") == PackageManager.PERMISSION_GRANTED;
        return readPhoneStateGranted && readContactsGranted;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        actionButton = (TextView) findViewById(R.id.nf);
        container = findViewById(R.id.v0);
        actionButton.setOnClickListener(new AllowPermissionClickListener(this));
        findViewById(R.id.asz).setOnClickListener(new SkipPermissionClickListener(this));
        TextView tvDesc = (TextView) findViewById(R.id.at1);
        // The description view is optional in the layout; when it is present, resource a5e is used
        // as a format string with c5h as its argument.
        if (tvDesc != null) {
            tvDesc.setText(String.format(getResources().getString(R.string.a5e), getResources().getString(R.string.c5h)));
        }
        if (!LauncherApplication.isWhiteButtonTheme() && !LauncherApplication.isSecondaryTheme() && !LauncherApplication.isTertiaryTheme() &&
                !LauncherApplication.isQuaternaryTheme() && !LauncherApplication.isQuinaryTheme()) {
            LauncherApplication.applyDefaultTheme();
        }
        final BallsHelper ballsHelper = new BallsHelper(this);
        ballsHelper.start();
        // The two theme checks are independent, so if both hold, the white background set
        // afterwards replaces the red one.
        if (LauncherApplication.isRedButtonTheme()) {
            actionButton.setBackground(DrawableFactory.createRipple(0xFFFF3A6F, DisplayUtils2.dpToPx(23.0F), true));
        }
        if (LauncherApplication.isWhiteButtonTheme()) {
            actionButton.setBackground(DrawableFactory.createRipple(0xFFFFFFFF, DisplayUtils2.dpToPx(22.0F), true));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Runs on every detach, however the layout was removed, so the retry-in-start-up
        // preference ends up false each time.
        PrefsManager.getInstance(AppContext2.context).putBoolean("PREF_KEY_REQUEST_PERMISSION_RETRY_IN_START_UP", false);
    }

    void setHost(WelcomeHost host) {
        // The host's context must be an Activity, otherwise this cast throws ClassCastException.
        activity = (Activity) host.getContext();
    }

    void setOnDismissListener(DismissListener listener) {
        dismissListener = listener;
    }

    public final void reportAccessAndDismiss() {
        boolean phoneGranted = PermissionChecker.checkSelfPermission(activity, "android.permission.READ_PHONE_STATE") == PackageManager.PERMISSION_GRANTED;
        boolean contactsGranted = PermissionChecker.checkSelfPermission(activity, "android.permission.READ_CONTACTS") == PackageManager.PERMISSION_GRANTED;
        // The label joins the granted permissions with '+': both granted gives "Phone+Contacts",
        // only contacts gives "Contacts", and none gives "0".
        StringBuilder builder = new StringBuilder();
        // Tracks whether a name has been appended yet, so the '+' goes only between two names.
        boolean first = true;
        if (phoneGranted) {
            builder.append("Phone");
            AnalyticsLogger.logEvent("PhoneAccess_Succeed", true, new String[]{"Type", "Opening"});
            CallPermissionReporter.report();
            first = false;
            // Only a granted phone permission runs the call permission report and registers the
            // call-state listener.
            IncomingCallReceiver.CallStateListener.register();
        }
        if (contactsGranted) {
            if (!first) {
                builder.append("+");
            }
            builder.append("Contacts");
            AnalyticsLogger.logEvent("ContactsAccess_Succeed", true, new String[]{"Type", "Opening"});
        }
        if (builder.length() == 0) {
            builder.append("0");
        }
        AnalyticsLogger.logEvent("Opening_Access_Check_1", true, new String[]{"Type", builder.toString()});

        // onDismiss goes out immediately, before the fade starts; onDismissComplete follows only
        // from the container animation's end callback.
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
        // Any container animation already running is cancelled before the new fade is configured.
        container.animate().cancel();
        container.animate().alpha(0F).setDuration(533)
                .setInterpolator(interpolator).setListener(new SimpleAnimatorListener() {
            @Override
            public final void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (dismissListener != null) {
                    dismissListener.onDismissComplete();
                }
            }
        }).start();
        actionButton.animate().cancel();
        // The button fades over the same 533 ms while sliding 23 dp down. It has no end listener,
        // so completion depends on the container fade alone.
        actionButton.animate().alpha(0F).translationY(DisplayUtils2.dpToPx(23.0F)).setDuration(533).start();
    }

    /**
     * Returning true consumes every touch that reaches the layout, so the views beneath it get
     * none.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

}
