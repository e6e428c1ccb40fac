/*
 * One-shot ResultListener that tells a CellLayout its reorder has finished and then removes itself
 * from EventBus, so only the first result is handled; the result's string and payload are ignored.
 */
package com.drarerix.emoticon.love.screen.desktop;

import com.drarerix.emoticon.love.screen.EventBus;
import com.drarerix.emoticon.love.screen.ResultListener;
import com.drarerix.emoticon.love.screen.ScreenResult;

final class CellLayout$3 implements ResultListener {
    final CellLayout layout;

    CellLayout$3(CellLayout cellLayout)
    {
        layout = cellLayout;
    }

    @Override
    public final void onResult(String s, ScreenResult screenresult)
    {
        layout.onReorderFinished();
        EventBus.removeObserver(this);
    }
}
