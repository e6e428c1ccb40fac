/*
 * Shows a rating prompt with two buttons, each with its own click listener, over a three-colour
 * gradient reveal drawn beneath the children. When the reveal animation ends, its listener starts
 * the falling-stars view. animateIn plays the animation view and staggers the slide and fade of
 * the logo, the headline and both buttons. dismiss(true), also used by the loader's onClose, fades
 * out over 300 ms and leaves the rest to FadeOutEndAction, while dismiss(false) releases the
 * loader and notifies the listener at once.
 */
package com.drarerix.emoticon.love.screen.welcome;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.drarerix.emoticon.love.screen.BezierInterpolators;
import com.drarerix.emoticon.love.screen.CircularRevealAnimator;
import com.drarerix.emoticon.love.screen.FadeOutEndAction;
import com.drarerix.emoticon.love.screen.FirstStarClickListener;
import com.drarerix.emoticon.love.screen.LegacyTask;
import com.drarerix.emoticon.love.screen.LuckyDrawLoader;
import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.SecondStarClickListener;
import com.drarerix.emoticon.love.screen.DismissListener;
import com.drarerix.emoticon.love.screen.view.FallingSurfaceView;

public class FiveStarsOverlay extends RelativeLayout implements LuckyDrawLoader.HelperCallback {
    View firstButton;
    public LuckyDrawLoader overlayController;
    LegacyTask overlayState;
    public DismissListener dismissListener;
    public LottieAnimationView animationView;
    private FallingSurfaceView fallingStars;
    CircularRevealAnimator gradientPainter;
    View logoView;
    View headlineView;
    public long timeStamp;
    /** The entrance that waits for the reveal (FiveStarsAnimListener / FeedBackAnimListener). */
    public Animator pendingAnimation;
    View secondButton;

    public FiveStarsOverlay(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.overlayController = new LuckyDrawLoader(getContext());
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.fallingStars = (FallingSurfaceView) findViewById(R.id.zg);
        this.animationView = (LottieAnimationView) findViewById(R.id.an2);
        this.logoView = findViewById(R.id.a31);
        this.headlineView = findViewById(R.id.amx);
        this.firstButton = findViewById(R.id.agk);
        this.secondButton = findViewById(R.id.an3);
        this.firstButton.setOnClickListener(new FirstStarClickListener(this));
        this.secondButton.setOnClickListener(new SecondStarClickListener(this));
        Context context = getContext();
        int color = ContextCompat.getColor(context, R.color.ta);
        int color2 = ContextCompat.getColor(context, R.color.t_);
        int color3 = ContextCompat.getColor(context, R.color.t9);
        this.gradientPainter = new CircularRevealAnimator(this);
        CircularRevealAnimator revealAnimator = this.gradientPainter.resetDuration();
        revealAnimator.interpolator = BezierInterpolators.create(0.18f, 0.62f, 0.64f, 1.0f);
        // The listener is set on the object setShader returns, so the falling stars wait until the
        // reveal has finished.
        revealAnimator.setShader(new LinearGradient(this.gradientPainter.viewWidth, this.gradientPainter.viewHeight, 0.0f, 0.0f, new int[]{color, color2, color3}, new float[]{0.0f, 0.5f, 1.0f}, Shader.TileMode.CLAMP)).listener = new AnimatorListenerAdapter() {
            @Override
            public final void onAnimationEnd(Animator animator) {
                FiveStarsOverlay.this.fallingStars.start(2200L, 0.0f);
            }
        };
        // The loader's onClose now leads to the animated dismiss, and its onReset is ignored.
        this.overlayController.setCallback(this);
    }

    void setOnDismissListener(DismissListener listener) {
        this.dismissListener = listener;
    }

    public final void animateIn() {
        this.animationView.playAnimation();
        // Each move lasts 400 ms. The logo slides at 67 ms and fades at 200 ms, the headline at
        // 134 and 267 ms, and both buttons move together at 201 and 334 ms, so the entrance ends
        // at 734 ms.
        this.logoView.animate().translationY(0.0f).setDuration(400).setStartDelay(67).start();
        this.logoView.animate().alpha(1.0f).setDuration(400).setStartDelay(200).start();
        this.headlineView.animate().translationY(0.0f).setDuration(400).setStartDelay(134).start();
        this.headlineView.animate().alpha(1.0f).setDuration(400).setStartDelay(267).start();
        this.firstButton.animate().translationY(0.0f).setDuration(400).setStartDelay(201).start();
        this.firstButton.animate().alpha(1.0f).setDuration(400).setStartDelay(334).start();
        this.secondButton.animate().translationY(0.0f).setDuration(400).setStartDelay(201).start();
        this.secondButton.animate().alpha(1.0f).setDuration(400).setStartDelay(334).start();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawing before super keeps the gradient under the children.
        this.gradientPainter.draw(canvas);
        super.dispatchDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Every touch reaching the layout is consumed, so nothing behind it receives taps.
        return true;
    }

    @Override
    public final void onClose() {
        dismiss(true);
    }

    @Override
    public final void onReset() {
    }

    public final void dismiss(boolean z) {
        // Both branches first disable the buttons, so a second tap can't start another dismissal
        // while the fade runs.
        this.firstButton.setClickable(false);
        this.secondButton.setClickable(false);
        if (z) {
            // Nothing else runs here; cleanup is left to FadeOutEndAction once the 300 ms fade
            // ends.
            animate().alpha(0.0f).setDuration(300).withEndAction(new FadeOutEndAction(this)).start();
            return;
        }
        // Clearing the field after release means a repeated dismiss(false) skips the release.
        if (this.overlayController != null) {
            this.overlayController.release();
            this.overlayController = null;
        }
        // With no listener set, the dismissal ends without notifying anyone.
        if (this.dismissListener != null) {
            // The listener hears onDismiss first and only then onCancel.
            this.dismissListener.onDismiss();
            this.dismissListener.onCancel();
        }
    }
}
