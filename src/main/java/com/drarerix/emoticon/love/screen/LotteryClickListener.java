/*
 * Opens the lottery activity through Router with intent_source 3 in its bundle.
 */
package com.drarerix.emoticon.love.screen;

import android.os.Bundle;
import android.view.View;

final class LotteryClickListener implements View.OnClickListener {
    private final GreetingView greetingView;

    @Override
    public final void onClick(View view) {
        GreetingView greetingView = this.greetingView;
        int source = 3;
        Bundle lotteryBundle = new Bundle();
        lotteryBundle.putInt("intent_source", source);

        Router.init();
        Postcard scratchCardPostcard = Router.build("/horoscope/LotteryActivity");
        scratchCardPostcard.mBundle = lotteryBundle;
        scratchCardPostcard.navigate();
        // Posts a HideGreetingRunnable 500 ms later, so the greeting closes only after navigation
        // has started.
        UiHandler.postDelayed(new HideGreetingRunnable(greetingView), 500L);
    }

    LotteryClickListener(GreetingView view) {
        this.greetingView = view;
    }
}
