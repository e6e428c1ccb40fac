/*
 * Settings screen for the desktop search bar: seven rows, each paired with a switch, mirror
 * boolean values in SearchPrefs, and an engine picker appears when more than one search engine
 * exists. onCreate reads each saved value into its switch before attaching listeners. A tap on a
 * row is forwarded to its switch, and each switch change writes SearchPrefs and posts a named
 * EventBus event. Engine rows are built here and handed to EngineSelectView, which handles taps on
 * them.
 */
package com.drarerix.emoticon.love.screen.desktop.search.settings;

import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;

import com.drarerix.emoticon.love.screen.EventBus;
import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.SearchEngineViewHolder;
import com.drarerix.emoticon.love.screen.SearchEngines;
import com.drarerix.emoticon.love.screen.SearchPrefs;
import com.drarerix.emoticon.love.screen.ToolbarActivity;
import com.drarerix.emoticon.love.screen.desktop.search.engines.EngineSelectView;

public class SearchSettingsActivity extends ToolbarActivity
        implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Tappable rows; onClick forwards each one's click to the switch of the same name.
     */
    private View showOnHomeRow;
    private View suggestionsRow;
    private View historyRow;
    private View trendingRow;
    private View gamePromotionsRow;
    private View appsRow;
    private View contactsRow;
    /**
     * Switches whose checked state mirrors one SearchPrefs boolean each.
     */
    private SwitchCompat showOnHomeToggle;
    private SwitchCompat suggestionsToggle;
    private SwitchCompat historyToggle;
    private SwitchCompat trendingToggle;
    private SwitchCompat gamePromotionsToggle;
    private SwitchCompat appsToggle;
    private SwitchCompat contactsToggle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        showOnHomeRow = findViewById(R.id.a1v);
        suggestionsRow = findViewById(R.id.a1x);
        historyRow = findViewById(R.id.a1z);
        trendingRow = findViewById(R.id.a21);
        gamePromotionsRow = findViewById(R.id.a23);
        gamePromotionsToggle = (SwitchCompat) findViewById(R.id.a24);
        // The saved value is applied before the listener is attached, so restoring it neither
        // writes the preference back nor posts a change event.
        gamePromotionsToggle.setChecked(SearchPrefs.isGamePromotionsVisible());
        gamePromotionsRow.setOnClickListener(this);
        gamePromotionsToggle.setOnCheckedChangeListener(this);
        appsRow = findViewById(R.id.a25);
        contactsRow = findViewById(R.id.a27);

        showOnHomeToggle = (SwitchCompat) findViewById(R.id.a1w);
        suggestionsToggle = (SwitchCompat) findViewById(R.id.a1y);
        historyToggle = (SwitchCompat) findViewById(R.id.a20);
        trendingToggle = (SwitchCompat) findViewById(R.id.a22);
        appsToggle = (SwitchCompat) findViewById(R.id.a26);
        contactsToggle = (SwitchCompat) findViewById(R.id.a28);

        // Same order as for the game promotions row: set the saved states now and attach listeners
        // below, otherwise setChecked would fire onCheckedChanged and repost every setting each
        // time the screen opens.
        showOnHomeToggle.setChecked(SearchPrefs.isSearchBarVisible());
        suggestionsToggle.setChecked(SearchPrefs.isSuggestionsVisible());
        historyToggle.setChecked(SearchPrefs.isHistoryVisible());
        trendingToggle.setChecked(SearchPrefs.isTrendingWordsVisible());
        appsToggle.setChecked(SearchPrefs.isLocalAppsIncluded());
        contactsToggle.setChecked(SearchPrefs.isContactsIncluded());

        showOnHomeRow.setOnClickListener(this);
        suggestionsRow.setOnClickListener(this);
        historyRow.setOnClickListener(this);
        trendingRow.setOnClickListener(this);
        appsRow.setOnClickListener(this);
        contactsRow.setOnClickListener(this);

        showOnHomeToggle.setOnCheckedChangeListener(this);
        suggestionsToggle.setOnCheckedChangeListener(this);
        historyToggle.setOnCheckedChangeListener(this);
        trendingToggle.setOnCheckedChangeListener(this);
        appsToggle.setOnCheckedChangeListener(this);
        contactsToggle.setOnCheckedChangeListener(this);

        // Selection
        View selectionDivider = findViewById(R.id.a1s);
        EngineSelectView engineSelectView = (EngineSelectView) findViewById(R.id.a1t);
        View selectionHint = findViewById(R.id.a1u);

        // The picker needs at least two engines; with zero or one there is nothing to choose, and
        // the divider, picker and hint are all set GONE below.
        boolean enabled = SearchEngines.getEngines().size() > 1;
        if (enabled) {
            // EngineSelectView reads this shared static list, and the holder array gets one slot
            // per engine.
            EngineSelectView.engines = SearchEngines.getEngines();
            engineSelectView.engineViews = new SearchEngineViewHolder[EngineSelectView.engines.size()];
            for (int i = 0; i < EngineSelectView.engines.size(); i++) {
                // Inflated with attachToRoot false so the row keeps its own layout params, then
                // added explicitly.
                View view = LayoutInflater.from(engineSelectView.getContext())
                        .inflate(R.layout.r2, engineSelectView, false);
                engineSelectView.addView(view);

                // The tag is the row's position, which EngineSelectView.onClick casts back to an
                // index; with three engines the tags are 0, 1 and 2.
                view.setTag(i);
                view.setOnClickListener(engineSelectView);

                engineSelectView.engineViews[i] = new SearchEngineViewHolder(view);
                engineSelectView.engineViews[i].title.setText(EngineSelectView.engines.get(i).getName());
                engineSelectView.engineViews[i].icon.setImageResource(EngineSelectView.engines.get(i).getIconResId());
            }

            // Mark the currently selected engine without the grow animation used for taps; this
            // needs getSelectedIndex to return a position inside the engines list.
            engineSelectView.engineViews[SearchEngines.getSelectedIndex()].actionIcon.setVisibility(View.VISIBLE);
        }

        selectionDivider.setVisibility(enabled ? View.VISIBLE : View.GONE);
        engineSelectView.setVisibility(enabled ? View.VISIBLE : View.GONE);
        selectionHint.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    @Override
    public final int getContentLayout() {
        return R.layout.de;
    }

    @Override
    public final int getTitleRes() {
        return R.string.a_7;
    }

    @Override
    public void onClick(View v) {
        if (v == showOnHomeRow) {
            showOnHomeToggle.performClick();
        } else if (v == suggestionsRow) {
            suggestionsToggle.performClick();
        } else if (v == historyRow) {
            historyToggle.performClick();
        } else if (v == trendingRow) {
            trendingToggle.performClick();
        } else if (v == gamePromotionsRow) {
            gamePromotionsToggle.performClick();
        } else if (v == appsRow) {
            appsToggle.performClick();
        } else if (v == contactsRow) {
            contactsToggle.performClick();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView == showOnHomeToggle) {
            SearchPrefs.setSearchBarVisible(isChecked);
            EventBus.post("search.show.on.home.setting.changed");
        } else if (buttonView == suggestionsToggle) {
            SearchPrefs.setSuggestionsVisible(isChecked);
            EventBus.post("search.suggestions.setting.changed");
        } else if (buttonView == historyToggle) {
            SearchPrefs.setHistoryVisible(isChecked);
            EventBus.post("search.history.setting.changed");
        } else if (buttonView == trendingToggle) {
            SearchPrefs.setTrendingWordsVisible(isChecked);
            EventBus.post("trending.words.setting.changed");
        } else if (buttonView == gamePromotionsToggle) {
            SearchPrefs.setGamePromotionsVisible(isChecked);
            EventBus.post("search.game.promotions.setting.changed");
        } else if (buttonView == appsToggle) {
            SearchPrefs.setLocalAppsIncluded(isChecked);
            EventBus.post("search.apps.setting.changed");
        } else if (buttonView == contactsToggle) {
            SearchPrefs.setContactsIncluded(isChecked);
            EventBus.post("search.contacts.setting.changed");
        }
    }
}
