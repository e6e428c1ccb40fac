/*
 * Forwards a click on an item view to the layout's item click listener, passing the view's tag
 * cast to ThemeInfo3; nothing happens while no listener is set.
 */
package com.drarerix.emoticon.love.screen;

import android.view.View;

import com.drarerix.emoticon.love.screen.customize.theme.DissertationAutoScrollCircleLayout;

public final class AutoScrollClickListener implements View.OnClickListener {
    private final DissertationAutoScrollCircleLayout layout;

    @Override
    public final void onClick(View v) {
        if (this.layout.onItemClickListener != null) {
            this.layout.onItemClickListener.onItemClick((ThemeInfo3) v.getTag());
        }
    }

    public AutoScrollClickListener(DissertationAutoScrollCircleLayout layout) {
        this.layout = layout;
    }
}
