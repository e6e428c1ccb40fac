package com.drarerix.emoticon.love.screen;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.List;

/**
 * The emoji screen's page of one pack.
 */
public class CollectionAdapter extends MagicEmojiAdapter {
    private final List<EmojiItem2> items;

    public CollectionAdapter(Activity activity, List<EmojiItem2> items, View.OnClickListener listener) {
        super(activity, listener);
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((MagicEmojiViewHolder) holder, items.get(position));
    }
}
