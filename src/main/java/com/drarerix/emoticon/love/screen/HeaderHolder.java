package com.drarerix.emoticon.love.screen;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Search list section header (view type 0): title, optional action text or icon, and a divider above.
 */
final class HeaderHolder extends RecyclerView.ViewHolder {
    final TextView titleView;
    final TextView actionView;
    final ImageView iconView;
    final View extraView;
    final View dividerView;

    HeaderHolder(View itemView) {
        super(itemView);
        titleView = (TextView) itemView.findViewById(R.id.search_header_title);
        actionView = (TextView) itemView.findViewById(R.id.search_header_action);
        iconView = (ImageView) itemView.findViewById(R.id.search_header_icon);
        extraView = itemView.findViewById(R.id.search_header_extra);
        dividerView = itemView.findViewById(R.id.search_header_divider);
    }
}
