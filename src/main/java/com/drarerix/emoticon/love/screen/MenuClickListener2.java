/*
 * Opens the greeting view's menu popup anchored at the clicked view, using that view's own
 * context.
 */
package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.view.View;

final class MenuClickListener2 implements View.OnClickListener {
    private final GreetingView greetingView;

    @Override
    public final void onClick(View view) {
        Context context = view.getContext();
        greetingView.showPopup(context, view);
    }

    MenuClickListener2(GreetingView view) {
        this.greetingView = view;
    }
}
