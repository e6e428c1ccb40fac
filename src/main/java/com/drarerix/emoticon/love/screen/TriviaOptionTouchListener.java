/*
 * Touch listener on one trivia answer row that grades the choice when the finger lifts. On
 * ACTION_UP it bumps the card's position counter and marks the chosen row. It styles either just
 * that row as correct, or both the chosen row and the right one. It then starts the badge
 * animations, shows the result banner through TriviaQuiz.showAnswerResult and toggles the two
 * result views. Finally it disables every shown row and removes its touch listener, so only one
 * answer is graded.
 */
package com.drarerix.emoticon.love.screen;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

// 答案点击
final class TriviaOptionTouchListener implements View.OnTouchListener {
    private final TriviaQuiz quiz;
    private final TriviaQuizCard card;
    /**
     * index is this row's position; optionCount is how many rows TriviaQuiz.onContentReady made
     * visible, at most 4.
     */
    private final int index;
    private final int optionCount;

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        TriviaQuiz triviaQuiz = this.quiz;
        TriviaQuizCard triviaQuizCard = this.card;
        int i = this.index;
        int i2 = this.optionCount;
        // An answer registers on release (ACTION_UP). Returning true for every event
        // keeps the gesture, which lets UP arrive.
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            // i3 is the correct row; the wrong-answer branch decorates it too so the right choice
            // is revealed.
            int i3 = triviaQuiz.answerIndex;
            // The touch x is passed to animateOption as the badge's horizontal scale pivot.
            float x = motionEvent.getX();
            AnalyticsLogger.logEvent("DesktopTips_TriviaQuiz_OptionButton_Click");
            // position -1 means no answer yet; it is reset to 0 so the first answer counts as 1.
            if (triviaQuizCard.position == -1) {
                triviaQuizCard.position = 0;
            }
            triviaQuizCard.position++;
            triviaQuizCard.optionHighlights[i].setVisibility(View.VISIBLE);
            // On a correct pick only the chosen row gets the frame, badge and star; on a wrong
            // pick the chosen row gets a different badge and star pair, while the correct row gets
            // the same pair a correct pick would.
            if (i == triviaQuiz.answerIndex) {
                AnalyticsLogger.logEvent("DesktopTips_TriviaQuiz_AnswerAnalysis", new String[]{"Type", "Yes"});
                triviaQuizCard.optionFrames[i].setBackgroundResource(R.drawable.cu);
                triviaQuizCard.optionBadges[i].setVisibility(View.VISIBLE);
                triviaQuizCard.optionStars[i].setVisibility(View.VISIBLE);
                triviaQuizCard.optionBadges[i].setBackgroundResource(R.drawable.amj);
                triviaQuizCard.optionStars[i].setBackgroundResource(R.drawable.amk);
                triviaQuizCard.choiceTexts[i].setTextColor(Color.parseColor("#FFFFFF"));
                TriviaQuiz.animateOption(triviaQuizCard.optionBadges[i], triviaQuizCard.optionStars[i], x);
                triviaQuiz.showAnswerResult(triviaQuizCard, true);
                // resultViews[1] is shown for a correct answer and resultViews[0] for a wrong one,
                // never both.
                triviaQuizCard.resultViews[0].setVisibility(View.GONE);
                triviaQuizCard.resultViews[1].setVisibility(View.VISIBLE);
            } else {
                AnalyticsLogger.logEvent("DesktopTips_TriviaQuiz_AnswerAnalysis", new String[]{"Type", "No"});
                triviaQuizCard.optionBadges[i].setVisibility(View.VISIBLE);
                triviaQuizCard.optionBadges[i3].setVisibility(View.VISIBLE);
                triviaQuizCard.optionStars[i].setVisibility(View.VISIBLE);
                triviaQuizCard.optionStars[i3].setVisibility(View.VISIBLE);
                triviaQuizCard.optionBadges[i].setBackgroundResource(R.drawable.aml);
                triviaQuizCard.optionStars[i].setBackgroundResource(R.drawable.amm);
                triviaQuizCard.optionFrames[i].setBackgroundResource(R.drawable.cu);
                triviaQuizCard.optionFrames[i3].setBackgroundResource(R.drawable.cu);
                triviaQuizCard.choiceTexts[i].setTextColor(Color.parseColor("#FFFFFF"));
                triviaQuizCard.optionBadges[i3].setBackgroundResource(R.drawable.amj);
                triviaQuizCard.optionStars[i3].setBackgroundResource(R.drawable.amk);
                triviaQuizCard.choiceTexts[i3].setTextColor(Color.parseColor("#FFFFFF"));
                TriviaQuiz.animateOption(triviaQuizCard.optionBadges[i], triviaQuizCard.optionStars[i], x);
                TriviaQuiz.animateOption(triviaQuizCard.optionBadges[i3], triviaQuizCard.optionStars[i3], x);
                triviaQuiz.showAnswerResult(triviaQuizCard, false);
                triviaQuizCard.resultViews[0].setVisibility(View.VISIBLE);
                triviaQuizCard.resultViews[1].setVisibility(View.GONE);
            }
            // Only the first optionCount rows were wired, so only those are locked; clearing the
            // touch listener stops later touches from grading again.
            for (int i4 = 0; i4 < i2; i4++) {
                triviaQuizCard.optionRows[i4].setClickable(false);
                triviaQuizCard.optionRows[i4].setOnTouchListener(null);
            }
        }
        return true;
    }

    TriviaOptionTouchListener(TriviaQuiz triviaQuiz, TriviaQuizCard triviaQuizCard, int i, int i2) {
        this.quiz = triviaQuiz;
        this.card = triviaQuizCard;
        this.index = i;
        this.optionCount = i2;
    }
}
