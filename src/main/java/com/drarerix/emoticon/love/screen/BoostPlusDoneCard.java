/*
 * Drives a result card that animates after a boost finishes. playShownAnimation posts
 * BoostPlusDoneStarter, which fills in the size text, slides views in with slideIn and spins icons
 * with rotateIn. The starter also raises bottomIcon, and when that ends it calls finishAnimation
 * if the activity is still alive. startEntryAnimation fades bottomIcon out upward, then slides
 * either the divider and subtitle or the title toward unitLabel's center line. sizeMb chooses
 * between these two layouts, and screenHeight, set in bindViews, scales every slide distance.
 */
package com.drarerix.emoticon.love.screen;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.os.Handler;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarerix.emoticon.love.screen.resultpage.ResultPageActivity;

import java.util.List;

public final class BoostPlusDoneCard extends ResultCard {
    ImageView bottomIcon;
    ImageView ringIcon;
    /**
     * Screen height in pixels, 0 until bindViews sets it; slideIn, startEntryAnimation and the
     * starter scale their distances by it.
     */
    float screenHeight;
    TextView unitText;
    private LinearLayout contentLayout;
    ImageView leftIcon;
    View divider;
    ImageView shieldIcon;
    /**
     * Above 0 selects the divider-and-subtitle layout; 0 or less selects the title-only layout.
     */
    int sizeMb;
    TextView valueText;
    TextView subtitleText;
    private TextView unitLabel;
    TextView titleText;
    /**
     * Bound to the constructing thread's Looper, so the card must be built on a thread that has
     * one.
     */
    Handler handler = new Handler();

    public BoostPlusDoneCard(ResultPageActivity activity, int sizeMb, int deviceScore, InterstitialAd2 interstitialAd,
                             InterstitialAdView loadingAd, ExpressAdView expressAd, NativeAd2 nativeAd,
                             List<AdItem> fullPageAds) {
        // Card type 0 is passed to initAds. sizeMb is assigned after it returns, so initAds cannot
        // read it.
        initAds(activity, 0, deviceScore, interstitialAd, loadingAd, expressAd, nativeAd, fullPageAds);
        this.sizeMb = sizeMb;
        // With a native ad, the shown event is logged at once, and the listener logs an in-app
        // click plus a ResultPage_Cards_Click event with Type AD.
        if (nativeAd != null) {
            String[] kv = {"Type", "BoostPlusDone"};
            AnalyticsLogger.logEvent("SevenInOneAds_Shown", kv);
            nativeAd.showListener = () -> {
                String[] newKv = {"Type", "BoostPlusDone"};
                AnalyticsLogger.logEvent("SevenInOneAds_Clicked_In_App", newKv);
                String[] newKv2 = {"Type", "AD"};
                AnalyticsLogger.logEvent("ResultPage_Cards_Click", newKv2);
            };
        }
    }

    @Override
    final protected int getLayoutId() {
        return R.layout.qn;
    }

    @Override
    final protected void bindViews(View cardView) {
        divider = cardView.findViewById(R.id.b7d);
        valueText = (TextView) cardView.findViewById(R.id.b7e);
        unitText = (TextView) cardView.findViewById(R.id.b7f);
        subtitleText = (TextView) cardView.findViewById(R.id.b7g);
        shieldIcon = (ImageView) cardView.findViewById(R.id.b7_);
        leftIcon = (ImageView) cardView.findViewById(R.id.b7a);
        ringIcon = (ImageView) cardView.findViewById(R.id.b7b);
        bottomIcon = (ImageView) cardView.findViewById(R.id.b79);
        titleText = (TextView) cardView.findViewById(R.id.b62);
        unitLabel = (TextView) cardView.findViewById(R.id.b64);
        contentLayout = (LinearLayout) cardView.findViewById(R.id.b78);
        // Posted so the height is read after layout. The margin centers the block on the screen,
        // e.g. (1920 - 600) / 2 = 660 px, and it goes negative if the block is taller than the
        // screen.
        contentLayout.post(() -> {
            int height = contentLayout.getHeight();
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
            params.topMargin = (DisplayUtils2.getScreenHeight(getActivity()) - height) / 2;
            contentLayout.setLayoutParams(params);
        });
        // slideIn and startEntryAnimation read screenHeight, so both must run after bindViews.
        screenHeight = DisplayUtils2.getScreenHeight(getActivity());
    }

    @Override
    final protected void playShownAnimation(View cardView) {
        handler.postDelayed(new BoostPlusDoneStarter(this), 200);
    }

    /**
     * Spins view from 0 to 180 degrees at a steady rate over 1100 ms. It fades in until 135
     * degrees (reached at 825 ms) and fades out by 180, so it ends invisible; at 90 degrees its
     * alpha is 0.67.
     */
    static void rotateIn(View view, long delay) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 180f);
        animator.setStartDelay(delay);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(1100).addUpdateListener(animation -> {
            float value = (Float) animation.getAnimatedValue();
            view.setRotation(value);
            if (value <= 135f) {
                view.setAlpha(value / 135f);
            } else {
                view.setAlpha((180f - value) / 45f);
            }
        });
        animator.start();
    }

    /**
     * Starts view a quarter of the screen lower and transparent, then raises it and fades it in.
     * The duration is 700 minus delay, so every call ends 700 ms after it is made: delay 100 runs
     * 600 ms, and delay 200 runs 500 ms. A delay over 700 gives a negative duration, which
     * ValueAnimator rejects.
     */
    final void slideIn(View view, long delay) {
        float slideDistance = screenHeight * 0.25f;
        view.setTranslationY(slideDistance);
        view.setAlpha(0f);
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(700 - delay).setInterpolator(interpolator);
        animator.addUpdateListener(animation -> {
            float value = (Float) animation.getAnimatedValue();
            view.setAlpha(value);
            view.setTranslationY((1f - value) * slideDistance);
        });
        animator.setStartDelay(delay);
        animator.start();
    }

    @Override
    final protected void startEntryAnimation() {
        super.startEntryAnimation();
        boolean hasSize = sizeMb > 0;
        // IconFadeOutUpdater, driven from 1 to 0, lifts bottomIcon by 30% of the screen height as
        // it fades out.
        float slideDistance = -screenHeight * 0.3f;
        ValueAnimator fadeOut = ValueAnimator.ofFloat(1f, 0f);
        fadeOut.setStartDelay(400);
        fadeOut.setDuration(360).setInterpolator(interpolator);
        fadeOut.addUpdateListener(new IconFadeOutUpdater(this, slideDistance));
        fadeOut.addListener(new SimpleAnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                int[] coords = new int[2];
                titleText.getLocationInWindow(coords);
                // Window Y of each view's vertical center; coords is reused, so each read must
                // follow its own getLocationInWindow call.
                int titleY = coords[1] + titleText.getHeight() / 2;
                unitLabel.getLocationInWindow(coords);
                int labelY = coords[1] + unitLabel.getHeight() / 2;

                if (hasSize) {
                    // The gap between the two centers, less half the divider's top; e.g. labelY
                    // 300, titleY 800 and top 40 give -520, an upward move.
                    float moveAmount = labelY - titleY - 0.5f * divider.getTop();
                    ValueAnimator moveUp = ValueAnimator.ofFloat(0f, 1f);
                    moveUp.setDuration(360).setInterpolator(interpolator);
                    moveUp.addUpdateListener(new ButtonSlideUpdater(BoostPlusDoneCard.this, moveAmount));
                    moveUp.start();
                    titleText.setVisibility(View.GONE);
                } else {
                    ValueAnimator moveUp = ValueAnimator.ofFloat(0f, 1f);
                    moveUp.setDuration(360).setInterpolator(interpolator);
                    moveUp.addUpdateListener(new TitleSlideUpdater(BoostPlusDoneCard.this, labelY - titleY));
                    moveUp.start();
                    divider.setVisibility(View.GONE);
                    subtitleText.setVisibility(View.GONE);
                }
                updateBottomPanel();
                if (cardType == CardType.ANIMATED) {
                    ValueAnimator progress = ValueAnimator.ofFloat(0f, 1f);
                    progress.setDuration(1760);
                    progress.setInterpolator(interpolator);
                    progress.setStartDelay(0);
                    // The listener only reads the value; nothing is updated.
                    progress.addUpdateListener(animation1 -> ((Float) animation1.getAnimatedValue()).floatValue());
                    progress.start();
                }
            }
        });
        fadeOut.start();
    }

    @Override
    final public void onClick(View v) {
        super.onClick(v);
        handleCardClick(cardType);
    }
}
