/*
 * Click listener that calls refreshResults on its holder whenever the view is clicked; the view
 * itself is not used.
 */
package com.drarerix.emoticon.love.screen;

import android.view.View;

final class ResultPageRefreshClickListener implements View.OnClickListener {
    private final ResultCardHolder presenter;

    ResultPageRefreshClickListener(ResultCardHolder presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onClick(View view) {
        presenter.refreshResults();
    }
}
