/*
 * View holder for a row that shows one text label, found in the row by its id.
 */
package com.drarerix.emoticon.love.screen;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

public final class ThemeTextViewHolder extends RecyclerView.ViewHolder
{

    public ThemeTextViewHolder(View view)
    {
        super(view);
        textView = (TextView)view.findViewById(R.id.acx);
    }

     TextView textView;
}
