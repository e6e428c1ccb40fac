/*
 * Calls the layout's dismiss listener only when the layout is in its FAILED stage and a listener
 * is set. In any other stage, or with no listener, running it does nothing.
 */
package com.drarerix.emoticon.love.screen;

import com.drarerix.emoticon.love.screen.welcome.CommonSetAsDefaultLayout;

public final class StateCheckRunnable implements Runnable {
    private final CommonSetAsDefaultLayout layout;

    public StateCheckRunnable(CommonSetAsDefaultLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void run() {
        CommonSetAsDefaultLayout layout = this.layout;
        if (layout.currentState == CommonSetAsDefaultLayout.Stage.FAILED && layout.dismissListener != null) {
            layout.dismissListener.onDismiss();
        }
    }
}
