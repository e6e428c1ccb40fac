/*
 * A RecyclerView whose touch handling can be switched off at runtime by one flag, which starts as
 * true.
 */
package com.drarerix.emoticon.love.screen.view.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class TouchableRecycleView extends RecyclerView {
    private boolean touchable = true;

    public TouchableRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTouchable(boolean touchable) {
        this.touchable = touchable;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // When touchable is false both overrides return true without calling super: the list
        // intercepts every gesture so its children receive none, and consumes it without
        // scrolling.
        return !touchable || super.onTouchEvent(e);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        return !touchable || super.onInterceptTouchEvent(e);
    }
}
