/*
 * Runs a card game in which the user stops a timer as close to ten seconds as possible, then sees
 * a message chosen by the gap, the gap itself and a score. bindTo inflates the layout and stores
 * views in package-private fields shared with the helper runnables and listeners, then plays a
 * guide animation. startGame fades the intro, and ShowResultRunnable brings in the timer panel.
 * The start/stop listener updates elapsedText on every frame; on stop it fills the result layer
 * and flies the time into it. onRetryClicked flies the time back and resets. bindTo must run
 * first, since every other path reads its fields.
 */
package com.drarerix.emoticon.love.screen;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.SystemClock;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.Choreographer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.drarerix.emoticon.love.screen.desktoptips.content.game.StartStopButton;

import java.util.Locale;

public final class TenSecondChallengeTip
        extends BaseTipCard {
    View cardContent;
    Context context;
    View gameArea;
    View leftPanel;
    View rightPanel;
    View playButton;

    LottieAnimationView guideAnimation;
    /**
     * These view fields are package-private so the helper classes can read and change them; they
     * stay null until bindTo assigns them, and flyingText is the single floating copy used by both
     * fly animations.
     */
    TextView elapsedText, timeText, diffText, scoreText, resultTitle, flyingText;
    StartStopButton startStopButton;
    View retryButton;
    View resultPanel;
    View resultLayer;

    LottieAnimationView celebrationView;

    private ViewGroup tipContainer;

    TimeInterpolator slideInterpolator;
    /**
     * startTimeMillis is SystemClock.uptimeMillis at start; elapsedMillis is the stop time minus
     * it, and ElapsedCountFlyUpdater also reads it for its countdown.
     */
    long startTimeMillis;
    long elapsedMillis;

    /**
     * Incremented once per stop, so it counts finished rounds.
     */
    public int playCount = 0;

    public TenSecondChallengeTip(final TipListener host) {
        super(host);
    }

    @Override
    public final TipTypes.TipCategory getContentType() {
        return TipTypes.TipCategory.GAME;
    }

    @Override
    public final void loadContent(final TipContentCallback tipAction, final Runnable onLoaded) {
    }

    /**
     * Inflates the card into tipView, looks up the views, wires the listeners and starts the guide
     * animation.
     */
    @Override
    public final void bindTo(final TipView tipView, final TipContentCallback tipAction) {
        this.context = tipView.getContext();
        LayoutInflater.from(this.context).inflate(R.layout.hw, tipView);

        this.contentContainer = tipView.findViewById(R.id.s0);

        this.tipContainer = tipView.findViewById(R.id.ai3);
        this.gameArea = tipView.findViewById(R.id.ai2);
        this.playButton = tipView.findViewById(R.id.ahs);
        this.playButton.setOnClickListener(new PlayClickListener(this, tipView));
        this.flyingText = tipView.findViewById(R.id.aj4);
        tipView.findViewById(R.id.ahj).setOnClickListener(new CloseClickListener(this));
        this.cardContent = tipView.findViewById(R.id.ai7);

        final View pictureButton;
        // inflate with a parent returns that parent, so picture is the slot group itself and the
        // click listener covers the whole slot.
        final View picture = LayoutInflater.from(this.context).inflate(R.layout.h1, (ViewGroup) tipView.findViewById(R.id.ai8));
        pictureButton = tipView.findViewById(R.id.ai9);
        pictureButton.setBackground(DrawableFactory.createRipple(-12285185, DisplayUtils2.dpToPx(17.5f), true));
        picture.setOnClickListener(new GuidanceImageClickListener(this));
        pictureButton.setOnClickListener(new GuidanceButtonClickListener(this));
        final TextView guidanceText = (TextView) tipView.findViewById(R.id.aga);

        this.guideAnimation = tipView.findViewById(R.id.agb);
        this.guideAnimation.setImageAssetsFolder("lottie/content_game_challenge_guide/");
        final LottieAnimationView guideView = this.guideAnimation;
        // Fades the guide text in and out and counts it up to 10 seconds along the guide animation
        guideView.addAnimatorUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public final void onAnimationUpdate(final ValueAnimator anim) {
                float progress;
                float alpha;
                progress = anim.getAnimatedFraction();
                // Alpha ramps from 0 to 1 over the first 10% of the guide and from 1 to 0 over the
                // last 10%; 0.100000024f equals 1.0f - 0.9f in float, so alpha reaches exactly 0
                // at the end.
                if (progress < 0.1f) {
                    alpha = progress / 0.1f;
                } else if (progress > 0.9f) {
                    alpha = 1.0f - (progress - 0.9f) / 0.100000024f;
                } else {
                    alpha = 1.0f;
                }
                guidanceText.setAlpha(alpha);
                // The counter holds 0.00s until 25%, rises linearly to 10.00s by 77%, then holds;
                // for example, progress 0.51 maps to (0.51 - 0.25) / 0.52 = 0.5, shown as 5.00s.
                if (progress < 0.25f) {
                    progress = 0.0f;
                } else if (progress > 0.77f) {
                    progress = 1.0f;
                } else {
                    progress = (progress - 0.25f) / 0.52f;
                }
                long millis = Math.round(progress * 10000.0f);
                guidanceText.setText(formatSeconds(millis));
            }
        });
        guideAnimation.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public final void onAnimationEnd(Animator animation) {
                UiHandler.postDelayed(new CallbackTask(TenSecondChallengeTip.this), 320L);
            }
        });
        this.guideAnimation.playAnimation();

        this.resultPanel = tipView.findViewById(R.id.aid);
        ViewGroup panelLeft = tipView.findViewById(R.id.aie);
        // This also returns panelLeft itself, so the lookups below search its subtree.
        View inflatedPanelLeft = LayoutInflater.from(this.context).inflate(R.layout.gz, panelLeft);
        this.leftPanel = tipView.findViewById(R.id.aiz);
        this.elapsedText = inflatedPanelLeft.findViewById(R.id.ag9);

        String elapsedTime = formatSeconds(0L);
        // The timer display starts at 0.00s with the unit letter shrunk.
        this.elapsedText.setText(styleUnit(elapsedTime));

        startStopButton = inflatedPanelLeft.findViewById(R.id.ag_);
        startStopButton.setOnStartStopListener(new StartStopButton.StartStopListener() {
            // Re-posts itself each frame, so elapsedText tracks the running time until onStop
            // removes it.
            private final Choreographer.FrameCallback frameCallback = new Choreographer.FrameCallback() {
                @Override
                public final void doFrame(final long frameTimeNanos) {
                    // Converts the frame time from nanoseconds to milliseconds so it can be
                    // subtracted from startTimeMillis.
                    long currentTime = frameTimeNanos / 1_000_000L;
                    String seconds = formatSeconds(currentTime - startTimeMillis);
                    elapsedText.setText(styleUnit(seconds));
                    Choreographer.getInstance().postFrameCallback(this);
                }
            };

            @Override
            public final void onStart() {
                startTimeMillis = SystemClock.uptimeMillis();
                Choreographer.getInstance().postFrameCallback(frameCallback);
            }

            @Override
            public final void onStop() {
                // Locks the button first so the user cannot restart while the result sequence
                // plays; ResetAfterRetryRunnable unlocks it.
                startStopButton.setAllowUserAction(false);
                Choreographer.getInstance().removeFrameCallback(frameCallback);
                // The final time uses uptimeMillis at the stop rather than the last frame time, so
                // the result does not depend on when the last frame ran.
                elapsedMillis = SystemClock.uptimeMillis() - startTimeMillis;
                final TenSecondChallengeTip card = TenSecondChallengeTip.this;
                final long elapsed = elapsedMillis;
                int messageResId;
                TextView title = card.resultTitle;
                // The message tier comes from the absolute gap to 10 s; for example, 10,350 ms
                // gives a 350 ms gap and the second tier, and only gaps under 100 ms also schedule
                // the celebration.
                final long diff = Math.abs(elapsed - 10000L);
                if (diff < 100) {
                    messageResId = R.string.a0t;
                    UiHandler.postDelayed(new CelebrateRunnable(card), 680L);
                } else if (diff < 500) {
                    messageResId = R.string.a0u;
                } else if (diff < 1000) {
                    messageResId = R.string.a0v;
                } else if (diff < 2000) {
                    messageResId = R.string.a0w;
                } else if (diff < 5000) {
                    messageResId = R.string.a0x;
                } else {
                    messageResId = R.string.a0y;
                }
                title.setText(card.context.getString(messageResId));
                String elapsedTime = formatSeconds(elapsed);
                card.timeText.setText(styleUnit(elapsedTime));
                // Both displays get the final time: timeText for the result layer and elapsedText
                // as the source of the upcoming flight.
                card.elapsedText.setText(styleUnit(elapsedTime));

                String diffTime = formatSeconds(Math.abs(elapsed - 10000L));
                // Hides the gap line when it formats the same as zero; e.g. a 4 ms gap rounds to 0
                // hundredths.
                if (formatSeconds(0L).equals(diffTime)) {
                    card.diffText.setVisibility(View.INVISIBLE);
                } else {
                    card.diffText.setVisibility(View.VISIBLE);
                    // Only the gap value inside the localized sentence is colored, found by
                    // locating diffTime in the formatted text.
                    String diffText = card.context.getString(R.string.a0s, diffTime);
                    int diffStart = diffText.indexOf(diffTime);
                    int diffEnd = diffStart + diffTime.length();
                    SpannableString diffSpannable = new SpannableString(diffText);
                    diffSpannable.setSpan(new ForegroundColorSpan(-2332091), diffStart, diffEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    card.diffText.setText(diffSpannable);
                }
                // Score decays exponentially with the distance from 10 seconds, clamped to 1..99
                int score = Math.round((float) (Math.exp(-(Math.abs(elapsed - 10000L) / 10000.0f)) * 100.0));
                // Examples: exactly 10,000 ms yields 100, capped to 99; a 2,000 ms gap yields
                // round(81.87) = 82; a 10,000 ms gap yields 37.
                int clampedScore = Math.min(score, 99);
                // The floor of 1 matters only when the gap exceeds about 53 s, where the raw score
                // rounds to 0.
                String scoreText = card.context.getString(R.string.a13, Math.max(1, clampedScore));
                card.scoreText.setText(scoreText);

                card.playCount++;
                AnalyticsLogger.logEvent("DesktopTips_CasualGames_10s_Play_Count");
                AnalyticsLogger.logEvent("DesktopTips_CasualGames_Play_Count", true, new String[]{"type", "10s"});

                // The three timer-panel views fade out over 160 ms after 240 ms; cancelling first
                // stops any slide-in still running from ShowResultRunnable.
                final View[] flyOutViews = new View[]{card.leftPanel, card.startStopButton, card.rightPanel};
                for (int i = 0; i < 3; i++) {
                    View v = flyOutViews[i];
                    v.animate().cancel();
                    v.animate().alpha(0.0f).setDuration(160L).setStartDelay(240L).start();
                }
                // The flight starts at 240 ms and lasts 440 ms, so it lands at 680 ms, the delay
                // used for RevealTask and the celebration.
                UiHandler.postDelayed(new ElapsedFlyInRunnable(card), 240L);
                UiHandler.postDelayed(new RevealTask(card), 680L);
            }
        });

        this.rightPanel = tipView.findViewById(R.id.aif);
        this.resultLayer = tipView.findViewById(R.id.aij);
        this.resultTitle = resultLayer.findViewById(R.id.aik);
        this.timeText = resultLayer.findViewById(R.id.aj0);
        this.diffText = resultLayer.findViewById(R.id.aj1);
        this.scoreText = resultLayer.findViewById(R.id.aj3);
        this.retryButton = resultLayer.findViewById(R.id.ait);
        this.celebrationView = tipView.findViewById(R.id.aiv);
        this.retryButton.setBackground(DrawableFactory.createRipple(-12285185, DisplayUtils2.dpToPx(20.0f), true));
        this.retryButton.setOnClickListener(new RetryClickListener2(this));
        this.slideInterpolator = BezierInterpolators.create(0.32f, 0.94f, 0.6f, 1.0f);
        // Deferred so cardContent's height is read after inflation has been laid out, not while it
        // still reports 0.
        this.contentContainer.post(new ShowCardRunnable(this));
    }

    /**
     * Asks the host listener to re-enable the tip and logs the close click.
     */
    final void onCloseClicked() {
        this.listener.setTipEnabled(true);
        AnalyticsLogger.logEvent("DesktopTips_CasualGames_CloseButton_Click");
    }

    /**
     * Animates gameArea's height to view's current height over 200 ms through
     * HeightUpdateListener, and does nothing when they already match; for example, 0 to 480 px
     * animates but 480 to 480 does not, and a view not yet laid out reads 0.
     */
    final void syncHeightTo(final View view) {
        int targetHeight = view.getHeight();
        int currentHeight = gameArea.getHeight();
        if (currentHeight != targetHeight) {
            ValueAnimator animator = ValueAnimator.ofInt(currentHeight, targetHeight);
            animator.addUpdateListener(new HeightUpdateListener(this));
            animator.setDuration(200L);
            animator.start();
        }
    }

    /**
     * The result controls fade out over the first 160 ms, and at 160 ms both the fly-back and the
     * panel reset are posted.
     */
    final void onRetryClicked() {
        AnalyticsLogger.logEvent("DesktopTips_CasualGames_10s_TryAgain_Button_Click");
        // Only an analytics event depends on canShowAd here; the retry runs either way.
        if (listener.canShowAd()) {
            AnalyticsLogger.logEvent("DesktopTips_ContentAd_10s_ShowNewly");
        }
        UiHandler.postDelayed(new ResultFlyInRunnable(this), 160L);
        this.playButton.setClickable(false);
        final View[] fadeOutViews = new View[]{this.playButton, this.resultTitle, this.diffText, this.scoreText, this.retryButton};

        for (int i = 0; i < 5; i++) {
            View v = fadeOutViews[i];
            v.animate().alpha(0.0f).setDuration(160L).setStartDelay(0L).start();
        }
        UiHandler.postDelayed(new ResetAfterRetryRunnable(this), 160L);
    }

    /**
     * Hides the result panel, then on a later UI turn stops the guide and fades the intro out over
     * 120 ms before ShowResultRunnable shows the timer.
     */
    final void startGame() {
        this.resultPanel.setVisibility(View.INVISIBLE);
        UiHandler.post(new Runnable() {
            @Override
            public final void run() {
                if (guideAnimation != null) {
                    guideAnimation.cancelAnimation();
                    // Nulling the field makes the cancel run only once, even if both guidance
                    // listeners fire.
                    guideAnimation = null;
                }
                playButton.setClickable(false);
                playButton.animate().alpha(0.0f).setDuration(120L).start();
                cardContent.animate().alpha(0.0f).setDuration(120L).withEndAction(new ShowResultRunnable(TenSecondChallengeTip.this)).start();
            }
        });
        AnalyticsLogger.logEvent("DesktopTips_CasualGames_10s_PlayButton_Click");
    }

    /**
     * Rounds to hundredths of a second before formatting; for example, 9,876 ms becomes 987.6,
     * then 988, shown as 9.88s, and 10,004 ms shows as 10.00s. The default locale sets the decimal
     * separator.
     */
    static String formatSeconds(final long milliseconds) {
        int roundedTime = Math.round(milliseconds / 10.0f);
        return String.format(Locale.getDefault(), "%.2fs", Float.valueOf(roundedTime / 100.0f));
    }

    /**
     * Shrinks the first 's' to 56% size; callers pass formatSeconds output, which ends in s.
     */
    static SpannableString styleUnit(final String timeString) {
        final SpannableString spannable = new SpannableString(timeString);
        final int secondIndex = timeString.indexOf("s");
        spannable.setSpan(new RelativeSizeSpan(0.56f), secondIndex, secondIndex + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannable;
    }
}
