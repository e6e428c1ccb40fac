package com.drarerix.emoticon.love.screen;

import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * The row of an emoji's variants shown on a long press; a tap chooses one.
 */
public class EmojiSubAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    public interface OnSubItemClickListener {
        void onEmojiLongClick(EmojiItem item);
    }

    public List<EmojiItem> items;
    private final int itemWidth;
    private final int itemHeight;
    private final OnSubItemClickListener listener;

    public EmojiSubAdapter(int itemWidth, int itemHeight, OnSubItemClickListener listener) {
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView text = new TextView(parent.getContext());
        text.setLayoutParams(new RecyclerView.LayoutParams(itemWidth, itemHeight));
        text.setGravity(Gravity.CENTER);
        text.setTextSize(TypedValue.COMPLEX_UNIT_PX, Math.min(itemWidth, itemHeight) * 0.6f);
        text.setOnClickListener(this);
        return new RecyclerView.ViewHolder(text) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        EmojiItem item = items.get(position);
        ((TextView) holder.itemView).setText(item.text);
        holder.itemView.setTag(item);
    }

    @Override
    public void onClick(View view) {
        if (view.getTag() instanceof EmojiItem && listener != null) {
            listener.onEmojiLongClick((EmojiItem) view.getTag());
        }
    }
}
