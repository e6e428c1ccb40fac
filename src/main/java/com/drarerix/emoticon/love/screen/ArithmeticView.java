/*
 * Card that shows an arithmetic question with four choice cards and reacts to touches on them.
 * setupIntroContainer inflates the layout and wires a ripple listener to each choice. An
 * ArithmeticGame's onContentReady then fills in the texts and stores the correct index in
 * durationSeconds, which those listeners compare against. loadContent swaps in a new question in
 * three steps: it slides the old content out to the left, binds the new content while nothing is
 * visible, and slides it back in from the right before re-enabling the choices.
 */
package com.drarerix.emoticon.love.screen;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarerix.emoticon.love.screen.view.RippleRelativeLayout;

public final class ArithmeticView extends GameContentCard {

    /**
     * These views are set by setupIntroContainer. choiceLabels and choiceCards are parallel arrays
     * of four, so label i belongs to card i.
     */
    TextView questionText;
    TextView[] choiceLabels;
    RippleRelativeLayout[] choiceCards;
    /**
     * Holds the choice cards and is animated in step with questionText.
     */
    View panel;

    public ArithmeticView(TipListener host) {
        super(host);
    }

    @Override
    protected final TipTypes.TipEntrance getGameType() {
        return TipTypes.TipEntrance.ARITHMETIC;
    }

    @Override
    protected final void setupIntroContainer(RelativeLayout container) {
        // Inflates the layout straight into the given container, so the lookups below search that
        // attached tree.
        View contentView = LayoutInflater.from(context).inflate(R.layout.gy, container);
        questionText = (TextView) contentView.findViewById(R.id.afz);
        panel = contentView.findViewById(R.id.ag0);
        choiceLabels = new TextView[]{
            (TextView) contentView.findViewById(R.id.ag2),
            (TextView) contentView.findViewById(R.id.ag4),
            (TextView) contentView.findViewById(R.id.ag6),
            (TextView) contentView.findViewById(R.id.ag8),
        };

        choiceCards = new RippleRelativeLayout[]{
            (RippleRelativeLayout) contentView.findViewById(R.id.ag1),
            (RippleRelativeLayout) contentView.findViewById(R.id.ag3),
            (RippleRelativeLayout) contentView.findViewById(R.id.ag5),
            (RippleRelativeLayout) contentView.findViewById(R.id.ag7),
        };

        // index is copied into a final local so that each listener remembers its own slot.
        for (int i = 0; i < choiceCards.length; i++) {
            final int index = i;
            choiceCards[i].setActionListener(new RippleRelativeLayout.RippleActionListener() {
                @Override public void onPress() {
                    // -1 is the ARGB int for opaque white and marks the pressed label. onCancel
                    // and loadContent restore color ho.
                    choiceLabels[index].setTextColor(-1);
                    // The other cards are locked during the press, so only one choice is handled
                    // at a time.
                    for (int j = 0; j < choiceCards.length; j++) {
                        if (j != index) {
                            choiceCards[j].setClickable(false);
                        }
                    }

                    // A wrong choice vibrates for 60 ms at press time, before release.
                    if (index != durationSeconds) {
                        vibrator.vibrate(60L);
                    }

                }

                @Override public void onRelease() {
                    // On a correct answer every card stays locked. In this class only
                    // enableChoices unlocks them, and it is called after a wrong answer and at the
                    // end of loadContent.
                    if (index == durationSeconds) {
                        // 点中答案
                        for (int j = 0; j < choiceCards.length; j++) {
                            choiceCards[j].setClickable(false);
                        }
                        onCorrectAnswer();
                        refreshData();
                    } else {
                        // On a wrong answer all cards are unlocked again before the wrong-answer
                        // handling runs, so the player can retry.
                        enableChoices();
                        onWrongAnswer();
                    }

                }

                @Override public void onCancel() {
                    choiceLabels[index].setTextColor(
                        context.getResources().getColor(R.color.ho));
                }
            });

        }

    }

    public final void enableChoices() {
        for (int i = 0; i < choiceCards.length; i++) {
            choiceCards[i].setClickable(true);
        }
    }

    @Override protected final void setupStartContainer(RelativeLayout container) {
        LayoutInflater.from(context).inflate(R.layout.h0, container);
    }

    @Override protected final void playResultAnimation(ObjectAnimator bgAnim, ObjectAnimator seaAnim,
                                                       AnimatorListenerAdapter listener) {
        // All four animators share 320 ms and the same easing curve. The panel and the question
        // fade in while sliding from 150 dp to the right, in step with bgAnim and seaAnim, and
        // listener hears the end of the whole set.
        ObjectAnimator panelAnim = ObjectAnimator.ofFloat(panel, "alpha", 0.0f, 1.0f);
        panelAnim.setInterpolator(Interpolators.cubicBezier(0.66f, 0.0f, 0.34F, 1.0F));
        panelAnim.setDuration(320L);

        ObjectAnimator textAnim = ObjectAnimator.ofFloat(panel, "translationX", DensityUtil.dpToPx(150.0f), 0.0f);
        textAnim.setInterpolator(Interpolators.cubicBezier(0.66f, 0.0f, 0.34F, 1.0F));
        textAnim.setDuration(320L);

        ObjectAnimator questionAnim = ObjectAnimator.ofFloat(questionText, "alpha", 0.0f, 1.0f);
        questionAnim.setInterpolator(Interpolators.cubicBezier(0.66f, 0.0f, 0.34F, 1.0F));
        questionAnim.setDuration(320L);

        ObjectAnimator questionTextAnim = ObjectAnimator.ofFloat(questionText, "translationX", DensityUtil.dpToPx(150.0f), 0.0f);
        questionTextAnim.setInterpolator(Interpolators.cubicBezier(0.66f, 0.0f, 0.34F, 1.0F));
        questionTextAnim.setDuration(320L);


        AnimatorSet animSet = new AnimatorSet();
        animSet.addListener(listener);
        animSet.playTogether(bgAnim, seaAnim, panelAnim, textAnim, questionAnim, questionTextAnim);
        animSet.start();
    }

    @Override
    public final void loadContent(TipContentCallback action, final Runnable callback){

        // Phase one, 280 ms: the panel fades out moving 150 dp to the left, while the question
        // moves only 75 dp.
        ObjectAnimator itemFadeAnim1 = ObjectAnimator.ofFloat(this.panel, "alpha", 1.0f, 0.0f);
        ObjectAnimator itemTransAnim1 = ObjectAnimator.ofFloat(this.panel, "translationX", 0.0f, -DensityUtil.dpToPx(150.0f));
        itemTransAnim1.setInterpolator(Interpolators.cubicBezier(0.66f, 0.0f, 0.34F, 1.0F));

        ObjectAnimator questionAnim1 = ObjectAnimator.ofFloat(this.questionText, "alpha", 1.0f, 0.0f);
        ObjectAnimator questionAnim2 = ObjectAnimator.ofFloat(this.questionText, "translationX", 0.0f, -DensityUtil.dpToPx(75f));
        questionAnim2.setInterpolator(Interpolators.cubicBezier(0.66f, 0.0f, 0.34F, 1.0F));

        AnimatorSet itemAnim1 = new AnimatorSet();
        itemAnim1.playTogether(itemFadeAnim1, itemTransAnim1, questionAnim1, questionAnim2);
        itemAnim1.setDuration(280L);
        itemAnim1.addListener(new AnimatorListenerAdapter() {
            @Override public void onAnimationEnd(Animator animator) {
                // New content is bound only once the old question is invisible. A null action
                // keeps the old texts, but the slide-in still plays.
                if(action != null){
                    action.onContentReady(ArithmeticView.this);
                }

                final ArithmeticView contentView = ArithmeticView.this;
                final Runnable animDoneCallback = callback;

                // Phase two mirrors phase one, coming in from the right over the same 280 ms.
                ObjectAnimator itemFadeAnim2 = ObjectAnimator.ofFloat(contentView.panel, "alpha", 0.0f, 1.0f);
                ObjectAnimator itemTransAnim2 = ObjectAnimator.ofFloat(contentView.panel, "translationX", DensityUtil.dpToPx(150.0f), 0.0f);
                itemTransAnim2.setInterpolator(Interpolators.cubicBezier(0.66f, 0.0f, 0.34F, 1.0F));

                ObjectAnimator questionAnim3 = ObjectAnimator.ofFloat(contentView.questionText, "alpha", 0.0f, 1.0f);
                ObjectAnimator questionAnim4 = ObjectAnimator.ofFloat(contentView.questionText, "translationX", DensityUtil.dpToPx(75f), 0.0f);
                questionAnim4.setInterpolator(Interpolators.cubicBezier(0.66f, 0.0f, 0.34F, 1.0F));

                AnimatorSet itemAnim2 = new AnimatorSet();
                itemAnim2.playTogether(itemFadeAnim2, itemTransAnim2, questionAnim3, questionAnim4);
                itemAnim2.setDuration(280L);
                itemAnim2.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // callback runs first. Then the choices are unlocked and every label is
                        // reset to ho, which undoes the white set in onPress.
                        if (animDoneCallback != null) {
                            animDoneCallback.run();
                        }
                        contentView.enableChoices();
                        for (int i = 0; i < contentView.choiceLabels.length; i++) {
                            contentView.choiceLabels[i].setTextColor(contentView.context.getResources().getColor(R.color.ho));
                        }

                    }
                });

                itemAnim2.start();

            }
        });

        itemAnim1.start();
    }

    @Override
    protected final void bindModel(TipContentCallback datasoure){
        // Binds at once, with no animation, unlike loadContent; datasoure must not be null.
        datasoure.onContentReady(this);
    }
}
