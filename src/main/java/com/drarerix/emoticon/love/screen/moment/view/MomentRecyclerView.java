/*
 * A RecyclerView subclass whose three constructors only pass their arguments on to the matching
 * RecyclerView constructors. It adds no behavior, so in a layout it works exactly as a plain
 * RecyclerView.
 */
package com.drarerix.emoticon.love.screen.moment.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class MomentRecyclerView extends RecyclerView {
    public MomentRecyclerView(Context context) {
        super(context);
    }

    public MomentRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MomentRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
