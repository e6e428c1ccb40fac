/*
 * Handles the end of a city search: it clears the activity's searching flag, fills the adapter
 * with the results on success or empties it on failure, then refreshes the activity's result
 * display.
 */
package com.drarerix.emoticon.love.screen.weather;

import com.drarerix.emoticon.love.screen.SearchCallback;
import com.drarerix.emoticon.love.screen.SearchResults;

final class CitySearchActivity$3 implements SearchCallback {
    final CitySearchActivity val$activity;

    CitySearchActivity$3(CitySearchActivity citysearchactivity) {
        val$activity = citysearchactivity;
    }

    @Override
    public final void onSearchComplete(boolean flag, SearchResults searchresults) {
        if (val$activity.searchState.searching) {
            val$activity.searchState.searching = false;
        }
        if (flag) {
            val$activity.adapter.showResults(searchresults);
        } else {
            val$activity.adapter.clear();
        }
        // Reached after both branches, so the display is refreshed after success and failure
        // alike.
        CitySearchActivity.refreshResults(val$activity);
    }
}
