/*
 * Set as the popup's dismiss listener. It only starts the popup's exit animation and leaves the
 * greeting open.
 */
package com.drarerix.emoticon.love.screen;

import android.view.View;

final class PopupDismissClickListener implements View.OnClickListener {
    private final GreetingView greetingView;

    @Override
    public final void onClick(View view) {
        this.greetingView.popupWindow.startExitAnimation();
    }

    PopupDismissClickListener(GreetingView view) {
        this.greetingView = view;
    }
}
