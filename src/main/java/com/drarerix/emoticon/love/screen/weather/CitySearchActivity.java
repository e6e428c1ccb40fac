package com.drarerix.emoticon.love.screen.weather;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.drarerix.emoticon.love.screen.Http;
import com.drarerix.emoticon.love.screen.HttpRequest2;
import com.drarerix.emoticon.love.screen.LocationSearch;
import com.drarerix.emoticon.love.screen.LocationSearch$1;
import com.drarerix.emoticon.love.screen.Place;
import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.SavedCity;
import com.drarerix.emoticon.love.screen.SearchResults;
import com.drarerix.emoticon.love.screen.RemoteConfig;
import com.drarerix.emoticon.love.screen.WeatherManager;
import com.drarerix.emoticon.love.screen.WeatherQuery;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Finds a city by name on the weather server and adds the one the user picks.
 * (No anonymous classes here: CitySearchActivity$3 and $4 are named files.)
 */
public class CitySearchActivity extends Activity {

    final SearchState searchState = new SearchState();
    ResultsAdapter adapter;
    SearchLoader loader;
    private EditText input;
    private View progress;
    private TextView emptyView;
    private ListView resultList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_search);
        input = (EditText) findViewById(R.id.city_search_input);
        progress = findViewById(R.id.city_search_progress);
        emptyView = (TextView) findViewById(R.id.city_search_empty);
        resultList = (ListView) findViewById(R.id.city_search_results);
        adapter = new ResultsAdapter(this);
        resultList.setAdapter(adapter);
        loader = new SearchLoader(this);
        resultList.setOnItemClickListener((parent, view, position, id) -> addCity(adapter.places.get(position)));
        input.setOnEditorActionListener((TextView v, int actionId, KeyEvent event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE) {
                loader.search(v.getText().toString().trim());
                return true;
            }
            return false;
        });
        findViewById(R.id.city_search_go).setOnClickListener(v -> loader.search(input.getText().toString().trim()));
        emptyView.setOnClickListener(v -> new CitySearchActivity$4(this).onRefresh());
        refreshResults(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        loader.cancel();
    }

    /**
     * Shows the progress while searching, the results, or the line that says there are none.
     */
    static void refreshResults(CitySearchActivity activity) {
        boolean searching = activity.searchState.searching;
        boolean none = activity.adapter.places.isEmpty();
        activity.progress.setVisibility(searching ? View.VISIBLE : View.GONE);
        activity.emptyView.setVisibility(!searching && none && !activity.searchState.keyword.isEmpty() ? View.VISIBLE : View.GONE);
        activity.resultList.setVisibility(none ? View.GONE : View.VISIBLE);
    }

    /**
     * Fetches the picked city's weather and saves the city with it.
     */
    void addCity(Place place) {
        searchState.searching = true;
        refreshResults(this);
        WeatherQuery query = new WeatherQuery(place.label, (success, weather) -> {
            searchState.searching = false;
            refreshResults(this);
            if (success && weather != null) {
                WeatherManager.getInstance().saveCity(new SavedCity(weather, false));
                finish();
            } else {
                Toast.makeText(this, R.string.weather_add_failed, Toast.LENGTH_SHORT).show();
            }
        });
        if (query.createRequest() == null) {
            searchState.searching = false;
            refreshResults(this);
            Toast.makeText(this, R.string.weather_add_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        query.execute();
    }

    static final class SearchState {
        boolean searching;
        String keyword = "";
    }

    /**
     * Sends LocationSearch requests to the weather server; refresh() runs the last one again.
     */
    static final class SearchLoader {
        private final CitySearchActivity activity;
        private LocationSearch search;

        SearchLoader(CitySearchActivity activity) {
            this.activity = activity;
        }

        void search(String keyword) {
            cancel();
            activity.searchState.keyword = keyword;
            if (keyword.isEmpty()) {
                activity.adapter.clear();
                CitySearchActivity.refreshResults(activity);
                return;
            }
            String domain = RemoteConfig.getString("", "libCommons", "Domain");
            String appId = RemoteConfig.getString("", "libCommons", "AppID");
            LocationSearch search = new LocationSearch(keyword, new CitySearchActivity$3(activity));
            if (domain.isEmpty() || appId.isEmpty()) {
                search.callback.onSearchComplete(false, null);
                return;
            }
            activity.searchState.searching = true;
            search.request = new HttpRequest2(domain + "/app" + appId + "/location/search",
                    Http.HttpMethod.GET, search.buildPayload());
            search.request.setCallback(new LocationSearch$1(search));
            this.search = search;
            search.request.start();
            CitySearchActivity.refreshResults(activity);
        }

        void refresh() {
            search(activity.searchState.keyword);
        }

        void cancel() {
            if (search != null) {
                search.cancel();
                search = null;
            }
        }
    }

    /**
     * Turns search results into the list of cities off the main thread, then shows it.
     */
    static final class ResultsHandler {
        final ResultsAdapter adapter;

        ResultsHandler(ResultsAdapter adapter) {
            this.adapter = adapter;
        }

        void handle(SearchResults results) {
            new Thread(new CitySearchActivity$ResultsHandler$1(this, results)).start();
        }

        /**
         * Places without a query id are dropped, and a place listed twice is kept once.
         */
        static List<Place> toCityList(ResultsHandler handler, List<Place> places) {
            List<Place> cities = new ArrayList<>();
            Set<String> seen = new HashSet<>();
            for (Place place : places) {
                if (place != null && !place.label.isEmpty() && seen.add(place.label)) {
                    cities.add(place);
                }
            }
            return cities;
        }
    }

    static final class ResultsAdapter extends BaseAdapter {
        final CitySearchActivity activity;
        final List<Place> places = new ArrayList<>();

        ResultsAdapter(CitySearchActivity activity) {
            this.activity = activity;
        }

        void showResults(SearchResults results) {
            new ResultsHandler(this).handle(results);
        }

        void setCities(List<Place> cities) {
            places.clear();
            places.addAll(cities);
            notifyDataSetChanged();
            CitySearchActivity.refreshResults(activity);
        }

        void clear() {
            places.clear();
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return places.size();
        }

        @Override
        public Object getItem(int position) {
            return places.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Context context = parent.getContext();
            TextView row = convertView instanceof TextView ? (TextView) convertView
                    : (TextView) LayoutInflater.from(context).inflate(R.layout.item_weather_city, parent, false);
            row.setText(places.get(position).name);
            return row;
        }
    }
}
