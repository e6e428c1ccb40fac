package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;

/** Adds overlay windows to the screen and takes them off, through the window service. */
public class CardInfo {
    private final WindowManager windowManager;

    public CardInfo() {
        windowManager = (WindowManager) AppContext.getAppContext().getSystemService(Context.WINDOW_SERVICE);
    }

    public void add(View view, WindowManager.LayoutParams layoutParams) {
        windowManager.addView(view, layoutParams);
    }

    public void remove(View view) {
        windowManager.removeViewImmediate(view);
    }
}
