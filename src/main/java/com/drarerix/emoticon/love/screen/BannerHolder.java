package com.drarerix.emoticon.love.screen;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Banner row (view type 40): the banner view is added into container.
 */
final class BannerHolder extends RecyclerView.ViewHolder {
    final ViewGroup container;

    BannerHolder(View itemView) {
        super(itemView);
        container = (ViewGroup) itemView.findViewById(R.id.search_banner_container);
    }
}
