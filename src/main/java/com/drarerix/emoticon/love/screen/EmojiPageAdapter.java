package com.drarerix.emoticon.love.screen;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A keyboard page showing the emojis of one pack.
 */
public class EmojiPageAdapter extends MagicEmojiAdapter {
    private final EmojiTabs.EmojiList section;

    public EmojiPageAdapter(EmojiTabs.EmojiList section, View.OnClickListener listener) {
        super(null, listener);
        this.section = section;
    }

    @Override
    public int getItemCount() {
        return section.getCount();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((MagicEmojiViewHolder) holder, section.getItem(position));
    }
}
