package com.drarerix.emoticon.love.screen;

import android.view.View;

final class MoreClickListener implements View.OnClickListener {
    /**
     * The listener holds no state, so one shared instance serves every card.
     */
    final static View.OnClickListener instance = new MoreClickListener();

    private MoreClickListener() {
    }

    @Override
    public final void onClick(final View view) {
        ThemeMoreView.openThemeTab();
    }
}
