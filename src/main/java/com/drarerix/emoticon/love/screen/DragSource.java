package com.drarerix.emoticon.love.screen;

import android.view.View;

import com.drarerix.emoticon.love.screen.desktop.dragdrop.DragObject;

/**
 * A view that icons can be dragged out of.
 */
public interface DragSource {
    /** Told after the drop: target is the view it fell on (null when cancelled). */
    default void onDropCompleted(View target, DragObject d, boolean success) {
        onDropCompleted(target, d, false, success);
    }

    /** The same, with whether the item was flung at the remove target. */
    default void onDropCompleted(View target, DragObject d, boolean isFlingToDelete, boolean success) {
    }

    /** How much larger than the icon the dragged picture is drawn. */
    default float getIntrinsicIconScaleFactor() {
        return 1f;
    }

    default boolean isDragEnabled() {
        return true;
    }

    default boolean canDropInfo() {
        return true;
    }
}
