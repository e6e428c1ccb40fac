/*
 * Reveals a drawn toy on the AwardView's ToyView. It draws a toy with pickRandomToy when useRandom
 * is set, otherwise with collectToy, which also counts the day's collect. It marks the toy
 * collected if it is new, sets the image and title, then starts the reveal animations. The toy pop
 * runs from 0 to 720 ms; the title, play button, bounce and glow start at 720 ms, the decorations
 * at 240 ms and the right decoration's pulse at 520 ms. The three repeating animators are kept on
 * ToyView fields.
 */
package com.drarerix.emoticon.love.screen;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;

import com.drarerix.emoticon.love.screen.lucky.view.AwardView;
import com.drarerix.emoticon.love.screen.lucky.view.ToyView;
import com.drarerix.emoticon.love.screen.lucky.view.ToyView$1;

public final class ToyRevealTask implements Runnable {
    private final AwardView awardView;
    private final boolean useRandom;

    @Override
    public final void run() {
        ToyView toyView = awardView.getToyView();
        // The flag stays set while the toy pops in (ToyView$1 clears it at the end), so a second
        // post meanwhile cannot collect or count again.
        if (!toyView.isAnimating) {
            toyView.isAnimating = true;
            int toyId;
            if (useRandom) {
                toyId = ToyCollection.pickRandomToy();
            } else {
                toyId = ToyCollection.collectToy();
            }
            // todayCollectCount is read after collectToy has already written the count, so the
            // third collect of the day reads 3.
            if (!useRandom) {
                int todayCount = ToyCollection.todayCollectCount();
                // 今日第3、9、15次收藏时标记需要显示任务奖励
                if (todayCount == 3 || todayCount == 9 || todayCount == 15) {
                    PrefsManager.getInstance(AppContext.context).putBoolean("pref_key_should_show_task_reward", true);
                }
            }
            // Checked before markCollected so the left and top decorations appear only for a toy
            // new to the collection.
            boolean alreadyCollected = ToyCollection.isCollected(toyId);
            if (alreadyCollected) {
                toyView.decorLeft.setVisibility(View.GONE);
                toyView.decorTop.setVisibility(View.GONE);
            } else {
                toyView.decorLeft.setVisibility(View.VISIBLE);
                toyView.decorTop.setVisibility(View.VISIBLE);
                ToyCollection.markCollected(toyId);
            }
            toyView.toyImage.setImageDrawable(ToyCollection.getCollectedDrawable(toyId));
            // Counted after marking, so the toy that completes all 36 gets the full-collection
            // title; a random draw overrides the title just below.
            if (ToyCollection.collectedCount() == 36) {
                toyView.titleText.setText(toyView.getContext().getString(R.string.a0g));
            } else {
                toyView.titleText.setText(toyView.getContext().getString(R.string.q5));
            }
            if (useRandom) {
                toyView.titleText.setText(R.string.a0i);
            }
            toyView.titleText.animate().alpha(1.0F).setDuration(240L).setStartDelay(720L).start();

            ObjectAnimator panelFade = ObjectAnimator.ofFloat(toyView.playButton, View.ALPHA, 1.0F);
            panelFade.setDuration(200L);
            // The play button rises from 184 px below its rest position while fading in over a
            // shorter 200 ms.
            ObjectAnimator panelSlide = ObjectAnimator.ofFloat(toyView.playButton, View.TRANSLATION_Y, 184.0F, 0.0F);
            panelSlide.setDuration(480L);
            panelSlide.setInterpolator(new DecelerateInterpolator());
            AnimatorSet panelSet = new AnimatorSet();
            panelSet.playTogether(panelFade, panelSlide);
            panelSet.setStartDelay(720L);
            panelSet.start();

            ObjectAnimator toyFade = ObjectAnimator.ofFloat(toyView.toyImage, View.ALPHA, 1.0F);
            toyFade.setDuration(240L);
            // The 19 keyframes are spaced evenly, 40 ms apart over 720 ms. The scale overshoots to
            // 1.2 at 280 ms and settles back to 1.0, while the toy rises from 540 px and reaches 0
            // at 320 ms.
            ObjectAnimator toyPop = ObjectAnimator.ofPropertyValuesHolder(toyView.toyImage,
                    PropertyValuesHolder.ofFloat(View.SCALE_X, 0.5F, 0.79F, 0.983F, 1.096F, 1.156F, 1.185F, 1.197F,
                            1.2F, 1.165F, 1.134F, 1.1F, 1.08F, 1.06F, 1.04F, 1.02F, 1.01F, 1.0F, 1.0F, 1.0F),
                    PropertyValuesHolder.ofFloat(View.SCALE_Y, 0.5F, 0.79F, 0.983F, 1.096F, 1.156F, 1.185F, 1.197F,
                            1.2F, 1.165F, 1.134F, 1.1F, 1.08F, 1.06F, 1.04F, 1.02F, 1.01F, 1.0F, 1.0F, 1.0F),
                    PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, 540.0F, 413.0F, 304.0F, 213.0F, 135.0F, 78.0F,
                            34.0F, 8.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F));
            toyPop.setDuration(720L);
            toyPop.addListener(new ToyView$1(toyView));
            AnimatorSet toySet = new AnimatorSet();
            toySet.playTogether(toyFade, toyPop);
            toySet.start();

            // Starts when the pop ends and moves 56 px up and back every 2640 ms, repeating until
            // stopped.
            toyView.bounceAnimator = ObjectAnimator.ofFloat(toyView.toyImage, View.TRANSLATION_Y, 0.0F, -56.0F, 0.0F);
            toyView.bounceAnimator.setDuration(2640L);
            toyView.bounceAnimator.setStartDelay(720L);
            toyView.bounceAnimator.setRepeatCount(ValueAnimator.INFINITE);
            toyView.bounceAnimator.start();

            // The footer pulses from invisible to full and back every 1280 ms, repeating.
            toyView.glowAnimator = ObjectAnimator.ofFloat(toyView.footerView, View.ALPHA, 0.0F, 1.0F, 0.0F);
            toyView.glowAnimator.setDuration(1280L);
            toyView.glowAnimator.setStartDelay(720L);
            toyView.glowAnimator.setRepeatCount(ValueAnimator.INFINITE);
            toyView.glowAnimator.start();

            // Only new toys get the left and top decorations animated in; for repeats they were
            // hidden above.
            if (!alreadyCollected) {
                toyView.decorLeft.animate().scaleX(1.0F).scaleY(1.0F).alpha(1.0F).setStartDelay(240L).setDuration(280L)
                        .start();
                toyView.decorTop.animate().scaleX(1.0F).scaleY(1.0F).alpha(1.0F).setStartDelay(240L).setDuration(280L)
                        .start();
                toyView.decorLeft.startAnimation(AnimationUtils.loadAnimation(toyView.getContext(), R.anim.ag));
                toyView.decorTop.startAnimation(AnimationUtils.loadAnimation(toyView.getContext(), R.anim.ah));
            }
            // The right and bottom decorations grow in on every reveal.
            toyView.decorRight.animate().scaleX(1.0F).scaleY(1.0F).alpha(1.0F).setStartDelay(240L).setDuration(280L).start();
            toyView.decorBottom.animate().scaleX(1.0F).scaleY(1.0F).alpha(1.0F).setStartDelay(240L).setDuration(280L).start();

            toyView.sparkleAnimator = ObjectAnimator.ofPropertyValuesHolder(toyView.decorRight,
                    PropertyValuesHolder.ofFloat(View.SCALE_X, 1.0F, 0.7F, 1.0F),
                    PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.0F, 0.7F, 1.0F));
            toyView.sparkleAnimator.setDuration(1480L);
            toyView.sparkleAnimator.setStartDelay(520L);
            toyView.sparkleAnimator.setRepeatCount(ValueAnimator.INFINITE);
            toyView.sparkleAnimator.start();
        }
    }

    public ToyRevealTask(AwardView awardView, boolean useRandom) {
        this.awardView = awardView;
        this.useRandom = useRandom;
    }
}
