package com.drarerix.emoticon.love.screen;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Several touch areas for one parent view: a gesture that starts in an area goes to that area's
 * view until it ends.
 */
public final class TouchDelegateGroup extends TouchDelegate {
    public final List<TouchDelegateArea> areas = new ArrayList<>();
    private TouchDelegateArea current;

    public TouchDelegateGroup(View parent) {
        super(new Rect(), parent);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            current = null;
            for (TouchDelegateArea area : areas) {
                if (area.contains((int) event.getX(), (int) event.getY())) {
                    current = area;
                    break;
                }
            }
        }
        TouchDelegateArea target = current;
        if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            current = null;
        }
        return target != null && target.dispatch(event);
    }
}
