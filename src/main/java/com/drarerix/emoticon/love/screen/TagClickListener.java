/*
 * Bound to each tag (type 30) with its bind-time position; a click counts type-30 items before
 * that position and passes the text and count plus one to onTagClicked, so tags at 3, 4, 5 report
 * 1, 2, 3.
 */
package com.drarerix.emoticon.love.screen;

import android.view.View;

final class TagClickListener implements View.OnClickListener {

    final SearchAdapter adapter;
    final int position;
    final HintItem hint;

    TagClickListener(SearchAdapter adapter, int position, HintItem hint) {
        this.adapter = adapter;
        this.position = position;
        this.hint = hint;
    }

    @Override
    public final void onClick(View view) {
        if (adapter.listener != null) {
            int offset = 0;
            for (int i = 0; i < position && i < adapter.items.size(); ++i) {
                if (adapter.items.get(i).getViewType() == 30) {
                    ++offset;
                }
            }
            adapter.listener.onTagClicked(hint.text, offset + 1);
        }
    }
}
