package com.drarerix.emoticon.love.screen;

/**
 * A callback that notifies the invoker when the search request completes.
 *
 */
public interface SearchCallback {

    /**
     *
     * @param success <code>true</code> if the search completed successfully.
     * @param results A {@link SearchResults} object that holds the search results.
     *                This parameter is <code>null</code> if a problem occurred during the request
     *                or response.
     */
    void onSearchComplete(boolean success, SearchResults results);
}
