/*
 * Shows a centered 310 dp card on a translucent window with a close icon and a flashing confirm
 * button. Tapping the button asks CallAssistantGuide to request call permissions. Results arrive
 * through onRequestPermissionsResult (code 21) or onActivityResult (code 1234); these may enable
 * the feature, open a settings page, and dismiss the guide. The hiding flag, set by hideGuide,
 * blocks further button clicks and background taps once the fade-out starts. The activity finishes
 * only when the 400 ms fade ends.
 */
package com.drarerix.emoticon.love.screen.screenflash;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.drarerix.emoticon.love.screen.GuideCardBuilder;
import com.drarerix.emoticon.love.screen.AccessSettings;
import com.drarerix.emoticon.love.screen.AnalyticsLogger;
import com.drarerix.emoticon.love.screen.BaseDialogActivity;
import com.drarerix.emoticon.love.screen.CallAssistantGuide;
import com.drarerix.emoticon.love.screen.CallAssistantGuideClickListener2;
import com.drarerix.emoticon.love.screen.DisplayUtils2;
import com.drarerix.emoticon.love.screen.MarginSpec;
import com.drarerix.emoticon.love.screen.PermissionChecker;
import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.TextRun;
import com.drarerix.emoticon.love.screen.view.RevealFlashButton;

public class CallAssistantGuideActivity extends BaseDialogActivity {
    /**
     * Becomes true when hideGuide starts and is never reset, so the dismissal runs at most once
     * per activity through the guarded paths.
     */
    boolean hiding;
    private FrameLayout contentLayout;
    /**
     * Stays -1 when the launching intent carries no access type, and is passed unchanged to the
     * OK-click analytics.
     */
    int accessType = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ix);
        // Translucent status and navigation flags let the dim background cover the system bars on
        // API 19 and up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        contentLayout = (FrameLayout) findViewById(R.id.l_);
        // The card is fixed at 310 dp wide, wraps its height and is centered in contentLayout.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(DisplayUtils2.dpToPx(310.0f), FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        contentLayout.setBackgroundResource(R.color.a7);
        FrameLayout frameLayout = contentLayout;
        ViewGroup view = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.hz, null);
        LinearLayout dialogContent = (LinearLayout) view.findViewById(R.id.wo);
        ((ViewGroup.MarginLayoutParams) dialogContent.getLayoutParams()).topMargin = 0;
        ImageView closeIcon = (ImageView) view.findViewById(R.id.wv);
        closeIcon.setImageResource(R.drawable.aps);
        closeIcon.setOnClickListener(new CallAssistantGuideClickListener2(this));
        // Consuming every touch on the card keeps taps inside it from reaching onTouchEvent, which
        // would dismiss the guide.
        dialogContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public final boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
        RevealFlashButton button = (RevealFlashButton) view.findViewById(R.id.wu);
        MarginSpec margin = new MarginSpec(R.color.ex, 0, 0, 0, R.drawable.a44, R.color.dz);
        TypedValue typedValue = new TypedValue();
        // The single TypedValue is reused: its float is read into floatValue for the title run
        // before it is overwritten with the second dimension for the body run.
        getResources().getValue(R.dimen.km, typedValue, true);
        float floatValue = typedValue.getFloat();
        TextRun textRun = new TextRun(getResources().getString(R.string.n8), getResources().getColor(R.color.g_), floatValue);
        getResources().getValue(R.dimen.ki, typedValue, true);
        GuideCardBuilder.populateBanner(view, this, margin, textRun, new TextRun(getResources().getString(R.string.n5), getResources().getColor(R.color.g8), typedValue.getFloat()), 0);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Clicks are ignored once hiding has begun. The guide is hidden only when
                // requestCallPermissions returns true, but the OK click is logged either way.
                if (!CallAssistantGuideActivity.this.hiding) {
                    if (CallAssistantGuide.requestCallPermissions(CallAssistantGuideActivity.this)) {
                        CallAssistantGuideActivity.this.hideGuide();
                    }
                    CallAssistantGuide.logGuideOkClick(CallAssistantGuideActivity.this.accessType);
                }
            }
        });
        // The button flashes three times, at 1.5 s, 3 s and 4.5 s after creation.
        button.postDelayed(() -> button.flash(), 1500);
        button.postDelayed(() -> button.flash(), 3000);
        button.postDelayed(() -> button.flash(), 4500);
        frameLayout.addView(view, layoutParams);
        // The access type is read after the click listener is attached, but before any click can
        // be delivered, so the listener sees the final value.
        accessType = getIntent().getIntExtra("intent_call_assistant_guide_access_type", -1);
        // Only access type 3 logs the floating-show event.
        if (accessType == 3) {
            AnalyticsLogger.logEvent("CallAssistant_Floating_Show", true);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 21:
                // With the contacts permission held, the feature is enabled and the guide closes.
                // Otherwise a permanent denial sends the user to app settings and keeps the guide
                // open, while any other outcome opens the notification access page and closes the
                // guide.
                if (CallAssistantGuide.hasContactsPermissionOnly(this)) {
                    CallAssistantGuide.enableCallAssistant();
                    hideGuide();
                } else {
                    if (CallAssistantGuide.isPermissionDenied(this)) {
                        AccessSettings.openAppSettings(this, true);
                    } else {
                        AccessSettings.openNotificationAccessPage();
                        hideGuide();
                    }
                }
                // The raw result is forwarded to PermissionChecker for every outcome of request
                // code 21.
                PermissionChecker.handlePermissionResult(this, permissions, grantResults);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // For 1234 the guide is hidden whether or not the feature was enabled; the empty
            // default that follows adds nothing.
            case 1234:
                if (CallAssistantGuide.hasContactsPermissionOnly(this)) {
                    CallAssistantGuide.enableCallAssistant();
                }
                hideGuide();
            default:
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Reaches here only for touches outside the card, since the card consumes its own touches;
        // such a tap dismisses the guide once.
        if (!hiding) {
            hideGuide();
        }
        return false;
    }

    /**
     * Sets hiding before animating so repeat calls through the guarded paths are skipped. It fades
     * contentLayout to transparent over 400 ms and calls finish in the end listener.
     */
    public final void hideGuide() {
        hiding = true;
        contentLayout.animate().alpha(0.0f).setDuration(400).setInterpolator(new AccelerateDecelerateInterpolator()).setListener(new AnimatorListenerAdapter() {
            @Override
            public final void onAnimationEnd(Animator animation) {
                CallAssistantGuideActivity.this.finish();
            }
        });
    }
}
