package com.drarerix.emoticon.love.screen;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Recommended app row (view type 5): image, title, description, price, ad label and action button.
 */
final class RecommendHolder extends RecyclerView.ViewHolder {
    final ImageView imageView;
    final TextView titleView;
    final TextView descView;
    final TextView priceView;
    final View priceContainer;
    final View adLabel;
    final View actionView;

    RecommendHolder(View itemView) {
        super(itemView);
        imageView = (ImageView) itemView.findViewById(R.id.search_recommend_image);
        titleView = (TextView) itemView.findViewById(R.id.search_recommend_title);
        descView = (TextView) itemView.findViewById(R.id.search_recommend_desc);
        priceView = (TextView) itemView.findViewById(R.id.search_recommend_price);
        priceContainer = itemView.findViewById(R.id.search_recommend_price_container);
        adLabel = itemView.findViewById(R.id.search_recommend_ad_label);
        actionView = itemView.findViewById(R.id.search_recommend_action);
    }
}
