/*
 * Drives the would-you-rather tip card through one question cycle. bindTo inflates the layout and
 * wires its controls, after which the callback fills the texts and calls resetState. A choice tap
 * runs onOptionClicked, which fades the question out and the next button in, then posts
 * RevealAnimationRunnable. The next button triggers loadContent, which collapses the choice texts
 * and posts a DelegateRunnable. The views and barLength are package fields shared with the
 * listeners and runnables.
 */
package com.drarerix.emoticon.love.screen;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.superapps.view.TypefacedTextView;
import com.drarerix.emoticon.love.screen.desktoptips.content.RaceLampNumTextView;

/**
 * Desktop tip card for a "would you rather" question with two choices and their vote percentages.
 */
public final class WouldYouRatherCard extends BaseTipCard {

    TypefacedTextView questionText;
    TextView leftChoiceText;
    TextView rightChoiceText;
    RaceLampNumTextView leftPercentView;
    RaceLampNumTextView rightPercentView;

    ImageView leftChoiceIcon;
    ImageView rightChoiceIcon;
    /**
     * Left and right bar halves. resetState sets each to half of barLength, which matches the
     * value the reveal's bar animation starts from.
     */
    View leftBackground;
    View rightBackground;
    /**
     * Result icons for the chosen side. resetState hides them and sets them 52 dp wide, which is
     * the start of the reveal's widening animation.
     */
    View leftResultIcon;
    View rightResultIcon;

    // Loads the next question when clicked
    View nextButton;

    View leftOverlay;
    View rightOverlay;
    View leftResultBackground;
    View resultPanel;
    View centerBadge;
    View centerMarker;
    /**
     * The translation of resultPanel, read once at bind time. The reveal slides the panel to 0
     * when the right choice is picked, and resetState moves it back here.
     */
    private float panelStartX;

    final int barLength;

    public WouldYouRatherCard(TipListener host) {
        super(host);
        this.barLength = DensityUtil.dpToPx(175.0f);
    }

    @Override
    public final TipTypes.TipCategory getContentType() {
        return TipTypes.TipCategory.WOULD_YOU_RATHER;
    }

    /**
     * Order matters: the views are looked up before the listeners use them, and the next button
     * starts unclickable until an option animation ends. The callback comes last because it writes
     * into the views found here.
     */
    @Override
    @SuppressLint("ClickableViewAccessibility")
    public final void bindTo(TipView tipView, TipContentCallback action) {
        AnalyticsLogger.logEvent("DesktopTips_WouldYouRather_Show");
        this.tipView = tipView;
        Context context = tipView.getContext();

        // Inflate the card to this view
        LayoutInflater.from(context).inflate(R.layout.hy, tipView);

        this.contentContainer = tipView.findViewById(R.id.s0);
        this.leftChoiceText = tipView.findViewById(R.id.ak1);
        this.rightChoiceText = tipView.findViewById(R.id.ak3);
        this.leftPercentView = tipView.findViewById(R.id.akb);
        this.rightPercentView = tipView.findViewById(R.id.ake);
        this.leftChoiceIcon = tipView.findViewById(R.id.ak2);
        this.rightChoiceIcon = tipView.findViewById(R.id.ak4);
        this.leftBackground = tipView.findViewById(R.id.ak7);
        this.rightBackground = tipView.findViewById(R.id.ak8);
        this.leftResultIcon = tipView.findViewById(R.id.ak9);
        this.rightResultIcon = tipView.findViewById(R.id.ak_);
        this.leftOverlay = tipView.findViewById(R.id.akc);
        this.rightOverlay = tipView.findViewById(R.id.akf);
        this.leftResultBackground = tipView.findViewById(R.id.aka);
        this.resultPanel = tipView.findViewById(R.id.akd);
        this.panelStartX = this.resultPanel.getTranslationX();

        // Set background by theme
        int leftBgId, rightBgId;
        // Picks the dark or light pair of bar drawables from BitmapUtils.isDarkTheme at each bind.
        if (BitmapUtils.isDarkTheme()) {
            leftBgId = R.drawable.uv;
            rightBgId = R.drawable.v2;
        } else {
            leftBgId = R.drawable.uu;
            rightBgId = R.drawable.v1;
        }
        this.leftBackground.setBackground(tipView.getContext().getResources().getDrawable(leftBgId));
        this.rightBackground.setBackground(tipView.getContext().getResources().getDrawable(rightBgId));

        this.centerBadge = tipView.findViewById(R.id.ak5);
        this.centerMarker = tipView.findViewById(R.id.ak6);
        this.leftChoiceText.setClickable(true);
        this.rightChoiceText.setClickable(true);
        this.questionText = tipView.findViewById(R.id.aj7);
        this.nextButton = tipView.findViewById(R.id.v8);
        this.nextButton.setClickable(false);
        this.nextButton.setOnClickListener(new WouldYouRatherNextClickListener(this, tipView));

        this.leftChoiceText.setOnClickListener(new LeftOptionClickListener(this, context));
        this.rightChoiceText.setOnClickListener(new RightOptionClickListener(this, context));
        tipView.findViewById(R.id.ahj).setOnClickListener(new WouldYouRatherCloseClickListener(this));
        tipView.findViewById(R.id.ahs).setOnClickListener(new WouldYouRatherShareClickListener(tipView, context));

        action.onContentReady(this);
    }

    final void onCloseClicked() {
        AnalyticsLogger.logEvent("DesktopTips_WouldYouRather_CloseButton_Click");
        this.listener.setTipEnabled(true);
    }

    /**
     * Returns every view to the unanswered state before a new question is shown.
     * WouldYouRatherData.onContentReady calls it after setting the texts and percents.
     */
    public final void resetState() {
        this.nextButton.setClickable(false);
        this.leftChoiceText.setClickable(true);
        this.leftChoiceText.setTextColor(Color.WHITE);
        this.rightChoiceText.setClickable(true);
        this.rightChoiceText.setTextColor(Color.WHITE);
        this.leftChoiceIcon.setAlpha(0f);
        this.rightChoiceIcon.setAlpha(0f);
        // 52 dp and barLength / 2 are the start values the reveal animates from, so any change
        // here must match RevealAnimationRunnable.
        setWidth(this.leftResultIcon, DensityUtil.dpToPx(52.0f));
        setWidth(this.rightResultIcon, DensityUtil.dpToPx(52.0f));
        setWidth(this.leftBackground, this.barLength / 2);
        setWidth(this.rightBackground, this.barLength / 2);
        this.leftResultBackground.setAlpha(1f);
        this.resultPanel.setAlpha(1f);
        this.leftOverlay.setAlpha(0f);
        this.rightOverlay.setAlpha(0f);
        this.leftResultIcon.setVisibility(View.GONE);
        this.rightResultIcon.setVisibility(View.GONE);
        this.resultPanel.setTranslationX(this.panelStartX);
        // INVISIBLE keeps the button's layout space when the TipView reports no more content of
        // this type.
        if (!this.tipView.isTypeAvailable(this)) {
            this.nextButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Plays the acknowledgement of a choice and schedules the reveal. optionIcon is the chosen
     * side's icon, faded to alpha 1, which loadContent later uses to tell which side was picked.
     */
    final void onOptionClicked(boolean leftSelected, View optionIcon) {
        AnalyticsLogger.logEvent("DesktopTips_WouldYouRather_OptionButton_Click");
        // A position of -1 is first moved to 0, so the increment yields 1; otherwise it counts up
        // by one per option click.
        if (this.position == -1) {
            this.position = 0;
        }
        this.position++;
        ObjectAnimator questionAnim = ObjectAnimator.ofFloat(this.questionText, "alpha", 1f, 0f);
        questionAnim.setDuration(120L);
        ObjectAnimator iconAnim = ObjectAnimator.ofFloat(optionIcon, "alpha", 0f, 1f);
        iconAnim.setDuration(120L);
        ObjectAnimator badgeAnim = ObjectAnimator.ofFloat(this.centerBadge, "alpha", 1f, 0f);
        badgeAnim.setDuration(120L);

        ObjectAnimator nextAnim = ObjectAnimator.ofFloat(this.nextButton, "alpha", 0f, 1f);
        nextAnim.setDuration(280L);
        ObjectAnimator markerScale = ObjectAnimator.ofFloat(this.centerMarker, "scaleX", 0f, 1f);
        markerScale.setDuration(280L);
        markerScale.setInterpolator(BezierInterpolators.create(0.4f, 0.8f, 0.74f, 1f));
        ObjectAnimator overlayAnim = ObjectAnimator.ofFloat(this.centerMarker, "alpha", 0f, 1f);
        overlayAnim.setDuration(280L);

        AnimatorSet optionAnimSet = new AnimatorSet();
        // Timeline: the three 120 ms fades run from 0 to 120 ms, and then the next button fade,
        // marker alpha and marker scaleX run from 120 to 400 ms.
        optionAnimSet.play(questionAnim).with(iconAnim).with(badgeAnim).before(nextAnim);
        optionAnimSet.play(nextAnim).with(overlayAnim).with(markerScale);
        // The next button becomes tappable only after the whole set ends, so taps cannot start
        // loading while it plays.
        optionAnimSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public final void onAnimationEnd(Animator animator) {
                WouldYouRatherCard.this.nextButton.setClickable(true);
            }
        });
        optionAnimSet.start();
        // Posted at 520 ms, after this set's 400 ms have finished; leftSelected decides which
        // side's result views the reveal uses.
        UiHandler.postDelayed(new RevealAnimationRunnable(this, leftSelected), 520L);
    }

    @Override
    public final void loadContent(TipContentCallback action, Runnable runnable) {
        // A pivot at the bottom makes the left text collapse downward; the right text gets its
        // pivot at the top and collapses upward.
        this.leftChoiceText.setPivotY((float) this.leftChoiceText.getHeight());
        ObjectAnimator leftTextScale = ObjectAnimator.ofFloat(this.leftChoiceText, "scaleY", 1f, 0f);
        leftTextScale.setDuration(120L);
        leftTextScale.setInterpolator(BezierInterpolators.create(0f, 0f, 0.58f, 1f));

        this.rightChoiceText.setPivotY(0f);
        ObjectAnimator rightTextScale = ObjectAnimator.ofFloat(this.rightChoiceText, "scaleY", 1f, 0f);
        rightTextScale.setDuration(120L);
        rightTextScale.setInterpolator(BezierInterpolators.create(0f, 0f, 0.58f, 1f));

        ObjectAnimator nextButtonFadeOut = ObjectAnimator.ofFloat(this.nextButton, "alpha", 1f, 0f);
        nextButtonFadeOut.setDuration(120L);
        ObjectAnimator questionTextFadeIn = ObjectAnimator.ofFloat(this.questionText, "alpha", 0f, 1f);
        questionTextFadeIn.setDuration(120L);

        View selectedIcon;
        float finalY;
        // The chosen icon is the one onOptionClicked faded to exactly 1. If neither icon is at 1,
        // as when no option was tapped, the right icon is taken.
        if (this.leftChoiceIcon.getAlpha() == 1f) {
            // Option A Clicked
            selectedIcon = this.leftChoiceIcon;
            // The icon slides by its text's height in the same direction the text collapses: down
            // for the left, up for the right.
            finalY = (float) this.leftChoiceText.getHeight();
        } else {
            // Option B Clicked
            selectedIcon = this.rightChoiceIcon;
            finalY = (float) (-this.rightChoiceText.getHeight());
        }
        Animator selectedIconTransY = ObjectAnimator.ofFloat(selectedIcon, "translationY", 0f, finalY);
        selectedIconTransY.setDuration(120L);
        selectedIconTransY.setInterpolator(BezierInterpolators.create(0f, 0f, 0.58f, 1f));
        ObjectAnimator selectedIconFadeOut = ObjectAnimator.ofFloat(selectedIcon, "alpha", 1f, 0f);
        selectedIconFadeOut.setDuration(100L);

        ObjectAnimator percentScaleOut = ObjectAnimator.ofFloat(this.centerMarker, "scaleX", 1f, 0f);
        percentScaleOut.setDuration(240L);
        ObjectAnimator percentFadeOut = ObjectAnimator.ofFloat(this.centerMarker, "alpha", 1f, 0f);
        percentFadeOut.setDuration(240L);
        ObjectAnimator resultBadgeFadeIn = ObjectAnimator.ofFloat(this.centerBadge, "alpha", 0f, 1f);
        resultBadgeFadeIn.setDuration(120L);

        ObjectAnimator leftTextScaleIn = ObjectAnimator.ofFloat(this.leftChoiceText, "scaleY", 0f, 1f);
        leftTextScaleIn.setDuration(240L);
        leftTextScaleIn.setInterpolator(BezierInterpolators.create(0f, 0f, 0.58f, 1f));
        ObjectAnimator rightTextScaleIn = ObjectAnimator.ofFloat(this.rightChoiceText, "scaleY", 0f, 1f);
        rightTextScaleIn.setDuration(240L);
        rightTextScaleIn.setInterpolator(BezierInterpolators.create(0f, 0f, 0.58f, 1f));

        AnimatorSet animSet = new AnimatorSet();
        animSet.play(leftTextScale)
                .with(rightTextScale)
                .with(selectedIconFadeOut)
                .with(selectedIconTransY)
                .with(percentFadeOut)
                .with(nextButtonFadeOut)
                .with(questionTextFadeIn)
                .with(percentScaleOut);
        // resultBadgeFadeIn and both scale-ins start when the 120 ms collapse ends, so the texts
        // grow back from 120 to 360 ms while the marker fades until 240 ms.
        animSet.play(leftTextScale).before(resultBadgeFadeIn);
        animSet.play(resultBadgeFadeIn)
                .with(leftTextScaleIn)
                .with(rightTextScaleIn);
        // Callback after animation done
        animSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public final void onAnimationEnd(Animator anim) {
                // Resets the slide so the icon sits in place for the next reveal, then runs the
                // caller's runnable if one was given.
                selectedIcon.setTranslationY(0f);
                if (runnable != null) {
                    runnable.run();
                }
            }
        });
        animSet.start();
        // Fires at 100 ms, 20 ms before the text collapse completes.
        UiHandler.postDelayed(new DelegateRunnable(this, action), 100L);
    }

    /**
     * The view's layout params must be RelativeLayout.LayoutParams, or the cast throws. Setting
     * them back makes the width change take effect on the next layout.
     */
    static void setWidth(View source, int width) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) source.getLayoutParams();
        params.width = width;
        source.setLayoutParams(params);
    }
}
