/*
 * Click handler for the horoscope guide popup item. It loads the guide activity class by name and
 * launches it, then plays the popup's exit animation and reports false to the callback.
 */
package com.drarerix.emoticon.love.screen;

import android.content.Intent;
import android.view.View;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

final class HoroscopeGuideClickListener implements View.OnClickListener {
    private final GreetingView greetingView;

    @Override
    public final void onClick(View view) {
        GreetingView greetingView = this.greetingView;
        try {
            Intent intent = new Intent(greetingView.getContext(), ClassLoaderHelper.loadClass("com.drarerix.emoticon.love.screen.horoscope.HoroscopeGuideActivity"));
            ActivityLauncher.launch(greetingView.getContext(), intent);
        } catch (ClassNotFoundException e) {
            ThrowableExtension.printStackTrace(e);
        }

        greetingView.popupWindow.startExitAnimation();
        greetingView.notifyCallback(false);
    }

    HoroscopeGuideClickListener(GreetingView view) {
        this.greetingView = view;
    }
}
