/*
 * Handles touches on the search layout: every touch hides the keyboard, and when a web view exists
 * it also asks for the touched link.
 */
package com.drarerix.emoticon.love.screen;

import android.os.Message;
import android.view.MotionEvent;
import android.view.View;

import com.drarerix.emoticon.love.screen.desktop.search.SearchLayout;

public final class SearchTouchListener implements View.OnTouchListener {
    private final SearchLayout layout;

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        SearchLayout searchLayout = layout;
        searchLayout.hideKeyboard();
        boolean handled;
        if (searchLayout.webView == null) {
            // Without a web view, the touch is consumed so nothing underneath reacts to it.
            handled = true;
        } else {
            // Ask the web view for the touched link; the handler receives the result.
            Message message = Message.obtain();
            message.setTarget(new SearchLayout.HrefHandler(searchLayout));
            searchLayout.webView.requestFocusNodeHref(message);
            // Returning false lets the web view still process the touch normally, while the link
            // lookup completes asynchronously through HrefHandler.
            handled = false;
        }
        return handled;
    }

    public SearchTouchListener(SearchLayout layout) {
        this.layout = layout;
    }
}
