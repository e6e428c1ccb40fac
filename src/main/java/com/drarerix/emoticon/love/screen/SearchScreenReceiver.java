/*
 * Pauses the search bar's trending updates when the screen goes off and restarts them when the
 * user unlocks the device (USER_PRESENT).
 */
package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.content.Intent;

import com.drarerix.emoticon.love.screen.desktop.search.SearchBar;

public final class SearchScreenReceiver implements BroadcastCallback {
    private final SearchBar bar;

    @Override
    public final void onReceive(Context context, Intent intent) {
        SearchBar searchBar = bar;
        String action = intent.getAction();
        // "unordered_screen_off" is an app-defined action string, not a system broadcast, so it
        // must match whatever sender dispatches it.
        if ("unordered_screen_off".equals(action)) {
            searchBar.stopTrending();
        } else if ("android.intent.action.USER_PRESENT".equals(action)) {
            searchBar.startTrending();
        }
    }

    public SearchScreenReceiver(SearchBar bar) {
        this.bar = bar;
    }
}
