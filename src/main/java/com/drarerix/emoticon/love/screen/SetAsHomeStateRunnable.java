/*
 * Moves the layout to its FAILED stage without logging anything, unlike the click listeners that
 * reach the same stage.
 */
package com.drarerix.emoticon.love.screen;

import com.drarerix.emoticon.love.screen.welcome.CommonSetAsDefaultLayout;

public final class SetAsHomeStateRunnable implements Runnable {
    private final CommonSetAsDefaultLayout wrapper;

    public SetAsHomeStateRunnable(CommonSetAsDefaultLayout wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public final void run() {
        wrapper.setState(CommonSetAsDefaultLayout.Stage.FAILED);
    }
}
