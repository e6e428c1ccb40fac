/*
 * Forwards each click on the attached view to the held ResultCardHolder's onCardClicked, so the
 * holder alone decides what the click does.
 */
package com.drarerix.emoticon.love.screen;

import android.view.View;

final class BatteryCardClickListener implements View.OnClickListener {
    private final ResultCardHolder cardHolder;

    BatteryCardClickListener(ResultCardHolder cardHolder) {
        this.cardHolder = cardHolder;
    }

    @Override
    public final void onClick(View it) {
        this.cardHolder.onCardClicked();
    }
}
