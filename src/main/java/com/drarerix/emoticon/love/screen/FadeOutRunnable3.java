/*
 * Fades the layout's loop view to transparent over 320 ms. Its visibility flag is not changed.
 */
package com.drarerix.emoticon.love.screen;

import com.drarerix.emoticon.love.screen.welcome.CommonSetAsDefaultLayout;

public final class FadeOutRunnable3 implements Runnable {
    private final CommonSetAsDefaultLayout layout;

    public FadeOutRunnable3(CommonSetAsDefaultLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void run() {
        layout.loopView.animate().alpha(0.0F).setDuration(320L).start();
    }
}
