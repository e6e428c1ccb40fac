/*
 * Hosts one lucky-draw round and counts plays against a daily limit. onFinishInflate reads today's
 * play count, configures the LuckyDrawEraseView and the texts, then calls refreshState.
 * refreshState either locks the screen with a countdown to midnight once the limit is reached, or
 * picks how many winning clovers the next card holds. Touch events become ScratchView strokes
 * here. The erase view calls back onScratchPlayed on the first stroke, which increments and stores
 * the count, and onResultReady after scratching completes, which queues the result dialog and
 * tries to show an interstitial ad. The host context must be a LuckyDrawActivity, because
 * onResultReady casts it to one.
 */
package com.drarerix.emoticon.love.screen.game.luckydraw;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.InterstitialAdView;
import com.drarerix.emoticon.love.screen.RemoteConfig;
import com.drarerix.emoticon.love.screen.NetworkUtils;
import com.drarerix.emoticon.love.screen.PrefsManager;
import com.drarerix.emoticon.love.screen.UiHandler;
import com.drarerix.emoticon.love.screen.AnalyticsLogger;
import com.drarerix.emoticon.love.screen.LazyImageSpan;
import com.drarerix.emoticon.love.screen.LuckyDrawPrefs;
import com.drarerix.emoticon.love.screen.ShowDialogRunnable;
import com.drarerix.emoticon.love.screen.LuckyDrawResultDialog;
import com.drarerix.emoticon.love.screen.AppContext2;
import com.drarerix.emoticon.love.screen.InterstitialAd2;
import com.drarerix.emoticon.love.screen.InterstitialAdManager2;

import java.util.Calendar;
import java.util.List;
import java.util.Random;

public class LuckyDrawLayout extends FrameLayout implements LuckyDrawEraseView.OnScratchListener {
    /**
     * Preferences shared with LuckyDrawEraseView, which reads pref_play_times_today from the same
     * "_lucky_draw" store.
     */
    private static final PrefsManager prefs = PrefsManager.getInstance("_lucky_draw");
    public LuckyDrawEraseView eraseView;
    private AnnouncementView announcementView;
    private TextView chancesText;
    private TextView ruleText;
    private Random random = new Random();

    /**
     * Plays used today, this session included; written to preferences after each play and again on
     * detach.
     */
    private int playCount;

    /**
     * Becomes false once no plays remain; dispatchTouchEvent then drops every touch.
     */
    private boolean touchEnabled = true;
    /**
     * Count at inflation, so getPlayTimes returns only this session's plays.
     */
    private int playCountAtStart;
    private InterstitialAd2 interstitialAd;
    /**
     * Bounds of the erase view, recorded on ACTION_DOWN; ACTION_MOVE points inside them become
     * strokes. All four start at 0, so moves before any recorded down fall outside the bounds and
     * are ignored.
     */
    private float scratchRight;
    private float scratchTop;
    private float scratchLeft;
    private float scratchBottom;
    /**
     * Winning clovers on the current card, passed to the erase view and to the result dialog.
     */
    private int cloverNum;

    public LuckyDrawLayout(Context context) {
        super(context);
        inflateView(context);
    }

    public LuckyDrawLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateView(context);
    }

    public LuckyDrawLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateView(context);
    }

    private void inflateView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.lw, this, true);
    }


    /**
     * With the limit reached, shows the result panel with the time left and turns off the hint and
     * all touch. Otherwise it draws the clover count for a fresh card.
     */
    public final void refreshState() {
        if (playCount >= LuckyDrawPrefs.getDailyPlayLimit()) {
            eraseView.resultPanel.setVisibility(VISIBLE);

            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            // Time left runs to the end of the day. At 14:25, hours are 23 - 14 = 9 and minutes
            // are 59 - 25 = 34, shown as "09" and " 34".
            int remainingMinutes = 59 - calendar.get(Calendar.MINUTE);
            int remainingHours = 23 - calendar.get(Calendar.HOUR_OF_DAY);
            if (remainingMinutes == 60) {
                remainingHours += 1;
                remainingMinutes = 0;
            }
            eraseView.hoursText.setText(String.format("%02d", remainingHours));
            eraseView.minutesText.setText(String.format(" %02d", remainingMinutes));
            eraseView.chancesText.setText(eraseView.getContext().getString(R.string.cb2, LuckyDrawPrefs.getDailyPlayLimit()));

            eraseView.dismissHint();
            touchEnabled = false;
        } else {
            // generate and set lucky clover number on random

            int random = new Random().nextInt(10);
            // This local random shadows the field; nextInt(10) + 1 gives 1 to 10. A 1 means no
            // winner (10%), 2 to 7 one winner (60%), and 8 to 10 two winners (30%).
            random += 1;

            if (random == 1) {
                cloverNum = 0;
            } else if (random <= 7) {
                cloverNum = 1;
            } else {
                cloverNum = 2;
            }
            eraseView.setCloverNum(cloverNum);
        }
    }

    public int getPlayTimes() {
        return playCount - playCountAtStart;
    }


    @Override
    protected void onFinishInflate() {
        // Order matters: playCount is read before refreshState uses it, and the scratch listener
        // is set on the erase view before any stroke can arrive.
        super.onFinishInflate();
        playCount = LuckyDrawPrefs.getPlayTimesToday();
        playCountAtStart = playCount;
        eraseView = (LuckyDrawEraseView) findViewById(R.id.avc);
        eraseView.setScratchEventListener(this);
        eraseView.setMaxErasePercent(70);
        eraseView.setWatermark(R.drawable.acs);

        chancesText = (TextView) findViewById(R.id.avb);
        // Remaining chances are the limit minus today's plays; onScratchPlayed refreshes the same
        // text.
        chancesText.setText(getContext().getString(R.string.cbd, LuckyDrawPrefs.getDailyPlayLimit() - playCount));

        announcementView = (AnnouncementView) findViewById(R.id.av_);

        ruleText = (TextView) findViewById(R.id.ava);
        // The placeholder xluckyx in the rule string is covered by an image span. If the string
        // lacks it, indexOf returns -1 and the text is shown plain.
        String ruleTextContent = getContext().getString(R.string.cbp);
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(ruleTextContent);
        final String finditem = "xluckyx";
        int start = ruleTextContent.indexOf(finditem);
        int end = start + finditem.length();
        if (start >= 0) {
            LazyImageSpan span = new LazyImageSpan(getContext());
            stringBuilder.setSpan(span, start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
        ruleText.setText(stringBuilder);

        refreshState();

        // Loads one ad for the Game placement ahead of onResultReady, which fetches from that
        // placement.
        InterstitialAdManager2.preload(1, "Game");
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Starts the announcement updates 2.5 s after the view is attached; onDetachedFromWindow
        // clears the same handler.
        announcementView.handler.postDelayed(announcementView.updateRunnable, 2500);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes every pending callback on the announcement handler, then stores the count so it
        // outlasts this screen.
        announcementView.handler.removeCallbacksAndMessages(null);
        prefs.putInt("pref_play_times_today", playCount);
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean handled = true;
        int action = ev.getAction();
        float x = ev.getX();
        float y = ev.getY();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                if (!eraseView.scratchEnabled) {
                    int[] location = new int[2];
                    eraseView.getLocationInWindow(location);
                    scratchLeft = location[0];
                    scratchRight = location[0] + eraseView.getWidth();
                    scratchTop = location[1];
                    scratchBottom = location[1] + eraseView.getHeight();
                    break;
                } else {
                    eraseView.dismissHint();
                }
                handled = false;
                break;

            case MotionEvent.ACTION_MOVE:
                // The non-short-circuit & evaluates all four tests. Points are shifted into
                // erase-view coordinates by subtracting the recorded left and top.
                if (x > scratchLeft & x < scratchRight & y > scratchTop & y < scratchBottom) {
                    float scratchX = x - scratchLeft;
                    float scratchY = y - scratchTop;
                    ScratchView scratchView = eraseView.scratchView;
                    // notify the listener once on the first scratch stroke
                    if (scratchView.firstScratch) {
                        scratchView.eraseStatusListener.onScratchFinished();
                    }
                    scratchView.firstScratch = false;
                    // A stroke is started once per gesture and extended on every move; ACTION_UP
                    // clears drawing so that the next gesture starts a new stroke.
                    if (!scratchView.drawing) {
                        scratchView.startStroke(scratchX, scratchY);
                        scratchView.drawing = true;
                    }
                    scratchView.moveStroke(scratchX, scratchY);
                }
                break;

            case MotionEvent.ACTION_UP: {
                ScratchView scratchView = eraseView.scratchView;
                scratchView.drawing = false;
                // Runs on every up, even when no stroke was started, and redraws the scratch
                // layer.
                scratchView.endStroke();
                scratchView.invalidate();
                break;
            }
            default:
                // Other actions, such as cancel, fall through to the default FrameLayout handling.
                handled = super.onTouchEvent(ev);
                break;
        }


        return handled;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (!touchEnabled) {
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public final void onResultReady() {

        if (((Activity) getContext()).isFinishing()) {
            return;
        }

        LuckyDrawResultDialog resultDialog = new LuckyDrawResultDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("symbol number", cloverNum);
        resultDialog.setArguments(bundle);
        UiHandler.postDelayed(new ShowDialogRunnable(this, resultDialog), 500);

        // Destroys the ad kept from a previous round before taking a new one.
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }
        List<InterstitialAd2> availableAds = InterstitialAdManager2.fetchAds("Game");
        if (availableAds.size() > 0) {
            interstitialAd = availableAds.get(0);
            interstitialAd.listener = new InterstitialAd2.InterstitialListener() {
                @Override
                public void onAdLoaded() {
                }


                @Override
                public void onAdError() {
                }

                @Override
                public void onAdClosed() {
                    interstitialAd.destroy();
                    // Records in the app-wide preferences when an interstitial was dismissed.
                    PrefsManager.getInstance(AppContext2.appContext).putLong("interstitial_ad_dismiss_time", System.currentTimeMillis());
                }

                @Override
                public void onAdClicked() {
                }
            };
            interstitialAd.showWithChance(null);
            if (((LuckyDrawActivity) getContext()).fromRecommend) {
                LuckyDrawPrefs.logEventWithType("LuckyDraw_Ad_Show", "Recommend");
            } else {
                LuckyDrawPrefs.logEventWithType("LuckyDraw_Ad_Show", "Shortcut");
            }
        } else if (PrefsManager.getInstance(AppContext2.appContextAlt).getBoolean("ad_caffe_enable", false)
                && RemoteConfig.getBoolean(false, "Application", "AdCaffe", "ShowInterAds")) {
            boolean showed = false;
            InterstitialAdView adView = null;
            // Shows the custom ad at the remote-config percentage, 50 by default: a draw of 0 to
            // 99 below it shows the ad, so 50 gives a one-in-two chance. Otherwise a not-shown
            // event is logged.
            if (random.nextInt(100) < RemoteConfig.getInt(50, "Application", "AdCaffe", "ShowAdCaffeGame")) {
                adView = new InterstitialAdView(getContext());
                adView.setInterstitialAdListener(new InterstitialAdView.InterstitialAdListener() {
                    @Override
                    public void onAdLoaded() {
                        PrefsManager.getInstance(AppContext2.appContext).putLong("interstitial_ad_dismiss_time", System.currentTimeMillis());
                    }

                    @Override
                    public void onAdShown() {
                        AnalyticsLogger.logEvent("Launcher11_AcbAdNative_Viewed_In_App_AdCaffeInterstitial", true, "Game", "false");
                    }

                    @Override
                    public void onAdClicked() {
                    }

                    @Override
                    public void onAdClosed() {
                        AnalyticsLogger.logEvent("Launcher11_AcbAdNative_Viewed_In_App_AdCaffeInterstitial", true, "Game", "true");
                    }
                });
                adView.showAd("GameAdCaffe");
                showed = true;
            }
            if (!showed) {
                AnalyticsLogger.logEvent("Launcher11_AcbAdNative_Viewed_In_App_AdCaffeInterstitial", true, "Game", "false");
            }
        }

        // Logged on every result, whether or not an ad was shown, tagged with how the activity was
        // opened and with the network type.
        if (((LuckyDrawActivity) getContext()).fromRecommend) {
            AnalyticsLogger.logEvent("LuckyDraw_Ad_Chance", "type", "Recommend", "network", String.valueOf(NetworkUtils.getNetworkType(-1)));
        } else {
            AnalyticsLogger.logEvent("LuckyDraw_Ad_Chance", "type", "Shortcut", "network", String.valueOf(NetworkUtils.getNetworkType(-1)));
        }
        InterstitialAdManager2.preload(1, "Game");
    }

    @Override
    public final void onScratchPlayed() {
        int stage = playCount;
        LuckyDrawPrefs.getDailyPlayLimit();
        // Logs that chances ran out when the count before this play is 19, that is, on the
        // twentieth play of the day.
        if (stage == 19) {
            LuckyDrawPrefs.logEvent("LuckyDraw_ChancesRunOut");
        }
        ++playCount;
        AnalyticsLogger.logEvent("LuckyDraw_Scratch");
        chancesText.setText(getContext().getString(R.string.cbd, LuckyDrawPrefs.getDailyPlayLimit() - playCount));
        prefs.putInt("pref_recommendation_not_clicked_times", 0);
        prefs.putLong("pref_last_play_time", System.currentTimeMillis());
        prefs.putInt("pref_play_times_today", playCount);
    }
}
