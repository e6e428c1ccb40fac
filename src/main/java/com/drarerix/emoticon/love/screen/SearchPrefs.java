/*
 * Reads and writes search settings in a RemoteSettings store: visibility toggles, the engine
 * index, trending words and a packed gesture counter. Trending words are kept as one ";"-separated
 * string, and their list form and rotating bar index are derived here. Trending and suggestion
 * URLs come from configuration with built-in fallbacks, and buildHideDomsScript turns element ids
 * into a javascript: URL that removes them from a page.
 */
package com.drarerix.emoticon.love.screen;

import android.text.TextUtils;

import java.util.List;
import java.util.Map;

public final class SearchPrefs
{
    private static final RemoteSettings prefs;
    private static final RemoteSettings secondaryPrefs;

    public static void setSearchBarVisible(final boolean b) {
        SearchPrefs.prefs.putBoolean("show_search_bar", b);
    }

    /**
     * Every visibility and inclusion toggle defaults to true when unset, and only the gesture
     * search flag defaults to false.
     */
    public static boolean isSearchBarVisible() {
        return SearchPrefs.prefs.getBooleanOr("show_search_bar", true);
    }

    public static void setSuggestionsVisible(final boolean b) {
        SearchPrefs.prefs.putBoolean("show_search_suggestions", b);
    }

    public static boolean isSuggestionsVisible() {
        return SearchPrefs.prefs.getBooleanOr("show_search_suggestions", true);
    }

    public static void setHistoryVisible(final boolean b) {
        SearchPrefs.prefs.putBoolean("show_search_history", b);
    }

    public static boolean isHistoryVisible() {
        return SearchPrefs.prefs.getBooleanOr("show_search_history", true);
    }

    public static void setTrendingWordsVisible(final boolean b) {
        SearchPrefs.prefs.putBoolean("show_search_trending_words", b);
    }

    public static boolean isTrendingWordsVisible() {
        return SearchPrefs.prefs.getBooleanOr("show_search_trending_words", true);
    }

    public static void setGamePromotionsVisible(final boolean b) {
        SearchPrefs.prefs.putBoolean("show_search_game_promotions", b);
    }

    public static boolean isGamePromotionsAllowed() {
        return false;
    }

    public static boolean isGamePromotionsVisible() {
        return SearchPrefs.prefs.getBooleanOr("show_search_game_promotions", true);
    }

    public static void setLocalAppsIncluded(final boolean b) {
        SearchPrefs.prefs.putBoolean("include_local_apps", b);
    }

    public static boolean isLocalAppsIncluded() {
        return SearchPrefs.prefs.getBooleanOr("include_local_apps", true);
    }

    public static void setContactsIncluded(final boolean b) {
        SearchPrefs.prefs.putBoolean("include_contacts", b);
    }

    public static boolean isContactsIncluded() {
        return SearchPrefs.prefs.getBooleanOr("include_contacts", true);
    }

    public static void setTrendingWords(final String s) {
        SearchPrefs.prefs.putString("search_trending_words", s);
    }

    public static String getTrendingWords() {
        return SearchPrefs.prefs.getString("search_trending_words", "");
    }

    public static String[] getTrendingWordList() {
        final String[] array = new String[0];
        final String trendingWords = SearchPrefs.prefs.getString("search_trending_words", "");
        // An empty stored string gives an empty array rather than split's single empty element,
        // while "a;b;c" gives three words.
        return TextUtils.isEmpty(trendingWords) ? array : trendingWords.split(";");
    }

    public static void setTrendingWordsBarIndex(final int n) {
        SearchPrefs.prefs.putInt("search_trending_words_bar_index", n);
    }

    public static int getTrendingWordsBarIndex() {
        return SearchPrefs.prefs.getInt("search_trending_words_bar_index", 0);
    }

    public static void advanceTrendingWordsBarIndex() {
        final int trendingWordsBarIndex = getTrendingWordsBarIndex();
        // Wraps to 0 when the next index would fall off the list: with three words the index goes
        // 0, 1, 2, 0, and with no words it stays 0.
        if (getTrendingWordList().length <= trendingWordsBarIndex + 1) {
            setTrendingWordsBarIndex(0);
        }
        else {
            setTrendingWordsBarIndex(trendingWordsBarIndex + 1);
        }
    }

    public static void setEngineIndex(final int n) {
        SearchPrefs.prefs.putInt("pref_key_engine_index", n);
    }

    public static int getEngineIndex() {
        return SearchPrefs.prefs.getInt("pref_key_engine_index", 0);
    }

    public static String getTrendingWordsUrl(final String s) {
        // Returns the Url of the first config entry whose Name equals s, so s must be non-null.
        // When no entry matches, the built-in fallback takes the country code through its %s.
        for (final Map<String, String> map : (List<Map<String, String>>)SimpleRevealPopup.getValue("Application", "SearchTrendingWordsEngine", "PartnerEngines")) {
            if (!s.equals(map.get("Name"))) {
                continue;
            }
            return map.get("Url");
        }
        return "https://trending.example/app801/trendingtopic?country=%s";
    }

    public static String getSuggestUrl() {
        // %s takes the query text; the preference "search_suggest_url" points it at another server.
        return SearchPrefs.prefs.getString("search_suggest_url", "https://suggestqueries.google.com/complete/search?client=chrome&q=%s");
    }

    public static String getCurrentTrendingEngine() {
        // The returned name picks both the URL in getTrendingWordsUrl and the parser that
        // TrendingWordsLoader applies to the response.
        return RemoteConfig.getString("VallaRa", new String[] { "Application", "SearchTrendingWordsEngine", "CurrentEngine" });
    }

    /**
     * Builds a javascript: URL running one function that removes each listed element if the page
     * has it, with ids inserted verbatim between single quotes. For {"nav"} the result is
     * javascript:(function() { var item = document.getElementById('nav');if (item) {
     * item.parentNode.removeChild(item); }})(). The array must be non-null.
     */
    public static String buildHideDomsScript(final String[] array) {
        final StringBuilder sb = new StringBuilder();
        sb.append("javascript:(function() { ");
        for (final String s : array) {
            sb.append("var item = document.getElementById('").append(s).append("');");
            sb.append("if (item) { item.parentNode.removeChild(item); }");
        }
        sb.append("})()");
        return sb.toString();
    }

    public static boolean isSearchWithGesture() {
        return SearchPrefs.prefs.getBooleanOr("show_search_with_gesture", false);
    }

    // Low 16 bits: gesture count; high 16 bits: count stored when the hint was dismissed.
    public static boolean shouldShowGestureHint() {
        final int int1 = SearchPrefs.prefs.getInt("show_search_gesture_counts", 0);
        // True once at least one gesture was counted and no dismissal has been recorded:
        // 0x00000002 gives true, 0x00030003 gives false.
        return (int1 >>> 16 == 0) && (int1 & 0xFFFF) != 0x0;
    }

    public static void recordGestureHintDismissed() {
        // Copies the current count into the high half, so a count of 3 is stored as 0x00030003. A
        // count of 0 stores 0, so dismissing before any gesture does not stop a later hint.
        final int n = SearchPrefs.prefs.getInt("show_search_gesture_counts", 0) & 0xFFFF;
        SearchPrefs.prefs.putInt("show_search_gesture_counts", n | n << 16);
    }

    public static void incrementGestureCount() {
        // Increments the whole int, so the count lives in the low half. Past 0xFFFF the carry
        // reaches the high half, which shouldShowGestureHint then reads as dismissed.
        final int n = SearchPrefs.prefs.getInt("show_search_gesture_counts", 0) + 1;
        SearchPrefs.prefs.putInt("show_search_gesture_counts", n);
    }

    static {
        // Both stores are opened when the class is first used, before any accessor above runs.
        prefs = RemoteSettings.create(MainApplication.getAppContext(), AppContext2.searchPrefsName);
        secondaryPrefs = RemoteSettings.create(MainApplication.getAppContext(), AppContext2.secondaryPrefsName);
    }
}
