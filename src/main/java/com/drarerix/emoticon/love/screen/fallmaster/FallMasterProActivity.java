/*
 * Runs a reaction game with two FallScene lanes: it times each inning, keeps the best time in
 * preferences, and shows a result layer that can offer an interstitial ad. onCreate wires the
 * views and click listeners and shows a guide the first time only. startGame starts both lanes and
 * a 50 ms timer loop. endInnings ends that loop through the shared gameOver flag, saves the best
 * score, plays a result sound, flashes a result view and then fills in the result layer. resetGame
 * clears both lanes and calls startGame again. The gameOver, gameStarted and resultShown flags
 * together decide what back presses, onStop and resumeMusic do.
 */
package com.drarerix.emoticon.love.screen.fallmaster;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.superapps.view.TypefacedTextView;
import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.AnalyticsLogger;
import com.drarerix.emoticon.love.screen.AppContext2;
import com.drarerix.emoticon.love.screen.BackgroundDrawables;
import com.drarerix.emoticon.love.screen.BaseActivity;
import com.drarerix.emoticon.love.screen.ConfigEventLogger;
import com.drarerix.emoticon.love.screen.DisplayUtils2;
import com.drarerix.emoticon.love.screen.DurationRange;
import com.drarerix.emoticon.love.screen.EventBus;
import com.drarerix.emoticon.love.screen.EventTracker;
import com.drarerix.emoticon.love.screen.FallMasterCloseListener;
import com.drarerix.emoticon.love.screen.FallMasterHintDismissListener;
import com.drarerix.emoticon.love.screen.FallMasterStats;
import com.drarerix.emoticon.love.screen.FallbackInterstitialAd;
import com.drarerix.emoticon.love.screen.FallMasterActionListener;
import com.drarerix.emoticon.love.screen.InterstitialAdManager2;
import com.drarerix.emoticon.love.screen.FallMasterResetListener;
import com.drarerix.emoticon.love.screen.FallSceneStopListener;
import com.drarerix.emoticon.love.screen.InterstitialAd2;
import com.drarerix.emoticon.love.screen.PrefsManager;
import com.drarerix.emoticon.love.screen.RemoteConfig;
import com.drarerix.emoticon.love.screen.FallMasterSkipListener;
import com.drarerix.emoticon.love.screen.FallMasterRefreshListener;
import com.drarerix.emoticon.love.screen.FallSceneStartListener;
import com.drarerix.emoticon.love.screen.SimpleAnimatorListener;
import com.drarerix.emoticon.love.screen.UiHandler;

import java.util.List;
import java.util.Random;

public class FallMasterProActivity extends BaseActivity {
    /**
     * Wall-clock time when the activity was created; onDestroy uses it to log how long the whole
     * session lasted.
     */
    private long activityStartTime;
    public FallScene leftScene;
    public FallScene rightScene;
    private TextView timerText;
    Random random = new Random();
    public ViewGroup resultLayer;
    private ViewGroup guideLayer;
    private LottieAnimationView guideAnimation;
    /**
     * True only while the first-run guide is on screen; a back press then dismisses the guide
     * instead of acting on the game.
     */
    private boolean guideShowing;
    private View firstResultView;
    private View secondResultView;
    View homeButton;
    View restartButton;
    /**
     * False until an inning ends. The timer loop reads it to stop itself, and onStop,
     * onBackPressed and resumeMusic read it to choose their branch.
     */
    private boolean gameOver;
    /**
     * Stays false until the first startGame; a back press before then simply finishes the
     * activity.
     */
    private boolean gameStarted = false;
    /**
     * Set once the result flash has finished and the result layer is filled in; a back press then
     * hides the layer and restarts.
     */
    public boolean resultShown;
    /**
     * Whole seconds of the current inning, truncated. It is shown as the timer and used as the
     * inning's score.
     */
    int elapsedSeconds;

    /**
     * The "from" intent extra, or 0 when absent. Values 1, 2 and 3 pick the analytics source
     * label, and 11 adds the extra recommend events.
     */
    int fromSource;
    /**
     * Time of the last ad attempt. It starts at 0, so the first finished inning always passes the
     * 10 second gate.
     */
    long lastAdTime;
    int highestScore;

    /**
     * Start of the current inning; the timer loop measures from it.
     */
    private long inningStartTime;
    private MediaPlayer soundPlayer;
    /**
     * Interstitial held from the last ad chance. It is destroyed before a new fetch and in
     * onDestroy.
     */
    InterstitialAd2 gameAd;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status bar for a full-screen game.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        setContentView(R.layout.cc);
        // Without the extra, fromSource stays 0, which the ad logging reports as "Else".
        if (getIntent() != null) {
            fromSource = getIntent().getIntExtra("from", 0);
        }

        timerText = findViewById(R.id.w6);
        guideLayer = findViewById(R.id.w9);

        findViewById(R.id.wb).setBackground(BackgroundDrawables.createRipple(Color.WHITE, DisplayUtils2.dpToPx(27), true));
        findViewById(R.id.wb).setOnClickListener(new FallMasterHintDismissListener(this));
        findViewById(R.id.wa).setOnClickListener(new FallMasterCloseListener(this));

        resultLayer = findViewById(R.id.w_);
        homeButton = resultLayer.findViewById(R.id.atp);
        restartButton = resultLayer.findViewById(R.id.atq);

        firstResultView = findViewById(R.id.w7);
        firstResultView.setVisibility(View.INVISIBLE);
        secondResultView = findViewById(R.id.w8);
        secondResultView.setVisibility(View.INVISIBLE);

        leftScene = findViewById(R.id.w4);
        leftScene.setOnClickListener(new FallMasterResetListener(this));
        rightScene = findViewById(R.id.w5);
        rightScene.setOnClickListener(new FallMasterRefreshListener(this));

        leftScene.setOnDeathListener(new FallSceneStopListener(this));
        rightScene.setOnDeathListener(new FallSceneStartListener(this));

        // The stored best score, or 0 on first play; endInnings compares each inning against it.
        highestScore = PrefsManager.getInstance("_fall_master").getInt("pref_key_fall_master_highest_score", 0);

        // The shown-flag is written before the guide appears, so leaving without dismissing it
        // still prevents a second showing. The close view stays hidden until dismissGuide restores
        // it.
        if (!PrefsManager.getInstance("_fall_master").getBoolean("pref_key_has_show_fall_master_guide", false)) {
            PrefsManager.getInstance("_fall_master").putBoolean("pref_key_has_show_fall_master_guide", true);
            guideLayer.setVisibility(View.VISIBLE);
            findViewById(R.id.wa).setVisibility(View.GONE);

            guideAnimation = guideLayer.findViewById(R.id.atl);
            guideAnimation.loop(true);
            guideAnimation.playAnimation();
            guideShowing = true;

            guideLayer.findViewById(R.id.atm).setBackground(BackgroundDrawables.createRipple(0xfff2eee8, DisplayUtils2.dpToPx(24), true));
            guideLayer.findViewById(R.id.atm).setOnClickListener(new FallMasterActionListener(this));
        }

        // MediaPlayer.create returns null on failure, which is why every later use checks
        // soundPlayer for null.
        soundPlayer = MediaPlayer.create(this, R.raw.e);

        activityStartTime = System.currentTimeMillis();

        AnalyticsLogger.logEvent("Game_Open_FallMaster");
        // Preloads a "Game" interstitial so one may be ready when the first inning ends.
        InterstitialAdManager2.preload(1, "Game");
    }

    @Override
    public void onBackPressed() {
        // The guide takes priority over every game state.
        if (guideShowing) {
            dismissGuide();
        } else {
            // While playing (started and not over) neither branch matches, so back is ignored
            // mid-inning.
            if (!gameStarted) {
                finish();
            } else if (gameOver) {
                // Once the result layer is up, back restarts the game. During the 350 ms flash
                // before it, back falls through to the default behaviour.
                if (resultShown) {
                    resultLayer.setVisibility(View.GONE);
                    resultShown = false;
                    resetGame();
                } else {
                    super.onBackPressed();
                }
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Leaving the screen before an inning has ended stops both lanes and finishes the activity
        // rather than pausing. After an inning ends, onStop keeps the activity.
        if (!gameOver) {
            gameOver = true;
            rightScene.stopSpawning();
            leftScene.stopSpawning();
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Makes a timer callback that is still queued exit on its next tick instead of touching
        // released views.
        gameOver = true;
        if (soundPlayer != null) {
            if (soundPlayer.isPlaying()) {
                soundPlayer.stop();
            }
            soundPlayer.release();
        }
        if (this.gameAd != null) {
            this.gameAd.destroy();
        }

        // Whole seconds of the session; for example, 95,400 ms becomes 95, which DurationRange
        // places in one of its buckets for the event.
        int gameSeconds = (int) ((System.currentTimeMillis() - activityStartTime) / 1000);
        AnalyticsLogger.logEvent("Game_Time_FallMaster", new String[]{"Type", new DurationRange(5, 10, 20, 30, 60, 90, 120, 300, 480).getRangeLabel(gameSeconds)});

        // Posted on every destroy, whether or not an inning was played.
        EventBus.post("EVENT_BACK_FROM_FALL_MASTER");
    }

    public final void startGame() {
        gameStarted = true;
        leftScene.startSpawning();
        rightScene.startSpawning();


        // Set before the first timer tick so elapsedSeconds starts from 0.
        inningStartTime = System.currentTimeMillis();
        // The timer re-posts itself every 50 ms until gameOver is seen, then removes itself. This
        // keeps the shown seconds at most about 50 ms behind the clock.
        UiHandler.post(new Runnable() {
            @Override
            public final void run() {
                if (gameOver) {
                    UiHandler.removeCallbacks(this);
                    return;
                }
                // Integer division truncates; for example, 3,740 ms elapsed shows 3.
                elapsedSeconds = (int) ((System.currentTimeMillis() - inningStartTime) / 1000);
                timerText.setText(String.valueOf(elapsedSeconds));
                UiHandler.postDelayed(this, 50);
            }
        });
    }

    public final void dismissGuide() {
        guideLayer.animate().alpha(0).setDuration(400).setListener(new AnimatorListenerAdapter() {
            @Override
            public final void onAnimationEnd(Animator animation) {
                // After the 400 ms fade the guide is stopped and removed from its parent entirely,
                // and the close view hidden in onCreate comes back.
                guideAnimation.cancelAnimation();
                guideLayer.setVisibility(View.GONE);
                ((ViewGroup) guideLayer.getParent()).removeView(guideLayer);
                findViewById(R.id.wa).setVisibility(View.VISIBLE);
            }
        }).start();
        // Cleared at once rather than at fade end, so a second back press during the fade goes to
        // the game branches instead of starting another fade.
        guideShowing = false;
    }

    public final void resetGame() {
        // Must be false before startGame, or the new timer loop would quit on its first tick.
        gameOver = false;
        // clearDrops also clears each lane's stopped flag. Without it, the spawner and redraw loop
        // started by startGame would not run.
        leftScene.clearDrops();
        rightScene.clearDrops();
        startGame();
        // The first timer tick is only queued, so the display is reset here so that it does not
        // show the last inning's score in the meantime.
        elapsedSeconds = 0;
        timerText.setText("0");

        // Releases the result sound player and loads the game sound again. It is not started here;
        // resumeMusic starts it.
        if (soundPlayer != null) {
            soundPlayer.release();
        }
        soundPlayer = MediaPlayer.create(this, R.raw.e);
    }

    public final void endInnings(boolean isRightOut) {
        // Logged before any state changes, using the inning's final elapsedSeconds.
        AnalyticsLogger.logEvent("Game_Innings_FallMaster", new String[]{"Duration", new DurationRange(3, 5, 8, 12, 15, 30, 60, 120).getRangeLabel(elapsedSeconds)});

        // For example, a best of 12 with an inning of 15 saves 15; an inning of 9 rewrites 12
        // unchanged.
        highestScore = Math.max(elapsedSeconds, highestScore);
        PrefsManager.getInstance("_fall_master").putInt("pref_key_fall_master_highest_score", highestScore);

        // Stops the timer loop on its next tick and makes resumeMusic do nothing until resetGame.
        gameOver = true;


        // Swaps the game sound for the result sound and plays it at once.
        if (soundPlayer != null) {
            if (soundPlayer.isPlaying()) {
                soundPlayer.stop();
            }
            soundPlayer.release();
        }
        soundPlayer = MediaPlayer.create(this, R.raw.f);
        if (soundPlayer != null) {
            soundPlayer.start();
        }

        // The flag picks which of the two overlay views flashes.
        final View resultView = isRightOut ? firstResultView : secondResultView;
        resultView.setVisibility(View.VISIBLE);

        // Short flash of the result view before the result layer fades in
        ObjectAnimator anim = ObjectAnimator.ofFloat(resultView, "alpha", 0, 0.5f, 1, 1, 1, 1, 0.5f, 0).setDuration(350);
        // The eight alpha keyframes over 350 ms fall 50 ms apart: the view fades in by 100 ms,
        // stays opaque until 250 ms and is gone at 350 ms. Everything below runs only after that.
        anim.addListener(new SimpleAnimatorListener() {
            @Override
            public final void onAnimationEnd(Animator animation) {
                // The flash view is hidden again. From now on a back press restarts instead of
                // using the default behaviour.
                resultView.setVisibility(View.INVISIBLE);
                resultShown = true;

                // Ripples and click listeners are set again at every inning end;
                // setOnClickListener replaces the previous listener, so none pile up.
                resultLayer.findViewById(R.id.v0).setBackground(BackgroundDrawables.createRipple(0xff191715, DisplayUtils2.dpToPx(20), false));
                homeButton.setBackground(BackgroundDrawables.createRipple(0xffffcb90, DisplayUtils2.dpToPx(20), true));
                homeButton.setOnClickListener(new FallMasterCloseListener(FallMasterProActivity.this));
                restartButton.setBackground(BackgroundDrawables.createRipple(0xfff2eee8, DisplayUtils2.dpToPx(20), true));
                restartButton.setOnClickListener(new FallMasterSkipListener(FallMasterProActivity.this));

                // Made visible at alpha 0 and then faded to 1 over 400 ms below.
                resultLayer.setVisibility(View.VISIBLE);
                resultLayer.setAlpha(0);

                // The title is formatted with the best score, and the first place its digits
                // appear is coloured. If the formatted text does not contain them, indexOf gives
                // -1 and no span is added.
                String title = getString(R.string.c9c, highestScore);
                SpannableString s = new SpannableString(title);
                int startIndex = title.indexOf(String.valueOf(highestScore));
                if (startIndex >= 0) {
                    s.setSpan(new ForegroundColorSpan(0xff5c8cb0), startIndex, startIndex + String.valueOf(highestScore).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                ((TypefacedTextView) resultLayer.findViewById(R.id.atn)).setText(String.valueOf(elapsedSeconds));
                ((TypefacedTextView) resultLayer.findViewById(R.id.ato)).setText(s);

                resultLayer.animate().alpha(1).setDuration(400).start();

                // Ad gate: at least 10 s must have passed since the last attempt. For example, an
                // inning ending 8 s after an ad was shown gets no ad chance and no chance events.
                if (System.currentTimeMillis() - lastAdTime >= 10000) {
                    AnalyticsLogger.logEvent("Game_Ad_Chance_FallMaster");
                    FallMasterStats.getRecommendWay();
                    ConfigEventLogger.logTopicEvent("topic-1538116920507-717", "game_ad_chance_fallmaster");
                    if (fromSource == 11) {
                        FallMasterStats.getRecommendWay();
                        ConfigEventLogger.logTopicEvent("topic-1538116920507-717", "game_ad_chance_fallmaster_recommend");
                    }

                    // Any previous ad is destroyed before a new one is fetched.
                    if (gameAd != null) {
                        gameAd.destroy();
                        gameAd = null;
                    }

                    // Maps fromSource 2, 3 and 1 to source labels; any other value, including 11
                    // and 0, is logged as "Else".
                    if (fromSource == 2) {
                        EventTracker.logEvent("Game_Ad_Chance", "From", "Appdrawer");
                    } else if (fromSource == 3) {
                        EventTracker.logEvent("Game_Ad_Chance", "From", "Smartfolder");
                    } else if (fromSource == 1) {
                        EventTracker.logEvent("Game_Ad_Chance", "From", "GameCenter");
                    } else {
                        EventTracker.logEvent("Game_Ad_Chance", "From", "Else");
                    }

                    // Only the first fetched ad is used. lastAdTime moves only when one exists, so
                    // an empty fetch leaves the gate open for the next inning unless the fallback
                    // below runs.
                    List<InterstitialAd2> ads = InterstitialAdManager2.fetchAds("Game");
                    if (ads.size() > 0) {
                        lastAdTime = System.currentTimeMillis();
                        gameAd = ads.get(0);
                        gameAd.listener = new InterstitialAd2.InterstitialListener() {
                            @Override
                            public final void onAdClicked() {
                            }

                            @Override
                            public final void onAdDisplayed() {
                            }

                            @Override
                            public final void onAdClosed() {
                                // Records the dismiss time under the main preferences each time an
                                // interstitial is closed.
                                gameAd.destroy();

                                PrefsManager.getInstance(AppContext2.mainPrefs).putLong("interstitial_ad_dismiss_time", System.currentTimeMillis());
                            }

                            @Override
                            public final void onAdDisplayFailed() {
                            }
                        };
                        gameAd.show(null);

                        if (fromSource == 2) {
                            EventTracker.logEvent("Game_Ad_Show", "From", "Appdrawer");
                        } else if (fromSource == 3) {
                            EventTracker.logEvent("Game_Ad_Show", "From", "Smartfolder");
                        } else if (fromSource == 1) {
                            EventTracker.logEvent("Game_Ad_Show", "From", "GameCenter");
                        } else {
                            EventTracker.logEvent("Game_Ad_Show", "From", "Else");
                        }

                        AnalyticsLogger.logEvent("Game_Ad_Show_FallMaster");
                        FallMasterStats.getRecommendWay();
                        ConfigEventLogger.logTopicEvent("topic-1538116920507-717", "game_ad_show_fallmaster");
                        if (fromSource == 11) {
                            FallMasterStats.getRecommendWay();
                            ConfigEventLogger.logTopicEvent("topic-1538116920507-717", "game_ad_show_fallmaster_recommend");
                        }
                    } else if (PrefsManager.getInstance(AppContext2.adPrefs).getBoolean("ad_caffe_enable", false) && RemoteConfig.getBoolean(false, "Application", "AdCaffe", "ShowInterAds")) {
                        lastAdTime = System.currentTimeMillis();
                        FallbackInterstitialAd nativeAd = null;
                        // nextInt(100) gives 0–99. With the default threshold of 50, values 0–49
                        // show the ad, that is half the time; a threshold of 0 never shows it and
                        // 100 always does.
                        if (random.nextInt(100) < RemoteConfig.getInt(50, "Application", "AdCaffe", "ShowAdCaffeGame")) {
                            nativeAd = new FallbackInterstitialAd(FallMasterProActivity.this);
                            nativeAd.setInterstitialAdListener(new FallbackInterstitialAd.InterstitialAdListener() {
                                @Override
                                public final void onAdClicked() {
                                }

                                @Override
                                public final void onAdDisplayed() {
                                    AnalyticsLogger.logEvent("Launcher11_AcbAdNative_Viewed_In_App_AdCaffeInterstitial", true, "Game", "true");
                                }

                                @Override
                                public final void onAdClosed() {
                                    PrefsManager.getInstance(AppContext2.mainPrefs).putLong("interstitial_ad_dismiss_time", System.currentTimeMillis());
                                }

                                @Override
                                public final void onAdFailed() {
                                    AnalyticsLogger.logEvent("Launcher11_AcbAdNative_Viewed_In_App_AdCaffeInterstitial", true, "Game", "false");
                                }
                            });
                            nativeAd.show("GameAdCaffe");
                        }
                        // A skipped roll is logged with the same "false" event that onAdFailed
                        // uses.
                        if (nativeAd == null) {
                            AnalyticsLogger.logEvent("Launcher11_AcbAdNative_Viewed_In_App_AdCaffeInterstitial", true, "Game", "false");
                        }
                    }
                    // Runs after every ad chance, shown or not, to refill the "Game" pool.
                    InterstitialAdManager2.preload(1, "Game");
                }
            }
        });
        anim.start();
    }

    public final void resumeMusic() {
        // Plays the game sound from the start, rewinding it if it is already playing. It does
        // nothing once the inning is over or if loading the sound failed.
        if (!gameOver && soundPlayer != null) {
            if (soundPlayer.isPlaying()) {
                soundPlayer.seekTo(0);
            }
            soundPlayer.start();
        }
    }
}
