package com.drarerix.emoticon.love.screen.weather;

import com.drarerix.emoticon.love.screen.Place;

import java.util.List;

/**
 * Shows the city list that CitySearchActivity$ResultsHandler$1 built, on the main thread.
 */
final class CitySearchActivity$ResultsHandler$1$1 implements Runnable {
    final CitySearchActivity$ResultsHandler$1 this$1;
    final List val$cityList;

    CitySearchActivity$ResultsHandler$1$1(CitySearchActivity$ResultsHandler$1 this$1, List cityList) {
        this.this$1 = this$1;
        this.val$cityList = cityList;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void run() {
        this$1.this$0.adapter.setCities((List<Place>) val$cityList);
    }
}
