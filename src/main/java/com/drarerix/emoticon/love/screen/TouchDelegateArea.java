package com.drarerix.emoticon.love.screen;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

/**
 * A larger touch area around a view (a slider): touches in bounds go to the view at their own x,
 * taken from the view's left edge offsetX, and at the middle of its height.
 */
public final class TouchDelegateArea {
    public final Rect bounds;
    public final View delegate;
    private final int offsetX;

    public TouchDelegateArea(Rect bounds, View delegate, int offsetX) {
        this.bounds = new Rect(bounds);
        this.delegate = delegate;
        this.offsetX = offsetX;
    }

    boolean contains(int x, int y) {
        return bounds.contains(x, y);
    }

    boolean dispatch(MotionEvent event) {
        MotionEvent copy = MotionEvent.obtain(event);
        copy.setLocation(event.getX() - offsetX, delegate.getHeight() / 2f);
        boolean handled = delegate.dispatchTouchEvent(copy);
        copy.recycle();
        return handled;
    }
}
