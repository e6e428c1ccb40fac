/*
 * Shows the battery result card: binds its views, fills in two optional counts and plays a staged
 * animation when the card is shown. playShownAnimation posts EnterAnimationRunnable, which,
 * together with the small listener and runnable classes in this package, reads and animates the
 * package-private views, handler and mode flag declared here. startEntryAnimation then moves the
 * visible text part toward the title position, hides the icons and recolours the background.
 * Simple mode shows only the action text; full mode shows the card layout with the label and
 * counts.
 */
package com.drarerix.emoticon.love.screen;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarerix.emoticon.love.screen.resultpage.ResultPageActivity;

import java.util.List;

public final class ResultBatteryCard extends ResultCard {

    /**
     * Package-private so the animation helpers in this package can drive these views directly.
     */
    ImageView ballIcon, ringIcon, checkIcon;
    ImageView badgeIcon;
    ImageView iconView;
    ViewGroup cardLayout;
    private TextView labelView;
    private TextView firstCountView, firstUnitView;
    private TextView secondCountView, secondUnitView;
    TextView actionText;
    private TextView titleView;
    private FrameLayout container;

    /**
     * Created with no looper argument, so it posts to the looper of the thread that constructs the
     * card; every staged animation step goes through it.
     */
    Handler handler = new Handler();

    /**
     * Chooses between the action text alone (true) and the card layout with counts (false). It is
     * read by bindViews, the fade-in listener and startEntryAnimation.
     */
    boolean isSimpleMode;
    private int firstCount, secondCount;

    /**
     * Mode and counts are stored before initAds(), so any override reached from initAds() sees
     * them.
     */
    public ResultBatteryCard(ResultPageActivity activity, boolean simpleMode,
            int firstCount, int secondCount, int position, InterstitialAd2 ad1, InterstitialAdView ad3,
            ExpressAdView ad4, NativeAd2 ad5, List<AdItem> ad6) {
        this.isSimpleMode = simpleMode;
        this.firstCount = firstCount;
        this.secondCount = secondCount;
        super.initAds(activity, 1, position, ad1, ad3, ad4, ad5, ad6);
        // The shown event is logged once at construction; the listener set below logs the two
        // click events each time the ad invokes it.
        if (ad5 != null) {
            AnalyticsLogger.logEvent("SevenInOneAds_Shown", new String[] {"Type", "BatteryDone"});
            ad5.showListener = () -> {
                AnalyticsLogger.logEvent("SevenInOneAds_Clicked_In_App", new String[] {"Type", "BatteryDone"});
                AnalyticsLogger.logEvent("ResultPage_Cards_Click", new String[] {"Type", "AD"});
            };
        }
    }

    @Override protected final int getLayoutId() {
        return R.layout.qm;
    }

    @Override protected final void bindViews(View view) {
        // Sets the activity-level view to colour tl while the card animates; startEntryAnimation
        // later switches it to co.
        getActivity().findViewById(R.id.ki).setBackgroundColor(
                getActivity().getResources().getColor(R.color.tl));
        ballIcon = view.findViewById(R.id.b6v);
        ringIcon = view.findViewById(R.id.b6w);
        checkIcon = view.findViewById(R.id.b6x);
        iconView = view.findViewById(R.id.b6z);
        badgeIcon = view.findViewById(R.id.b6y);

        cardLayout = view.findViewById(R.id.b71);
        labelView = view.findViewById(R.id.b72);
        firstCountView = view.findViewById(R.id.b73);
        firstUnitView = view.findViewById(R.id.b74);
        secondCountView = view.findViewById(R.id.b75);
        secondUnitView = view.findViewById(R.id.b76);
        // All four count views start hidden. Full mode reveals only a pair whose count is
        // positive, so a zero or negative count shows nothing.
        firstCountView.setVisibility(View.GONE);
        firstUnitView.setVisibility(View.GONE);
        secondCountView.setVisibility(View.GONE);
        secondUnitView.setVisibility(View.GONE);
        titleView = view.findViewById(R.id.b64);
        actionText = view.findViewById(R.id.b77);
        container = view.findViewById(R.id.b70);

        // Exactly one of cardLayout and actionText stays visible, and it is the same view
        // AlphaUpdateListener2 fades in.
        if (isSimpleMode) {
            cardLayout.setVisibility(View.GONE);
        } else {
            actionText.setVisibility(View.GONE);
            if (firstCount > 0) {
                firstCountView.setVisibility(View.VISIBLE);
                firstUnitView.setVisibility(View.VISIBLE);
                firstCountView.setText(String.valueOf(firstCount));
            }
            if (secondCount > 0) {
                secondCountView.setVisibility(View.VISIBLE);
                secondUnitView.setVisibility(View.VISIBLE);
                secondCountView.setText(String.valueOf(secondCount));
            }
        }

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) container.getLayoutParams();
        // Places the container 183dp above the bottom of the area left after the status and
        // navigation bars. For example, a 2000px screen with a 60px status bar, a 120px navigation
        // bar and 183dp = 366px gives a top margin of 1454px.
        lp.topMargin = DisplayUtils2.getScreenHeight(getActivity())
                - DisplayUtils2.getStatusBarHeight(getActivity())
                - DisplayUtils2.getNavigationBarHeight(getActivity())
                - DisplayUtils2.dpToPx(183);
        container.setLayoutParams(lp);
    }

    @Override protected final void playShownAnimation(View view) {
        EventLogger.logEvent("Battery_DoneAnimation_Viewed");
        AnalyticsLogger.logEvent("Battery_OptimalAnimation_Show");
        // Start entrance animation when shown.
        handler.postDelayed(new EnterAnimationRunnable(this), 200);
    }

    /**
     * Pulses one small icon. Alpha rises from 0 to 0.6 in 1050ms and, with one reversed repeat,
     * falls back to 0 by 2100ms. Over the same 2100ms, translationY eases from 0 to 10dp, so the
     * icon fades out as it reaches its lowest point and stays there.
     */
    static void animateIcon(View icon) {
        ObjectAnimator alphaAni = ObjectAnimator.ofFloat(icon, "alpha", 0f, 0.6f);
        alphaAni.setDuration(1050);
        alphaAni.setRepeatCount(1);
        alphaAni.setInterpolator(new EaseOutInterpolator2());
        alphaAni.setRepeatMode(ValueAnimator.REVERSE);
        alphaAni.start();

        ObjectAnimator transAni = ObjectAnimator.ofFloat(icon, "translationY", 0f, DisplayUtils2.dpToPx(10));
        transAni.setDuration(1050 * 2);
        transAni.setInterpolator(new EaseOutInterpolator2());
        transAni.start();
    }

    @Override public final void onClick(View view) {
        super.onClick(view);
        // handleCardClick runs after the base click handling, with the card's current type.
        handleCardClick(cardType);
    }

    @Override protected final void startEntryAnimation() {
        super.startEntryAnimation();

        // One array is reused for both window lookups; the vertical centres are read before any
        // view is hidden below.
        int[] location = new int[2];
        actionText.getLocationInWindow(location);
        int actionTextY = location[1] + actionText.getHeight() / 2;

        titleView.getLocationInWindow(location);
        int titleY = location[1] + titleView.getHeight() / 2;

        if (isSimpleMode) {
            actionText.setTextColor(getActivity().getResources().getColor(R.color.tl));
            // Moving by the centre difference lines up the action text's centre with the title's;
            // for example, a title centre at 300 and an action text centre at 900 give -600, an
            // upward move.
            int endScreenY = titleY - actionTextY;
            ObjectAnimator titleAnim = ObjectAnimator.ofFloat(actionText, "translationY", 0f, endScreenY);
            // 1440 / 4 is 360ms, the same in both branches.
            titleAnim.setDuration(1440 / 4);
            titleAnim.setInterpolator(interpolator);
            titleAnim.start();
            cardLayout.setVisibility(View.GONE);
        } else {
            // Full mode also subtracts twice the card layout's top offset from the same centre
            // difference before moving the card layout.
            float endScreenY = titleY - actionTextY - 2.0F * cardLayout.getTop();
            labelView.setTextColor(getActivity().getResources().getColor(R.color.tl));
            firstCountView.setTextColor(getActivity().getResources().getColor(R.color.tl));
            firstUnitView.setTextColor(getActivity().getResources().getColor(R.color.tl));
            secondCountView.setTextColor(getActivity().getResources().getColor(R.color.tl));
            secondUnitView.setTextColor(getActivity().getResources().getColor(R.color.tl));
            ObjectAnimator titleAnim = ObjectAnimator.ofFloat(cardLayout, "translationY", 0f, endScreenY);
            titleAnim.setDuration(1440 / 4);
            titleAnim.setInterpolator(interpolator);
            titleAnim.start();
            actionText.setVisibility(View.GONE);
        }

        // The icon and badge are hidden even if their own animations are still running.
        iconView.setVisibility(View.GONE);
        badgeIcon.setVisibility(View.GONE);
        getActivity().findViewById(R.id.ki).setBackgroundColor(
                getActivity().getResources().getColor(R.color.co));

        updateBottomPanel();

        if (cardType == CardType.ANIMATED) {
            ValueAnimator bottomAni = ValueAnimator.ofFloat(0f, 1f);
            bottomAni.setDuration(1760);
            bottomAni.setInterpolator(interpolator);
            bottomAni.setStartDelay(0);
            bottomAni.addUpdateListener((valueAnimator) -> {
                float value = (Float) valueAnimator.getAnimatedValue();
            });
            bottomAni.start();
        }
    }
}
