/*
 * Routes a tap on the trivia card's close control to TriviaQuizCard.onCloseClicked, which logs the
 * event and notifies the listener.
 */
package com.drarerix.emoticon.love.screen;

import android.view.View;

final class TriviaCloseClickListener implements View.OnClickListener {

    private final TriviaQuizCard card;

    TriviaCloseClickListener(TriviaQuizCard card) {
        this.card = card;
    }

    @Override
    public final void onClick(View view) {
        this.card.onCloseClicked();
    }
}
