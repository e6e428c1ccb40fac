/*
 * Click listener for the CPU cooler card that only asks its holder to hide the card; the clicked
 * view goes unused.
 */
package com.drarerix.emoticon.love.screen;

import android.view.View;

final class CpuCoolerCardClickListener implements View.OnClickListener {
    private final ResultCardHolder presenter;

    CpuCoolerCardClickListener(ResultCardHolder presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onClick(View view) {
        presenter.hideCard();
    }
}
