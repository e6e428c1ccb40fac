package com.drarerix.emoticon.love.screen;

import android.view.View;

import com.drarerix.emoticon.love.screen.lucky.view.ToyView;

/**
 * Any click on the view plays the exit of the toy view given at construction.
 */
public final class ToyViewClickListener implements View.OnClickListener {
    private final ToyView toyView;

    @Override
    public final void onClick(View view) {
        this.toyView.playExitAnimation();
    }

    public ToyViewClickListener(ToyView toyView) {
        this.toyView = toyView;
    }
}
