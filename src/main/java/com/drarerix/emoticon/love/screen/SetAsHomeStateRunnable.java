package com.drarerix.emoticon.love.screen;

import com.drarerix.emoticon.love.screen.welcome.CommonSetAsDefaultLayout;
import com.drarerix.emoticon.love.screen.welcome.CommonSetAsDefaultLayout$4;

public final class SetAsHomeStateRunnable implements Runnable {
    private final CommonSetAsDefaultLayout$4 wrapper;

    public SetAsHomeStateRunnable(CommonSetAsDefaultLayout$4 wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public final void run() {
        // Moves the wrapper's enclosing layout to FAILED; nothing else happens here.
        CommonSetAsDefaultLayout.setStateOf(wrapper.this$0, CommonSetAsDefaultLayout.Stage.FAILED);
    }
}
