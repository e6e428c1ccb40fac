/*
 * Registry of the search engines offered to the user, built once in the static initializer from
 * the remote "SearchPartnerEngines" config plus an optional custom engine. engineMap holds every
 * configured engine by name, visibleEngineNames fixes which ones show and in what order, and the
 * engine index stored in SearchPrefs selects among the visible ones.
 */
package com.drarerix.emoticon.love.screen;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class SearchEngines {
    private static Map<String, SearchEngine> engineMap;
    private static List<String> visibleEngineNames;

    static {
        SearchEngines.engineMap = new HashMap<String, SearchEngine>(5);
        SearchEngines.visibleEngineNames = new ArrayList<String>();
        // Each config map becomes one PresetSearchEngine, and all of them go into the map, but
        // only those marked Visible join the ordered list. A repeated name overwrites its map
        // entry yet adds another list entry if it is visible.
        final List<EngineConfig> engines = EngineConfig.fromMaps((List<Map<String, ?>>) SimpleRevealPopup.getValue("Application", "SearchPartnerEngines", "PartnerEngines"));
        for (final EngineConfig engine : engines) {
            SearchEngines.engineMap.put(engine.name, new PresetSearchEngine(engine.name, engine.url));
            if (engine.visible) {
                SearchEngines.visibleEngineNames.add(engine.name);
            }
        }
        // The custom engine is appended after the configured ones, and only when
        // SearchEngineImpl.isAvailable() is true.
        final SearchEngineImpl customEngine = new SearchEngineImpl();
        if (SearchEngineImpl.isAvailable()) {
            SearchEngines.engineMap.put("Custom", customEngine);
            SearchEngines.visibleEngineNames.add("Custom");
        }
    }

    public static int getSelectedIndex() {
        int index = SearchPrefs.getEngineIndex();
        // Only an index past the end is reset: with three visible engines a stored 5 becomes 0,
        // while a stored 2 stays 2.
        if (index >= SearchEngines.visibleEngineNames.size()) {
            index = 0;
        }
        return index;
    }

    public static List<SearchEngine> getEngines() {
        // The result follows visibleEngineNames order, so position i here is the engine
        // getSelectedEngine returns when the stored index is i.
        final List<SearchEngine> retList = new ArrayList<SearchEngine>(SearchEngines.engineMap.size());
        for (final String name : SearchEngines.visibleEngineNames) {
            retList.add(SearchEngines.engineMap.get(name));
        }
        return retList;
    }

    public static SearchEngine getSelectedEngine() {
        int index = SearchPrefs.getEngineIndex();
        // Uses the same clamping as getSelectedIndex, then looks the visible name up in engineMap.
        if (index >= SearchEngines.visibleEngineNames.size()) {
            index = 0;
        }
        return SearchEngines.engineMap.get(SearchEngines.visibleEngineNames.get(index));
    }

    /**
     * Calling this static method forces the class's static initializer to run, so the engines load
     * at that point.
     */
    public static void preload() {
    }

    static final class EngineConfig
    {
        boolean visible;
        String name;
        String url;

        private EngineConfig() {
        }

        /**
         * Each map must carry Name, Url and Visible, and Visible is cast and unboxed, so it must
         * hold a Boolean.
         */
        static List<EngineConfig> fromMaps(final List<Map<String, ?>> maps) {
            final List<EngineConfig> engines = new ArrayList<EngineConfig>();
            for (final Map<String, ?> map : maps) {
                final EngineConfig engine = new EngineConfig();
                engine.name = (String)map.get("Name");
                engine.url = (String)map.get("Url");
                engine.visible = (boolean)map.get("Visible");
                engines.add(engine);
            }
            return engines;
        }
    }
}
