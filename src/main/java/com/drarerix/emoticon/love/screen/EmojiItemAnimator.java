package com.drarerix.emoticon.love.screen;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;

/**
 * The emoji grid's item animator; with supportsChangeAnimations off a changed cell is redrawn in
 * place.
 */
public class EmojiItemAnimator extends DefaultItemAnimator {
    public boolean supportsChangeAnimations = true;

    @Override
    public boolean canReuseUpdatedViewHolder(RecyclerView.ViewHolder viewHolder) {
        return !supportsChangeAnimations || super.canReuseUpdatedViewHolder(viewHolder);
    }
}
