/*
 * Dialog-styled lucky draw screen. When opened from a recommendation it first shows a guide that
 * fades after 2.5 s and then reveals the draw layout; otherwise the layout is ready at once. The
 * stopped, guideActive and hasPlayed flags let the reveal finish correctly even if the fade ends
 * while the activity is stopped. Each start creates a loader whose success posts shortcut
 * creation, and each stop releases it. Destroy releases the falling animation and logs the play
 * count, and back presses either exit directly or ask for confirmation depending on today's plays.
 */
package com.drarerix.emoticon.love.screen.game.luckydraw;

import android.animation.Animator;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.drarerix.emoticon.love.screen.AnalyticsLogger;
import com.drarerix.emoticon.love.screen.BaseDialogActivity;
import com.drarerix.emoticon.love.screen.ColorAnimationRunnable;
import com.drarerix.emoticon.love.screen.ExitAlertDialog;
import com.drarerix.emoticon.love.screen.FinishActivityRunnable;
import com.drarerix.emoticon.love.screen.FontManager;
import com.drarerix.emoticon.love.screen.LuckyDrawLoader;
import com.drarerix.emoticon.love.screen.LuckyDrawPrefs;
import com.drarerix.emoticon.love.screen.LuckyDrawShortcut;
import com.drarerix.emoticon.love.screen.PrefsManager;
import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.SimpleAnimatorListener;
import com.drarerix.emoticon.love.screen.UiHandler;
import com.drarerix.emoticon.love.screen.view.FallingSurfaceView;

import java.util.Random;

public class LuckyDrawActivity extends BaseDialogActivity {

    public FallingSurfaceView fallingView;
    public LuckyDrawLayout drawLayout;
    boolean fromRecommend;

    private View guideView;
    private boolean guideActive = false;
    /**
     * Opening time, used by onBackPressed to ignore back presses in the first second after a
     * recommended start.
     */
    private long startTimeMillis;
    private boolean hasPlayed; // whether played or not, for statistics
    private LuckyDrawLoader luckyDrawLoader;
    /**
     * Set in onStop and cleared in onStart so the fade callback knows whether it can touch the
     * views now.
     */
    private boolean stopped;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cv);
        this.drawLayout = findViewById(R.id.zi);
        this.fallingView = findViewById(R.id.zg);
        this.guideView = findViewById(R.id.zf);
        UiHandler.postDelayed(new ColorAnimationRunnable(this), 360);
        this.fromRecommend = getIntent().getBooleanExtra("is_start_from_recommend", false);
        this.startTimeMillis = System.currentTimeMillis();
        if (this.fromRecommend) {
            this.guideView.setVisibility(View.VISIBLE);
            this.drawLayout.setVisibility(View.GONE);
            this.drawLayout.setAlpha(0);
            TextView textView = findViewById(R.id.zh);
            // The index is drawn once, from 100 to 2099, and stored, so the guide shows the same
            // number on every later opening.
            if (!PrefsManager.getInstance("_lucky_draw").contains("pref_key_guide_user_index")) {
                PrefsManager.getInstance("_lucky_draw").putInt("pref_key_guide_user_index", new Random().nextInt(2000) + 100);
            }
            String string2 = getString(R.string.cbb, new Object[]{PrefsManager.getInstance("_lucky_draw").getInt("pref_key_guide_user_index", 124)});
            SpannableString spannableString = new SpannableString(string2);
            // The highlight is applied only when the formatted text contains that literal, so a
            // translation without it is shown plain.
            if (string2.indexOf("$100!") >= 0) {
                spannableString.setSpan(new ForegroundColorSpan(-84192), string2.indexOf("$100!"), string2.indexOf("$100!") + "$100!".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new CustomTypefaceSpan(getResources().getString(R.string.c7f), FontManager.getTypeface(FontManager.FontType.CUSTOM_FONT_BLACK)), string2.indexOf("$100!"), string2.indexOf("$100!") + "$100!".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            textView.setText(spannableString);

            // The guide stays fully visible for 2500 ms, then fades over 240 ms.
            guideView.animate().alpha(0).setStartDelay(2500).setDuration(240).setListener(new SimpleAnimatorListener() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    LuckyDrawActivity.this.hasPlayed = true;
                    // The fade can end after onStop. In that case the draw layout is shown on the
                    // next start, and hasPlayed is still set so the innings event is logged.
                    if (!LuckyDrawActivity.this.stopped) {
                        drawLayout.setVisibility(View.VISIBLE);
                        guideView.setVisibility(View.GONE);
                        guideActive = false;
                        drawLayout.animate().setDuration(250).alpha(1).start();
                    }
                }
            }).start();
            // Back presses are ignored while the guide is showing. This flag is cleared when the
            // fade ends before the activity stops, or on the next start after it ended.
            guideActive = true;
        } else {
            hasPlayed = true;
        }

        LuckyDrawPrefs.logEventWithType("LuckyDraw_Open", fromRecommend ? "Recommend" : "Shortcut");
    }

    public void onStart() {
        super.onStart();
        stopped = false;
        // Finishes a reveal whose fade ended while the activity was stopped.
        if (guideActive && hasPlayed) {
            drawLayout.setVisibility(View.VISIBLE);
            guideView.setVisibility(View.GONE);
            guideActive = false;
            drawLayout.animate().setDuration(250).alpha(1).start();
        }
        // A fresh loader is created on every start to pair with the release in onStop.
        this.luckyDrawLoader = new LuckyDrawLoader(getApplicationContext());
        this.luckyDrawLoader.setCallback(new LuckyDrawLoader.HelperCallback() {
            public final void onLoaded() {
                UiHandler.post(LuckyDrawShortcut::createShortcut);
            }

            public final void onFailed() {
            }
        });
        this.luckyDrawLoader.load();
    }

    public void onStop() {
        super.onStop();
        stopped = true;
        luckyDrawLoader.release();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The animator is cancelled and cleared before release so it cannot drive the view after
        // release.
        if (fallingView != null) {
            FallingSurfaceView view = this.fallingView;
            if (view.animator != null) {
                view.animator.cancel();
                view.animator = null;
            }
            view.release();
        }
        // Play counts 0 to 8 are logged as their number, and every higher count shares one label.
        if (hasPlayed) {
            AnalyticsLogger.logEvent("LuckyDraw_Innings", new String[] {
                    "type", drawLayout.getPlayTimes() <= 8 ? String.valueOf(drawLayout.getPlayTimes()) : "more than 9"
            });
        }
    }

    public void onBackPressed() {
        if (guideActive) return;

        // After a recommended start, back presses in the first 1000 ms are dropped; for example, a
        // press at 700 ms does nothing.
        if (!this.fromRecommend || System.currentTimeMillis() - this.startTimeMillis >= 1000) {
            int playTimesToday = LuckyDrawPrefs.getPlayTimesToday();
            // Once today's plays equal the daily limit, the screen closes without a dialog.
            // Otherwise the dialog receives the current count and a runnable built on this
            // activity.
            if (playTimesToday == LuckyDrawPrefs.getDailyPlayLimit()) {
                finish();
                UiHandler.post(LuckyDrawActivity::exitLuckyDraw);
            } else {
                new ExitAlertDialog(this, () -> {},
                        new FinishActivityRunnable(this), playTimesToday).showDialog();
            }
        }
    }

    /**
     * Static so that onBackPressed can post it as a method reference after finish.
     */
    public static final void exitLuckyDraw() {
        LuckyDrawShortcut.createShortcut();
    }
}
