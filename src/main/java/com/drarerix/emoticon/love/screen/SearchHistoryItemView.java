/*
 * Shows one past query as a single-line row and bolds the text around the first case-insensitive
 * match of the last web search query. Tapping the row submits its text as a search and posts a
 * search-action event. Layout, text and the click action are all applied in setContent, and only
 * when the stored last query is non-empty; otherwise the row is left with no text at all.
 */
package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class SearchHistoryItemView extends TextView {
    private String content;

    private SearchHistoryItemView(Context context, String c) {
        // The third argument is the default style attribute, so the row starts from the suggestion
        // strip's theme style before setContent overrides size, colour and layout.
        super(context, null, ResourceIds.StyleableIds.suggestionStripViewStyle);
        this.content = c;
        this.setContent(this.content);
    }

    public SearchHistoryItemView(Context context, String c, byte b) {
        this(context, c);
    }

    public final void setContent(final String content) {
        String query = SearchHistoryManager.getInstance().lastQuery.toLowerCase();
        if(content!=null && query!=null && (!query.isEmpty())) {
            LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            layout.setMargins(10,0,10,0);

            this.setBackgroundColor(0);
            this.setLayoutParams(layout);
            this.setGravity(Gravity.CENTER_VERTICAL);
            this.setSingleLine();
            this.setTextSize(18.0f);
            this.setTextColor(Color.rgb(43, 56, 65));

            String lowerContent = content.toString().toLowerCase();
            // Matching runs on lowercased copies. For "pizza near me" with the query "near", start
            // is 6, so "pizza " and " me" become bold and "near" keeps normal weight in the row
            // colour.
            int start = lowerContent.indexOf(query);
            // With no match, indexOf returns -1 and the content is shown unstyled.
            if(start < 0) {
                this.setText(content);
            }
            else {
                Spannable p1 = new SpannableString(content.substring(0, start));
                p1.setSpan(new StyleSpan(Typeface.BOLD), 0, p1.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                Spannable p2 = new SpannableString(query);
                p2.setSpan(new ForegroundColorSpan(Color.rgb(43, 56, 65)), 0, p2.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                Spannable p3 = new SpannableString(content.substring(start + p2.length()));
                p3.setSpan(new StyleSpan(Typeface.BOLD), 0, p3.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                this.setText(p1);
                this.append(p2);
                this.append(p3);
            }

            // Tapping submits this exact content through the shared manager. That call also moves
            // the content to the newest end of the history.
            this.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SearchHistoryManager.getInstance().submitSearch(content);
                    EventBus.post("SEARCH_ACTION_HAPPENED");
                }
            });
        }
    }
}
