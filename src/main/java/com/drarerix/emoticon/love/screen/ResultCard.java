package com.drarerix.emoticon.love.screen;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import com.drarerix.emoticon.love.screen.resultpage.ResultPageActivity;

import java.util.List;

/**
 * The "done" card at the top of the result page. ResultPageActivity adds it to its page (show):
 * the card plays the tool's entrance (playShownAnimation); when that ends the interstitial ad that
 * was handed in is shown (finishAnimation), the card's texts move up (startEntryAnimation) and the
 * page's next cards appear below it (updateBottomPanel hands the ad objects on to the page's
 * showCards).
 */
public abstract class ResultCard implements View.OnClickListener {

    /** What the page shows below the card: its cards list, or one of the ad layouts the cards name. */
    public enum CardType {
        CARDS, ANIMATED, CHART
    }

    public ResultPageActivity activity;
    /** The tool that ran, as the cards number it: 0 Boost+, 1 battery, 2 junk clean, 3 CPU cooler. */
    protected int resultType;
    protected int firstCardPosition;
    protected CardType cardType = CardType.CARDS;
    protected final Interpolator interpolator = new DecelerateInterpolator();
    private InterstitialAd2 interstitialAd;
    private InterstitialAdView interstitialAdView;
    private ExpressAdView expressAdView;
    private NativeAd2 nativeAd;
    private List<AdItem> adItems;
    private View cardView;
    private boolean bottomPanelShown;

    protected final void initAds(ResultPageActivity activity, int resultType, int firstCardPosition,
                                 InterstitialAd2 interstitialAd, InterstitialAdView interstitialAdView,
                                 ExpressAdView expressAdView, NativeAd2 nativeAd, List<AdItem> adItems) {
        this.activity = activity;
        this.resultType = resultType;
        this.firstCardPosition = firstCardPosition;
        this.interstitialAd = interstitialAd;
        this.interstitialAdView = interstitialAdView;
        this.expressAdView = expressAdView;
        this.nativeAd = nativeAd;
        this.adItems = adItems;
    }

    protected abstract int getLayoutId();

    protected abstract void bindViews(View cardView);

    protected abstract void playShownAnimation(View cardView);

    /** Inflates the card into the page's container and starts its entrance once it is laid out. */
    public final void show(ViewGroup container) {
        cardView = LayoutInflater.from(activity).inflate(getLayoutId(), container, false);
        container.addView(cardView);
        cardView.setOnClickListener(this);
        bindViews(cardView);
        cardView.post(() -> playShownAnimation(cardView));
    }

    public final ResultPageActivity getActivity() {
        return activity;
    }

    /** The height that the card's content is centred in: the screen less the system bars. */
    protected final int getContainerHeight() {
        return DisplayUtils2.getContentHeight(activity);
    }

    /** The entrance has ended: the ad handed in is shown, then the card moves up. */
    final void finishAnimation() {
        if (interstitialAd != null) {
            interstitialAd.showAd();
        }
        startEntryAnimation();
    }

    protected void startEntryAnimation() {
        AnalyticsLogger.logEvent("ResultPage_Shown", "Type", String.valueOf(resultType));
    }

    /** Shows the page's next cards below this one, once. */
    protected final void updateBottomPanel() {
        if (bottomPanelShown || activity == null || activity.isFinishing()) {
            return;
        }
        bottomPanelShown = true;
        activity.showCards(firstCardPosition, interstitialAd, interstitialAdView, expressAdView, nativeAd, adItems);
    }

    @Override
    public void onClick(View view) {
        AnalyticsLogger.logEvent("ResultPage_Cards_Click", "Type", "Done");
    }

    /** A tap on the card does not wait for its entrance: the page's cards come at once. */
    protected final void handleCardClick(CardType type) {
        if (type == CardType.CARDS) {
            updateBottomPanel();
        }
    }
}
