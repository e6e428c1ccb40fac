package com.drarerix.emoticon.love.screen;

import android.graphics.Rect;

/**
 * A view that lays itself out clear of the system bars once it is told the window insets.
 */
public interface FolderListener {
    void setInsets(Rect insets);
}
