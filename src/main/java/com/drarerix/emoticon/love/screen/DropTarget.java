package com.drarerix.emoticon.love.screen;

import android.graphics.PointF;
import android.graphics.Rect;

import com.drarerix.emoticon.love.screen.desktop.dragdrop.DragObject;

/**
 * A view that dragged icons can be dropped on.
 */
public interface DropTarget {
    boolean acceptsDrag(DragObject d);

    /** Takes the dropped item; called once acceptsDrag said yes. */
    void animateDrop(DragObject d);

    /** This target's area in the drag layer's coordinates. */
    void getHitRectRelativeToDragLayer(Rect outRect);

    /** Told when a drag starts, with what is dragged and from where. */
    default void onDrop(DragSource source, Object info) {
    }

    default boolean acceptsDragObject() {
        return true;
    }

    default void onDragEnter(DragObject d, PointF fromPos) {
    }

    /** Told on each move of the finger while the drag is over this target. */
    default void onDragOver(DragObject d) {
    }

    /** Told when the finger leaves this target during a drag. */
    default void onDragExit(DragObject d) {
    }

    default void showRipple(DragObject d) {
    }

    default void hideRipple(DragObject d) {
    }
}
