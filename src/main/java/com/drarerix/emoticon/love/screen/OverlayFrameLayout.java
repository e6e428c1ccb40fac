/*
 * Abstract FrameLayout float-window callback whose setHelper does nothing, leaving subclasses to
 * implement setActive.
 */
package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.widget.FrameLayout;

public abstract class OverlayFrameLayout extends FrameLayout implements FloatWindowCallback {

    @Override
    public void setHelper(CardInfo helper) {

    }

    public abstract void setActive(boolean z);

    public OverlayFrameLayout(Context context) {
        super(context);
    }
}
