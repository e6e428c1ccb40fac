/*
 * Refresh callback for the city search screen: it asks the loader to refresh and then empties the
 * adapter, and does nothing when no loader is set.
 */
package com.drarerix.emoticon.love.screen.weather;

import com.drarerix.emoticon.love.screen.Callback;

final class CitySearchActivity$4 implements Callback {
    final CitySearchActivity val$activity;

    CitySearchActivity$4(CitySearchActivity citysearchactivity) {
        val$activity = citysearchactivity;
    }

    @Override
    public final void onRefresh() {
        if (val$activity.loader != null) {
            val$activity.loader.refresh();
            val$activity.adapter.clear();
        }
    }
}
