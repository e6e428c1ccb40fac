/*
 * A welcome step that never shows and never allows going back: both queries always return false,
 * and setStep, setShowing and onShow do nothing.
 */
package com.drarerix.emoticon.love.screen.welcome;

import com.drarerix.emoticon.love.screen.WelcomeStepBase;

public class TrivialWelcome extends WelcomeStepBase {

    @Override
    public final boolean isShowing() {
        return false;
    }

    @Override
    public final void setStep(int i) {
    }

    @Override
    public final void setShowing(boolean z) {
    }

    @Override
    public final boolean canGoBack() {
        return false;
    }

    @Override
    public final void onShow() {
    }
}
