/*
 * Runs the full-screen welcome page of the set-as-default flow, which moves through intro,
 * try-again, success and failure pages held as int states. setState records the new state, fades
 * the old page out through hidePage and, 633 ms later, builds the new page through showPage. Click
 * listeners on the buttons and the guide call back into setAsDefault and trackClick.
 * onFinishInflate reads DefaultLauncherChecker.isRestricted once into animationEnabled, and that
 * flag picks between two modes: one where an animated guide layout is inflated from a ViewStub,
 * and one where there is no guide and setAsDefault itself moves the state on. Most steps also log
 * analytics events whose names depend on that mode.
 */
package com.drarerix.emoticon.love.screen.welcome;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.ViewStub;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.drarerix.emoticon.love.screen.AnalyticsLogger;
import com.drarerix.emoticon.love.screen.AutopilotLogger;
import com.drarerix.emoticon.love.screen.BallsHelper;
import com.drarerix.emoticon.love.screen.BezierInterpolators;
import com.drarerix.emoticon.love.screen.Composition;
import com.drarerix.emoticon.love.screen.CompositionLoadListener;
import com.drarerix.emoticon.love.screen.ColorSpan;
import com.drarerix.emoticon.love.screen.DeviceInfo;
import com.drarerix.emoticon.love.screen.DisplayUtils2;
import com.drarerix.emoticon.love.screen.DismissListener;
import com.drarerix.emoticon.love.screen.DrawableFactory;
import com.drarerix.emoticon.love.screen.FadeInRunnable;
import com.drarerix.emoticon.love.screen.FadeOutRunnable3;
import com.drarerix.emoticon.love.screen.FeatureFlags3;
import com.drarerix.emoticon.love.screen.GuideViewedRunnable;
import com.drarerix.emoticon.love.screen.Launcher;
import com.drarerix.emoticon.love.screen.LauncherApplication;
import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.ScaleAnimatorUpdateListener;
import com.drarerix.emoticon.love.screen.SetAsDefaultClickListener;
import com.drarerix.emoticon.love.screen.DefaultLauncherChecker;
import com.drarerix.emoticon.love.screen.SetAsDefaultSkipClickListener;
import com.drarerix.emoticon.love.screen.SetAsDefaultStrategy;
import com.drarerix.emoticon.love.screen.SetAsHomeRetryClickListener;
import com.drarerix.emoticon.love.screen.SetAsHomeSkipClickListener;
import com.drarerix.emoticon.love.screen.SetAsHomeStateRunnable;
import com.drarerix.emoticon.love.screen.SetAsHomeText;
import com.drarerix.emoticon.love.screen.SimpleAnimatorListener;
import com.drarerix.emoticon.love.screen.StateCheckRunnable;
import com.drarerix.emoticon.love.screen.TopicTracker;
import com.drarerix.emoticon.love.screen.UiHandler;
import com.drarerix.emoticon.love.screen.WelcomeHost;

import java.util.concurrent.RejectedExecutionException;

public class CommonSetAsDefaultLayout extends FrameLayout {
    // Page states of the set-as-default flow
    public static final class Stage {
        public static final int HIDDEN = 1;
        public static final int INTRO = 2;
        public static final int DEFAULT_OFF = 3;
        public static final int TRY = 4;
        public static final int DEFAULT_ON = 5;
        public static final int SUCCESS = 6;
        public static final int FAILED = 7;

        private static final int[] ALL_VALUES = new int[]{
                HIDDEN, INTRO, DEFAULT_OFF, TRY, DEFAULT_ON, SUCCESS, FAILED
        };

        /**
         * Returns a clone, so a caller that edits the array cannot change ALL_VALUES.
         */
        public static int[] getValues() {
            return ALL_VALUES.clone();
        }

        protected Stage() {
        }
    }

    /**
     * Starts as HIDDEN, so the first setState call with any other code always runs both hidePage
     * and showPage.
     */
    public int currentState = Stage.HIDDEN;
    public BallsHelper animHelper;

    /**
     * Chosen once in onFinishInflate from DefaultLauncherChecker.isRestricted. When true, a guide
     * is inflated and the button only fades in; when false, no guide exists and the button also
     * slides up by 23 dp.
     */
    boolean animationEnabled = true;
    private Interpolator interpolator = BezierInterpolators.create(0.29f, 0.14f, 0.89f, 0.53f);
    /**
     * Read by the INTRO page. When true, that page skips the button setup and, once its fade-in
     * ends, posts GuideViewedRunnable.
     */
    private boolean skipIntro = false;

    private WelcomeHost host;
    private ViewGroup mainGroup;
    private TextView titleText;
    private TextView subtitleText;

    private TextView tryText;
    /**
     * The guide inflated from a ViewStub. It stays null when animationEnabled is false, so every
     * use checks for null or runs only in animation mode.
     */
    private View inflatedView;
    public LottieAnimationView animationView;

    private TextView actionButton;
    private ViewGroup buttonGroup;

    private View actionView;

    // success page
    private View successBadge;
    private View successFooter;

    boolean initialized = true;
    private View pulseView;

    /**
     * startColor and endColor are read before the first highlightText call, because every
     * ColorSpan that call creates is built from them.
     */
    private int startColor;
    private int endColor;

    public DismissListener dismissListener;
    /**
     * Created only by setupLoopView. onDetachedFromWindow clears its animation and removes the
     * handler's pending fade runnables.
     */
    public View loopView;
    private Handler handler;

    public CommonSetAsDefaultLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // The views can only be looked up here, after inflation has added the children.
        titleText = findViewById(R.id.afm);
        mainGroup = findViewById(R.id.afl);

        subtitleText = findViewById(R.id.afn);

        tryText = findViewById(R.id.afq);
        actionButton = findViewById(R.id.afp);

        buttonGroup = findViewById(R.id.afo);
        actionView = findViewById(R.id.afr);
        successBadge = findViewById(R.id.afs);
        successFooter = findViewById(R.id.aft);
        animationView = findViewById(R.id.afu);
        pulseView = findViewById(R.id.afi);

        animHelper = new BallsHelper(this);

        Context context = getContext();

        startColor = ContextCompat.getColor(context, R.color.tf);
        endColor = ContextCompat.getColor(context, R.color.tg);

        // animationEnabled must be set before inflateStub runs, because inflateStub does nothing
        // when it is false.
        animationEnabled = DefaultLauncherChecker.isRestricted();
        inflateStub(false);

        ViewGroup.LayoutParams viewGroupParams = buttonGroup.getLayoutParams();
        ViewGroup.MarginLayoutParams marginLayoutParams = (MarginLayoutParams) viewGroupParams;

        if (animationEnabled) {
            // Keeps the button group above the status-bar-sized inset. It gets an extra 15 dp in
            // animation mode and 52 dp otherwise, which leaves room for the 23 dp slide that
            // showOkButton and hideButtons use.
            marginLayoutParams.bottomMargin = DisplayUtils2.getStatusBarHeight(getContext())
                    + DisplayUtils2.dp(15.0f);
        } else {
            marginLayoutParams.bottomMargin = DisplayUtils2.getStatusBarHeight(getContext())
                    + DisplayUtils2.dp(52.0f);
        }

        buttonGroup.requestLayout();

        // At most one button style branch applies. Each gives the action button a ripple with a 22
        // or 23 dp radius, and some also adjust text size and line spacing.
        if (LauncherApplication.isWhiteButtonStyle()) {
            titleText.setLineSpacing(0, 0.75f);
            tryText.setLineSpacing(0, 0.75f);
            actionButton.setBackground(DrawableFactory.createRipple(
                    -1,
                    DisplayUtils2.dp(22.0f),
                    true
            ));
        }else if(LauncherApplication.isDarkButtonStyle()){
            actionButton.setBackground(DrawableFactory.createRipple(
                    -14606047,
                    DisplayUtils2.dp(22.0f),
                    true
            ));

        }else if(LauncherApplication.isPinkButtonStyle()){
            actionButton.setBackground(DrawableFactory.createRipple(
                    -50577,
                    DisplayUtils2.dp(23.0f),
                    true
            ));
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP,30);
            titleText.setLineSpacing(0, 0.8f);
            subtitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
        }

        // Runs after the style branch above, so the icon width in animation mode is taken from the
        // adjusted text size.
        highlightText(titleText, SetAsHomeText.getTitle());
        highlightText(tryText, SetAsHomeText.getTryAgainTitle());

        subtitleText.setText(SetAsHomeText.getDescription());

        animHelper.start();

        try {
            // Lottie image assets are looked up under lottie/welcome/ only when one of the two
            // welcome image sets is present.
            if (LauncherApplication.hasWelcomeLottieImages() || LauncherApplication.hasAlternateWelcomeLottieImages()) {
                animationView.setImageAssetsFolder("lottie/welcome/");
            }

            // If the load is refused with RejectedExecutionException, the stack trace is printed
            // and the page goes on without that composition.
            Composition.LottieLoader.load(context, "lottie/set_as_default_success_balls.json",
                    new CompositionLoadListener(this));
        } catch (RejectedExecutionException e) {
            ThrowableExtension.printStackTrace(e);
        }

        SetAsHomeText.onPageShown();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (handler != null) {
            // Passing null removes every pending callback and message. This stops the
            // FadeInRunnable and FadeOutRunnable3 posts from firing after the view has left the
            // window.
            handler.removeCallbacksAndMessages(null);
        }
        if (loopView != null) {
            loopView.clearAnimation();
        }
    }

    /**
     * Styles the highlight string resource inside text with a ColorSpan plus a 22/21 (about
     * 1.048x) size span, and replaces the icon placeholder resource with the launcher icon. Either
     * step is skipped when its string is not found.
     */
    private void highlightText(TextView textView, String text) {
        Resources resources = getResources();
        CharSequence highlight = resources.getString(R.string.chs);

        SpannableString spannableString = new SpannableString(text);
        int start = text.indexOf(highlight.toString());
        // Example: a 5-character highlight found at index 10 gives start 10 and end 15, and the
        // spans cover characters 10 to 14. If it is not found, start is -1 and no span is applied.
        int end = start + highlight.length();

        // Both spans go on only when the highlight is found and its end index is at most
        // text.length(); a highlight that reaches the very end of the text is also styled.
        boolean indexAvailable = start >= 0 && start < text.length();
        boolean endAvailable = end >= 0 && end <= text.length();

        if (indexAvailable && endAvailable) {
            ColorSpan colorSpan = new ColorSpan(highlight.toString(), startColor, endColor);
            spannableString.setSpan(colorSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(22f / 21);
            spannableString.setSpan(relativeSizeSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        Context context = getContext();
        Drawable icon = ContextCompat.getDrawable(context, R.mipmap.ic_launcher);

        CharSequence charSequence = resources.getString(R.string.chr);
        int indexOf = text.indexOf(charSequence.toString());

        if (indexOf >= 0) {
            int iconWidth;

            if (animationEnabled) {
                // The icon is sized as a square. Example: a 32 px text size gives 32 * 1.25 = 40
                // px. Outside animation mode the size is a fixed 40 dp.
                float localTextSize = textView.getTextSize() * 1.25f;
                iconWidth = (int) localTextSize;
            } else {
                iconWidth = DisplayUtils2.dp(40.0f);
            }

            icon.setBounds(0, 0, iconWidth, iconWidth);

            ImageSpan imageSpan = new ImageSpan(icon, ImageSpan.ALIGN_BOTTOM);
            // The image span covers the four characters starting at the placeholder match, and
            // ALIGN_BOTTOM lines the icon up with the bottom of the line.
            spannableString.setSpan(imageSpan, indexOf, 4 + indexOf, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        textView.setText(spannableString);
    }

    void setOnDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    void setHost(WelcomeHost welcomeHost) {
        host = welcomeHost;
    }

    /**
     * Setting the current state again does nothing, so repeated calls do not restart the
     * animations. Example: going from INTRO to TRY fades the intro out over 533 ms, and the TRY
     * page starts building at 633 ms, about 100 ms after that fade ends.
     */
    public final void setState(int state) {
        if (state == currentState) {
            return;
        }

        int previousState = currentState;
        currentState = state;

        hidePage(previousState);
        // The lambda captures the requested state, so it shows that page even if currentState has
        // changed again before the post runs.
        UiHandler.post(() -> showPage(state), 633);
    }

    /**
     * Builds the page for state. HIDDEN, DEFAULT_OFF and DEFAULT_ON have no case here, so moving
     * to them only hides the previous page.
     */
    public final void showPage(int state) {
        switch (state) {
            case Stage.INTRO:
                // The value is copied into a local so the end listener below reads the value from
                // when the page was built.
                boolean skipped = skipIntro;

                if (!skipped) {
                    actionButton.setText(SetAsHomeText.getButtonText());

                    actionButton.setOnClickListener(null);
                    // Installs the first-attempt SetAsDefaultClickListener (tryAgain false) in
                    // place of the null listener set just above.
                    showOkButton(false);
                }

                actionView.setOnClickListener(new SetAsHomeSkipClickListener(this));

                mainGroup.setVisibility(VISIBLE);
                // Alpha is reset to 0 before the 600 ms fade so the page always fades in from
                // fully transparent, even after a half-finished hide.
                mainGroup.setAlpha(0.0f);
                ViewPropertyAnimator viewPropertyAnimator = mainGroup.animate();

                viewPropertyAnimator.alpha(1.0f).setDuration(600L)
                        .setInterpolator(interpolator)
                        .setListener(new SimpleAnimatorListener() {
                            @Override
                            public final void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);

                                if (skipped) {
                                    postDelayed(new GuideViewedRunnable(CommonSetAsDefaultLayout.this), 800L);
                                } else {
                                    if (animationEnabled) {
                                        AnalyticsLogger.logEvent("Opening_SetAsHomeOKPage_Showed_TestWithAnimation");
                                    } else {
                                        AnalyticsLogger.logEvent("Opening_SetAsHomeOKPage_Showed_TestWithOutAnimation");
                                    }
                                }

                            }
                        }).start();

                actionView.setVisibility(VISIBLE);
                actionView.setAlpha(0.0f);
                actionView.animate()
                        .alpha(1.0f)
                        .setDuration(600L)
                        .setInterpolator(interpolator)
                        .start();

                showInflatedView();
                break;

            case Stage.TRY:
                SetAsHomeText.onTryAgainPageShown();
                AnalyticsLogger.logEvent("Opening_SetAsHome_TryAgain_Viewed", true);
                // Each analytics event is logged once for the page it describes, and the _Optimize
                // variant follows checkOptimizeLogging.
                LauncherApplication.checkOptimizeLogging();
                AnalyticsLogger.logEvent("Opening_SetAsHome_TryAgain_Viewed_Optimize", true);

                if (animationEnabled) {
                    // In animation mode the old guide is hidden first. inflateStub(true) then
                    // either replaces it with the retry guide or returns early and keeps it, in
                    // which case showInflatedView below fades the same guide back in.
                    inflatedView.setVisibility(GONE);
                    inflateStub(true);
                }

                highlightText(tryText, SetAsHomeText.getTryAgainTitle());
                actionButton.setText(SetAsHomeText.getTryAgainButton());

                showOkButton(true);

                actionView.setOnClickListener(new SetAsHomeRetryClickListener(this));

                View[] views1 = {tryText, actionView};

                for (View view : views1) {
                    // Each view's running animation is cancelled so that a fade-out still in
                    // progress from hideTryPage cannot fight the new fade-in from alpha 0.
                    view.animate().cancel();

                    view.setVisibility(VISIBLE);
                    view.setAlpha(0.0f);

                    view.animate()
                            .alpha(1.0f)
                            .setDuration(600L)
                            .setInterpolator(interpolator)
                            .start();
                }

                showInflatedView();

                if (animationEnabled) {
                    AnalyticsLogger.logEvent("Opening_SetAsHomeTRYPage_Showed_TestWithAnimation");
                } else {
                    AnalyticsLogger.logEvent("Opening_SetAsHomeTRYPage_Showed_TestWithOutAnimation");
                }

                break;

            case Stage.SUCCESS:
                AnalyticsLogger.logEventFull("Opening_SetAsHome_SucceedPage_Showed");
                LauncherApplication.checkOptimizeLogging();
                AnalyticsLogger.logEvent("Opening_SetAsHome_SucceedPage_Showed_Optimize", true);

                if (DeviceInfo.isHuaweiDevice) {
                    AnalyticsLogger.logEvent("Opening_SetAsHome_SucceedPage_Showed_Huawei", true);
                }

                if (DeviceInfo.isVivoDevice) {
                    AnalyticsLogger.logEvent("Vivo_Set_Success_Start", true, new String[]{
                            "OSVersion", String.valueOf(DeviceInfo.getOsVersion())
                    });

                }

                if (DefaultLauncherChecker.isEnabled()) {
                    AnalyticsLogger.logEvent("Opening_SetAsHome_SucceedPage_Showed_SetDefaultFL");
                } else {
                    AnalyticsLogger.logEvent("Opening_SetAsHome_SucceedPage_Showed_WithoutSetDefaultFL");

                }

                if (animationEnabled) {
                    AnalyticsLogger.logEvent("Opening_SetAsHome_Succeed_TestWithAnimation");
                } else {
                    AnalyticsLogger.logEvent("Opening_SetAsHome_Succeed_TestWithOutAnimation");
                }

                String topic_id = "topic-1532516332709-490";

                TopicTracker.trackTopic(topic_id);
                AutopilotLogger.logTopicEvent(topic_id, "opening_setashome_succeedpage_showed");

                // The success Lottie animation plays at the same time as the badge and footer
                // animations below.
                animationView.playAnimation();

                actionView.setVisibility(INVISIBLE);
                successBadge.setVisibility(VISIBLE);

                // The start values are set after animate() is fetched. That works because a
                // ViewPropertyAnimator reads its start values only when start() runs.
                ViewPropertyAnimator badgeAnimator = successBadge.animate();
                successBadge.setAlpha(0.0f);
                successBadge.setScaleX(0.8f);
                successBadge.setScaleY(0.8f);

                // The badge scales from 0.8 to 1 and fades in over 266 ms after a 66 ms delay.
                // These delays stay on the view's animator until hideSuccessPage resets them to 0.
                badgeAnimator.alpha(1.0f).scaleX(1.0f).scaleY(1.0f)
                        .setDuration(266L).setStartDelay(66L).start();

                successFooter.setVisibility(VISIBLE);
                successFooter.setAlpha(0.0f);
                successFooter.setTranslationY(DisplayUtils2.dp(20.0f));

                ViewPropertyAnimator footerAnimator = successFooter.animate()
                        .alpha(1.0f)
                        .translationY(0.0f)
                        .setDuration(600L).setStartDelay(333L)
                        .setListener(new SimpleAnimatorListener() {
                            @Override
                            public final void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                // SetAsHomeStateRunnable runs about 333 + 600 + 1000 = 1933 ms
                                // after the page is built.
                                postDelayed(new SetAsHomeStateRunnable(CommonSetAsDefaultLayout.this), 1000L);
                            }
                        });

                footerAnimator.start();
                break;

            case Stage.FAILED: {
                // The listener is told first, before the failure animation runs.
                if (dismissListener != null) {
                    this.dismissListener.onDismiss();
                }

                float ball = 1.3f;

                // pulseView grows to 1.3x over the same 450 ms as the scale animator below, so the
                // two effects run together.
                pulseView.animate().scaleX(ball).scaleY(ball).setDuration(450L).start();

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    float startScale = BallsHelper.getStartScale();
                    // The animator runs from BallsHelper.getStartScale() down to 0 and passes each
                    // value to ScaleAnimatorUpdateListener. It runs only on API 17 and above.
                    ValueAnimator valueAnimator = ValueAnimator.ofFloat(startScale, 0.0f);
                    valueAnimator.addUpdateListener(new ScaleAnimatorUpdateListener(this));
                    valueAnimator.setDuration(450L);
                    valueAnimator.start();
                }

                // The failure event is posted to the UI handler, and it is logged only when
                // FeatureFlags3 reports the feature as off.
                UiHandler.post(() -> {
                    if (!FeatureFlags3.isFeatureEnabled()) {
                        AnalyticsLogger.logEvent("Set_As_DefaultLauncher_Failed", true);
                    }
                });
                break;
            }

        }
    }

    /**
     * Hides the page for the state being left. Only INTRO, TRY and SUCCESS have a hide routine.
     * StateCheckRunnable is posted 450 ms later for every state, including those without a
     * routine.
     */
    final void hidePage(int state) {
        switch (state) {
            case Stage.INTRO:
                hideIntro();
                break;
            case Stage.TRY:
                hideTryPage();
                break;
            case Stage.SUCCESS:
                hideSuccessPage();
                break;
        }

        postDelayed(new StateCheckRunnable(this), 450L);
    }

    /**
     * Fades the intro views and the buttons over 533 ms. The intro views are the action view, the
     * guide if one exists, and the main group.
     */
    private void hideIntro() {
        actionView.animate().cancel();
        actionView.animate()
                .alpha(0.0f)
                .setDuration(533L)
                .setInterpolator(interpolator)
                .start();

        if (inflatedView != null) {
            inflatedView.animate()
                    .alpha(0.0f)
                    .setDuration(533L)
                    .setInterpolator(interpolator)
                    .start();
        }

        mainGroup.animate().cancel();
        mainGroup.animate().alpha(0.0f)
                .setDuration(533L)
                .setInterpolator(interpolator)
                .setListener(new SimpleAnimatorListener() {
                    @Override
                    public final void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);

                        // INVISIBLE rather than GONE keeps the views' layout space, so the rest of
                        // the page does not shift while the next page fades in.
                        mainGroup.setVisibility(INVISIBLE);
                        subtitleText.setVisibility(INVISIBLE);
                    }
                }).start();

        hideButtons();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    private void hideTryPage() {
        // Buttons are hidden first so they fade out together with the try-again views.
        hideButtons();
        // inflatedView is last in this array and is null when no guide was inflated, so the loop
        // ends at that point.
        View[] views = {tryText, actionView, inflatedView};

        for (View view : views) {
            if (view == null) {
                break;
            }

            view.animate().cancel();
            view.animate()
                    .alpha(0.0f)
                    .setDuration(533L)
                    .setInterpolator(interpolator)
                    .setListener(new SimpleAnimatorListener() {
                        @Override
                        public final void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            // The lambda-captured view is hidden only after its own fade ends.
                            view.setVisibility(INVISIBLE);
                        }
                    }).start();
        }
    }

    private void hideSuccessPage() {
        View[] views = {successBadge, successFooter};

        for (View view : views) {
            view.animate().cancel();
            view.animate()
                    .alpha(0.0f)
                    .setDuration(800L)
                    .setStartDelay(0L)
                    .setListener(new SimpleAnimatorListener() {
                        @Override
                        public final void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            view.setVisibility(INVISIBLE);
                        }
                    })
                    .start();
        }
    }

    /**
     * tryAgain goes to both listeners so that later clicks report which page they came from. The
     * button slides up 23 dp while fading in only when there is no guide.
     */
    private void showOkButton(boolean tryAgain) {
        buttonGroup.setVisibility(VISIBLE);
        actionButton.setOnClickListener(new SetAsDefaultClickListener(this, tryAgain));

        if (inflatedView != null) {
            // Clicks on the guide itself go to SetAsDefaultSkipClickListener.
            inflatedView.setOnClickListener(new SetAsDefaultSkipClickListener(this, tryAgain));
        }

        buttonGroup.setAlpha(0.0f);
        float translationY;

        if (!animationEnabled) {
            translationY = DisplayUtils2.dp(23.0f);
        } else {
            translationY = 0.0f;
        }

        buttonGroup.setTranslationY(translationY);
        buttonGroup.animate()
                .alpha(1.0f)
                .translationY(0.0f)
                .setDuration(600L)
                .start();
    }

    private void showInflatedView() {
        if (inflatedView != null) {
            inflatedView.setAlpha(0.0f);
            inflatedView.setVisibility(VISIBLE);
            inflatedView.setTranslationY(DisplayUtils2.dp(33.0f));

            // Both calls use the view's single ViewPropertyAnimator. Each start() launches only
            // the property queued just before it, so the fade uses the page interpolator and the
            // 33 dp slide-up uses its own curve.
            ViewPropertyAnimator alphaAnimator = inflatedView.animate();
            alphaAnimator.alpha(1.0f).setDuration(600L).setInterpolator(interpolator).start();

            ViewPropertyAnimator translationAnimator = inflatedView.animate();
            Interpolator bezierInterpolator = BezierInterpolators.create(0.18f, 0.59f, 0.39f, 0.92f);
            translationAnimator.translationY(0.0f).setDuration(600L).setInterpolator(bezierInterpolator).start();
        }
    }

    /**
     * Mirrors showOkButton: it fades the group out over 533 ms and, outside animation mode, moves
     * it 23 dp down to the point the next slide-up starts from.
     */
    private void hideButtons() {
        buttonGroup.animate().cancel();

        float translationY;

        if (!animationEnabled) {
            translationY = DisplayUtils2.dp(23.0f);
        } else {
            translationY = 0.0f;
        }

        buttonGroup.animate().alpha(0.0f)
                .translationY(translationY)
                .setDuration(533L)
                .start();
    }

    /**
     * host must be a Launcher set through setHost, since it is cast directly. In animation mode
     * the state is left to the listeners. Otherwise it moves to DEFAULT_ON after a retry and to
     * DEFAULT_OFF after a first attempt.
     */
    public void setAsDefault(boolean tryAgain) {
        Launcher launcher = (Launcher) host;
        Launcher.LauncherAction action = new Launcher.LauncherAction(launcher, false);

        DefaultLauncherChecker manager = DefaultLauncherChecker.getInstance();
        manager.start(action, DefaultLauncherChecker.Source.OPENING);

        if (!animationEnabled) {
            int newState;

            if (tryAgain) {
                newState = Stage.DEFAULT_ON;
            } else {
                newState = Stage.DEFAULT_OFF;
            }

            setState(newState);
        }
    }

    /**
     * Picks one of four event names from the two flags. Only the animation-mode events add a type
     * parameter that tells a button click from a click on the guide animation.
     */
    public final void trackClick(boolean tryAgain, boolean byButton) {
        if (tryAgain) {
            if (animationEnabled) {
                AnalyticsLogger.logEvent("Opening_SetAsHomeTRYPage_TRY_Clicked_TestWithAnimation",
                        new String[]{"type", byButton ? "OK_Button_Clicked" : "Animation_Clicked"});
            } else {
                AnalyticsLogger.logEvent("Opening_SetAsHomeTRYPage_TRY_Clicked_TestWithOutAnimation");
            }
        } else {
            if (animationEnabled) {
                AnalyticsLogger.logEvent("Opening_SetAsHomeOKPage_OK_Clicked_TestWithAnimation",
                        new String[]{"type", byButton ? "OK_Button_Clicked" : "Animation_Clicked"});
            } else {
                AnalyticsLogger.logEvent("Opening_SetAsHomeOKPage_OK_Clicked_TestWithOutAnimation");
            }
        }
    }

    /**
     * Inflates the guide into the first-attempt stub or the retry stub. Nothing happens outside
     * animation mode, so inflatedView stays null there.
     */
    private void inflateStub(boolean tryAgain) {
        if (!animationEnabled) {
            return;
        }

        int layout;
        ViewStub viewStub;

        if (tryAgain) {
            layout = R.id.afv;
        } else {
            layout = R.id.a2g;
        }

        viewStub = findViewById(layout);

        if (tryAgain) {
            // The strategy is refreshed before the comparison, so a method change since the first
            // attempt leads to a different retry guide.
            SetAsDefaultStrategy.refresh();
            SetAsDefaultStrategy.SetAsDefaultMethod lastMethod = this.lastMethod;
            SetAsDefaultStrategy.SetAsDefaultMethod method = SetAsDefaultStrategy.getMethod();

            // Keep the current guide when the method did not change
            if (method.equals(lastMethod)) {
                return;
            }
        }

        // The method is recorded before inflating, so the next retry compares against the guide
        // now on screen.
        lastMethod = SetAsDefaultStrategy.getMethod();
        int layoutId = SetAsDefaultStrategy.getLayoutId();

        viewStub.setLayoutResource(layoutId);
        // The stub replaces itself with the chosen layout. The new view stays invisible until
        // showInflatedView fades it in.
        inflatedView = viewStub.inflate();
        inflatedView.setVisibility(INVISIBLE);
        inflatedView.findViewById(R.id.avh).setVisibility(GONE);

        // Only the m3 layout has the looping Lottie guide that setupLoopView drives.
        if (layoutId == R.layout.m3) {
            setupLoopView();
        }
    }

    /**
     * Null until the first inflation. It is used only by the equality check on retry.
     */
    private SetAsDefaultStrategy.SetAsDefaultMethod lastMethod;

    /**
     * Creates a Handler for the current thread's looper and searches the whole layout for
     * loopView. The Lottie listener relies on both.
     */
    private void setupLoopView() {
        handler = new Handler();
        loopView = findViewById(R.id.avk);

        View inflatedView = this.inflatedView;
        LottieAnimationView viewById = inflatedView.findViewById(R.id.atl);

        viewById.addAnimatorListener(new SimpleAnimatorListener() {
            @Override
            public final void onAnimationStart(Animator animation) {
                if (loopView != null) {
                    handler.postDelayed(new FadeInRunnable(CommonSetAsDefaultLayout.this), 1920L);
                    handler.postDelayed(new FadeOutRunnable3(CommonSetAsDefaultLayout.this), 3920L);
                }
            }

            @Override
            public final void onAnimationRepeat(Animator animation) {
                if (loopView != null) {
                    handler.postDelayed(new FadeInRunnable(CommonSetAsDefaultLayout.this), 1920L);
                    handler.postDelayed(new FadeOutRunnable3(CommonSetAsDefaultLayout.this), 3920L);
                }
            }
        });

    }

    /**
     * Returning true consumes every touch that reaches this layout, so taps on the background
     * never pass to views behind it.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }
}
