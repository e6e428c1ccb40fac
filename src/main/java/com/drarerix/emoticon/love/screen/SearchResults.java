/*
 * Wraps the query text together with the list of Place objects built from the RESULTS array of a
 * search response. A null JSON object or a missing array leaves the list empty.
 */
package com.drarerix.emoticon.love.screen;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * This class represents the results of searching for a location.
 *
 */
public final class SearchResults {

    protected String query = "";
    protected List<Place> results = new ArrayList<Place>();

    public SearchResults() {
    }

    public SearchResults(String query, JSONObject json) {

        this.query = query;

        if (json != null) {
            JSONArray results = json.optJSONArray("RESULTS");
            if (results != null) {
                int len = results.length();

                // Places keep the order of the array entries.
                for (int i = 0; i < len; i++) {
                    JSONObject o = results.optJSONObject(i);
                    this.results.add(new Place(o));
                }
            }
        }
    }

    public final String getQuery() {
        return query;
    }

    /**
     * Returns the internal list itself, so a caller's changes alter this object.
     */
    public final List<Place> getResults() {
        return results;
    }

    @Override
    public final String toString() {
        return "" + results;
    }

}
