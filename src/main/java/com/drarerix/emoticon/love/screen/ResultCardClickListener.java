/*
 * Sends each click on the attached view to the result card's cleanApps, so the card itself runs
 * the cleaning.
 */
package com.drarerix.emoticon.love.screen;

import android.view.View;
import com.drarerix.emoticon.love.screen.resultpage.ResultCard;

public final class ResultCardClickListener implements View.OnClickListener {
    private final ResultCard panel;

    public ResultCardClickListener(ResultCard panel) {
        this.panel = panel;
    }

    @Override
    public final void onClick(View v) {
        this.panel.cleanApps();
    }
}
