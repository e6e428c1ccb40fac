/*
 * Pager that stops an IllegalArgumentException from its touch interception reaching the caller;
 * everything else is the base ViewPager.
 */
package com.drarerix.emoticon.love.screen.applock.intruderselfie;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ImageViewPager extends ViewPager {

    public ImageViewPager(final Context context) {
        super(context);
    }

    public ImageViewPager(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(final MotionEvent ev) {
        // An IllegalArgumentException from the base check is printed and treated as not
        // intercepting. The event then goes on to the child view instead of ending the gesture
        // with an exception.
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return false;
    }
}
