/*
 * Full-screen overlay shown before an app is uninstalled: a tappable background, a recommendation
 * panel, and feedback, cancel and apply buttons. setTarget must run before apply is tapped,
 * because ApplyClickListener reads component, sourceIndex and target straight from the fields.
 * show() animates the popup in. Back, blank, cancel and feedback exits each log a disappear event
 * with their click type and go through dismiss, while apply uninstalls and calls removeFromOverlay
 * directly.
 */
package com.drarerix.emoticon.love.screen;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.drarerix.emoticon.love.screen.feedback.FeedbackActivity;

public final class UninstallPopupView extends RelativeLayout {
    private View background;
    /**
     * component, sourceIndex and target are package-private so ApplyClickListener can hand them to
     * uninstallApp; they hold null and 0 until setTarget runs.
     */
    ComponentName component;
    private RelativeLayout container;
    Launcher launcher;
    private View panel;
    int sourceIndex;
    ComponentInfo target;

    public UninstallPopupView(Context context) {
        super(context);
        // The context must be a Launcher; any other context fails this cast with
        // ClassCastException.
        this.launcher = (Launcher) context;
        LayoutInflater.from(context).inflate(R.layout.sl, this);
        this.background = findViewById(R.id.ki);
        this.background.setOnClickListener(new BlankClickListener(this));
        this.container = (RelativeLayout) findViewById(R.id.s0);
        this.panel = new UninstallPromoteView(this);
        this.panel.setClickable(true);
        // Stays invisible until the show animation starts, so the panel is never seen unscaled
        // before show() runs.
        this.panel.setVisibility(View.INVISIBLE);
        // Centered vertically, with 32 dp margins on each side.
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        lp.leftMargin = DisplayUtils2.dpToPx(32.0f);
        lp.rightMargin = DisplayUtils2.dpToPx(32.0f);
        this.container.addView(this.panel, lp);
        View openBtn = findViewById(R.id.bbt);
        openBtn.setOnClickListener(new FeedbackClickListener(this));
        openBtn.setBackground(DrawableFactory.createDrawable(-12285185, 872415231, DisplayUtils2.dpToPx(6.0f), false, true));
        View cancel = findViewById(R.id.wv);
        cancel.setOnClickListener(new CancelClickListener(this));
        cancel.setBackground(DrawableFactory.createDrawable(-1578516, 861625179, DisplayUtils2.dpToPx(6.0f), false, true));
        View apply = findViewById(R.id.bbu);
        apply.setOnClickListener(new ApplyClickListener(this));
        apply.setBackground(DrawableFactory.createDrawable(-1, 425417563, DisplayUtils2.dpToPx(6.0f), false, true));
    }

    public final void onBack() {
        AnalyticsLogger.logEvent("Uninstall_Popups_Disappear", "mClickType", "Back");
        dismiss(true);
    }

    public final void show() {
        if (this.panel != null) {
            AnalyticsLogger.logEvent("Uninstall_Popups_Show");
            // The background fades from 0 to 1 while the panel scales from 0 to 1 on both axes,
            // all over 200 ms on one shared curve.
            Animator fade = ObjectAnimator.ofFloat(this.background, "alpha", new float[]{0.0f, 1.0f});
            Animator scaleX = ObjectAnimator.ofFloat(this.panel, "scaleX", new float[]{0.0f, 1.0f});
            Animator scaleY = ObjectAnimator.ofFloat(this.panel, "scaleY", new float[]{0.0f, 1.0f});
            AnimatorSet set = new AnimatorSet();
            set.setInterpolator(BezierInterpolators.create(0.32f, 0.94f, 0.6f, 1.0f));
            set.playTogether(new Animator[]{fade, scaleX, scaleY});
            set.setDuration(200);
            set.addListener(new AnimatorListenerAdapter() {
                @Override
                public final void onAnimationStart(Animator animation) {
                    // The panel becomes visible only once scaling begins, so it first appears at
                    // scale 0.
                    UninstallPopupView.this.panel.setVisibility(View.VISIBLE);
                }
            });
            set.start();
        }
    }

    protected final Launcher getLauncher() {
        return this.launcher;
    }

    /**
     * With true, the reverse animation plays and the view is removed when it ends. With false, the
     * view is removed immediately; every false caller has just started another screen.
     */
    protected final void dismiss(boolean animated) {
        if (animated) {
            animateOut();
        } else {
            removeFromOverlay();
        }
    }

    public final void setTarget(ComponentName component, int sourceIndex, ComponentInfo target) {
        this.component = component;
        this.sourceIndex = sourceIndex;
        this.target = target;
    }

    private void animateOut() {
        Animator fade = ObjectAnimator.ofFloat(this.background, "alpha", new float[]{1.0f, 0.0f});
        Animator scaleX = ObjectAnimator.ofFloat(this.panel, "scaleX", new float[]{1.0f, 0.0f});
        Animator scaleY = ObjectAnimator.ofFloat(this.panel, "scaleY", new float[]{1.0f, 0.0f});
        AnimatorSet set = new AnimatorSet();
        // The exit uses a different curve from show. Removal waits for onAnimationEnd, so the view
        // stays attached for the whole 200 ms.
        set.setInterpolator(BezierInterpolators.create(0.4f, 0.0f, 0.68f, 0.06f));
        set.playTogether(new Animator[]{fade, scaleX, scaleY});
        set.setDuration(200);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public final void onAnimationEnd(Animator animation) {
                UninstallPopupView.this.removeFromOverlay();
            }
        });
        set.start();
    }

    final void removeFromOverlay() {
        // Takes this popup off the launcher's overlay; both the animated and the immediate dismiss
        // paths end here.
        this.launcher.removeOverlay(this);
    }

    final void onBlankTapped() {
        AnalyticsLogger.logEvent("Uninstall_Popups_Disappear", "mClickType", "Blank");
        dismiss(true);
    }

    final void openFeedback() {
        AnalyticsLogger.logEvent("Uninstall_Popups_Disappear", "mClickType", "Feedback");
        Intent i = new Intent(getContext(), FeedbackActivity.class);
        // The feedback activity receives launch_from 0. The popup is removed without animation
        // after the start request.
        i.putExtra("launch_from", 0);
        getContext().startActivity(i);
        dismiss(false);
    }

    final void onCancel() {
        AnalyticsLogger.logEvent("Uninstall_Popups_Disappear", "mClickType", "Cancel");
        dismiss(true);
    }
}
