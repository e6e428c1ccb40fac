/*
 * Describes a web search engine: display name, search URL, hidden page elements and icon.
 */
package com.drarerix.emoticon.love.screen;

public interface SearchEngine {
    String getName();
    String getSearchUrl();
    String[] getHideDomIds();
    int getIconResId();
}
