package com.drarerix.emoticon.love.screen;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The keyboard's recent page: the emojis last shared from the keyboard, newest first, as the
 * "recents" setting lists them. The bar above the grid shows only while the list is empty.
 */
public class RecentPageAdapter extends MagicEmojiAdapter {
    private final View bar;
    private final List<EmojiItem2> items = new ArrayList<>();

    public RecentPageAdapter(View bar, View.OnClickListener listener, byte unused) {
        super(null, listener);
        this.bar = bar;
        refresh();
    }

    public final void refresh() {
        items.clear();
        RemoteSettings prefs = RemoteSettings.create(AppContext.getAppContext(), AppContext2.PREFS_NAME);
        for (String s : ListSerializer.deserialize(prefs.getStringFallback("recents", ""))) {
            EmojiItem2 item = EmojiItem2.fromString(s);
            if (item != null) {
                items.add(item);
            }
        }
        if (bar != null) {
            bar.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        }
        notifyDataSetChanged();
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
