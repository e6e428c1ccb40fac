package com.drarerix.emoticon.love.screen.lucky;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.drarerix.emoticon.love.screen.AnalyticsLogger;
import com.drarerix.emoticon.love.screen.BaseActivity;
import com.drarerix.emoticon.love.screen.ChanceManager;
import com.drarerix.emoticon.love.screen.CollectionFinishListener;
import com.drarerix.emoticon.love.screen.FallbackInterstitialAd;
import com.drarerix.emoticon.love.screen.InterstitialAd2;
import com.drarerix.emoticon.love.screen.InterstitialAdManager2;
import com.drarerix.emoticon.love.screen.LastPlayGuideTask;
import com.drarerix.emoticon.love.screen.LuckyBox;
import com.drarerix.emoticon.love.screen.PrefsManager;
import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.ShowAdTask;
import com.drarerix.emoticon.love.screen.ToyCollection;
import com.drarerix.emoticon.love.screen.lucky.view.AwardView;
import com.drarerix.emoticon.love.screen.lucky.view.CollectionView;
import com.drarerix.emoticon.love.screen.lucky.view.GoButtonGuideView;
import com.drarerix.emoticon.love.screen.lucky.view.UnlockGuideView;

import java.util.List;

/**
 * The lucky game. ChanceManager deals rows of two boxes into four lanes, and they come down the
 * stage; GO spends a chance on the lowest box still closed. A bomb or an empty small box wins
 * nothing; a large box, or a small box with a prize (flag 4), opens the award, whose toy joins
 * the collection (the nav box at the bottom opens it). Started by the action launcher.action.game.lucky
 * with the extra "from" (1 GameCenter, 2 Appdrawer, 3 Smartfolder).
 */
public class LuckyActivity extends BaseActivity
        implements ChanceManager.ActiveCheck, ChanceManager.ChanceListener, View.OnClickListener,
        UnlockGuideView.OnUnlockViewListener {
    /** Set on a box once GO has opened it. */
    private static final int FLAG_OPENED = 1;
    /** A box comes down the whole stage in this many rows of age (ChanceManager drops it after). */
    private static final float STAGE_ROWS = 4f;

    public PrefsManager prefs;
    public ChanceManager chanceManager;
    public FrameLayout rootLayout;
    public GoButtonGuideView guideView;
    public AwardView awardView;
    public View navBox;
    public int entrySource;
    public boolean adShowing;
    public boolean adShown;
    public Dialog adDialog;
    public InterstitialAd2 interstitialAd;
    public FallbackInterstitialAd caffeAd;
    public final Handler handler = new Handler();

    private BoxesView boxesView;
    private TextView chanceText;
    private TextView countdownText;
    private TextView resultText;
    private TextView toyCountText;
    private CollectionView collectionView;
    private UnlockGuideView unlockGuideView;
    private boolean unlockOffered;
    private boolean resumed;
    private boolean started;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lucky);
        prefs = PrefsManager.getInstance(this);
        entrySource = getIntent().getIntExtra("from", 0);
        rootLayout = findViewById(R.id.lucky_root);
        boxesView = new BoxesView(this);
        ((FrameLayout) findViewById(R.id.lucky_stage)).addView(boxesView);
        chanceText = findViewById(R.id.lucky_chances);
        countdownText = findViewById(R.id.lucky_countdown);
        resultText = findViewById(R.id.lucky_result);
        navBox = findViewById(R.id.lucky_nav_box);
        toyCountText = findViewById(R.id.lucky_toy_count);
        unlockGuideView = findViewById(R.id.lucky_unlock_guide);
        unlockGuideView.setOnUnlockViewListener(this);
        findViewById(R.id.lucky_go).setOnClickListener(this);
        navBox.setOnClickListener(this);

        chanceManager = new ChanceManager(this, prefs);
        chanceManager.listener = this;
        LuckyBox.prepare(chanceManager.generator);
        chanceManager.load();
        updateChanceView();
        refreshToyCount();
        handler.post(new LastPlayGuideTask(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        if (!started) {
            // Frame times are uptime; counting paused time from now makes the game start at 0.
            started = true;
            chanceManager.pausedDuration = SystemClock.uptimeMillis();
            chanceManager.choreographer.postFrameCallback(chanceManager.frameCallback);
        } else if (awardView == null && collectionView == null) {
            chanceManager.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
        chanceManager.pause(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        chanceManager.choreographer.removeFrameCallback(chanceManager.frameCallback);
        handler.removeCallbacksAndMessages(null);
        LuckyBox.clearCache();
    }

    @Override
    public boolean isActive() {
        return resumed && !isFinishing();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.lucky_go) {
            play();
        } else if (v == navBox) {
            showCollection();
        }
    }

    /** GO: spends a chance on the lowest closed box and opens it. */
    public final void play() {
        if (awardView != null || collectionView != null) {
            return;
        }
        if (guideView != null) {
            rootLayout.removeView(guideView);
            guideView = null;
        }
        if (chanceManager.chancesLeft <= 0) {
            showResult(R.string.lucky_no_chance);
            return;
        }
        LuckyBox target = null;
        for (LuckyBox box : chanceManager.particles) {
            if (!box.hasFlag(FLAG_OPENED) && (target == null || box.age > target.age)) {
                target = box;
            }
        }
        if (target == null) {
            return;
        }
        target.setFlag(FLAG_OPENED, true);
        chanceManager.consumeChance();
        AnalyticsLogger.logEvent("Lucky_Go_Clicked");
        if (target.kind == LuckyBox.BoxKind.BOMB) {
            showResult(R.string.lucky_bomb);
        } else if (target.kind == LuckyBox.BoxKind.SMALL_BOX && !target.hasFlag(4)) {
            showResult(R.string.lucky_empty);
        } else {
            showAward(target);
        }
    }

    private void showResult(int textId) {
        resultText.setText(textId);
        resultText.setVisibility(View.VISIBLE);
        resultText.setAlpha(1f);
        resultText.animate().alpha(0f).setStartDelay(800).setDuration(300).start();
    }

    private void showAward(LuckyBox box) {
        chanceManager.pause(false);
        awardView = (AwardView) getLayoutInflater().inflate(R.layout.lucky_award, rootLayout, false);
        rootLayout.addView(awardView);
        awardView.show(box);
    }

    /** Closes the award and goes on playing; an interstitial may show between rounds. */
    public final void dismissAward(String reason) {
        if (awardView == null) {
            return;
        }
        rootLayout.removeView(awardView);
        awardView = null;
        AnalyticsLogger.logEvent("Lucky_Award_Dismissed", "Reason", reason);
        chanceManager.resume();
        List<InterstitialAd2> ads = InterstitialAdManager2.fetchAds("Game");
        interstitialAd = ads.isEmpty() ? null : ads.get(0);
        handler.post(new ShowAdTask(this));
        InterstitialAdManager2.preload(1, "Game");
    }

    /** No ad to show between rounds: the game simply goes on. */
    public final void openFallback() {
        chanceManager.resume();
    }

    public final void onToyCollected() {
        AnalyticsLogger.logEvent("Lucky_Toy_Collected", "Count", String.valueOf(ToyCollection.collectedCount()));
    }

    public final void refreshToyCount() {
        toyCountText.setText(getString(R.string.lucky_toy_count, ToyCollection.collectedCount()));
    }

    public final void refreshBoxes() {
        boxesView.invalidate();
    }

    public final void updateChanceView() {
        chanceText.setText(getString(R.string.lucky_chances, chanceManager.chancesLeft));
    }

    /** Opens the toy collection over the game, which waits until it is closed. */
    public final void showCollection() {
        if (collectionView != null || awardView != null) {
            return;
        }
        chanceManager.pause(true);
        collectionView = new CollectionView(this);
        final CollectionFinishListener end = new CollectionFinishListener(this);
        collectionView.finishListener = new CollectionView.FinishListener() {
            @Override
            public void onCollectionEnd() {
                rootLayout.removeView(collectionView);
                collectionView = null;
                end.onCollectionEnd();
            }
        };
        rootLayout.addView(collectionView);
        collectionView.show();
    }

    /** After a toy reached the box: the first toy ever is shown in its place in the collection. */
    public static void showGuide(LuckyActivity activity) {
        if (CollectionView.pendingShow) {
            activity.showCollection();
        }
    }

    @Override
    public void onBackPressed() {
        if (collectionView != null) {
            collectionView.finishListener.onCollectionEnd();
            return;
        }
        if (awardView != null) {
            return;
        }
        // Leaving: one toy still missing is offered for a rewarded video, once.
        int toy = ToyCollection.pickRandomToy();
        if (!unlockOffered && !ToyCollection.isCollected(toy)) {
            unlockOffered = true;
            AnalyticsLogger.logEvent("Lucky_Back_RewardAd_Popup_Show");
            chanceManager.pause(true);
            unlockGuideView.unlockSource = UnlockGuideView.UnlockSource.BACK_BUTTON;
            unlockGuideView.rewardCount = toy;
            unlockGuideView.iconView.setImageDrawable(ToyCollection.getUncollectedDrawable(toy));
            unlockGuideView.setVisibility(View.VISIBLE);
            unlockGuideView.bringToFront();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onUnlock() {
        refreshToyCount();
    }

    /** The back-button offer ends, watched or not: the game is left. */
    @Override
    public void onCancel() {
        refreshToyCount();
        finish();
    }

    @Override
    public void onChancesChanged(int chances) {
        updateChanceView();
    }

    @Override
    public void onCountdownChanged(int seconds) {
        if (seconds < 0) {
            countdownText.setText("");
        } else {
            countdownText.setText(getString(R.string.lucky_next_chance, seconds / 60, seconds % 60));
        }
    }

    @Override
    public void onTick() {
        boxesView.invalidate();
    }

    /** Draws the dealt boxes in their four lanes, coming down as they age. */
    private final class BoxesView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF rect = new RectF();

        BoxesView(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float lane = getWidth() / 4f;
            paint.setAlpha((int) (255 * chanceManager.fadeProgress));
            for (LuckyBox box : chanceManager.particles) {
                if (box.hasFlag(FLAG_OPENED)) {
                    continue;
                }
                Bitmap bitmap = LuckyBox.loadBitmap(getContext(), boxDrawable(box));
                if (bitmap == null) {
                    continue;
                }
                float size = lane * (box.kind == LuckyBox.BoxKind.LARGE_BOX ? 0.8f : 0.6f);
                float cx = lane * (box.slot + 0.5f);
                float cy = getHeight() * box.age / STAGE_ROWS + chanceManager.wobble;
                rect.set(cx - size / 2, cy - size / 2, cx + size / 2, cy + size / 2);
                canvas.drawBitmap(bitmap, null, rect, paint);
            }
        }
    }

    /** The art of a box: bomb, large box or small box (a prize does not show from outside). */
    public static int boxDrawable(LuckyBox box) {
        if (box.kind == LuckyBox.BoxKind.BOMB) {
            return R.drawable.acc;
        }
        if (box.kind == LuckyBox.BoxKind.LARGE_BOX) {
            return R.drawable.a_v;
        }
        return R.drawable.alw;
    }
}
