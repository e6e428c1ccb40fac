/*
 * Runnable bound to one set of search results: it turns the raw results into a city list with
 * ResultsHandler.toCityList, then hands that list to a second runnable posted through UiHandler.
 */
package com.drarerix.emoticon.love.screen.weather;

import com.drarerix.emoticon.love.screen.SearchResults;
import com.drarerix.emoticon.love.screen.UiHandler;

import java.util.List;

final class CitySearchActivity$ResultsHandler$1 implements Runnable {
    final CitySearchActivity.ResultsHandler this$0;
    final SearchResults val$searchResults;

    CitySearchActivity$ResultsHandler$1(CitySearchActivity.ResultsHandler resultshandler, SearchResults searchresults) {
        this$0 = resultshandler;
        val$searchResults = searchresults;
    }

    @Override
    public final void run() {
        final List cityList = CitySearchActivity.ResultsHandler.toCityList(
                this$0, val$searchResults.getResults());
        // The list is fully built before posting, so only the finished list travels with the
        // posted runnable.
        UiHandler.post(new CitySearchActivity$ResultsHandler$1$1(this, cityList));
    }
}
