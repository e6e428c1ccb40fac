package com.drarerix.emoticon.love.screen;

import android.view.View;

import com.drarerix.emoticon.love.screen.desktop.dragdrop.DragObject;

/**
 * A view that icons can be dragged out of.
 */
public interface DragSource {
    /** Told after the drop: target is the view it fell on (null when cancelled). */
    void onDropCompleted(View target, DragObject d, boolean success);

    default boolean isDragEnabled() {
        return true;
    }

    default boolean canDropInfo() {
        return true;
    }
}
