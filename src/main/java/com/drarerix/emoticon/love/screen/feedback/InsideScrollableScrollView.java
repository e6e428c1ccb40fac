/*
 * A ScrollView that leaves one chosen descendant free to handle its own touch gestures. It stores
 * that descendant's bounds in scrolled-content coordinates and declines to intercept any touch
 * that lands inside them.
 */
package com.drarerix.emoticon.love.screen.feedback;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import com.drarerix.emoticon.love.screen.FeatureFlags3;

public class InsideScrollableScrollView extends ScrollView {
    /**
     * Descendant bounds in content coordinates. The rect is empty until setScrollableDescendant
     * runs, and an empty rect contains no point, so every touch then follows normal ScrollView
     * handling.
     */
    private Rect descendantBounds = new Rect();
    private Rect offsetBounds = new Rect();

    public InsideScrollableScrollView(Context context) {
        super(context);
    }

    public InsideScrollableScrollView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public InsideScrollableScrollView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    /**
     * Takes a one-time snapshot, so call it after layout has given the view a real width and
     * height, and call it again if the descendant moves or resizes.
     */
    public void setScrollableDescendant(View view) {
        int[] iArr = new int[2];
        FeatureFlags3.getLocationInAncestor(view, this, iArr, true);
        this.descendantBounds.set(iArr[0], iArr[1], iArr[0] + view.getWidth(), iArr[1] + view.getHeight());
    }

    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        this.offsetBounds.set(this.descendantBounds);
        // Touches are relative to the visible area, so the rect is shifted up by the scroll. With
        // the descendant's top at 600 and scrollY at 400, a touch at y 250 lands inside the rect
        // that now starts at 200, and it goes to the child.
        this.offsetBounds.offset(0, -getScrollY());
        if (this.offsetBounds.contains((int) motionEvent.getX(), (int) motionEvent.getY())) {
            return false;
        }
        return super.onInterceptTouchEvent(motionEvent);
    }
}
