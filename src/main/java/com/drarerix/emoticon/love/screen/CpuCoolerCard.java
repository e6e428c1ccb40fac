/*
 * Drives the result card shown after CPU cooling. bindViews positions contentFrame and resolves
 * the three icons' offsets against cardHeight. playShownAnimation posts CpuCoolerStarter, which
 * fades in either cardBody or valueText, animates the icons and the chart, and ends by calling
 * finishAnimation. startEntryAnimation slides the remaining view toward oldTemperatureText's
 * center line and switches the activity's background color. shouldDisplayTemperature, read once at
 * construction, chooses the branch that both steps take.
 */
package com.drarerix.emoticon.love.screen;

import android.animation.ValueAnimator;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarerix.emoticon.love.screen.resultpage.ResultPageActivity;

import java.util.List;

public final class CpuCoolerCard extends ResultCard {
    /**
     * Usable height: the screen minus the status and navigation bars, e.g. 1920 - 72 - 126 = 1722
     * px; the fraction offsets below are resolved against it.
     */
    private final int cardHeight = DisplayUtils2.getScreenHeight(MainApplication.getAppContext()) - DisplayUtils2.getStatusBarHeight(MainApplication.getAppContext()) - DisplayUtils2.getNavigationBarHeight(MainApplication.getAppContext());
    long maxAnimationDuration;
    View scaleView;
    float[] startOffsets;
    private TextView oldTemperatureText;
    TextView valueText;
    View[] rotatingIcons;
    TextView temperatureText;
    /**
     * Read from preferences when the card is created, defaulting to false; a later change to the
     * preference does not affect an existing card.
     */
    boolean shouldDisplayTemperature = PrefsManager.getInstance(AppContext2.context).getBoolean("PREF_KEY_RESULT_SHOULD_DISPLAY_TEMPERATURE", false);
    float[] endOffsets;
    private FrameLayout contentFrame;
    private TextView unitHintText;
    View chartView;
     View cardBody;

    public CpuCoolerCard(ResultPageActivity activity, int deviceScore, InterstitialAd2 interstitialAd,
                         InterstitialAdView loadingAd, ExpressAdView expressAd, NativeAd2 nativeAd,
                         List<AdItem> fullPageAds) {
        // Card type 3 goes to initAds. With a native ad, the shown event is logged at once and the
        // listener logs the click events with Type CPUCoolerDone.
        initAds(activity, 3, deviceScore, interstitialAd, loadingAd, expressAd, nativeAd, fullPageAds);
        if (nativeAd != null) {
            String[] kv = {"Type", "CPUCoolerDone"};
            AnalyticsLogger.logEvent("SevenInOneAds_Shown", kv);
            nativeAd.showListener = () -> {
                String[] newKv = {"Type", "CPUCoolerDone"};
                AnalyticsLogger.logEvent("SevenInOneAds_Clicked_In_App", newKv);
                String[] newKv2 = {"Type", "AD"};
                AnalyticsLogger.logEvent("ResultPage_Cards_Click", newKv2);
            };
        }
    }

    @Override
    final protected int getLayoutId() {
        return R.layout.qo;
    }

    @Override
    final protected void bindViews(View cardView) {
        // Sets the activity's background color while the card is shown; startEntryAnimation later
        // replaces it with another color.
        getActivity().findViewById(R.id.ki).setBackgroundColor(getActivity().getResources().getColor(R.color.tl));
        contentFrame = (FrameLayout) cardView.findViewById(R.id.b70);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) contentFrame.getLayoutParams();
        // Places contentFrame 183 dp above the bottom of the usable height; e.g. 1722 px with 183
        // dp at 3x density (549 px) gives a top margin of 1173 px.
        params.topMargin = DisplayUtils2.getScreenHeight(getActivity()) - DisplayUtils2.getStatusBarHeight(getActivity()) - DisplayUtils2.getNavigationBarHeight(getActivity()) - DisplayUtils2.dpToPx(183.0f);
        contentFrame.setLayoutParams(params);
        cardBody = cardView.findViewById(R.id.b7c);
        temperatureText = (TextView) cardView.findViewById(R.id.b7e);
        unitHintText = (TextView) cardView.findViewById(R.id.b7j);
        scaleView = cardView.findViewById(R.id.b7h);
        chartView = cardView.findViewById(R.id.b7i);
        valueText = (TextView) cardView.findViewById(R.id.b62);
        oldTemperatureText = (TextView) cardView.findViewById(R.id.b64);
        rotatingIcons = new View[]{cardView.findViewById(R.id.uh), cardView.findViewById(R.id.ui), cardView.findViewById(R.id.uj)};
        // getFraction resolves each fraction resource against cardHeight, giving pixel offsets for
        // the three icons, matched to rotatingIcons by index.
        startOffsets = new float[]{getActivity().getResources().getFraction(R.fraction.b2, cardHeight, 1), getActivity().getResources().getFraction(R.fraction.b7, cardHeight, 1), getActivity().getResources().getFraction(R.fraction.bb, cardHeight, 1)};
        endOffsets = new float[]{getActivity().getResources().getFraction(R.fraction.az, cardHeight, 1), getActivity().getResources().getFraction(R.fraction.b4, cardHeight, 1), getActivity().getResources().getFraction(R.fraction.b9, cardHeight, 1)};
        // max(1120, 1280) = 1280 ms; both the icon slide and the chart track animation last this
        // long.
        maxAnimationDuration = Math.max(durationsThird[1], durationsThird[2]);
    }

    @Override
    final protected void playShownAnimation(View cardView) {
        // Logs the show event, then starts CpuCoolerStarter 200 ms later on a Handler bound to the
        // calling thread's Looper.
        AnalyticsLogger.logEvent("CPU_Optimal_Show");
        new Handler().postDelayed(new CpuCoolerStarter(this), 200);
    }

    /**
     * Makes view visible at zero scale and alpha, then grows it and fades it in to full size over
     * 360 ms.
     */
    final void fadeInScale(View view) {
        view.setScaleX(0f);
        view.setScaleY(0f);
        view.setAlpha(0f);
        view.setVisibility(View.VISIBLE);
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(360);
        animator.setInterpolator(interpolator);
        animator.addUpdateListener(animation -> {
            float value = (Float) animation.getAnimatedValue();
            view.setAlpha(value);
            view.setScaleX(value);
            view.setScaleY(value);
        });
        animator.start();
    }

    @Override
    final public void onClick(View v) {
        super.onClick(v);
        handleCardClick(cardType);
    }

    @Override
    final protected void startEntryAnimation() {
        super.startEntryAnimation();
        int[] coords = new int[2];
        // Window Y of the centers of valueText and oldTemperatureText; coords is reused between
        // the two reads.
        valueText.getLocationInWindow(coords);
        int titleY = coords[1] + valueText.getHeight() / 2;
        oldTemperatureText.getLocationInWindow(coords);
        int tempY = coords[1] + oldTemperatureText.getHeight() / 2;

        if (shouldDisplayTemperature) {
            // Temperature layout: the center gap less half of cardBody's top, e.g. tempY 300,
            // titleY 800 and top 60 give -530. valueText is hidden and both temperature texts are
            // recolored.
            float moveAmount = tempY - titleY - 0.5f * cardBody.getTop();
            ValueAnimator moveUp = ValueAnimator.ofFloat(0f, 1f);
            moveUp.setDuration(360).setInterpolator(interpolator);
            moveUp.addUpdateListener(new TopIconSlideUpdater(this, moveAmount));
            moveUp.start();
            temperatureText.setTextColor(getActivity().getResources().getColor(R.color.tl));
            unitHintText.setTextColor(getActivity().getResources().getColor(R.color.tl));
            valueText.setVisibility(View.GONE);
        } else {
            ValueAnimator moveUp = ValueAnimator.ofFloat(0f, 1f);
            moveUp.setDuration(360).setInterpolator(interpolator);
            // Plain layout: the raw center gap is used, valueText is recolored and cardBody is
            // hidden.
            moveUp.addUpdateListener(new MiddleIconSlideUpdater(this, tempY - titleY));
            moveUp.start();
            valueText.setTextColor(getActivity().getResources().getColor(R.color.tl));
            cardBody.setVisibility(View.GONE);
        }
        // INVISIBLE hides scaleView but keeps its space in the layout, unlike the views set to
        // GONE above.
        scaleView.setVisibility(View.INVISIBLE);
        getActivity().findViewById(R.id.ki).setBackgroundColor(getActivity().getResources().getColor(R.color.h2));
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

    /**
     * Tables shared with the starter: CpuCoolerStarter sets each icon's starting rotation from
     * offsetsFirst (40, 20 and 0 degrees), and bindViews reads durationsThird entries 1 and 2.
     */
    static final long[] durationsFirst = {280, 320, 360};
    static final long[] durationsSecond = {280, 320, 480};
    static final long[] durationsThird = {960, 1120, 1280};
    static final float[] offsetsFirst = {40.0f, 20.0f, 0.0f};
    static final float[] offsetsSecond = {85.0f, 64.0f, 45.0f};
    static final float[] fractionsFirst = {0.3f, 0.5f, 0.7f};
    static final float[] fractionsSecond = {0.3f, 0.5f, 0.7f};
}
