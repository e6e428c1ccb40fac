package com.drarerix.emoticon.love.screen;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Tool or app cell (view type 60): icon over title.
 */
final class AppHolder extends RecyclerView.ViewHolder {
    final ImageView iconView;
    final TextView titleView;

    AppHolder(View itemView) {
        super(itemView);
        iconView = (ImageView) itemView.findViewById(R.id.search_app_icon);
        titleView = (TextView) itemView.findViewById(R.id.search_app_title);
    }
}
