/*
 * Runs a scratch card of six clover slots under a ScratchView. setCloverNum gives each slot a
 * random filler drawable, then marks up to three distinct slots with the last drawable as winners.
 * Index i of cloverViews, cloverAnims and fadeAnimators refers to the same slot, because
 * onFinishInflate fills the three lists in the same first-to-sixth order. On the first scratch
 * stroke the OnScratchListener is told a play happened and the hint is dismissed. When scratching
 * completes, all slots fade, winning slots swap to a Lottie animation, and the listener is told
 * after a delay that the result is ready. onFinishInflate must run before setCloverNum, which
 * indexes all six list entries.
 */
package com.drarerix.emoticon.love.screen.game.luckydraw;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.PrefsManager;
import com.drarerix.emoticon.love.screen.UiHandler;
import com.drarerix.emoticon.love.screen.ResetScratchRunnable;
import com.drarerix.emoticon.love.screen.LuckyDrawPrefs;

import java.util.ArrayList;
import java.util.Random;

public class LuckyDrawEraseView extends FrameLayout {
    public ScratchView scratchView;
    public LottieAnimationView tipAnimation;
    View resultPanel;
    TextView hoursText;
    TextView minutesText;
    TextView chancesText;

    private ImageView firstCloverView;
    private ImageView secondCloverView;
    private ImageView thirdCloverView;
    private ImageView fourthCloverView;
    private ImageView fifthCloverView;
    private ImageView sixthCloverView;

    private LottieAnimationView firstCloverAnim;
    private LottieAnimationView secondCloverAnim;
    private LottieAnimationView thirdCloverAnim;
    private LottieAnimationView fourthCloverAnim;
    private LottieAnimationView fifthCloverAnim;
    private LottieAnimationView sixthCloverAnim;

    private ArrayList<ImageView> cloverViews = new ArrayList<>();
    private ArrayList<LottieAnimationView> cloverAnims = new ArrayList<>();
    /**
     * Slot images. setCloverNum draws fillers from indexes 0 to 4 only, so the last entry appears
     * only on slots picked as winners.
     */
    private static final int[] cloverDrawables = new int[]{R.drawable.acl, R.drawable.acm, R.drawable.acn, R.drawable.aco, R.drawable.acp, R.drawable.acq};
    /**
     * Number of winning slots in the current round; it also picks the result delay in
     * onScratchComplete.
     */
    private int cloverNum = 0;
    /**
     * Slot indexes of the winners in pick order, with -1 meaning unused. The length of three caps
     * cloverNum: with a value above 3, assignCloverPositions would write past the end of this
     * array.
     */
    private int[] selectedCloverIndexes = {-1, -1, -1};

    /**
     * Read by LuckyDrawLayout on ACTION_DOWN: while true, a touch only dismisses the hint.
     * dismissHint sets it false, so later touches start scratching.
     */
    boolean scratchEnabled = true;

    private OnScratchListener scratchListener;

    private ObjectAnimator firstCloverAnimator;
    private ObjectAnimator secondCloverAnimator;
    private ObjectAnimator thirdCloverAnimator;
    private ObjectAnimator fourthCloverAnimator;
    private ObjectAnimator fifthCloverAnimator;
    private ObjectAnimator sixthCloverAnimator;

    /**
     * Alpha fades in slot order, built in onFinishInflate and all started together when scratching
     * completes.
     */
    private ArrayList<ObjectAnimator> fadeAnimators = new ArrayList<>();

    public LuckyDrawEraseView(Context context) {
        this(context, null);
    }

    public LuckyDrawEraseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LuckyDrawEraseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Resets a round: it clears the winner picks, shows every slot image at full alpha with its
     * Lottie view hidden, gives each slot a filler, then places the winners. The picks are cleared
     * first so that assignCloverPositions does not compare against the previous round.
     */
    public void setCloverNum(int cloverNum) {
        this.cloverNum = cloverNum;
        selectedCloverIndexes[0] = -1;
        selectedCloverIndexes[1] = -1;
        selectedCloverIndexes[2] = -1;
        for (int i = 0; i < 6; i++) {
            cloverViews.get(i).setVisibility(VISIBLE);
            cloverAnims.get(i).setVisibility(GONE);
            cloverViews.get(i).setAlpha(1f);
            // nextInt(5) yields 0 to 4, so no filler uses the winning drawable at index 5.
            cloverViews.get(i).setImageResource(cloverDrawables[new Random().nextInt(5)]);
        }

        assignCloverPositions(cloverNum);
    }

    /**
     * Picks cloverNum distinct slots. A random slot that matches a stored pick is shifted by 2 (up
     * if it is below 3, down otherwise), and the draw is retried if the result still equals an
     * earlier pick. Example: the first pick is 4; a second draw of 4 matches it and shifts to 2,
     * which is free, so the picks are 4 and 2.
     */
    private void assignCloverPositions(int cloverNum) {
        for (int i = 0; i < cloverNum; i++) {
            int index;
            boolean taken;
            do {
                index = new Random().nextInt(6);
                // All three entries are scanned, but only the first i hold picks from this round.
                // The rest are still -1 from setCloverNum and never match.
                for (int j = 0; j < selectedCloverIndexes.length; j++) {
                    if (selectedCloverIndexes[j] == index) {
                        if (index < 3) {
                            index = index + 2;
                        } else {
                            index = index - 2;
                        }
                    }
                }
                taken = false;
                // Only this check decides whether the pick is kept, so no duplicate survives even
                // when a shift lands on another pick.
                for (int k = 0; k < i; k++) {
                    if (selectedCloverIndexes[k] == index) {
                        taken = true;
                    }
                }
            } while (taken);
            selectedCloverIndexes[i] = index;
            cloverViews.get(index).setImageResource(cloverDrawables[cloverDrawables.length - 1]);
        }
    }

    public void setWatermark(int watermarkResId) {
        scratchView.setWatermark(watermarkResId);
    }

    public void setMaxErasePercent(int maxErasePercent) {
        scratchView.setMaxPercent(maxErasePercent);
    }

    public void setScratchEventListener(OnScratchListener scratchCallback) {
        scratchListener = scratchCallback;
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        firstCloverView = (ImageView) findViewById(R.id.b7m);
        secondCloverView = (ImageView) findViewById(R.id.b7o);
        thirdCloverView = (ImageView) findViewById(R.id.b7q);
        fourthCloverView = (ImageView) findViewById(R.id.b7t);
        fifthCloverView = (ImageView) findViewById(R.id.b7v);
        sixthCloverView = (ImageView) findViewById(R.id.b7x);
        cloverViews.add(firstCloverView);
        cloverViews.add(secondCloverView);
        cloverViews.add(thirdCloverView);
        cloverViews.add(fourthCloverView);
        cloverViews.add(fifthCloverView);
        cloverViews.add(sixthCloverView);

        firstCloverAnim = (LottieAnimationView) findViewById(R.id.b7n);
        secondCloverAnim = (LottieAnimationView) findViewById(R.id.b7p);
        thirdCloverAnim = (LottieAnimationView) findViewById(R.id.b7r);
        fourthCloverAnim = (LottieAnimationView) findViewById(R.id.b7u);
        fifthCloverAnim = (LottieAnimationView) findViewById(R.id.b7w);
        sixthCloverAnim = (LottieAnimationView) findViewById(R.id.b7y);

        cloverAnims.add(firstCloverAnim);
        cloverAnims.add(secondCloverAnim);
        cloverAnims.add(thirdCloverAnim);
        cloverAnims.add(fourthCloverAnim);
        cloverAnims.add(fifthCloverAnim);
        cloverAnims.add(sixthCloverAnim);

        for (int i = 0; i < 6; i++) {
            cloverAnims.get(i).setAnimation("lottie/lucky_draw/scratch_clover_anim.json");
            cloverAnims.get(i).setImageAssetsFolder("lottie/lucky_draw/scratch_clover_anim");
        }

        scratchView = (ScratchView) findViewById(R.id.b7z);
        scratchView.setEraseStatusListener(new ScratchView.ScratchEventListener() {
            @Override
            public void onScratchFinished() {
                // LuckyDrawLayout calls this on the first stroke of a card, so a play is counted
                // when scratching starts, not when it completes.
                if (scratchListener != null) {
                    scratchListener.onScratchPlayed();
                }
                dismissHint();
            }

            @Override
            public void onScratchComplete() {
                if (scratchListener != null) {
                    // The delay leaves time for the winner animations: 2300 ms with any winner,
                    // 650 ms with none. The runnable reads scratchListener again when it runs.
                    UiHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            scratchListener.onResultReady();
                        }
                    }, cloverNum > 0 ? 2300 : 650);
                }

                // Dims all six slots from alpha 1 to 0.6 over 600 ms, winners included; the
                // runnable below later hides the winners' images.
                for (int i = 0; i < 6; i++) {
                    fadeAnimators.get(i).start();
                }

                // show animations
                for (int i = 0; i < cloverNum; i++) {
                    cloverAnims.get(selectedCloverIndexes[i]).setVisibility(VISIBLE);
                    // Final copies, so that each delayed runnable keeps its own slot's views.
                    final LottieAnimationView lottieAnimationView = cloverAnims.get(selectedCloverIndexes[i]);
                    final ImageView imageView = cloverViews.get(selectedCloverIndexes[i]);
                    // The Lottie view is made visible at once but played only after 240 ms, when
                    // the static image underneath is hidden.
                    UiHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            lottieAnimationView.playAnimation();
                            imageView.setVisibility(GONE);
                        }
                    }, 240);
                }
            }
        });
        tipAnimation = (LottieAnimationView) findViewById(R.id.b80);
        // A repeat count of 5 plays the hint six times in all; onAnimationEnd then hides it.
        tipAnimation.setRepeatCount(5);
        tipAnimation.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                tipAnimation.setVisibility(GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        resultPanel = findViewById(R.id.b81);
        hoursText = (TextView) findViewById(R.id.b82);
        minutesText = (TextView) findViewById(R.id.b83);
        chancesText = (TextView) findViewById(R.id.b84);

        // Schedules the round reset only while today's stored play count is below the daily limit.
        if (PrefsManager.getInstance("_lucky_draw").getInt("pref_play_times_today", 0) < LuckyDrawPrefs.getDailyPlayLimit()) {
            UiHandler.postDelayed(new ResetScratchRunnable(this), 500);
        }

        firstCloverAnimator = ObjectAnimator.ofFloat(firstCloverView, "alpha", 1f, 0.6f);
        firstCloverAnimator.setDuration(600);
        fadeAnimators.add(firstCloverAnimator);

        secondCloverAnimator = ObjectAnimator.ofFloat(secondCloverView, "alpha", 1f, 0.6f);
        secondCloverAnimator.setDuration(600);
        fadeAnimators.add(secondCloverAnimator);

        thirdCloverAnimator = ObjectAnimator.ofFloat(thirdCloverView, "alpha", 1f, 0.6f);
        thirdCloverAnimator.setDuration(600);
        fadeAnimators.add(thirdCloverAnimator);

        fourthCloverAnimator = ObjectAnimator.ofFloat(fourthCloverView, "alpha", 1f, 0.6f);
        fourthCloverAnimator.setDuration(600);
        fadeAnimators.add(fourthCloverAnimator);

        fifthCloverAnimator = ObjectAnimator.ofFloat(fifthCloverView, "alpha", 1f, 0.6f);
        fifthCloverAnimator.setDuration(600);
        fadeAnimators.add(fifthCloverAnimator);

        sixthCloverAnimator = ObjectAnimator.ofFloat(sixthCloverView, "alpha", 1f, 0.6f);
        sixthCloverAnimator.setDuration(600);
        fadeAnimators.add(sixthCloverAnimator);
    }

    /**
     * Stops and hides the hint and sets scratchEnabled to false. It is called on the first stroke,
     * on a touch while the hint shows, and when no plays remain.
     */
    public final void dismissHint() {
        tipAnimation.cancelAnimation();
        tipAnimation.setVisibility(GONE);
        scratchEnabled = false;
    }

    /**
     * Callbacks to the owner: onScratchPlayed on the first stroke, onResultReady after the
     * post-completion delay.
     */
    interface OnScratchListener {
        void onScratchPlayed();

        void onResultReady();
    }
}
