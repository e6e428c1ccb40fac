/*
 * A FrameLayout that intercepts every touch event, so its children never receive touches and all
 * input goes to the container's own touch handling.
 */
package com.drarerix.emoticon.love.screen.game.luckydraw;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class AnnouncementContainer extends FrameLayout {
    public AnnouncementContainer(Context context) {
        this(context, null);
    }

    public AnnouncementContainer(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public AnnouncementContainer(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        return true;
    }
}
