package com.drarerix.emoticon.love.screen;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A SelectableAdapter row's views: a tap on a row that is not a header opens it through the
 * adapter's click listener.
 */
public class FlexibleViewHolder extends RecyclerView.ViewHolder {
    protected final SelectableAdapter adapter;

    public FlexibleViewHolder(View view, SelectableAdapter adapter) {
        this(view, adapter, false);
    }

    public FlexibleViewHolder(View view, SelectableAdapter adapter, boolean stickyHeader) {
        super(view);
        this.adapter = adapter;
        if (!stickyHeader) {
            view.setOnClickListener(v -> {
                int position = getAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    adapter.onItemClick(position);
                }
            });
        }
    }

    /** The part of the row that moves when it is swiped. */
    public View getContentView() {
        return itemView;
    }

    /** What shows behind the row while it is swiped. */
    public View getSwipeView() {
        return null;
    }

    /** The row's action under the swipe. */
    public View getActionView() {
        return null;
    }
}
