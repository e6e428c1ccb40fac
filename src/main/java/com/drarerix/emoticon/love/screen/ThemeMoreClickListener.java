/*
 * Opens the customize screen from the search "more" entry. It logs an analytics event, builds the
 * intent with source "From Search" and passes theme_tab 1 so the themes tab is selected.
 */
package com.drarerix.emoticon.love.screen;

import android.content.Intent;
import android.view.View;

import com.drarerix.emoticon.love.screen.customize.activity.CustomizeActivity;

final class ThemeMoreClickListener implements View.OnClickListener {
    private final SearchAdapter adapter;

    @Override
    public final void onClick(View view) {
        Analytics.logEvent("Theme_InSearch_MoreClicked");
        Intent intent = CustomizeActivity.createIntent(adapter.context, "From Search", 0);
        intent.putExtra("theme_tab", 1);
        adapter.context.startActivity(intent);
    }

    ThemeMoreClickListener(SearchAdapter adapter) {
        this.adapter = adapter;
    }
}
