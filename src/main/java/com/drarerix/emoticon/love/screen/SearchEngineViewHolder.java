/*
 * Holds the icon, title and action icon views found inside one row view by id. The casts require
 * R.id.b8x and R.id.b8z to be ImageViews and R.id.b8y a TextView.
 */
package com.drarerix.emoticon.love.screen;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class SearchEngineViewHolder
{
    public ImageView icon;
    public TextView title;
    public ImageView actionIcon;

    public SearchEngineViewHolder(final View view) {
        this.icon = (ImageView)view.findViewById(R.id.b8x);
        this.title = (TextView)view.findViewById(R.id.b8y);
        this.actionIcon = (ImageView)view.findViewById(R.id.b8z);
    }
}
