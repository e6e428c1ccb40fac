package com.drarerix.emoticon.love.screen;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/** The messages of an alert, one row each: who sent it, the text and when it came. */
public final class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.Holder> {
    private final List<BaseMessage> messages;

    public MessageAdapter(List<BaseMessage> messages) {
        this.messages = messages;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.acb_message_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        BaseMessage message = messages.get(position);
        holder.title.setText(message.title);
        holder.text.setText(message.text);
        holder.time.setText(message.getTimeText());
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    static final class Holder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView text;
        final TextView time;

        Holder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.message_title);
            text = (TextView) itemView.findViewById(R.id.message_text);
            time = (TextView) itemView.findViewById(R.id.message_time);
        }
    }
}
