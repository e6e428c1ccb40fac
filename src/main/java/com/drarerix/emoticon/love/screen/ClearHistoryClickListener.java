package com.drarerix.emoticon.love.screen;

import android.view.View;
import android.view.animation.LinearInterpolator;

final class ClearHistoryClickListener implements View.OnClickListener {
    final SearchAdapter adapter;

    ClearHistoryClickListener(SearchAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Clears history both in the list and in storage, then updates the header.
     */
    @Override
    public final void onClick(View view) {
        // `count` is the index of the first non-history item after index 0, for example 3 for
        // [header10, h, h, header15]. It is computed before removal and is the list size if none is found.
        int count = adapter.items.size();
        for (int i = 1; i < adapter.items.size(); ++i) {
            if (adapter.items.get(i).getViewType() != 10) {
                count = i;
                break;
            }
        }

        adapter.removeItemsOfType(10);

        SearchHistoryDao.clearHistory();

        // Notifying a range instead of the whole set lets RecyclerView animate the removal.
        adapter.notifyItemRangeRemoved(0, count);

        if (adapter.items.size() > 0 && adapter.items.get(0).getViewType() == 0) {
            // The fade only runs if the view at position `count` is currently laid out.
            if (adapter.layoutManager.findViewByPosition(count) != null) {
                final View historyView = adapter.layoutManager.findViewByPosition(count).findViewById(R.id.b92);
                if (historyView != null) {
                    historyView.animate().setDuration(250).setInterpolator(new LinearInterpolator()).alpha(0f).setListener(new ClearHistoryAnimatorListener(this, historyView)).start();
                }
            }
        }

        if (adapter.listener != null) {
            adapter.listener.onClearHistory();
        }

        AnalyticsLogger.logEvent("Search_SearchHistory_CleanIcon_Clicked");
    }
}
