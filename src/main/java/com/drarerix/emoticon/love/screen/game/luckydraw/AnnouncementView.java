/*
 * A RecyclerView that shows a fixed list of masked winner names as a near-endless vertical list.
 * The adapter reports each entry a thousand times and maps positions back with a modulo. Each row
 * formats the masked name into a string resource and colours just that name. Motion comes from
 * AutoScrollRunnable, which reads the handler field and reposts itself on it.
 */
package com.drarerix.emoticon.love.screen.game.luckydraw;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drarerix.emoticon.love.screen.R;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class AnnouncementView extends RecyclerView {
    /**
     * Bound to the Looper of the thread that constructs the view; AutoScrollRunnable reposts
     * itself here.
     */
    Handler handler;
    /** Scrolls the announcements on by one line every 2.5 s once posted. */
    final Runnable updateRunnable = new AutoScrollRunnable(this);

    public AnnouncementView(Context context) {
        this(context, null);
    }

    public AnnouncementView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public AnnouncementView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        this.handler = new Handler();
        setLayoutManager(new LinearLayoutManager(getContext()));
        setAdapter(new AnnouncementAdapter());
    }

    final class AnnouncementViewHolder extends RecyclerView.ViewHolder {
        TextView textView;

        public AnnouncementViewHolder(View view) {
            super(view);
            this.textView = (TextView) view.findViewById(R.id.ayn);
        }
    }

    final class AnnouncementAdapter extends RecyclerView.Adapter {
        private List<String> dataList;

        AnnouncementAdapter() {
            this.dataList = new ArrayList<>();
            this.dataList.add("luckyuser0001@mail.example");
            this.dataList.add("luckyuser0002@mail.example");
            this.dataList.add("luckyuser0003@mail.example");
            this.dataList.add("luckyuser0004@mail.example");
            this.dataList.add("luckyuser0005@mail.example");
            this.dataList.add("luckyuser0006@mail.example");
            this.dataList.add("luckyuser0007@mail.example");
            this.dataList.add("luckyuser0008@mail.example");
            this.dataList.add("luckyuser0009@mail.example");
            this.dataList.add("luckyuser0010@mail.example");
            this.dataList.add("luckyuser0011@mail.example");
            this.dataList.add("luckyuser0012@mail.example");
            this.dataList.add("luckyuser0013@mail.example");
            this.dataList.add("luckyuser0014@mail.example");
            this.dataList.add("luckyuser0015@mail.example");
            this.dataList.add("luckyuser0016@mail.example");
            this.dataList.add("luckyuser0017@mail.example");
            this.dataList.add("luckyuser0018@mail.example");
        }

        @Override
        public final int getItemCount() {
            // Repeats the list so auto-scrolling rarely reaches the end. With 18 entries there are
            // 18000 rows, and row 20 shows entry 20 % 18 = 2. An empty list gives zero rows.
            return dataList.size() * 1000;
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new AnnouncementViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(
                    R.layout.mx,
                    viewGroup,
                    false
            ));
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            AnnouncementViewHolder announcementViewHolder = (AnnouncementViewHolder) viewHolder;
            // Guards the modulo below against division by zero.
            if (dataList.size() != 0) {
                List<String> list = dataList;
                // masks the five characters before the @
                String replaceAll = Pattern.compile("[a-z0-9.]{5}@").matcher(list.get(i % list.size())).replaceAll("***@");
                String string = getResources().getString(R.string.cb1, new Object[]{replaceAll});
                SpannableString spannableString = new SpannableString(string);
                // The colour is applied only when the masked name appears in the formatted text,
                // since indexOf would give -1 and setSpan rejects a negative start.
                if (string.indexOf(replaceAll) >= 0) {
                    spannableString.setSpan(
                            new ForegroundColorSpan(-37888),
                            string.indexOf(replaceAll),
                            replaceAll.length() + string.indexOf(replaceAll),
                            33
                    );
                }
                announcementViewHolder.textView.setText(spannableString);
            }
        }
    }

}
