package com.drarerix.emoticon.love.screen;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Search list suggestion row (view type 70): icon or first letter, two lines, pin and more buttons.
 */
final class MessageHolder extends RecyclerView.ViewHolder {
    final ImageView iconView;
    final TextView letterView;
    final TextView titleView;
    final TextView contentView;
    final View pinnedView;
    final View moreView;

    MessageHolder(View itemView) {
        super(itemView);
        iconView = (ImageView) itemView.findViewById(R.id.search_message_icon);
        letterView = (TextView) itemView.findViewById(R.id.search_message_letter);
        titleView = (TextView) itemView.findViewById(R.id.search_message_title);
        contentView = (TextView) itemView.findViewById(R.id.search_message_content);
        pinnedView = itemView.findViewById(R.id.search_message_pin);
        moreView = itemView.findViewById(R.id.search_message_more);
    }
}
