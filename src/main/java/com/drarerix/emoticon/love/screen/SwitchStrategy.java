/*
 * Contract for replacing an ad's current view with the next view.
 */
package com.drarerix.emoticon.love.screen;

import android.view.View;

interface SwitchStrategy {
    void switchView(ExpressAdView adView, View current, View next, Runnable onEnd);
}
