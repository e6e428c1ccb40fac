/*
 * Callbacks the tip UI uses to check ad permission, turn tips off and report dismissal.
 */
package com.drarerix.emoticon.love.screen;

public interface TipListener {
    boolean canShowAd();
    boolean setTipEnabled(boolean enabled);
    boolean tryShow(Runnable showContentPage);
    boolean onShowChanged(boolean show);
    void onDismiss(boolean fromBtn);
    boolean isDismissed();
}
