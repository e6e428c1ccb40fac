/*
 * Holds one trivia question with its choices and correct index, parsed from a map, and fills a
 * TriviaQuizCard as its TipContentCallback. parseTriviaQuizzes reads the "TriviaQuiz" list.
 * onContentReady hides all four option rows, then shows and wires up to four of them with
 * TriviaOptionTouchListener. After a touch, that listener calls showAnswerResult and animateOption
 * to play the result banner and badge animations.
 */
package com.drarerix.emoticon.love.screen;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.os.Handler;
import android.view.View;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class TriviaQuiz implements TipContentCallback {
    /**
     * Index into choices of the right answer; parsing caps it at 3 to match the four option rows.
     */
    public int answerIndex;
    public List<String> choices;
    public String question;

    public TriviaQuiz() {
        // Starts empty so parsing can append choices directly.
        this.choices = new ArrayList();
    }

    /**
     * An absent "TriviaQuiz" list yields an empty result; any record that throws, including one
     * without a "Choices" list (getList gives null, so iterator() throws), is logged and skipped.
     */
    static List<TriviaQuiz> parseTriviaQuizzes(Map<String, ?> map) {
        List<TriviaQuiz> arrayList;
        List<?> list = ScreenRecord.getList(map, "TriviaQuiz");
        if (list != null) {
            ArrayList arrayList2 = new ArrayList(list.size());
            Iterator<?> iter = list.iterator();
            while (iter.hasNext()) {
                try {
                    Map triviaQuizRecord = (Map) iter.next();
                    TriviaQuiz quiz = new TriviaQuiz();
                    quiz.question = JsonStrings.getString(triviaQuizRecord, "Description");
                    Iterator<?> choiceIter = ScreenRecord.getList(triviaQuizRecord, "Choices").iterator();
                    while (choiceIter.hasNext()) {
                        quiz.choices.add(JsonStrings.getString((Map<String, ?>) choiceIter.next()));
                    }
                    quiz.answerIndex = ScreenRecord.getInt(triviaQuizRecord, 0, new String[]{"CorrectChoice"});
                    // Values above 3 are clamped, so a CorrectChoice of 5 becomes 3, the last row.
                    if (quiz.answerIndex > 3) {
                        quiz.answerIndex = 3;
                    }
                    arrayList2.add(quiz);
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
            arrayList = arrayList2;
        } else {
            arrayList = new ArrayList<>();
        }
        return arrayList;
    }

    @Override // com.drarerix.emoticon.love.screen.TipContentCallback
    @SuppressLint("ClickableViewAccessibility")
    public final void onContentReady(BaseTipCard tipCard) {
        TriviaQuizCard triviaQuizCard = (TriviaQuizCard) tipCard;
        // All four rows are reset first so rows left from a quiz with more choices don't stay
        // visible or clickable.
        for (int i = 0; i < 4; i++) {
            triviaQuizCard.optionRows[i].setVisibility(View.GONE);
            triviaQuizCard.optionRows[i].setClickable(false);
            triviaQuizCard.optionHighlights[i].setVisibility(View.INVISIBLE);
        }
        triviaQuizCard.questionText.setText(this.question);
        int size = this.choices.size();
        // Only four rows exist, so a fifth or later choice is dropped; each listener gets this
        // capped count.
        if (size > 4) {
            size = 4;
        }
        for (int i2 = 0; i2 < size; i2++) {
            triviaQuizCard.optionRows[i2].setVisibility(View.VISIBLE);
            triviaQuizCard.optionRows[i2].setClickable(true);
            triviaQuizCard.choiceTexts[i2].setText(this.choices.get(i2));
            triviaQuizCard.optionRows[i2].setOnTouchListener(new TriviaOptionTouchListener(this, triviaQuizCard, i2, size));
        }
        triviaQuizCard.resetOptions();
    }

    @Override
    public final String toString() {
        return "Trivia quiz: " + this.question;
    }

    /**
     * Picks the banner text and background by outcome, then slides resultViews[2] up from
     * dpToPx(100) while fading it in over 320 ms after a 380 ms delay. 360 ms after that ends, the
     * banner is hidden and, for a correct answer only, resultViews[0] is clicked.
     */
    final void showAnswerResult(final TriviaQuizCard triviaQuizCard, final boolean z) {
        int i;
        int i2;
        if (z) {
            i = R.string.rb;
            i2 = R.drawable.amo;
        } else {
            i = R.string.rf;
            i2 = R.drawable.amq;
        }
        triviaQuizCard.resultViews[2].setText(i);
        triviaQuizCard.resultViews[2].setBackgroundResource(i2);
        triviaQuizCard.resultViews[2].setVisibility(View.VISIBLE);
        triviaQuizCard.resultViews[2].setTranslationY(DisplayUtils2.dpToPx(100.0f));
        triviaQuizCard.resultViews[2].setAlpha(0.0f);
        triviaQuizCard.resultViews[2].animate().alpha(1.0f).translationY(0.0f).setDuration(320).setStartDelay(380).setInterpolator(BezierInterpolators.create(0.4f, 0.8f, 0.74f, 1.0f)).setListener(new AnimatorListenerAdapter() {
            @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
            public final void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                new Handler().postDelayed(() -> {
                    triviaQuizCard.resultViews[2].setVisibility(View.INVISIBLE);
                    if (z) {
                        triviaQuizCard.resultViews[0].performClick();
                    }
                }, 360L);
            }
        }).start();
    }

    /**
     * Pops the badge in by growing its x scale from 0 around pivot f over 200 ms; the star stays
     * hidden until a 40 ms fade-in after 160 ms, so it appears as the badge nears full size.
     */
    static void animateOption(View view, View view2, float f) {
        view.setAlpha(0.0f);
        view2.setAlpha(0.0f);
        view.setScaleX(0.0f);
        view.setPivotX(f);
        view.animate().alpha(1.0f).setDuration(200).scaleX(1.0f).setInterpolator(BezierInterpolators.create(0.4f, 0.8f, 0.74f, 1.0f)).start();
        view2.animate().alpha(1.0f).setDuration(40).setStartDelay(160).start();
    }

}
