/*
 * On a tap of the trivia card's next button, logs the event and asks the host TipView to load the
 * card's next content, then hides the next button and shows resultViews[1].
 */
package com.drarerix.emoticon.love.screen;

import android.view.View;

final class TriviaNextClickListener implements View.OnClickListener {

    private final TriviaQuizCard card;
    private final TipView host;

    TriviaNextClickListener(TriviaQuizCard card, TipView host) {
        this.card = card;
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        TriviaQuizCard card = this.card;
        TipView host = this.host;
        AnalyticsLogger.logEvent("DesktopTips_TriviaQuiz_Next_Click");
        host.loadCardContent(card);
        card.nextButton.setVisibility(View.GONE);
        card.resultViews[1].setVisibility(View.VISIBLE);
    }
}
