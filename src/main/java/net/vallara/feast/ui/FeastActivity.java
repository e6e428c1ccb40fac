/*
 * Full-screen host that looks up a feast entry by cpid, configures the embedded FeastView with
 * either a news or a game page handler, and then shows it. The static starters pack cpid, ad
 * placements and an optional source type into the Intent. onCreate reads them, chooses which close
 * control is visible, wires back handling and builds the page handler. It then fires a state
 * listener whose onDone reveals the web view and starts loading. Back keys, the on-screen buttons
 * and the view's BackListener all end in closeFeast, which releases the view before finishing, and
 * lifecycle pause and resume are forwarded to the web view and reported as duration events.
 */
package net.vallara.feast.ui;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.drarerix.emoticon.love.screen.AdType2;
import com.drarerix.emoticon.love.screen.BaseActivity;
import com.drarerix.emoticon.love.screen.FeastAdController;
import com.drarerix.emoticon.love.screen.FeastEventTracker;
import com.drarerix.emoticon.love.screen.FeastInfoQuery;
import com.drarerix.emoticon.love.screen.FeastManager;
import com.drarerix.emoticon.love.screen.FeastStateListener;
import com.drarerix.emoticon.love.screen.FeastWebView;
import com.drarerix.emoticon.love.screen.GamePageConfig;
import com.drarerix.emoticon.love.screen.GamePageHandler;
import com.drarerix.emoticon.love.screen.ImageLoader;
import com.drarerix.emoticon.love.screen.LibLogger;
import com.drarerix.emoticon.love.screen.NewsPageConfig;
import com.drarerix.emoticon.love.screen.NewsPageHandler;
import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.ReportParams;
import com.drarerix.emoticon.love.screen.RewardedVideoManager;

import java.math.BigDecimal;
import java.util.HashMap;

import net.vallara.feast.model.request.FeastListResponse;

public class FeastActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Package-visible so the anonymous listeners below can reach it; assigned in onCreate and
     * later used by back handling, closeFeast and the lifecycle callbacks.
     */
    FeastView feastView;
    /**
     * Looked up once in onCreate; null means the cpid has no known feast entry, and the back-key
     * path then finishes directly without releasing the view.
     */
    private FeastListResponse.DataBean.FeastBean feastBean;
    private FrameLayout backButton;
    private FrameLayout closeButton;
    private int cpid;
    private HashMap<AdType2, String> placements;
    /**
     * Time of the last back press on a game feast; a second press within 2000 ms of it closes the
     * feast. It starts at 0, so the first press only shows the hint.
     */
    private long lastBackTime = 0;
    /**
     * 1 when launched through startWithSourceType, otherwise 0 from the Intent default; passed on
     * to the view and to both page configs.
     */
    private int sourceType;
    /** Set once the feast is being closed. */
    boolean closing;

    /**
     * Launches without a source type, so onCreate reads 0. Starting an activity from a
     * non-Activity context needs FLAG_ACTIVITY_NEW_TASK. The placements map is stored even when
     * null and then reads back as null.
     */
    public static void start(Context context, int i, HashMap<AdType2, String> hashMap) {
        LibLogger.debug("FeastActivity", "init");
        Intent intent = new Intent(context, FeastActivity.class);
        intent.putExtra("cpid", i);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("placemnets", hashMap);
        context.startActivity(intent);
    }

    /**
     * Same launch as start, but it marks source_type as 1 and always adds
     * FLAG_ACTIVITY_SINGLE_TOP, so an instance already on top of the task is reused instead of a
     * second copy being stacked. Placements are only added when present.
     */
    public static void startWithSourceType(Context context, int i, HashMap<AdType2, String> hashMap) {
        LibLogger.debug("FeastActivity", "init");
        Intent intent = new Intent(context, FeastActivity.class);
        intent.putExtra("cpid", i);
        intent.putExtra("source_type", 1);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        if (hashMap != null) {
            intent.putExtra("placemnets", hashMap);
        }
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_feast);
        // Hides the status bar through both the window flag and the decor view's system UI
        // visibility, and hides the action bar below, so the feast fills the screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        LibLogger.debug("FeastActivity", "init");
        Intent intent = getIntent();
        this.cpid = intent.getIntExtra("cpid", 0);
        // Read under the same "placemnets" key that both starters write; a different key here
        // would leave placements null and skip all ad preloading.
        this.placements = (HashMap) intent.getSerializableExtra("placemnets");
        this.sourceType = intent.getIntExtra("source_type", 0);
        LibLogger.debug("FeastActivity", "cpid =" + this.cpid + "; placments=" + this.placements);
        this.feastBean = FeastInfoQuery.getFeastBean(this, this.cpid);
        // finish() only schedules the close and onCreate keeps running, so the code below still
        // has to handle a null entry.
        if (this.feastBean == null) {
            finish();
        }
        this.feastView = (FeastView) findViewById(R.id.feast_view_feast_activity);
        this.backButton = (FrameLayout) findViewById(R.id.iv_back_feast_activity);
        this.closeButton = (FrameLayout) findViewById(R.id.iv_close_feast_activity);
        if (this.feastBean == null || this.feastBean.getClose_btn_type() == null) {
            this.backButton.setVisibility(View.VISIBLE);
            this.closeButton.setVisibility(View.GONE);
            LibLogger.debug("FeastActivity", "mFeastBean.getClose_btn_type()  onFailure");
        } else {
            LibLogger.debug("FeastActivity", "mFeastBean.getClose_btn_type()=" + this.feastBean.getClose_btn_type());
            // c starts at a value that neither case of the second switch matches, so any type
            // other than "no" or "right" falls to the default layout, where only the back button
            // is visible.
            char c = 65535;
            switch (this.feastBean.getClose_btn_type()) {
                case "no":
                    c = 0;
                    break;
                case "right":
                    c = 1;
                    break;
            }
            switch (c) {
                case 0:
                    this.backButton.setVisibility(View.GONE);
                    this.closeButton.setVisibility(View.GONE);
                    break;
                case 1:
                    this.backButton.setVisibility(View.GONE);
                    this.closeButton.setVisibility(View.VISIBLE);
                    break;
                default:
                    this.backButton.setVisibility(View.VISIBLE);
                    this.closeButton.setVisibility(View.GONE);
                    break;
            }
        }
        this.backButton.setOnClickListener(this);
        this.closeButton.setOnClickListener(this);
        // Set before the page handler is built further down, because the game handler receives
        // view.backListener by assignment at that point; setting it later would leave the game
        // handler holding null.
        this.feastView.setIFestViewBackListener(new FeastView.BackListener() {
            @Override
            public final void goBack() {
                LibLogger.debug("FeastActivity", "goBack");
                // Navigates web history first; only when there is no history does the back request
                // close the whole feast.
                if (FeastActivity.this.feastView.canGoBack()) {
                    FeastActivity.this.feastView.goBack();
                } else {
                    FeastActivity.this.closeFeast();
                }
            }

            @Override
            public final void quit() {
                LibLogger.debug("FeastActivity", "quit");
                FeastActivity.this.closeFeast();
            }
        });
        // onDone runs synchronously at the end of onCreate once the handler is configured;
        // onResult is the failure path and only finishes the activity.
        FeastStateListener stateListener = new FeastStateListener() {
            @Override
            public final void onDone() {
                LibLogger.debug("FeastActivity", "initFeast onSuccess");
                final FeastView view = FeastActivity.this.feastView;
                LibLogger.debug("FeastView", "show");
                // webView is null only after release(), so nothing is shown or loaded once the
                // feast has been closed.
                if (view.webView != null) {
                    // forcekill_start and duration_start open spans that reportClose in FeastView
                    // ends; the pauses and resumes in between come from onPause and onResume.
                    FeastEventTracker.getInstance(view.cpid).trackEvent("feast_placement_forcekill_start", null, null);
                    FeastEventTracker.getInstance(view.cpid).trackEvent("feast_list_duration_start", null, null);
                    LibLogger.debug("FeastView", "init");
                    FeastEventTracker.getInstance(view.cpid).trackEvent("feast_placement_show", null, null);
                    view.webView.setVisibility(View.VISIBLE);
                    LibLogger.debug("FeastView",
                            "tech_type" + view.feastBean.getTech_type() + "; list_type" + view.feastBean.getContent_list_type());
                    // Only a single-item game gets the fake progress overlay; news uses the
                    // inflatable loading page, and every other combination hides the loading view.
                    if (view.feastBean.getTech_type().equals("game") && "single-item".equals(view.feastBean.getContent_list_type())) {
                        LibLogger.debug("FeastView", "loading");
                        view.loadingView.setVisibility(View.VISIBLE);
                        if (view.feastBean.getSmall_icon_url() != null && !view.feastBean.getSmall_icon_url().equals("")) {
                            ImageLoader.with(FeastManager.getInstance().context).load(view.feastBean.getSmall_icon_url()).into(view.loadingView.getIconView());
                        }
                        // Fake progress shown while the game loads
                        final int duration = new BigDecimal("5000").intValue();
                        // Counts from 0 to 5000 over 5000 ms, so the animated value equals the
                        // elapsed milliseconds; the overlay is hidden when the animation ends,
                        // without checking whether the page has finished loading.
                        ValueAnimator animator = ValueAnimator.ofInt(0, new BigDecimal("5000").intValue());
                        animator.setDuration(duration);
                        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public final void onAnimationUpdate(ValueAnimator valueAnimator) {
                                // Integer percentage of the duration: an animated value of 2500
                                // gives 2500 * 100 / 5000 = 50%. The value passes through a string
                                // into BigDecimal before the division.
                                view.loadingView.getLoadingTextView().setText(new BigDecimal("" + valueAnimator.getAnimatedValue()).intValue() * 100 / duration + "%");
                            }
                        });
                        animator.addListener(new Animator.AnimatorListener() {
                            @Override
                            public final void onAnimationStart(Animator animation) {
                                // The view's own loading animation gets the same 5000 ms length as
                                // the text counter.
                                view.loadingView.playLoadingAnimation(duration);
                            }

                            @Override
                            public final void onAnimationEnd(Animator animation) {
                                view.loadingView.getLoadingTextView().setText("100%");
                                view.loadingView.setVisibility(View.GONE);
                            }

                            @Override
                            public final void onAnimationCancel(Animator animation) {
                            }

                            @Override
                            public final void onAnimationRepeat(Animator animation) {
                            }
                        });
                        animator.start();
                    } else if (view.feastBean.getTech_type().equals("news")) {
                        view.loadingView.setVisibility(View.GONE);
                        LibLogger.debug("FeastView", "news loading");
                        view.loadingView.setVisibility(View.GONE);
                        view.showLoadingPage();
                        // Every page start shows the loading page again and every page finish
                        // hides it, so navigation inside the news site gets the same cover.
                        view.webView.setIWebViewLoadListener(new NewsPageHandler.PageLoadListener() {
                            @Override
                            public final void onPageStart() {
                                LibLogger.debug("FeastView", "onPageStart");
                                view.showLoadingPage();
                            }

                            @Override
                            public final void onPageFinish() {
                                LibLogger.debug("FeastView", "onPageFinish");
                                view.hideLoadingPage();
                            }
                        });
                    } else {
                        view.loadingView.setVisibility(View.GONE);
                    }
                    FeastWebView webView = view.webView;
                    // Only a news handler takes a load listener; the web view's loadListener is
                    // handed over right before loading, and nothing is copied for other handlers.
                    if (webView.pageHandler instanceof NewsPageHandler) {
                        ((NewsPageHandler) webView.pageHandler).loadListener = webView.loadListener;
                    }
                    // Starts the actual page load with the handler and config assigned in
                    // onCreate, so all of that setup has to be complete before onDone is called.
                    webView.pageHandler.load(webView);
                }
            }

            @Override
            public final void onResult(String str) {
                // Failure path; the errorCode in the log is always 2.
                LibLogger.debug("FeastActivity", "initFeast onFailure=" + str + ";errorCode" + 2);
                FeastActivity.this.finish();
            }
        };
        // Copies the launch state into the view; FeastView reads cpid, placements and sourceType
        // later in showExitAd and in its event calls.
        FeastView view = this.feastView;
        view.sourceType = this.sourceType;
        view.placements = this.placements;
        view.cpid = this.cpid;
        // Kept hidden until onDone makes it visible.
        view.webView.setVisibility(View.GONE);
        if (this.placements != null) {
            // The rewarded video is preloaded for the REWARDED_VIDEO placement only when a
            // placements map was passed in.
            RewardedVideoManager.getInstance().preload(1, this.placements.get(AdType2.REWARDED_VIDEO));
        }
        LibLogger.debug("FeastView", "cpid =" + this.cpid + "; placments=" + this.placements);
        // Looked up again using the FeastManager context rather than this activity; a null result
        // goes to onResult, which finishes the activity.
        view.feastBean = FeastInfoQuery.getFeastBean(FeastManager.getInstance().context, this.cpid);
        if (view.feastBean == null) {
            stateListener.onResult("feastBean is null");
        } else {
            // isMiniSite is true only for the "mini-site" list type; a missing list type leaves
            // listType unset and counts as false.
            boolean isMiniSite;
            if (view.feastBean.getContent_list_type() != null) {
                view.listType = view.feastBean.getContent_list_type();
                isMiniSite = view.listType.equals("mini-site");
                LibLogger.info("FeastView", "load ; list_type=" + view.feastBean.getContent_list_type() + "; canJump=" + isMiniSite);
            } else {
                isMiniSite = false;
            }
            String techType = view.feastBean.getTech_type();
            LibLogger.info("FeastView", "load ; tech_type=".concat(String.valueOf(techType)));
            boolean jumpToDetail;
            // Only a can_jump_detail value of 2 enables detail jumps; every other value disables
            // them.
            switch (view.feastBean.getCan_jump_detail()) {
                case 2:
                    jumpToDetail = true;
                    break;
                default:
                    jumpToDetail = false;
                    break;
            }
            LibLogger.info("FeastView", "isJumpToDetail =".concat(String.valueOf(jumpToDetail)));
            // News gets a NewsPageHandler; "game" and every other tech type fall through to the
            // GamePageHandler.
            switch (techType) {
                case "news": {
                    NewsPageHandler newsHandler = new NewsPageHandler();
                    NewsPageConfig newsConfig = new NewsPageConfig();
                    newsConfig.cpid = this.cpid;
                    newsConfig.feastBean = view.feastBean;
                    newsConfig.placements = this.placements;
                    newsConfig.sourceType = view.sourceType;
                    // Detail jumps need both conditions: for example, can_jump_detail 2 with list
                    // type "single-item" still yields false.
                    if (isMiniSite) {
                        newsConfig.jumpToDetail = jumpToDetail;
                    } else {
                        newsConfig.jumpToDetail = false;
                    }
                    newsHandler.config = newsConfig;
                    view.webView.pageHandler = newsHandler;
                    break;
                }
                case "game":
                default: {
                    GamePageHandler gameHandler = new GamePageHandler();
                    gameHandler.backListener = view.backListener;
                    GamePageConfig gameConfig = new GamePageConfig();
                    gameConfig.feastBean = view.feastBean;
                    gameConfig.placements = this.placements;
                    gameConfig.cpid = this.cpid;
                    // Game pages are set to load automatically and to show their own loading
                    // state.
                    gameConfig.autoLoad = true;
                    gameConfig.sourceType = view.sourceType;
                    gameConfig.showLoading = true;
                    if (isMiniSite) {
                        gameConfig.jumpToDetail = jumpToDetail;
                    } else {
                        gameConfig.jumpToDetail = false;
                    }
                    gameHandler.setConfig(gameConfig);
                    view.webView.pageHandler = gameHandler;
                    break;
                }
            }
            view.webView.setCpid(this.cpid);
            view.adController = new FeastAdController();
            // Loads the exit interstitial under the same conditions that FeastView.showExitAd
            // checks before showing it, so only single-item feasts with placements reach an ad on
            // close.
            if (view.listType != null && view.listType.equals("single-item") && this.placements != null) {
                view.adController.loadInterstitial(this.cpid, this.placements.get(AdType2.INTERSTITIAL), null, null);
            }
            // Reports the placement opportunity with network parameters, then hands over to
            // onDone.
            FeastEventTracker.getInstance(this.cpid).trackEvent("feast_placement_chance", null, ReportParams.getNetworkParams(FeastManager.getInstance().context));
            stateListener.onDone();
        }
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        // Only key-down events are handled here; key-up events and keys other than back go to the
        // default handling.
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            switch (i) {
                case KeyEvent.KEYCODE_BACK:
                    // z is false only for a single-item game, where web history is skipped and
                    // back goes straight to the exit logic.
                    boolean z = (this.feastBean == null || !TextUtils.equals("game", this.feastBean.getTech_type()) || !TextUtils.equals("single-item",
                            this.feastBean.getContent_list_type())) ?
                                    true :
                                    false;
                    if (z && this.feastView.canGoBack()) {
                        this.feastView.goBack();
                        return true;
                    } else if (this.feastBean != null) {
                        boolean z2 = false;
                        // A tech type of "game" needs a second back press within 2000 ms; any
                        // other type closes at once. Presses at t and t+1500 close the feast,
                        // while presses at t and t+2500 only show the toast again and restart the
                        // window.
                        switch (this.feastBean.getTech_type()) {
                            case "game":
                                z2 = true;
                                break;
                        }
                        if (!z2) {
                            closeFeast();
                            return true;
                        } else if (System.currentTimeMillis() - this.lastBackTime < 2000L) {
                            closeFeast();
                            return true;
                        } else {
                            Toast.makeText(this, "Tap again to exit", Toast.LENGTH_SHORT).show();
                            this.lastBackTime = System.currentTimeMillis();
                            return true;
                        }
                    } else {
                        // Without a feast entry the activity simply finishes, without going
                        // through closeFeast.
                        finish();
                        return true;
                    }
            }
        }
        return super.onKeyDown(i, keyEvent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("FeastActivity", "onDestroy");
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Both on-screen controls close the feast the same way.
        if (id == R.id.iv_back_feast_activity || id == R.id.iv_close_feast_activity) {
            closeFeast();
        }
    }

    /**
     * Sets closing, then releases the view, which shows the exit interstitial, destroys the web
     * view and reports the close; finish comes last.
     */
    final void closeFeast() {
        this.closing = true;
        this.feastView.release();
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // onPause can also run after release; webView is then null, so only the event is still
        // sent.
        if (this.feastView != null) {
            FeastView feastView = this.feastView;
            if (feastView.webView != null) {
                // pauseTimers pauses JavaScript timers for every WebView in the process, not only
                // this one; onResume resumes them again.
                feastView.webView.onPause();
                feastView.webView.pauseTimers();
            }
            FeastEventTracker.getInstance(feastView.cpid).trackEvent("feast_list_duration_pause", null, null);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (this.feastView != null) {
            FeastView feastView = this.feastView;
            if (feastView.webView != null) {
                feastView.webView.onResume();
                feastView.webView.resumeTimers();
            }
            FeastEventTracker.getInstance(feastView.cpid).trackEvent("feast_list_duration_resume", null, null);
        }
    }
}
