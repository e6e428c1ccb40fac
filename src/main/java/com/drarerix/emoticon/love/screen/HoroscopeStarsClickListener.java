/*
 * Click handler for the horoscope stars greeting. It logs the same events as GreetingView's b8a
 * button does for the HoroscopeStarsGreeting type, then reports true to the view's callback.
 */
package com.drarerix.emoticon.love.screen;

import android.view.View;

final class HoroscopeStarsClickListener implements View.OnClickListener {
    private final GreetingView greetingView;

    @Override
    public final void onClick(View view) {
        GreetingView greetingView = this.greetingView;
        AnalyticsLogger.logEvent("ScreenGreeting_Button_Click", true);
        ConfigEventLogger.logAppEvent("screengreeting_button_click");
        AnalyticsLogger.logEvent("ScreenGreeting_Horoscope_Button_Click", new String[]{"type", "HoroscopeStarsGreeting"});
        greetingView.notifyCallback(true);
    }

    HoroscopeStarsClickListener(GreetingView view) {
        this.greetingView = view;
    }
}
