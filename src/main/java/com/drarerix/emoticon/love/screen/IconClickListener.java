/*
 * Bound to each tool row (view type 60); a click launches the app item's url through
 * ActionUtils.launchApp, with no listener involved.
 */
package com.drarerix.emoticon.love.screen;

import android.view.View;

final class IconClickListener implements View.OnClickListener {

    final SearchAdapter adapter;
    final AppItem item;

    IconClickListener(SearchAdapter adapter, AppItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        ActionUtils.launchApp(item.url);
    }
}
