package com.drarerix.emoticon.love.screen.safebox;

import android.view.View;

import com.drarerix.emoticon.love.screen.GuideDismissRunnable;

/**
 * The guide tip's button: closes the tip once the press has been drawn.
 */
public final class SafeBoxGuideActivity$1 implements View.OnClickListener {
    public final SafeBoxGuideActivity this$0;

    SafeBoxGuideActivity$1(SafeBoxGuideActivity activity) {
        this$0 = activity;
    }

    @Override
    public void onClick(View v) {
        v.post(new GuideDismissRunnable(this));
    }
}
