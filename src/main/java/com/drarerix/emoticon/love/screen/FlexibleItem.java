package com.drarerix.emoticon.love.screen;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

/**
 * One row of a SelectableAdapter: it makes and fills its own view holder; its layout is its view
 * type. Sticky rows (headers) are neither swiped nor opened.
 */
public abstract class FlexibleItem {
    private boolean sticky;
    private boolean swipeable;

    /** Prepares the row before it is shown. */
    public void initialize() {
        sticky = false;
        swipeable = true;
    }

    /** A row that is not sticky can be swiped away. */
    public void setupFlags() {
        swipeable = !sticky;
    }

    public void setSticky(boolean sticky) {
        this.sticky = sticky;
    }

    public boolean isSticky() {
        return sticky;
    }

    public boolean isSwipeable() {
        return swipeable && !sticky;
    }

    public abstract int getLayoutRes();

    public abstract RecyclerView.ViewHolder createViewHolder(SelectableAdapter adapter, LayoutInflater inflater, ViewGroup parent);

    public abstract void bindViewHolder(SelectableAdapter adapter, RecyclerView.ViewHolder holder, int position);
}
