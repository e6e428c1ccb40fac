/*
 * A pager that leaves a gesture to its children when the gesture starts inside a given rectangle.
 * dispatchTouchEvent decides allowTouch on each ACTION_DOWN. Interception and the pager's own
 * touch handling go to ViewPagerFixed only when touch is allowed; otherwise they return false, so
 * children keep the gesture.
 */
package com.bravoria.libchargingshow.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.superapps.view.ViewPagerFixed;

public class SlideViewPager extends ViewPagerFixed {

    private RectF childSlideRegion;
    /**
     * Decided once per gesture, at ACTION_DOWN, and kept for the following events.
     */
    private boolean allowTouch = false;

    public SlideViewPager(Context context) {
        super(context);
    }

    public SlideViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setChildSlideRegion(RectF region) {
        this.childSlideRegion = region;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Coordinates are in this view's space. A null region means every gesture is allowed.
            if (childSlideRegion != null && childSlideRegion.contains(ev.getX(), ev.getY())) {
                allowTouch = false;
            } else {
                allowTouch = true;
            }
        }
        // The decision is made before calling super, so onInterceptTouchEvent already sees it for
        // this same down event.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (allowTouch) {
            return super.onInterceptTouchEvent(ev);
        }
        return false;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (allowTouch) {
            return super.onTouchEvent(ev);
        }
        // Returning false means the pager does not consume gestures that began inside the region.
        return false;
    }
}
