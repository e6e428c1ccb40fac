/*
 * Builds the result-page card shown after a clean. It binds its views and centres the content
 * block once layout is done. When shown, it posts CardEntranceStarter 200 ms later, and the
 * starter chooses between the size card and the status text. startEntryAnimation then slides the
 * chosen view toward the subtitle and hides the other, using the flag the starter set. The static
 * helpers are the per-frame steps that the starter and the pulses use.
 */
package com.drarerix.emoticon.love.screen;

import android.animation.ValueAnimator;
import android.os.Handler;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarerix.emoticon.love.screen.resultpage.ResultPageActivity;

import java.util.List;

public final class CleanDoneCard extends ResultCard {

    ImageView topIcon;
    ImageView middleIcon;
    ImageView bottomIcon;
    TextView statusText;
    ImageView badgeIcon;
    TextView descriptionText;
    TextView titleText;
    private TextView subtitleText;
    private LinearLayout contentLayout;
    View cardView;
    Handler handler;
    /**
     * Set by CardEntranceStarter. When false, the status text is used and startEntryAnimation
     * hides cardView.
     */
    boolean positiveFeedbackShown;

    public CleanDoneCard(ResultPageActivity activity, int cardType, InterstitialAd2 interstitialAd, InterstitialAdView interstitialAdView, ExpressAdView expressAdView, NativeAd2 nativeAd, List<AdItem> adItems) {
        this.handler = new Handler();
        super.initAds(activity, 2, cardType, interstitialAd, interstitialAdView, expressAdView, nativeAd, adItems);
        if (nativeAd != null) {
            // The shown event is logged at construction whenever a native ad is given. The
            // listener logs both click events each time it is invoked.
            AnalyticsLogger.logEvent("SevenInOneAds_Shown", new String[]{"Type", "CleanDone"});
            nativeAd.showListener = () -> {
                AnalyticsLogger.logEvent("SevenInOneAds_Clicked_In_App", new String[]{"Type", "CleanDone"});
                AnalyticsLogger.logEvent("ResultPage_Cards_Click", new String[]{"Type", "AD"});
            };
        }
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.qp;
    }

    @Override
    protected final void bindViews(View rootView) {
        this.cardView = rootView.findViewById(R.id.b7c);
        this.titleText = rootView.findViewById(R.id.b7e);
        this.descriptionText = rootView.findViewById(R.id.b7f);
        this.topIcon = rootView.findViewById(R.id.b7_);
        this.middleIcon = rootView.findViewById(R.id.b7a);
        this.bottomIcon = rootView.findViewById(R.id.b7b);
        this.badgeIcon = rootView.findViewById(R.id.b7k);
        this.statusText = rootView.findViewById(R.id.b62);
        this.subtitleText = rootView.findViewById(R.id.b64);
        this.contentLayout = rootView.findViewById(R.id.b78);
        // Posted so the height is read after layout. The margin centres the block: a container of
        // 600 and content of 200 give a top margin of 200, and content taller than the container
        // gives a negative margin.
        this.contentLayout.post(() -> {
            int measuredHeight = this.contentLayout.getHeight();
            RelativeLayout.LayoutParams layoutParams =
                    (RelativeLayout.LayoutParams) this.contentLayout.getLayoutParams();
            layoutParams.topMargin =
                    (this.getContainerHeight() - measuredHeight) / 2;
            this.contentLayout.setLayoutParams(layoutParams);
        });
    }

    @Override
    protected final void playShownAnimation(View rootView) {
        // positiveFeedbackShown keeps its default of false until this runnable has run.
        this.handler.postDelayed(new CardEntranceStarter(this), 200L);
    }

    @Override
    public final void onClick(View view) {
        super.onClick(view);
        this.handleCardClick(this.cardType);
    }

    // Two grow-and-fade pulses: 400 ms in, first fade, 400 ms in, last fade.
    static void playPulse(View target, long startDelay, long firstFadeDuration, long lastFadeDuration) {
        // Starting at 0.4 matches the first grow frame, where the scale is 0.4 + 0.
        target.setScaleY(0.4F);
        target.setScaleX(0.4F);
        // For the top icon (first fade 800, last fade 700) the total is 2300 ms, so the phase
        // bounds fall at about 0.17, 0.52 and 0.70 of the linear progress.
        long totalDuration = 400L + firstFadeDuration + 400L + lastFadeDuration;
        float fadeInRatio = 400.0F / (float) totalDuration;
        float holdEndRatio = (float) (400L + firstFadeDuration) / (float) totalDuration;
        float fadeOutStartRatio = (float) (400L + firstFadeDuration + 400L) / (float) totalDuration;
        ValueAnimator animator = ValueAnimator.ofFloat(0.0F, 1.0F);
        animator.setStartDelay(startDelay);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(totalDuration).addUpdateListener(valueAnimator -> {
            float progress = (float) valueAnimator.getAnimatedValue();
            // Grow phase: alpha goes from 0 to 1 and scale from 0.4 to 1.4.
            if (progress <= fadeInRatio) {
                float localFraction = progress / fadeInRatio;
                target.setAlpha(localFraction);
                target.setScaleX(0.4F + localFraction);
                target.setScaleY(localFraction + 0.4F);
            } else if (progress > fadeInRatio && progress <= holdEndRatio) {
                float localFraction =
                        (progress - fadeInRatio) / (holdEndRatio - fadeInRatio);
                target.setAlpha(1.0F - localFraction);
                target.setScaleX(1.4F - localFraction);
                target.setScaleY(1.4F - localFraction);
            } else if (progress > holdEndRatio && progress <= fadeOutStartRatio) {
                float localFraction =
                        (progress - holdEndRatio) / (fadeOutStartRatio - holdEndRatio);
                target.setAlpha(localFraction);
                target.setScaleX(0.4F + localFraction);
                target.setScaleY(localFraction + 0.4F);
            } else {
                float localFraction =
                        1.0F - (progress - fadeOutStartRatio) / (1.0F - fadeOutStartRatio);
                target.setAlpha(localFraction);
                target.setScaleX(1.4F * localFraction);
                target.setScaleY(localFraction * 1.4F);
            }
        });
        animator.start();
    }

    static void animateAppear(View view) {
        // Only Y is scaled, so the view opens vertically from a flat line while it fades in over
        // 200 ms after a 100 ms delay.
        view.setAlpha(0.0F);
        view.setScaleY(0.0F);
        ValueAnimator animator = ValueAnimator.ofFloat(0.0F, 1.0F);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.setStartDelay(100L);
        animator.setDuration(200L);
        animator.addUpdateListener(valueAnimator -> {
            float fraction = (float) valueAnimator.getAnimatedValue();
            view.setAlpha(fraction);
            view.setScaleY(fraction);
        });
        animator.start();
    }

    @Override
    protected final void startEntryAnimation() {
        super.startEntryAnimation();

        // One array is reused for both window positions, and each Y is the view's vertical centre.
        int[] location = new int[2];
        this.statusText.getLocationInWindow(location);
        int statusY = location[1] + this.statusText.getHeight() / 2;
        this.subtitleText.getLocationInWindow(location);
        int subtitleY = location[1] + this.subtitleText.getHeight() / 2;

        if (this.positiveFeedbackShown) {
            // The card slides by the gap between the two centres, minus 1.1 times its top offset,
            // while it shrinks to 0.8. For example, a gap of 300 and a top of 100 give 190.
            float translationY = (float) (subtitleY - statusY) - 1.1F * (float) this.cardView.getTop();
            ValueAnimator animator = ValueAnimator.ofFloat(1.0F, 0.8F);
            animator.setDuration(360L).setInterpolator(this.interpolator);
            animator.addUpdateListener(new CardScaleSlideUpdater(this, translationY));
            animator.start();
            this.statusText.setVisibility(View.GONE);
        } else {
            ValueAnimator animator = ValueAnimator.ofFloat(0.0F, 1.0F);
            animator.setDuration(360L).setInterpolator(this.interpolator);
            // The status text slides the whole gap to the subtitle's centre, and the card view it
            // replaces is hidden.
            animator.addUpdateListener(new StatusTranslateUpdater(this, (float) (subtitleY - statusY)));
            animator.start();
            this.cardView.setVisibility(View.GONE);
        }

        this.updateBottomPanel();
        if (this.cardType == CardType.CHART) {
            ValueAnimator animator = ValueAnimator.ofFloat(0.0F, 1.0F);
            animator.setDuration(1760L);
            animator.setInterpolator(this.interpolator);
            animator.setStartDelay(0L);
            animator.addUpdateListener(valueAnimator -> ((Float) valueAnimator.getAnimatedValue()).floatValue());
            animator.start();
        }
    }

    static final void applyAlphaScaleOvershoot(View view,
                                               ValueAnimator valueAnimator) {
        float fraction = (float) valueAnimator.getAnimatedValue();
        // Scale reaches 1.1 at the end of the fade-in, where the bounce step takes over.
        view.setAlpha(fraction);
        view.setScaleX(1.1F * fraction);
        view.setScaleY(fraction * 1.1F);
    }

    static final void applyScale(View view, ValueAnimator valueAnimator) {
        float scale = (float) valueAnimator.getAnimatedValue();
        view.setScaleX(scale);
        view.setScaleY(scale);
    }

    /**
     * Alpha and scale share the value, so a 1 to 0 run fades and shrinks the view together.
     */
    static final void applyAlphaScale(View view, ValueAnimator valueAnimator) {
        float alpha = (float) valueAnimator.getAnimatedValue();
        view.setAlpha(alpha);
        view.setScaleX(alpha);
        view.setScaleY(alpha);
    }
}
