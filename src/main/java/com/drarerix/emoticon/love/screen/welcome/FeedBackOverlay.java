/*
 * Shows a feedback screen over other content. After inflation it wires a text box whose trimmed
 * contents decide whether the submit button is styled and clickable, and it paints a three-colour
 * gradient reveal behind its children. animateIn plays the animation view and staggers the title
 * and subtitle slide and fade, handing off to end actions as each fade finishes. The
 * LuckyDrawLoader made in the constructor calls back into onClose, which runs the same dismiss
 * path as the UI: record the device id, drop pending Handler work, fade out, then run
 * DismissEndAction.
 */
package com.drarerix.emoticon.love.screen.welcome;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.drarerix.emoticon.love.screen.AnalyticsLogger;
import com.drarerix.emoticon.love.screen.BezierInterpolators;
import com.drarerix.emoticon.love.screen.BitmapUtils;
import com.drarerix.emoticon.love.screen.CircularRevealAnimator;
import com.drarerix.emoticon.love.screen.DeviceInfo3;
import com.drarerix.emoticon.love.screen.DismissEndAction;
import com.drarerix.emoticon.love.screen.DisplayUtils2;
import com.drarerix.emoticon.love.screen.DrawableFactory;
import com.drarerix.emoticon.love.screen.FeedbackFadeRunnable;
import com.drarerix.emoticon.love.screen.FeedbackSubmitClickListener;
import com.drarerix.emoticon.love.screen.IconRevealEndAction;
import com.drarerix.emoticon.love.screen.LegacyTask;
import com.drarerix.emoticon.love.screen.LuckyDrawLoader;
import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.DismissListener;

public class FeedBackOverlay extends RelativeLayout implements LuckyDrawLoader.HelperCallback {
    public View hintView;
    public View footerView;
    public  View submitButton;
    public EditText inputField;
    public LottieAnimationView animationView;
    public View titleView;
    public View subtitleView;
    CircularRevealAnimator gradientPainter;
    public DismissListener dismissListener;
    public Handler handler;
    public LuckyDrawLoader overlayController;
    LegacyTask overlayState;
    public long timeStamp;
    /** The entrance that waits for the reveal (FiveStarsAnimListener / FeedBackAnimListener). */
    public Animator pendingAnimation;
    /**
     * Set by access$1800 on the first non-blank input and never cleared here, so the put-in event
     * is logged at most once per overlay instance.
     */
    private boolean hasEnteredText;

    // Marks that the user has started typing feedback
    static boolean access$1800(FeedBackOverlay feedbackOverlay) {
        // The caller in afterTextChanged ignores the returned value and relies only on the flag
        // being set.
        feedbackOverlay.hasEnteredText = true;
        return true;
    }

    public FeedBackOverlay(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // The loader exists from construction, but this overlay only registers as its callback in
        // onFinishInflate.
        this.overlayController = new LuckyDrawLoader(getContext());
        // A no-argument Handler binds to the Looper of the constructing thread; dismiss clears
        // everything posted to it.
        this.handler = new Handler();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.animationView = (LottieAnimationView) findViewById(R.id.amw);
        this.titleView = findViewById(R.id.a31);
        this.subtitleView = findViewById(R.id.amx);
        this.submitButton = findViewById(R.id.amz);
        this.inputField = (EditText) findViewById(R.id.amy);
        this.hintView = findViewById(R.id.an0);
        this.footerView = findViewById(R.id.an1);
        this.inputField.setBackground(DrawableFactory.createRipple(436207616, DisplayUtils2.dpToPx(6.0f), false));
        this.inputField.addTextChangedListener(new TextWatcher() {
            @Override
            public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public final void afterTextChanged(Editable editable) {
                // Trimming first makes whitespace-only input count as empty: "   " leaves submit
                // disabled, while " ok" enables it.
                if (TextUtils.isEmpty(editable.toString().trim())) {
                    FeedBackOverlay.this.submitButton.setBackground(DrawableFactory.createRipple(-4466433, DisplayUtils2.dpToPx(6.0f), false));
                    FeedBackOverlay.this.submitButton.setClickable(false);
                    return;
                }
                FeedBackOverlay.this.submitButton.setBackground(DrawableFactory.createDrawable(-1, -5123073, DisplayUtils2.dpToPx(6.0f), true, true));
                FeedBackOverlay.this.submitButton.setClickable(true);
                // Only the first non-blank change logs; later edits, even after clearing and
                // retyping, skip this because the flag stays set.
                if (!FeedBackOverlay.this.hasEnteredText) {
                    FeedBackOverlay.access$1800(FeedBackOverlay.this);
                    AnalyticsLogger.logEvent("Opening_Feedback_PutIn", true);
                }
            }
        });
        // Starts in the same disabled style the watcher applies to empty text, since no text
        // change has fired yet.
        this.submitButton.setBackground(DrawableFactory.createRipple(-4466433, DisplayUtils2.dpToPx(6.0f), false));
        this.submitButton.setOnClickListener(new FeedbackSubmitClickListener(this));
        // setOnClickListener makes a view clickable, so this has to come after it to keep submit
        // disabled until text is entered.
        this.submitButton.setClickable(false);
        Context context = getContext();
        int color = ContextCompat.getColor(context, R.color.t8);
        int color2 = ContextCompat.getColor(context, R.color.t7);
        int color3 = ContextCompat.getColor(context, R.color.t6);
        this.gradientPainter = new CircularRevealAnimator(this);
        CircularRevealAnimator revealAnimator = this.gradientPainter.resetDuration();
        revealAnimator.interpolator = BezierInterpolators.create(0.18f, 0.62f, 0.64f, 1.0f);
        // The gradient runs from the painter's viewWidth/viewHeight point to the origin with stops
        // at 0, 0.5 and 1, and CLAMP extends the end colours past that line.
        revealAnimator.setShader(new LinearGradient(this.gradientPainter.viewWidth, this.gradientPainter.viewHeight, 0.0f, 0.0f, new int[]{color, color2, color3}, new float[]{0.0f, 0.5f, 1.0f}, Shader.TileMode.CLAMP));
        // From here the loader's onClose dismisses this overlay and its onReset does nothing.
        this.overlayController.setCallback(this);
    }

    void setOnDismissListener(DismissListener listener) {
        this.dismissListener = listener;
    }

    public final void animateIn() {
        this.animationView.playAnimation();
        // This pixel distance and one shared interpolator are handed to both end actions below.
        int dpToPx = DisplayUtils2.dpToPx(100.0f);
        Interpolator interpolator = BezierInterpolators.create(0.11f, 0.47f, 0.51f, 1.01f);
        // Each move lasts 400 ms and each fade starts later than its slide: title slides at 67 ms
        // and fades at 200 ms, ending at 600 ms when FeedbackFadeRunnable runs; subtitle uses 134
        // and 267 ms, ending at 667 ms before IconRevealEndAction.
        this.titleView.animate().translationY(0.0f).setDuration(400).setStartDelay(67).start();
        this.titleView.animate().alpha(1.0f).setDuration(400).setStartDelay(200).withEndAction(new FeedbackFadeRunnable(this, interpolator, dpToPx)).start();
        this.subtitleView.animate().translationY(0.0f).setDuration(400).setStartDelay(134).start();
        this.subtitleView.animate().alpha(1.0f).setDuration(400).setStartDelay(267).withEndAction(new IconRevealEndAction(this, interpolator, dpToPx)).start();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Painting before super puts the gradient beneath every child view.
        this.gradientPainter.draw(canvas);
        super.dispatchDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Consumes every touch that reaches the layout, so taps don't fall through to views behind
        // the overlay.
        return true;
    }

    public final void dismiss() {
        BitmapUtils.record(DeviceInfo3.getDeviceId(getContext()));
        // A null token removes every callback and message on this handler, so nothing posted
        // earlier runs during or after the 600 ms fade.
        this.handler.removeCallbacksAndMessages(null);
        animate().alpha(0.0f).setDuration(600).withEndAction(new DismissEndAction(this)).start();
    }

    @Override
    public final void onClose() {
        // A close from the loader takes exactly the same path as a user dismissal.
        dismiss();
    }

    @Override
    public final void onReset() {
    }
}
