/*
 * Shows one row per search engine and, on a tap, moves the check marker to the tapped row, saves
 * its index and announces the change. SearchSettingsActivity fills the static engines list and the
 * engineViews array, and tags each row with its index, before any tap arrives.
 */
package com.drarerix.emoticon.love.screen.desktop.search.engines;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.drarerix.emoticon.love.screen.AnalyticsLogger;
import com.drarerix.emoticon.love.screen.EventBus;
import com.drarerix.emoticon.love.screen.SearchEngine;
import com.drarerix.emoticon.love.screen.SearchEngineViewHolder;
import com.drarerix.emoticon.love.screen.SearchPrefs;

import java.util.List;

public class EngineSelectView extends LinearLayout implements View.OnClickListener {

    /**
     * Static, so every instance shares it; SearchSettingsActivity sets it from
     * SearchEngines.getEngines().
     */
    public static List<SearchEngine> engines;
    public SearchEngineViewHolder[] engineViews;

    public EngineSelectView(Context context) {
        this(context, null);
    }

    public EngineSelectView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EngineSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onClick(View v) {
        // Hide every marker first so that only the tapped row shows one.
        for (int i = 0; i < engineViews.length; i++) {
            engineViews[i].actionIcon.setVisibility(INVISIBLE);
        }

        // Each row's tag is its Integer index into engineViews, set when the row was inflated; a
        // tap on the third row gives 2.
        int index = (int) v.getTag();
        View actionIcon = engineViews[index].actionIcon;
        // Start fully transparent and at zero scale so the marker grows to full size over 250 ms.
        actionIcon.setAlpha(0f);
        actionIcon.setScaleX(0f);
        actionIcon.setScaleY(0f);
        actionIcon.setVisibility(VISIBLE);
        actionIcon.animate().alpha(1)
                .scaleX(1)
                .scaleY(1)
                .setDuration(250)
                .start();

        SearchPrefs.setEngineIndex(index);
        EventBus.post("search.engine.changed");

        AnalyticsLogger.logEvent("Search_SearchEngine_Selected", new String[]{
                "type", engineViews[index].title.getText().toString()});
    }
}
