/*
 * Runs a timed casual-game card for the COLOR and ARITHMETIC game types through three stages: an
 * intro screen set up in bindTo, a round started by playGame or retryGame, and a results screen
 * built when the countdown's time-up listener fires. Subclasses supply the game-specific views and
 * model through the abstract hooks and report each answer through onCorrectAnswer and
 * onWrongAnswer. The results stage turns those counts into a percentage and a stored best grade.
 * Transitions are chained AnimatorSets plus UiHandler delays, and each stage leaves panels
 * visible, gone or faded in the state the next stage starts from. bindTo has to run before any
 * other method, because it assigns every view field.
 */
package com.drarerix.emoticon.love.screen;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.superapps.view.TypefacedTextView;
import com.drarerix.emoticon.love.screen.desktoptips.content.RaceLampNumTextView;
import com.drarerix.emoticon.love.screen.view.TimerCountDownRelativeLayout;

/**
 * Subclasses are expected to return COLOR or ARITHMETIC from getGameType. playGame and retryGame
 * throw IllegalArgumentException for any other type, and the styling branch in bindTo treats every
 * non-COLOR type like the arithmetic game.
 */
public abstract class GameContentCard extends BaseTipCard {

    /**
     * Base length in milliseconds for panel fades and for the content-height animation. playGame's
     * intro fades use 40 less, which is 160 ms.
     */
    private static final int ANIMATION_DURATION = 200;

    protected Vibrator vibrator;
    protected Context context;
    /**
     * Drawable id for contentArea's resting background, chosen in bindTo: R.drawable.ug for COLOR
     * and R.drawable.hd otherwise. The time-up cross-fade starts from it and the retry cross-fade
     * ends on it.
     */
    private int backgroundRes;
    private View contentArea;
    View arithmeticPanel;
    private View bottomArea;
    View introPanel;
    View answerPanel;
    View endPanel;
    View retryPanel;
    ImageView playIcon;
    private RelativeLayout introContainer;
    private RelativeLayout startContainer;
    private View headerView;
    private TextView titleText;
    private View shakeView;
    ImageView mascotImage;
    View resultPanel;
    View correctPanel;
    private View footerView;
    protected LinearLayout resultLayout;
    private TypefacedTextView startButton;
    LottieAnimationView lottieView;
    private LinearLayout colorLayout;
    private TypefacedTextView ribbonText;
    /**
     * Runs the round timer; layoutCountDown drives it and its time-up listener starts the results
     * stage.
     */
    protected TimerCountDownRelativeLayout countDownView;
    /**
     * Receives the results sweep that the second time-up stage animates from the round's
     * percentage.
     */
    TimerCountDownRelativeLayout timerView;
    private TypefacedTextView timerText;
    RaceLampNumTextView scoreNumView;
    TypefacedTextView remainingText;
    TypefacedTextView correctText;
    TypefacedTextView wrongCountText;
    private ImageView retryButton;

    protected TypefacedTextView subtitleText;

    int durationSeconds;
    /**
     * Incremented once per finished round, when the first time-up animation set ends; nothing in
     * this class resets it.
     */
    public int playCount = 0;
    /**
     * Answer tallies for the current round, raised by onCorrectAnswer and onWrongAnswer and set
     * back to zero only by retryGame in this class.
     */
    int correctCount;
    int wrongCount;

    public GameContentCard(TipListener host) {
        super(host);
    }

    @Override
    public final TipTypes.TipCategory getContentType() {
        return TipTypes.TipCategory.GAME;
    }

    @Override
    public final void bindTo(final TipView view, TipContentCallback callback) {
        tipView = view;
        context = view.getContext();
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        LayoutInflater.from(context).inflate(R.layout.hv, view);
        contentContainer = (ViewGroup) view.findViewById(R.id.s0);

        arithmeticPanel = view.findViewById(R.id.ai3);
        contentArea = view.findViewById(R.id.ai2);
        playIcon = view.findViewById(R.id.ahs);
        colorLayout = view.findViewById(R.id.ai4);
        ribbonText = view.findViewById(R.id.ai5);
        // The play icon and the retry button further down open the same popup for this game type.
        playIcon.setOnClickListener(v -> view.showPopup(context, v, TipTypes.TipCategory.GAME, getGameType()));
        bottomArea = view.findViewById(R.id.ai6);
        introPanel = view.findViewById(R.id.ai7);

        startContainer = view.findViewById(R.id.ai8);
        startContainer.setOnClickListener(new BackClickListener(this));
        setupStartContainer(startContainer);
        startButton = view.findViewById(R.id.ai9);
        startButton.setOnClickListener(new NextClickListener(this));

        footerView = view.findViewById(R.id.ai_);
        endPanel = view.findViewById(R.id.aia);
        mascotImage = view.findViewById(R.id.aib);
        titleText = view.findViewById(R.id.aic);
        resultLayout = view.findViewById(R.id.aid);

        introContainer = view.findViewById(R.id.aie);
        setupIntroContainer(introContainer);

        countDownView = view.findViewById(R.id.aig);
        subtitleText = view.findViewById(R.id.aif);
        timerText = view.findViewById(R.id.aih);
        // The timer label starts at the full duration in seconds before any round runs; retryGame
        // resets it the same way.
        timerText.setText(String.valueOf(getDurationSeconds()));
        countDownView.setTimeText(timerText);
        // Stage one takes about 800 ms. resultLayout fades out over 200 ms while answerPanel fades
        // in over 480 ms, then shakeView wobbles for 320 ms, while the background cross-fades from
        // backgroundRes to R.drawable.gx over 400 ms. The lambda reads answerPanel, shakeView and
        // the other fields only when it fires, so it works even though they are assigned further
        // down.
        countDownView.setTimeUpListener(() -> {
            TransitionDrawable transitionDrawable = new TransitionDrawable(new Drawable[] {
                    context.getResources().getDrawable(backgroundRes),
                    context.getResources().getDrawable(R.drawable.gx)
            });
            contentArea.setBackground(transitionDrawable);
            ObjectAnimator alpha1 = ObjectAnimator.ofFloat(resultLayout, "alpha", 1f, 0);
            alpha1.setDuration(200);

            ObjectAnimator alpha2 = ObjectAnimator.ofFloat(answerPanel, "alpha", 0f, 1f);
            alpha2.setDuration(480);
            ObjectAnimator shake = ObjectAnimator.ofFloat(shakeView, "rotation", 0f, -2f, 2f, -2f, 2f, -2f, 2f, -2f, 0f);
            shake.setDuration(320);

            AnimatorSet animatorSet = new AnimatorSet();
            // The arithmetic game also fades out arithmeticPanel over 200 ms, together with the
            // other two fades.
            if (isArithmeticType()) {
                ObjectAnimator panelAlpha = ObjectAnimator.ofFloat(arithmeticPanel, "alpha", 1f, 0);
                panelAlpha.setDuration(200);
                animatorSet.play(panelAlpha).with(alpha2).with(alpha1);
            } else {
                animatorSet.play(alpha1).with(alpha2);
            }
            // Chains the shake after the answer fade-in, so the set ends 480 + 320 = 800 ms after
            // it starts. onAnimationEnd therefore fills in the results before the 1280 ms stage
            // below begins.
            animatorSet.play(alpha2).before(shake);
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // Shown only when the set starts; its alpha animation begins at 0, so it fades
                    // in instead of popping in.
                    answerPanel.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // position is advanced by 3 here and set back to 0 by playGame.
                    playCount++;
                    position += 3;
                    arithmeticPanel.setVisibility(View.GONE);
                    resultLayout.setVisibility(View.GONE);
                    // Only a count strictly above the stored best for this game type is saved, and
                    // only then are retryPanel and the Lottie view shown. A tie or a lower count
                    // keeps the old best and hides both. Example: with a stored best of 5, a count
                    // of 7 stores and shows 7, while a count of 5 shows 5 and hides them.
                    final int bestGrade = TipTypes.getGameBestGrade(getGameType());
                    int theBestGrade;
                    if (correctCount > bestGrade) {
                        theBestGrade = correctCount;
                        retryPanel.setVisibility(View.VISIBLE);
                        lottieView.setVisibility(View.VISIBLE);
                        TipTypes.setGameBestGrade(getGameType(), correctCount);
                    } else {
                        theBestGrade = bestGrade;
                        retryPanel.setVisibility(View.GONE);
                        lottieView.setVisibility(View.GONE);
                    }
                    // scoreNumView gets the percentage, remainingText gets the best grade (new or
                    // old), and correctText and wrongCountText get the raw counts.
                    scoreNumView.setText(String.valueOf(getCorrectPercent()));
                    remainingText.setText(String.valueOf(theBestGrade));
                    correctText.setText(String.valueOf(correctCount));
                    wrongCountText.setText(String.valueOf(wrongCount));
                    // Alphas go back to 1 because retryGame fades correctPanel to 0 and sets
                    // resultPanel to 0. Without this they would stay transparent on the next
                    // round.
                    correctPanel.setAlpha(1f);
                    resultPanel.setAlpha(1f);

                    // INVISIBLE rather than GONE keeps correctPanel laid out, so stage two can
                    // read a real height for setContentHeight while the panel is still hidden.
                    correctPanel.setVisibility(View.INVISIBLE);
                    String gameName = null, gameType = null;
                    // Only COLOR and ARITHMETIC are mapped to analytics names here. The shared
                    // play-count event carries the short game name as its type parameter.
                    switch (getGameType()) {
                        case COLOR:
                            gameName = "DesktopTips_CasualGames_Color_Play_Count";
                            gameType = "Color";
                            break;
                        case ARITHMETIC:
                            gameName = "DesktopTips_CasualGames_Simplicity_Play_Count";
                            gameType = "Simplicity";
                            break;
                    }
                    AnalyticsLogger.logEvent(gameName);
                    AnalyticsLogger.logEvent("DesktopTips_CasualGames_Play_Count", true, "type", gameType);
                }
            });
            animatorSet.start();
            transitionDrawable.startTransition(400);
            // Stage two starts 1280 ms after time-up. The background cross-fades from
            // R.drawable.gx to R.drawable.ug over 300 ms while correctPanel fades in over 320 ms
            // and answerPanel fades out over 220 ms.
            UiHandler.postDelayed(() -> {
                TransitionDrawable transitionDrawable2 = new TransitionDrawable(new Drawable[] {
                        context.getResources().getDrawable(R.drawable.gx),
                        context.getResources().getDrawable(R.drawable.ug)
                });
                contentArea.setBackground(transitionDrawable2);
                // 1.28-1.6 正确结果动画
                ObjectAnimator correctAlpha1 = ObjectAnimator.ofFloat(correctPanel, "alpha", 0f, 1f);
                correctAlpha1.setDuration(320);
                ObjectAnimator correctAlpha2 = ObjectAnimator.ofFloat(answerPanel, "alpha", 1f, 0f);
                correctAlpha2.setDuration(220);
                AnimatorSet s2 = new AnimatorSet();
                s2.addListener(new AnimatorListenerAdapter() {

                    @Override
                    public void onAnimationStart(Animator animation) {
                        correctPanel.setVisibility(View.VISIBLE);
                        // Resizes contentArea to the results panel; its height is already known
                        // because it was laid out while INVISIBLE.
                        setContentHeight(correctPanel.getHeight());
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        answerPanel.setVisibility(View.GONE);
                        // The celebration plays only when this round beat the best grade, because
                        // only then did the time-up handler make the Lottie view visible.
                        if (lottieView.getVisibility() == View.VISIBLE) {
                            lottieView.playAnimation();
                        }
                        // Sweeps timerView from 0 to the percentage scaled onto 0..360, at 11.2 ms
                        // per point, and NumberCountRunnable gets the same percentage. Example: 3
                        // correct and 1 wrong give 75, so the animator runs from 0 to 270 over 840
                        // ms. A score of 100 runs from 0 to 360 over 1120 ms, and 0 gives a
                        // zero-length run.
                        int points = getCorrectPercent();
                        NumberCountRunnable runnable = new NumberCountRunnable(GameContentCard.this, points);
                        ValueAnimator va = ValueAnimator.ofInt(0, (int) (360 * (points / 100f)));
                        va.addUpdateListener(new ProgressUpdateListener2(timerView));
                        va.setInterpolator(new LinearInterpolator());
                        va.addListener(new TimerCountDownRelativeLayout.AnimatorListener(timerView, runnable));
                        va.setDuration((long) (11.2f * points));
                        va.start();
                    }
                });
                s2.playTogether(correctAlpha1, correctAlpha2);
                s2.start();
                transitionDrawable2.startTransition(300);
            }, 1280);
        });
        headerView = view.findViewById(R.id.aii);
        answerPanel = view.findViewById(R.id.aiw);
        shakeView = view.findViewById(R.id.aix);
        correctPanel = view.findViewById(R.id.aij);
        retryPanel = view.findViewById(R.id.aik);
        timerView = view.findViewById(R.id.ail);
        scoreNumView = view.findViewById(R.id.aim);
        remainingText = view.findViewById(R.id.aio);
        correctText = view.findViewById(R.id.ais);
        wrongCountText = view.findViewById(R.id.air);
        lottieView = view.findViewById(R.id.aiv);
        TypefacedTextView menuButton = view.findViewById(R.id.ait);
        menuButton.setBackground(DrawableFactory.createDrawable(0xFF448AFF, 0x33FFFFFF, DisplayUtils2.dpToPx(20f), false, true));
        menuButton.setOnClickListener(new MenuClickListener(this));

        retryButton = view.findViewById(R.id.aiu);
        retryButton.setOnClickListener(v -> view.showPopup(context, v, TipTypes.TipCategory.GAME, getGameType()));

        resultPanel = view.findViewById(R.id.aip);

        view.findViewById(R.id.ahj).setOnClickListener(new StartClickListener(this));

        // COLOR uses R.drawable.ug, shows ribbonText instead of colorLayout, and resizes header,
        // footer and several margins in dp. Every other type keeps the layout's own sizes and uses
        // R.drawable.hd with white title text.
        if (isColorType()) {
            backgroundRes = R.drawable.ug;
            colorLayout.setVisibility(View.GONE);
            ribbonText.setVisibility(View.VISIBLE);
            mascotImage.setImageResource(R.drawable.a9b);
            startButton.setTextColor(Color.WHITE);
            startButton.setBackground(DrawableFactory.createDrawable(0xFF448AFF, 0x1AFFFFFF, DisplayUtils2.dpToPx(20f), false, true));
            countDownView.setColors(R.color.hr, R.color.ht);
            timerText.setTextColor(context.getResources().getColor(R.color.hs));
            subtitleText.setTextColor(Color.parseColor("#A85B5B5B"));
            subtitleText.setText(R.string.a1_);
            subtitleText.setTextSize(13);
            playIcon.setImageResource(R.drawable.a6m);
            titleText.setTextColor(Color.parseColor("#FF2F2F2F"));

            int headerViewHeight = DisplayUtils2.dpToPx(19f);
            // These casts assume that headerView, countDownView, subtitleText, startButton,
            // footerView and mascotImage sit in LinearLayout parents; any other parent type throws
            // ClassCastException.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) headerView.getLayoutParams();
            layoutParams.height = headerViewHeight;
            headerView.setLayoutParams(layoutParams);

            int marginTop = DisplayUtils2.dpToPx(18f);
            LinearLayout.LayoutParams cdParams = (LinearLayout.LayoutParams) countDownView.getLayoutParams();
            cdParams.topMargin = marginTop;
            countDownView.setLayoutParams(cdParams);

            int subtitleMarginTop = DisplayUtils2.dpToPx(37f);
            LinearLayout.LayoutParams subtitleParams = (LinearLayout.LayoutParams) subtitleText.getLayoutParams();
            subtitleParams.topMargin = subtitleMarginTop;
            subtitleText.setLayoutParams(subtitleParams);

            int marginTopStartButton = DisplayUtils2.dpToPx(25f);
            LinearLayout.LayoutParams startParams = (LinearLayout.LayoutParams) startButton.getLayoutParams();
            startParams.topMargin = marginTopStartButton;
            startButton.setLayoutParams(startParams);

            int footerViewHeight = DisplayUtils2.dpToPx(24f);
            LinearLayout.LayoutParams footerParams = (LinearLayout.LayoutParams) footerView.getLayoutParams();
            footerParams.height = footerViewHeight;
            footerView.setLayoutParams(footerParams);

            int marginTopMascotImage = DisplayUtils2.dpToPx(125f);
            LinearLayout.LayoutParams mascotParams = (LinearLayout.LayoutParams) mascotImage.getLayoutParams();
            mascotParams.topMargin = marginTopMascotImage;
            mascotImage.setLayoutParams(mascotParams);
        } else {
            backgroundRes = R.drawable.hd;
            colorLayout.setVisibility(View.VISIBLE);
            ribbonText.setVisibility(View.GONE);
            mascotImage.setImageResource(R.drawable.a98);
            startButton.setTextColor(startButton.getContext().getResources().getColor(R.color
                    .hl));
            startButton.setBackground(DrawableFactory.createDrawable(Color.WHITE, 0x1A118F40, DisplayUtils2.dpToPx(20f), false, true));
            countDownView.setColors(R.color.ts, R.color.tl);
            timerText.setTextColor(context.getResources().getColor(R.color.tl));
            subtitleText.setTextColor(Color.parseColor("#A8FFFFFF"));
            subtitleText.setText(R.string.a14);
            subtitleText.setTextSize(14);
            playIcon.setImageResource(R.drawable.a7e);
            titleText.setTextColor(Color.WHITE);
        }
        // Sets the resting background directly. The later time-up transition starts from this
        // drawable and the retry transition ends on it.
        contentArea.setBackground(context.getResources().getDrawable(backgroundRes));
        // Posted so introPanel has been measured. Its height is read before the top padding is
        // applied, so the padding (81 dp for COLOR, 82 dp otherwise) is added by hand, and
        // contentArea and bottomArea are both sized to the sum. Example: a 200 px intro and a 164
        // px paddingTop give 364 px.
        contentContainer.post(() -> {
            int paddingTop;
            if (isColorType()) {
                paddingTop = DisplayUtils2.dpToPx(81f);
            } else {
                paddingTop = DisplayUtils2.dpToPx(82f);
            }
            int targetHeight = introPanel.getHeight() + paddingTop;

            setContentHeight(targetHeight);
            animateFooterHeight(targetHeight);
            View tv = introPanel;
            tv.setPadding(0, paddingTop, 0, 0);
        });

        // bindModel runs last, after every view field and listener has been set.
        bindModel(callback);
    }

    protected abstract void setupStartContainer(RelativeLayout container);

    protected abstract void bindModel(TipContentCallback callback);

    protected abstract void setupIntroContainer(RelativeLayout container);

    protected abstract TipTypes.TipEntrance getGameType();

    /**
     * Receives the countdown fade-in, the subtitle fade-in and a listener whose start shows
     * resultLayout and whose end calls layoutCountDown. The round timer starts only if the
     * implementation lets that listener's end callback fire.
     */
    protected abstract void playResultAnimation(ObjectAnimator alpha10, ObjectAnimator alpha12, AnimatorListenerAdapter animatorListenerAdapter);

    /**
     * Both guide entry points log which control started the game and then call playGame. For a
     * type other than ARITHMETIC or COLOR nothing is logged, and playGame throws.
     */
    final void onPictureGuideClick() {
        if (getGameType() == TipTypes.TipEntrance.ARITHMETIC) {
            AnalyticsLogger.logEvent("DesktopTips_CasualGames_Simplicity_Guidance_Click", "type", "picture");
        } else if (getGameType() == TipTypes.TipEntrance.COLOR) {
            AnalyticsLogger.logEvent("DesktopTips_CasualGames_Color_Guidance_Click", "type", "picture");
        }
        playGame();
    }

    final void onButtonGuideClick() {
        if (getGameType() == TipTypes.TipEntrance.ARITHMETIC) {
            AnalyticsLogger.logEvent("DesktopTips_CasualGames_Simplicity_Guidance_Click", "type", "button");
        } else if (getGameType() == TipTypes.TipEntrance.COLOR) {
            AnalyticsLogger.logEvent("DesktopTips_CasualGames_Color_Guidance_Click", "type", "button");
        }
        playGame();
    }

    /**
     * Stops and rewinds the Lottie animation so the next new best plays from frame 0, logs the
     * retry, then passes the restart to listener.tryShow. The ad-show event is logged only when
     * tryShow returns true. The runnable restores the view properties the previous intro and
     * results stages changed and zeroes the answer counts before animating back to the playing
     * state.
     */
    final void retryGame() {
        lottieView.cancelAnimation();
        lottieView.setProgress(0f);
        String reportName;
        switch (getGameType()) {
            case COLOR:
                reportName = "DesktopTips_CasualGames_Color_TryAgain_Button_Click";
                break;
            case ARITHMETIC:
                reportName = "DesktopTips_CasualGames_Simplicity_TryAgain_Button_Click";
                break;
            default:
                throw new IllegalArgumentException("Illegal type: " + getGameType());
        }
        AnalyticsLogger.logEvent(reportName);

        if (listener.tryShow(() -> {
            timerText.setText(String.valueOf(getDurationSeconds()));
            // Rebinds the model using createCallback(type, true), whereas refreshData passes
            // false.
            bindModel(tipView.createCallback(getGameType(), true));

            // recover views
            resultLayout.setVisibility(View.INVISIBLE);
            resultLayout.setAlpha(1f);
            endPanel.setVisibility(View.GONE);
            // Undoes the slide and the shrink that the intro stage applied to mascotImage, so it
            // can animate again from its original place.
            mascotImage.setTranslationY(0f);
            mascotImage.setAlpha(1f);
            mascotImage.setScaleX(1f);
            mascotImage.setScaleY(1f);
            titleText.setAlpha(1f);
            correctCount = 0;
            wrongCount = 0;

            // Posted so resultLayout, just made INVISIBLE, has a measured height to size
            // contentArea and endPanel to. The background transition starts at R.drawable.ug,
            // where time-up stage two left it, and returns to backgroundRes over 180 ms.
            UiHandler.post(() -> {
                int targetHeight = resultLayout.getHeight();
                setContentHeight(targetHeight);
                applyHeaderHeight(targetHeight);
                TransitionDrawable transitionDrawable = new TransitionDrawable(new Drawable[] {
                        context.getResources().getDrawable(R.drawable.ug),
                        context.getResources().getDrawable(backgroundRes)
                });
                contentArea.setBackground(transitionDrawable);
                ObjectAnimator endPanelAlpha = ObjectAnimator.ofFloat(endPanel, "alpha", 0f, 1f);
                endPanelAlpha.setDuration(ANIMATION_DURATION);
                ObjectAnimator resultAlpha = ObjectAnimator.ofFloat(correctPanel, "alpha", 1f, 0f);
                resultAlpha.setDuration(180);
                AnimatorSet set1 = new AnimatorSet();
                set1.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        // arithmeticPanel was set GONE at time-up, so the arithmetic game shows it
                        // again and fades it in together with endPanel.
                        if (isArithmeticType()) {
                            arithmeticPanel.setVisibility(View.VISIBLE);
                        }
                        resultPanel.setAlpha(0f);
                        endPanel.setAlpha(0f);
                        endPanel.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // correctPanel faded to 0 over 180 ms and goes GONE once the set ends, so
                        // it no longer takes layout space.
                        correctPanel.setVisibility(View.GONE);
                    }
                });
                if (isArithmeticType()) {
                    ObjectAnimator arithmeticPanelAlpha = ObjectAnimator.ofFloat(arithmeticPanel, "alpha", 0f, 1f);
                    arithmeticPanelAlpha.setDuration(ANIMATION_DURATION);
                    set1.playTogether(arithmeticPanelAlpha, endPanelAlpha, resultAlpha);
                } else {
                    set1.playTogether(endPanelAlpha, resultAlpha);
                }
                set1.start();
                transitionDrawable.startTransition(180);
                // After 680 ms the mascot sequence from playGame repeats: the title fades out for
                // 160 ms, then mascotImage slides down 195 dp while shrinking to 30% over 520 ms.
                UiHandler.postDelayed(() -> {
                    ObjectAnimator alpha3 = ObjectAnimator.ofFloat(titleText, "alpha", 1f, 0f);
                    alpha3.setDuration(160);
                    ObjectAnimator helloTranslationY = ObjectAnimator.ofFloat(mascotImage, "translationY", 0f, DisplayUtils2.dpToPx(195f));
                    helloTranslationY.setInterpolator(BezierInterpolators.create(0.66f, 0f, 0.34f, 1f));
                    helloTranslationY.setDuration(520);
                    PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("scaleX", 1.0f, 0.3f);
                    PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleY", 1.0f, 0.3f);
                    ObjectAnimator scale = ObjectAnimator.ofPropertyValuesHolder(mascotImage, pvhX, pvhY);
                    scale.setInterpolator(BezierInterpolators.create(0.66f, 0f, 0.34f, 1f));
                    scale.setDuration(520);

                    AnimatorSet s1 = new AnimatorSet();
                    s1.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            endPanel.setVisibility(View.GONE);
                        }
                    });
                    s1.playSequentially(alpha3, helloTranslationY);
                    s1.play(helloTranslationY).with(scale);
                    s1.start();
                    UiHandler.postDelayed(new FadeOutRunnable(this), 400);
                    // 520 ms later the countdown and subtitle fade in through the subclass, and
                    // the timer restarts when that animation ends.
                    UiHandler.postDelayed(() -> {
                        ObjectAnimator alpha4 = ObjectAnimator.ofFloat(countDownView, "alpha", 0f, 1f);
                        alpha4.setDuration(160);
                        ObjectAnimator subtitleAlpha = ObjectAnimator.ofFloat(subtitleText, "alpha", 0f, 1f);
                        subtitleAlpha.setDuration(160);
                        playResultAnimation(alpha4, subtitleAlpha, new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                                resultLayout.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                layoutCountDown();
                            }
                        });
                    }, 520);
                }, 680);
            });
        })) {
            AnalyticsLogger.logEvent("DesktopTips_ContentAd_Show", "Type", TipTypes.TipCategory.GAME.name());
        }
    }

    /**
     * Re-enables tips through the listener and logs the close click.
     */
    final void onCloseClick() {
        listener.setTipEnabled(true);
        AnalyticsLogger.logEvent("DesktopTips_CasualGames_CloseButton_Click");
    }

    /**
     * Sets contentArea's height to targetHeight at once when the area has no height yet, animates
     * it from the current height over 200 ms when the two differ, and does nothing when they are
     * equal. Example: from 0 to 500, 500 is applied directly; from 300 to 500,
     * ProgressUpdateListener receives the values in between.
     */
    final void setContentHeight(final int targetHeight) {
        int preHeight = contentArea.getHeight();
        if (preHeight == 0) {
            applyContentHeight(targetHeight);
        } else if (preHeight != targetHeight) {
            ValueAnimator animator = ValueAnimator.ofInt(preHeight, targetHeight);
            animator.addUpdateListener(new ProgressUpdateListener(this));
            animator.setDuration(ANIMATION_DURATION);
            animator.start();
        }
    }

    /**
     * contentArea's parent must be a LinearLayout, because the params are cast to
     * LinearLayout.LayoutParams.
     */
    final void applyContentHeight(int targetHeight) {
        LinearLayout.LayoutParams params =
                (LinearLayout.LayoutParams) contentArea.getLayoutParams();
        params.height = targetHeight;
        contentArea.setLayoutParams(params);
    }

    /**
     * Follows the same rule as setContentHeight, but for bottomArea, with a 100 ms animation whose
     * values go to TimerUpdateListener.
     */
    private void animateFooterHeight(final int targetHeight) {
        int preHeight = bottomArea.getHeight();
        if (preHeight == 0) {
            applyFooterHeight(targetHeight);
        } else if (preHeight != targetHeight) {
            ValueAnimator animator = ValueAnimator.ofInt(preHeight, targetHeight);
            animator.addUpdateListener(new TimerUpdateListener(this));
            animator.setDuration(100);
            animator.start();
        }
    }

    /**
     * bottomArea's parent must be a RelativeLayout for this cast to succeed.
     */
    final void applyFooterHeight(int targetHeight) {
        RelativeLayout.LayoutParams params =
                (RelativeLayout.LayoutParams) bottomArea.getLayoutParams();
        params.height = targetHeight;
        bottomArea.setLayoutParams(params);
    }

    /**
     * Sets endPanel's height. playGame and retryGame pass resultLayout's height so that endPanel
     * matches the new content size.
     */
    private void applyHeaderHeight(int targetHeight) {
        RelativeLayout.LayoutParams params =
                (RelativeLayout.LayoutParams) endPanel.getLayoutParams();
        params.height = targetHeight;
        endPanel.setLayoutParams(params);
    }

    // Matches the answer panel to the arithmetic panel's height and runs the countdown from the configured duration
    private void layoutCountDown() {
        int height = arithmeticPanel.getHeight();
        RelativeLayout.LayoutParams params =
                (RelativeLayout.LayoutParams) answerPanel.getLayoutParams();
        params.height = height;
        answerPanel.setLayoutParams(params);
        TimerCountDownRelativeLayout layout = countDownView;
        int duration = getDurationSeconds();
        // Counts from duration down to 0 linearly over duration * 1000 ms, so the value always
        // equals the seconds left. Example: with 30 seconds it runs for 30000 ms and reads 18
        // after 12000 ms.
        ValueAnimator animator = ValueAnimator.ofFloat(duration, 0f);
        animator.addUpdateListener(new CountDownTickListener(layout, duration));
        animator.setInterpolator(new LinearInterpolator());
        animator.addListener(new TimerCountDownRelativeLayout.CountDownListener(layout));
        animator.setDuration(duration * 1000);
        animator.start();
    }

    /**
     * Starts a round from the intro screen. It resets position and lays out resultLayout
     * invisibly, then after a posted layout pass sizes content, footer and endPanel to it. It
     * fades the intro out before the mascot and countdown stages below. The answer counts are not
     * reset here; retryGame zeroes them.
     */
    private void playGame() {
        String reportName;
        switch (getGameType()) {
            case COLOR:
                reportName = "DesktopTips_CasualGames_Color_PlayButton_Click";
                break;
            case ARITHMETIC:
                reportName = "DesktopTips_CasualGames_Simplicity_PlayButton_Click";
                break;
            default:
                throw new IllegalArgumentException("Illegal type: " + getGameType());
        }
        AnalyticsLogger.logEvent(reportName);
        position = 0;
        resultLayout.setVisibility(View.INVISIBLE);
        UiHandler.post(() -> {
            int targetHeight = resultLayout.getHeight();
            setContentHeight(targetHeight);
            animateFooterHeight(targetHeight);
            applyHeaderHeight(targetHeight);
            ObjectAnimator introPanelAlpha;
            // COLOR fades out arithmeticPanel and other types fade out playIcon, each together
            // with introPanel over 160 ms. endPanel then fades in over 200 ms, so set1 lasts 360
            // ms.
            if (isColorType()) {
                introPanelAlpha = ObjectAnimator.ofFloat(arithmeticPanel, "alpha", 1f, 0f);
            } else {
                introPanelAlpha = ObjectAnimator.ofFloat(playIcon, "alpha", 1f, 0f);
            }
            introPanelAlpha.setDuration(ANIMATION_DURATION - 40);
            ObjectAnimator resultAlpha1 = ObjectAnimator.ofFloat(introPanel, "alpha", 1f, 0f);
            resultAlpha1.setDuration(ANIMATION_DURATION - 40);
            ObjectAnimator endAlpha = ObjectAnimator.ofFloat(endPanel, "alpha", 0f, 1f);
            endAlpha.setDuration(ANIMATION_DURATION);
            AnimatorSet set1 = new AnimatorSet();
            set1.play(resultAlpha1).with(introPanelAlpha);
            set1.play(resultAlpha1).before(endAlpha);
            set1.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    endPanel.setAlpha(0f);
                    endPanel.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Faded views go GONE rather than staying at alpha 0, so they stop taking
                    // layout space.
                    introPanel.setVisibility(View.GONE);
                    if (isColorType()) {
                        arithmeticPanel.setVisibility(View.GONE);
                    } else {
                        playIcon.setVisibility(View.GONE);
                    }
                }
            });
            set1.start();
            // 1280 ms after the fade starts, the title fades out for 160 ms. mascotImage then
            // slides down 195 dp while shrinking to 30% over 520 ms, and endPanel goes GONE when
            // that set ends.
            UiHandler.postDelayed(() -> {
                ObjectAnimator alpha3 = ObjectAnimator.ofFloat(titleText, "alpha", 1f, 0f);
                alpha3.setDuration(160);
                ObjectAnimator helloTranslationY = ObjectAnimator.ofFloat(mascotImage, "translationY", 0f, DisplayUtils2.dpToPx(195f));
                helloTranslationY.setInterpolator(BezierInterpolators.create(0.66f, 0f, 0.34f, 1f));
                helloTranslationY.setDuration(520);
                PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("scaleX", 1.0f, 0.3f);
                PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleY", 1.0f, 0.3f);
                ObjectAnimator scale = ObjectAnimator.ofPropertyValuesHolder(mascotImage, pvhX, pvhY);
                scale.setInterpolator(BezierInterpolators.create(0.66f, 0f, 0.34f, 1f));
                scale.setDuration(520);

                AnimatorSet s1 = new AnimatorSet();
                s1.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        endPanel.setVisibility(View.GONE);
                    }
                });
                // playSequentially places the translation after the title fade, and play().with()
                // starts the scale at the same moment as the translation.
                s1.playSequentially(alpha3, helloTranslationY);
                s1.play(helloTranslationY).with(scale);
                s1.start();
                UiHandler.postDelayed(new FadeOutRunnable(this), 400);
                // 520 ms later the countdown and subtitle fade in through the subclass; the
                // listener shows resultLayout first and starts the timer last.
                UiHandler.postDelayed(() -> {
                    ObjectAnimator alpha4 = ObjectAnimator.ofFloat(countDownView, "alpha", 0f, 1f);
                    alpha4.setDuration(160);
                    ObjectAnimator subtitleAlpha = ObjectAnimator.ofFloat(subtitleText, "alpha", 0f, 1f);
                    subtitleAlpha.setDuration(160);
                    playResultAnimation(alpha4, subtitleAlpha, new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            resultLayout.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            layoutCountDown();
                        }
                    });
                }, 520);
            }, 1280);
        });
    }

    /**
     * Computes the share of correct answers as a truncated whole percent. Example: 3 correct and 1
     * wrong give 3 / 4f * 100 = 75. With no answers, 0f / 0f is NaN and casting NaN to int yields
     * 0.
     */
    final int getCorrectPercent() {
        return (int) (correctCount / (float) (correctCount + wrongCount) * 100);
    }


    final boolean isColorType() {
        return getGameType() == TipTypes.TipEntrance.COLOR;
    }

    final boolean isArithmeticType() {
        return getGameType() == TipTypes.TipEntrance.ARITHMETIC;
    }

    /**
     * Reloads content only when the TipView has a data manager, using createCallback(type, false)
     * and a null second argument.
     */
    protected final void refreshData() {
        if (tipView.getDataManager() != null) {
            loadContent(tipView.createCallback(getGameType(), false), null);
        }
    }

    /**
     * Reads RemoteConfig under the Color or Arithmetic path on every call. The timer label and the
     * countdown each use the value current when they are set up.
     */
    final int getDurationSeconds() {
        return isColorType()
                ? RemoteConfig.getInt(5, "Application", "DesktopTips", "Content", "Game", "Color", "Duration")
                : RemoteConfig.getInt(5, "Application", "DesktopTips", "Content", "Game", "Arithmetic", "Duration");
    }

    /**
     * Each call adds one correct answer to the round. The count feeds getCorrectPercent and the
     * best-grade check at time-up, and no upper bound is applied.
     */
    final void onCorrectAnswer() {
        correctCount++;
    }

    /**
     * Each call adds one wrong answer. It only lowers the percentage and does not affect the best
     * grade, which compares correct answers alone.
     */
    final void onWrongAnswer() {
        wrongCount++;
    }
}
