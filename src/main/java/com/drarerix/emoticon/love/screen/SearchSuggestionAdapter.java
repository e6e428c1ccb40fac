/*
 * Backs the list in the search history view with at most three SuggestionItem rows. The list
 * starts as stored history topped up with presets. After that, it rebuilds on three EventBus
 * events, but only while the manager's shared state is VISIBLE. Finished web suggestions replace
 * every row; a history change or a failed fetch yields the typed text, then the newest history,
 * then presets. A web-suggestion row highlights the last query, and tapping any row submits its
 * query or text and posts a search-action event.
 */
package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SearchSuggestionAdapter extends BaseAdapter {
    private final int maxItems;
    public final List<SuggestionItem> defaultItems;
    private ResultListener resultListener;
    private LayoutInflater inflater;
    private List<SuggestionItem> items;

    public SearchSuggestionAdapter() {
        this.maxItems = 3;
        this.resultListener = new ResultListener() {
            @Override
            public final void onResult(String event, ScreenResult result) {

                // Events that arrive in any other state leave the rows untouched.
                if(SearchHistoryManager.SearchState.VISIBLE == SearchHistoryManager.state) {
                    // Each handled event starts from an empty list, so rows are rebuilt rather
                    // than merged.
                    items.clear();
                    if(event.equals("SUGGESTION_QUERIES_HAS_BEEN_FINISHED")) {
                        // A copy is iterated because the fetch thread may change the shared list
                        // in the meantime.
                        List<String> suggests = new ArrayList<>(SearchHistoryManager.getInstance().suggestions);
                        for (String suggest : suggests) {
                            if (suggest != null && !suggest.isEmpty()) {
                                SuggestionItem item = new SuggestionItem(ResourceIds.DrawableResources.web_search_small_icon, suggest);
                                items.add(item);
                                // At three rows the adapter notifies and returns early. With fewer
                                // suggestions, no presets are added and only those rows appear.
                                if (items.size() == 3) {
                                    notifyDataSetChanged();
                                    return;
                                }
                            }
                        }
                    }

                    else if(event.equals("SEARCH_HISTORY_CHANGED") ||
                            event.equals("SUGGESTION_QUERIES_HAS_FAILED")) {
                        // 追加输入字符
                        CharSequence currentText = SearchHistoryManager.getInstance().currentText;
                        // Blank typed text adds no row, which leaves all three slots for history
                        // and presets.
                        if(currentText!=null && (!currentText.toString().trim().isEmpty())) {
                            SuggestionItem item = new SuggestionItem(ResourceIds.DrawableResources.web_search_small_icon, currentText.toString().trim());
                            items.add(item);
                            if (items.size() == 3) {
                                notifyDataSetChanged();
                                return;
                            }
                        }

                        List<String> historySearch = new ArrayList<>(SearchHistoryManager.getInstance().history);
                        Collections.reverse(historySearch);
                        // 查询历史
                        for(String search : historySearch) {
                            if (search != null && !search.isEmpty()) {
                                SuggestionItem item = new SuggestionItem(ResourceIds.DrawableResources.recent_clock, search);
                                items.add(item);
                                if (items.size() == 3) {
                                    notifyDataSetChanged();
                                    return;
                                }
                            }
                        }

                        // 预设搜索词
                        addDefaultItems();
                    }

                    // Reached when fewer than three rows were built, or for an event that matches
                    // neither branch.
                    notifyDataSetChanged();
                }
            }
        };

        SuggestionItem item1 = new SuggestionItem(ResourceIds.DrawableResources.recent_clock, "Daily news");
        // A preset row shows one text but submits its query field instead, so tapping "Daily news"
        // searches for "News".
        item1.query = "News";

        SuggestionItem item2 = new SuggestionItem(ResourceIds.DrawableResources.recent_clock, "Weather");
        item2.query = "Weather";

        SuggestionItem item3 = new SuggestionItem(ResourceIds.DrawableResources.recent_clock, "Restaurants near me");
        item3.query = "Restaurants";
        // Unmodifiable, so the order that addDefaultItems indexes into stays fixed.
        defaultItems = Collections.unmodifiableList(new ArrayList<SuggestionItem>() {
            {
                add(item1);
                add(item2);
                add(item3);
            }
        });

        inflater=(LayoutInflater) MainApplication.getAppContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Rows come from stored history first, then presets fill the remaining slots, so the list
        // has content before any event arrives.
        List<SuggestionItem> fromPreference = SearchHistoryManager.getInstance().getHistoryItems();
        items = new ArrayList<>(fromPreference);
        addDefaultItems();

        EventBus.addObserver("SUGGESTION_QUERIES_HAS_BEEN_FINISHED", resultListener);
        EventBus.addObserver("SUGGESTION_QUERIES_HAS_FAILED", resultListener);
        EventBus.addObserver("SEARCH_HISTORY_CHANGED", resultListener);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = new ViewHolder();

        if(convertView==null) {
            convertView=inflater.inflate(ResourceIds.LayoutIds.search_history, null);
            Resources resources = MainApplication.getAppContext().getResources();
            DisplayMetrics dm = resources.getDisplayMetrics();
            // A width of -1 means MATCH_PARENT. The height is 42dp rounded, which is 126 pixels at
            // density 3.0.
            convertView.setLayoutParams(new AbsListView.LayoutParams(-1, (int)(dm.density * 42.0f + 0.5f)));
            holder.icon = convertView.findViewById(ResourceIds.ViewIds.search_photo);
            holder.content = convertView.findViewById(ResourceIds.ViewIds.history_content);
            convertView.setTag(holder);
        }else{
            holder=(ViewHolder) convertView.getTag();
        }

        final SuggestionItem item = items.get(position);
        holder.icon.setBackgroundResource(item.icon);
        final String text = item.text;

        // 高亮
        String query = SearchHistoryManager.getInstance().lastQuery.toLowerCase();
        if(item.icon == ResourceIds.DrawableResources.web_search_small_icon && query!= null && (!query.trim().isEmpty())) {
            String lowerText = text.toString().toLowerCase();
            // Both sides are lowercased, but the pieces are cut from the original text. For
            // "Weather radar" with the last query "RAD", start is 8, giving a bold "Weather ", a
            // black "rad" and a bold "ar".
            int start = lowerText.indexOf(query);
            if(start >= 0) {
                Spannable p1 = new SpannableString(text.substring(0, start));
                p1.setSpan(new StyleSpan(Typeface.BOLD), 0, p1.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                Spannable p2 = new SpannableString(text.substring(start, start + query.length()));
                p2.setSpan(new ForegroundColorSpan(Color.BLACK), 0, p2.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                Spannable p3 = new SpannableString(text.substring(start + p2.length()));
                p3.setSpan(new StyleSpan(Typeface.BOLD), 0, p3.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                holder.content.setText(p1);
                holder.content.append(p2);
                holder.content.append(p3);
            }
            else {
                holder.content.setText(text);
            }
        }
        else {
            holder.content.setText(text);
        }

        // The listener is set on every bind, because a recycled row would otherwise keep the
        // previous item's action.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Presets carry a separate query. Other rows leave it null and submit their
                // displayed text.
                String search = item.query==null?text:item.query;
                SearchHistoryManager.getInstance().submitSearch(search);
                EventBus.post("SEARCH_ACTION_HAPPENED");
            }
        });

        return convertView;
    }

    /**
     * Fills the list up to defaultItems.size() rows, taking presets from the front and skipping
     * any row already present by SuggestionItem.equals. With one row, start is 1, so presets 0 and
     * 1 are tried. If the second preset equals an existing row it is skipped, leaving two rows.
     * With three or more rows, nothing is added.
     */
    private void addDefaultItems() {
        int start = items.size();
        for(int i=start; i<defaultItems.size(); ++i) {
            if(!items.contains(defaultItems.get(i-start))) {
                items.add(defaultItems.get(i - start));
            }
        }
    }

    /**
     * Kept in the row's tag, so a recycled row skips findViewById.
     */
    public static final class ViewHolder {
        public ImageView icon;
        public TextView content;
    }
}
