package com.drarerix.emoticon.love.screen;

import android.view.View;

/** Visits the item views of a folder page; returning true stops the walk. */
public interface ChildViewVisitor {
    boolean visit(View child);
}
