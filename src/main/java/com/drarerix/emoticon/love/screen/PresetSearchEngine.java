/*
 * A search engine defined by a name and a URL pattern, where the name alone decides its icon, the
 * URL it searches with and which page elements to strip. getSearchUrl fills a device id into the
 * Mobitech pattern, getHideDomIds gives element ids per engine, and toString joins name, search
 * URL and ids into one line.
 */
package com.drarerix.emoticon.love.screen;

import android.text.TextUtils;

import java.util.Arrays;

public final class PresetSearchEngine implements SearchEngine
{
    private String name;
    private String url;

    public PresetSearchEngine(final String name, final String url) {
        this.name = name;
        this.url = url;
    }

    @Override
    public final String getName() {
        return this.name;
    }

    @Override
    public final int getIconResId() {
        // An empty or null name returns 0, meaning no resource, and every other name, known or
        // not, resolves to R.drawable.search_engine_google.
        if (TextUtils.isEmpty(this.name)) {
            return 0;
        }
        final String name = this.name;
        // First maps the name to an index, with -1 for unknown names, then picks the drawable by
        // that index.
        int n = -1;
        switch (name) {
            case "Mobitech": {
                n = 3;
                break;
            }
            case "Bing": {
                n = 2;
                break;
            }
            case "Yahoo": {
                n = 0;
                break;
            }
            case "Google": {
                n = 1;
                break;
            }
        }
        switch (n) {
            case 0: {
                return R.drawable.search_engine_google;
            }
            case 1: {
                return R.drawable.search_engine_google;
            }
            case 2: {
                return R.drawable.search_engine_google;
            }
            case 3: {
                return R.drawable.search_engine_google;
            }
            default: {
                return R.drawable.search_engine_google;
            }
        }
    }

    @Override
    public final String getSearchUrl() {
        // Only Mobitech's URL is treated as a format pattern: its placeholder gets the device id,
        // and "&keywords=" is appended so a query can follow directly, e.g. a pattern ending
        // "?id=%s" becomes "?id=<device id>&keywords=". Other URLs are returned unchanged.
        if (!TextUtils.isEmpty(this.name) && this.name.equals("Mobitech")) {
            return String.format(this.url, DeviceInfo.getInstance().getId()) + "&keywords=";
        }
        return this.url;
    }

    @Override
    public final String[] getHideDomIds() {
        // Gives ids of elements to strip from the result page for Yahoo, Google and Bing. An empty
        // name, Mobitech or any other name gives null, which must be checked before passing the
        // result to SearchPrefs.buildHideDomsScript, since that method iterates the array.
        if (TextUtils.isEmpty(this.name)) {
            return null;
        }
        switch (this.name) {
            case "Yahoo": {
                return new String[] { "header", "nav", "location-footer", "footer", "search_again" };
            }
            case "Google": {
                return new String[] { "sfcnt", "qslc", "fbar", "fbarcnt" };
            }
            case "Bing": {
                return new String[] { "b_header", "BottomAppPro" };
            }
            case "Mobitech":
            default: {
                return null;
            }
        }
    }

    @Override
    public final String toString() {
        // Arrays.toString prints "null" for a null array, so engines without hidden ids still
        // format.
        return this.name + " " + this.getSearchUrl() + " hide doms is " + Arrays.toString(this.getHideDomIds());
    }
}
