package com.drarerix.emoticon.love.screen;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

/**
 * Keyword row (view type 15); the card slides in when keywords arrive.
 */
final class TextHolder extends RecyclerView.ViewHolder {
    final TextView textView;
    final View cardView;

    TextHolder(View itemView) {
        super(itemView);
        textView = (TextView) itemView.findViewById(R.id.search_keyword_text);
        cardView = itemView.findViewById(R.id.search_keyword_card);
    }
}
