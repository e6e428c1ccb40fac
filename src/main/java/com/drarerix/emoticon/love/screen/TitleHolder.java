package com.drarerix.emoticon.love.screen;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

/**
 * Search history row (view type 10).
 */
final class TitleHolder extends RecyclerView.ViewHolder {
    final TextView titleView;

    TitleHolder(View itemView) {
        super(itemView);
        titleView = (TextView) itemView.findViewById(R.id.search_history_title);
    }
}
