package com.drarerix.emoticon.love.screen.applock.intruderselfie;

import android.view.View;

import com.drarerix.emoticon.love.screen.PopFinishRunnable;

/**
 * The pop-up's close button: closes it once the press has been drawn.
 */
public final class IntruderSelfiePopActivity$6 implements View.OnClickListener {
    public final IntruderSelfiePopActivity this$0;

    IntruderSelfiePopActivity$6(IntruderSelfiePopActivity activity) {
        this$0 = activity;
    }

    @Override
    public void onClick(View v) {
        v.post(new PopFinishRunnable(this));
    }
}
