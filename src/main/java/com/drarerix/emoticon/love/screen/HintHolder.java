package com.drarerix.emoticon.love.screen;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

/**
 * Trending tag (view type 30).
 */
final class HintHolder extends RecyclerView.ViewHolder {
    final TextView tagView;

    HintHolder(View itemView) {
        super(itemView);
        tagView = (TextView) itemView.findViewById(R.id.search_tag_text);
    }
}
